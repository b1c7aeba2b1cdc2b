// Stand-in for the Scoreloop service (not available here): the game a message is about.
package com.scoreloop.client.android.core.model;

public class Game {
}
