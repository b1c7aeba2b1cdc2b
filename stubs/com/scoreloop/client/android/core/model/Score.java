// Stand-in for the Scoreloop service (not available here): a score to submit.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private Integer mode;
	private Double minorResult;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public void setMinorResult(Double minorResult) {
		this.minorResult = minorResult;
	}

	@Override
	public String toString() {
		return "mode " + mode + ": " + result + " (" + minorResult + ")";
	}
}
