// Stand-in for the Scoreloop service's leaderboard screen (not available here): one line of text
// naming the game mode it was opened for.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LeaderboardsScreenActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Leaderboard for mode " + getIntent().getIntExtra("mode", 0)
				+ ": Scoreloop is not available in this build.");
		setContentView(text);
	}
}
