// Stand-in for the Scoreloop service (not available here): the signed-in user.
package com.scoreloop.client.android.core.model;

public class User {
	private final String displayName;

	User(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
