// Stand-in for the Scoreloop service (not available here): the game's client, holding its modes.
package com.scoreloop.client.android.core.model;

import android.content.Context;

import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class Client {
	private Range gameModes = new Range(0, 0);

	public Client(Context context, String gameID, String gameSecret, RequestControllerObserver observer) {
	}

	public Range getGameModes() {
		return gameModes;
	}

	public void setGameModes(Range modes) {
		gameModes = modes;
	}
}
