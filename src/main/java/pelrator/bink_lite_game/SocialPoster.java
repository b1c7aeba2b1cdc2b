/*
 * Builds a short brag message from the launching intent's extras (or a stored Zen score), shows
 * it, and lets the player share it through Scoreloop on Facebook or Twitter. Each share button
 * first checks whether the current Scoreloop user is connected to that provider. If not, it starts
 * the connection, whose outcome comes back to the four socialProvider callbacks, and the player
 * must press again. If connected, a YES/NO dialog leads to a MessageController submission, whose
 * result arrives in the two requestController callbacks as a toast.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.MessageController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.SocialProviderController;
import com.scoreloop.client.android.core.controller.SocialProviderControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;

/**
 * 
 *         This class provides the ability to post messages to Facebook or
 *         Twitter. If the user is not connected yet, the social provider
 *         connection is started first.
 * 
 */
public class SocialPoster extends Activity implements SocialProviderControllerObserver,
		RequestControllerObserver {
	/**
	 * Holds the activity so the anonymous listeners, where this means the listener, can pass it as
	 * Context and as the observer for connect and MessageController.
	 */
	SocialPoster mySelf;
	SharedPreferences settings;
	/**
	 * Set only when the intent carries one of the zenpost, recordpost or levelpost flags; the
	 * Twitter button posts this text rather than the on-screen text.
	 */
	String twitterPost;

	/** Called when the activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* sets window options */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		/* set current main view by xml resource*/
		this.setContentView(R.layout.socialposter);
		/* Get the custom game font */
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Bonk.ttf");

		// Get the message from the intent
		final Intent intent = getIntent();
		mySelf = this;
		final SocialProvider facebookProvider = SocialProvider
				.getSocialProviderForIdentifier("com.facebook.v1");
		final SocialProvider twitterProvider = SocialProvider
				.getSocialProviderForIdentifier("com.twitter.v1");
		// Both controllers are built with this activity as their observer, so connection results
		// land in the socialProviderController* methods below.
		final SocialProviderController facebookController = SocialProviderController
				.getSocialProviderController(Session.getCurrentSession(), this, facebookProvider);
		final SocialProviderController twitterController = SocialProviderController
				.getSocialProviderController(Session.getCurrentSession(), this, twitterProvider);
		final UserController userController = new UserController(this);

		/* set references for layout variables */
		final TextView headline = (TextView) findViewById(R.id.socialposter_headline);
		final Button facebook = (Button) findViewById(R.id.facebook_zen_post);
		final Button twitter = (Button) findViewById(R.id.twitter_zen_post);
		final TextView wallpost = (TextView) findViewById(R.id.zen_message);
		final TextView extra = (TextView) findViewById(R.id.extramessage);

		// The score read below comes from this preferences file.
		settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Gather the message for the different cases
		if (intent.getBooleanExtra("zenpost", false)) {
			// getLong falls back to 0 when no zenscore has been stored, giving "have achieved a
			// Zen Score of 0. ".
			twitterPost = "have achieved a Zen Score of " + settings.getLong("zenscore", 0) + ". ";
			wallpost.setText(twitterPost + "\n\n");
		} else if (intent.getBooleanExtra("recordpost", false)) {
			// The level's Zen is rows times cols, so rows "5" and cols "6" give 30 and the text
			// "earned 30 Zen for completing the level 'X' in 12 seconds! "; parseInt throws if an
			// extra is missing or not a number.
			int rows = Integer.parseInt(intent.getStringExtra("rows"));
			int cols = Integer.parseInt(intent.getStringExtra("cols"));
			final int level_zen = rows * cols;
			String level_name = intent.getStringExtra("name");
			String level_record = intent.getStringExtra("record");
			twitterPost = "earned " + level_zen + " Zen for completing the level '" + level_name
					+ "' in " + level_record + " seconds! ";
			wallpost.setText(twitterPost + "\n\n");
		} else if (intent.getBooleanExtra("levelpost", false)) {
			// Same message as the record case, but the time comes from the "score" extra instead
			// of "record".
			int rows = Integer.parseInt(intent.getStringExtra("rows"));
			int cols = Integer.parseInt(intent.getStringExtra("cols"));
			final int level_zen = rows * cols;
			String level_name = intent.getStringExtra("name");
			String level_score = intent.getStringExtra("score");
			twitterPost = "earned " + level_zen + " Zen for completing the level '" + level_name
					+ "' in " + level_score + " seconds! ";
			wallpost.setText(twitterPost + "\n\n");
		}

		// set the background images
		facebook.setBackgroundResource(R.layout.yellow_button);
		twitter.setBackgroundResource(R.layout.yellow_button);

		// set the font
		facebook.setTypeface(tf);
		twitter.setTypeface(tf);
		wallpost.setTypeface(tf);
		headline.setTypeface(tf);
		extra.setTypeface(tf);
		// Multiplying by green tints the existing background of the extra-message field rather
		// than replacing it.
		extra.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
		extra.clearFocus();

		/* The button is used to send the post */
		facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The connection state is checked on every click, so a connect that succeeded
				// earlier skips straight to the confirmation dialog.
				if (!facebookProvider.isUserConnected(Session.getCurrentSession().getUser())) {
					/*
					 * The user is not connected to the social provider yet,
					 * so connect first.
					 */
					facebookController.connect(mySelf);
				} else {
					AlertDialog.Builder alert;
					alert = new AlertDialog.Builder(mySelf);
					String promt_title = "Share on Facebook?";
					String yes = "YES";
					String no = "NO";
					alert.setTitle(promt_title);
					alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Passing mySelf makes this activity the RequestControllerObserver, so
							// success or failure of the submission shows "Posted!" or "Failed to
							// post".
							final MessageController myMessageController = new MessageController(
									mySelf);
							myMessageController.setTarget(Session.getCurrentSession().getGame());

							myMessageController.addReceiverWithUsers(facebookProvider);
							// Facebook receives the text as displayed, including the two trailing
							// newlines, followed by whatever the player typed in the extra field.
							final String message = wallpost.getText()
									+ extra.getText().toString();
							myMessageController.setText(message);
							myMessageController.submitMessage();
						}
					});
					// Choosing NO only closes the dialog; nothing is sent.
					alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
					});
					alert.create().show();
				}
			}
		});
		/* The button is used to send the post */
		twitter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (!twitterProvider.isUserConnected(Session.getCurrentSession().getUser())) {
					/*
					 * The user is not connected to the social provider yet,
					 * so connect first.
					 */
					twitterController.connect(mySelf);
				} else {
					AlertDialog.Builder alert;
					alert = new AlertDialog.Builder(mySelf);
					String promt_title = "Share on Twitter?";
					String yes = "YES";
					String no = "NO";
					alert.setTitle(promt_title);
					alert.setPositiveButton(yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							final MessageController myMessageController = new MessageController(
									mySelf);
							myMessageController.setTarget(Session.getCurrentSession().getGame());

							myMessageController.addReceiverWithUsers(twitterProvider);

							// Twitter receives twitterPost without the newlines added for display,
							// plus the player's extra text.
							final String message = twitterPost
									+ extra.getText().toString();
							myMessageController.setText(message);
							myMessageController.submitMessage();
						}
					});
					alert.setNegativeButton(no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
					});
					alert.create().show();
				}
			}
		});
	}

	/**
	 * Called when the player abandons the provider login started by connect.
	 */
	public void socialProviderControllerDidCancel(SocialProviderController arg0) {
		Toast.makeText(this, "Cancel", Toast.LENGTH_LONG).show();

	}

	public void socialProviderControllerDidEnterInvalidCredentials(SocialProviderController arg0) {
		Toast.makeText(this, "Invalid", Toast.LENGTH_LONG).show();
	}

	/**
	 * The provider identifier is the one requested above, such as "com.facebook.v1", so the toast
	 * names which network failed.
	 */
	public void socialProviderControllerDidFail(SocialProviderController arg0, Throwable arg1) {
		Toast.makeText(this, "Failed to Connect to: " + arg0.getSocialProvider().getIdentifier(),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * A successful connection does not post anything; the toast asks the player to press the
	 * button again, which then reaches the confirmation dialog.
	 */
	public void socialProviderControllerDidSucceed(SocialProviderController controller) {
		Toast.makeText(
				this,
				" Now connected to Social Network: " + controller.getSocialProvider().getIdentifier()
						+ " - Click again for posting.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reports a failed submitMessage from either share button.
	 */
	public void requestControllerDidFail(RequestController requestcontroller, Exception exception) {
		Toast.makeText(SocialPoster.this, "Failed to post", Toast.LENGTH_LONG).show();
	}

	public void requestControllerDidReceiveResponse(RequestController requestconteroller) {
		Toast.makeText(SocialPoster.this, "Posted!", Toast.LENGTH_LONG).show();
	}
}
