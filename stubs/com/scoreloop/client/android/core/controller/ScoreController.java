// Stand-in for the Scoreloop service (not available here): submits a score, which is written to
// the log.
package com.scoreloop.client.android.core.controller;

import android.util.Log;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(Score score) {
		Log.i("Scoreloop", "score " + score);
		answer();
	}
}
