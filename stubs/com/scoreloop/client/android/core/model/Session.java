// Stand-in for the Scoreloop service (not available here): the one session, with its signed-in
// user and its game.
package com.scoreloop.client.android.core.model;

public class Session {
	private static final Session current = new Session();
	private final User user = new User("Player");
	private final Game game = new Game();

	public static Session getCurrentSession() {
		return current;
	}

	public User getUser() {
		return user;
	}

	public Game getGame() {
		return game;
	}
}
