// Stand-in for the Scoreloop service (not available here): the base of the request controllers.
// A request's answer never comes inside the call: it is posted to the main looper.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController {
	private final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	void answer() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				observer.requestControllerDidReceiveResponse(RequestController.this);
			}
		});
	}
}
