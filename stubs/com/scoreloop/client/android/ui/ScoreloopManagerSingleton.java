// Stand-in for the Scoreloop service (not available here): the manager that the application
// initialises once, and that welcomes the user back.
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.scoreloop.client.android.core.model.Session;

public class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton manager;
	private final Context context;

	private ScoreloopManagerSingleton(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		manager = new ScoreloopManagerSingleton(context);
	}

	public static ScoreloopManagerSingleton get() {
		return manager;
	}

	public void showWelcomeBackToast(long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				String name = Session.getCurrentSession().getUser().getDisplayName();
				Toast.makeText(context, "Welcome back, " + name + "!", Toast.LENGTH_SHORT).show();
			}
		}, delay);
	}
}
