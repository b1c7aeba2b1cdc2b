// Stand-in for the Scoreloop service (not available here): reads the signed-in user.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {
	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	/** Loads the signed-in user; the answer comes as the observer's response. */
	public void loadUser() {
		answer();
	}

	public User getUser() {
		return Session.getCurrentSession().getUser();
	}
}
