// Stand-in for the Scoreloop service (not available here): posts a message to a social network,
// which here is written to the log.
package com.scoreloop.client.android.core.controller;

import android.util.Log;

import com.scoreloop.client.android.core.model.Game;
import com.scoreloop.client.android.core.model.SocialProvider;

public class MessageController extends RequestController {
	private SocialProvider receiver;
	private String text;

	public MessageController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setTarget(Game target) {
	}

	public void addReceiverWithUsers(SocialProvider provider) {
		receiver = provider;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void submitMessage() {
		Log.i("Scoreloop", receiver.getIdentifier() + ": " + text);
		answer();
	}
}
