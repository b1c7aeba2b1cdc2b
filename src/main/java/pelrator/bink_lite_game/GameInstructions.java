/*
 * Shows the instructions screen fullscreen in a custom font and lets the player flip two stored
 * boolean settings, silentMode and vibMode, using two buttons. onCreate reads both flags from the
 * shared preferences file to set each button's first label. After that, each click re-reads the
 * stored flag, writes its opposite with commit and updates the label, so the screen and storage
 * change together. The labels are inverted relative to the flags: a true flag shows "OFF". A third
 * button opens a store listing page through an ACTION_VIEW intent.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class GameInstructions extends Activity {
	/**
	 * Name of the shared preferences file; Scores opens the same file by its literal name, so
	 * changing one side without the other splits the stored settings.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// go fullscreen
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.gameinstructions);
		// One typeface is loaded from assets and shared by every label and button set up below.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bonk.ttf");
		TextView headline = (TextView) findViewById(R.id.instructionsheadline);
		TextView num0 = (TextView) findViewById(R.id.explanationn0);
		TextView num1 = (TextView) findViewById(R.id.explanationn1);
		TextView num2 = (TextView) findViewById(R.id.explanationn2);
		TextView point0 = (TextView) findViewById(R.id.explanation0);
		TextView point1 = (TextView) findViewById(R.id.explanation1);
		TextView point2 = (TextView) findViewById(R.id.explanation2);
		TextView soundwarning = (TextView) findViewById(R.id.soundlabel);
		final Button silentstate = (Button) findViewById(R.id.silentstate);
		TextView viblabel = (TextView) findViewById(R.id.vibratelabel);
		final Button vibstate = (Button) findViewById(R.id.vibratestate);
		final TextView noads = (TextView) findViewById(R.id.noadsheadline);
    	Button removeads = (Button) findViewById(R.id.marketbutton);
    	removeads.setBackgroundResource(R.layout.yellow_button);
    	noads.setTypeface(tf);
    	removeads.setTypeface(tf);
        removeads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent marketIntent = new Intent(Intent.ACTION_VIEW, 
            			Uri.parse("http://market.android.com/details?id=com.example.bink_game"));
            	startActivity(marketIntent);
            }
        });
		
		headline.setTypeface(tf);
		num0.setTypeface(tf);
		num1.setTypeface(tf);
		num2.setTypeface(tf);
		point0.setTypeface(tf);
		point1.setTypeface(tf);
		point2.setTypeface(tf);
		soundwarning.setTypeface(tf);
		silentstate.setTypeface(tf);
		vibstate.setTypeface(tf);
		viblabel.setTypeface(tf);
		
		silentstate.setBackgroundResource(R.layout.red_button);
		vibstate.setBackgroundResource(R.layout.red_button);
		
		// Keys that were never written read as false, so on first run both buttons show "ON".
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean silent = settings.getBoolean("silentMode", false);
		boolean vib = settings.getBoolean("vibMode", false);
		
		if (silent) {
			silentstate.setText("OFF");
		} else {
			silentstate.setText("ON");
		}
		if (vib) {
			vibstate.setText("OFF");
		} else {
			vibstate.setText("ON");
		}
		
		silentstate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The toggle decides from the stored flag, not from the button text; for example,
            	// a stored false sets the label to "OFF" and stores true.
            	boolean silent = settings.getBoolean("silentMode", false);
        		
        		if (silent) {
        			silentstate.setText("ON");
        			SharedPreferences.Editor editor = settings.edit();
                	editor.putBoolean("silentMode", false);
	                // Commit the edits!
	                editor.commit();
        		} else {
        			silentstate.setText("OFF");
        			SharedPreferences.Editor editor = settings.edit();
                	editor.putBoolean("silentMode", true);
	                // Commit the edits!
	                editor.commit();
        		}
            }
		});
		
		vibstate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Same pattern as the sound toggle: a stored true is flipped to false and the
            	// label becomes "ON".
            	boolean vib = settings.getBoolean("vibMode", false);
        		
        		if (vib) {
        			vibstate.setText("ON");
        			SharedPreferences.Editor editor = settings.edit();
                	editor.putBoolean("vibMode", false);
	                // Commit the edits!
	                editor.commit();
        		} else {
        			vibstate.setText("OFF");
        			SharedPreferences.Editor editor = settings.edit();
                	editor.putBoolean("vibMode", true);
	                // Commit the edits!
	                editor.commit();
        		}
            }
		});
		
	}
}
