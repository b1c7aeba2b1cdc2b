package pelrator.bink_lite_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.admob.android.ads.AdManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * 
 *         This class is the first thing that is started when opening the game.
 *         Displays the four alternatives the player has.
 * 
 */
public class Startmenu extends Activity {
	Button levels; // button that opens the list of levels
	Button instructions; // button that loads the game instructions
	Button editor; // button that loads the editor instructions
	Button scores; // button that opens the scores screen
	/**
	 * Shared preferences file for persistent values such as dbversion.
	 */
	public static final String PREFS = "BinkPrefsFile"; // the shared preferences file for persistent values
	private static final int WELCOME_BACK_TOAST_DELAY = 2000; // Scoreloop welcome back toast delay in ms.

	private DbAdapter mDbHelper;
	private Cursor mLevelsCursor;

	/** Called when the activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* sets window options */
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); // enables the loading spinner in the title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // hides the title
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // makes the app fullscreen (no notification bar visible)

		setContentView(R.layout.startmenu); // sets the layout with the four buttons

		/* sets the VolumeControlStream */
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		/* Setup the Admob Add */
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");

		/* I want persistent values, so I open preferences */
		SharedPreferences settings = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();

		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		/* recreate the database (as the levels are preloaded), if the stored database version is older than 1 */
		if (settings.getInt("dbversion", 0) < 1) {
			mDbHelper.recreate();
			edit.putInt("dbversion", 1);
			// commit writes synchronously, so the version is stored before the menu is set up.
			edit.commit();
		}

		/* set up for the four menu buttons */
		this.levels = (Button) findViewById(R.id.chooselevel);
		this.editor = (Button) findViewById(R.id.leveleditor);
		this.instructions = (Button) findViewById(R.id.instructionsbutton);
		this.scores = (Button) findViewById(R.id.multiplayerbutton);

		/* Get the custom game font and set it to the buttons */
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bonk.ttf");
		this.levels.setTypeface(tf);
		this.editor.setTypeface(tf);
		this.instructions.setTypeface(tf);
		this.scores.setTypeface(tf);

		/* Set the button backgrounds */
		this.levels.setBackgroundResource(R.layout.red_button);
		this.editor.setBackgroundResource(R.layout.yellow_button);
		this.instructions.setBackgroundResource(R.layout.green_button);
		this.scores.setBackgroundResource(R.layout.blue_button);

		/* Register a callback to be invoked when this buttons are clicked. Starts new activities */
		this.levels.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startgame = new Intent(v.getContext(), Levels.class);
				startActivity(startgame);
			}
		});
		this.editor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startedit = new Intent(v.getContext(), EditorInstruction.class);
				startActivity(startedit);
			}
		});
		this.instructions.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startinstructions = new Intent(v.getContext(), GameInstructions.class);
				startActivity(startinstructions);
			}
		});
		this.scores.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), Scores.class));
			}
		});
		// savedInstanceState is null only on a fresh start, so the toast is not repeated when the
		// activity is recreated, for example after rotation.
		if (savedInstanceState == null) {
			ScoreloopManagerSingleton.get().showWelcomeBackToast(WELCOME_BACK_TOAST_DELAY);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDbHelper.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_value; // this boolean is used to return the super method if no dialog is shown

		// The back key is consumed here. The activity ends only when YES is chosen, not on the
		// default back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // if the back button is clicked
			// create the alert dialog
			AlertDialog.Builder alert;
			alert = new AlertDialog.Builder(this);
			String promt_title = "Exit?";
			String yes = "YES";
			String no = "NO";
			alert.setTitle(promt_title);
			alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish(); // exit the game (finish the start menu activity)
				}
			});
			// clicking on no makes the dialog disappear
			alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}
			});
			alert.create().show(); // not going to superclass here
			// Returning true stops the superclass from also handling back and finishing at once.
			return_value = true; // return true from this method as I handled this action
		} else {
			return_value = super.onKeyDown(keyCode, event); // in every other case just apply the Android function
		}
		return return_value;
	}
}
