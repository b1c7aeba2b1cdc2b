// Stand-in for the Scoreloop service (not available here): a range of game modes.
package com.scoreloop.client.android.core.model;

public class Range {
	private final int location;
	private final int length;

	public Range(int location, int length) {
		this.location = location;
		this.length = length;
	}

	public int getLocation() {
		return location;
	}

	public int getLength() {
		return length;
	}
}
