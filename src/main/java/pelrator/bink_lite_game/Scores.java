/*
 * Shows the locally saved zen score with two buttons: one opens SocialPoster with a zenpost flag,
 * the other opens the Scoreloop entry screen. The activity is the observer of a Scoreloop
 * UserController and asks it to load the user. The controller answers through the two callback
 * methods, which show a toast with the outcome and, on success, enable both buttons.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.ui.EntryScreenActivity;

public class Scores extends Activity implements RequestControllerObserver {

	Button zenpost, scoreloop;
	SharedPreferences settings;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// go fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scores);
		// Same file as GameInstructions' PREFS_NAME; zenscore is read as a long and shows 0 when
		// it was never stored.
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bonk.ttf");
		
		final TextView zenheadline = (TextView) findViewById(R.id.zenheadline);
		final TextView zenscore = (TextView) findViewById(R.id.zenscore);
		zenpost = (Button) findViewById (R.id.zenpost);
		// Passing this makes the activity the observer, so the result of loadUser arrives in
		// requestControllerDidReceiveResponse or requestControllerDidFail.
		UserController myUserController = new UserController(this);
		myUserController.getUser().getDisplayName();
		myUserController.loadUser();
		final TextView scoreheadline = (TextView) findViewById(R.id.scoreloopheadline);
		scoreloop = (Button) findViewById (R.id.scoreloop);
		
		zenheadline.setTypeface(tf);
		zenscore.setTypeface(tf);
		zenpost.setTypeface(tf);
		scoreheadline.setTypeface(tf);
		scoreloop.setTypeface(tf);
		
		zenpost.setBackgroundResource(R.layout.yellow_button);
		scoreloop.setBackgroundResource(R.layout.red_button);
		
		// Appending "" turns the long into its decimal text, for example 1234 becomes "1234".
		zenscore.setText(settings.getLong("zenscore", 0) + "");
		
		scoreloop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), EntryScreenActivity.class));
            }
		});
		
		zenpost.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	Intent i = new Intent(v.getContext(), SocialPoster.class);
	        	// The zenpost extra tells SocialPoster to post the zen score, unlike the
	        	// recordpost extra that Levels sends.
	        	i.putExtra("zenpost", true);
	            startActivity(i);
	        }
		});
	}

	/**
	 * On failure only a toast appears; the enabled state of the buttons is left as it was.
	 */
	public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
		Toast.makeText(this, "network error", Toast.LENGTH_LONG).show();
	}

	/**
	 * On success both buttons are enabled after the toast.
	 */
	public void requestControllerDidReceiveResponse(RequestController aRequestController) {
		Toast.makeText(this, "Connection established", Toast.LENGTH_LONG).show();
		zenpost.setEnabled(true);
		scoreloop.setEnabled(true);
	}
}
