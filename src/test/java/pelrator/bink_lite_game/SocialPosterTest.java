/*
 * Checks the poster screen for both networks and for a level post. Each network button is tapped
 * twice: the first tap connects and shows a toast, and the second asks for confirmation. On yes it
 * posts and logs the sent text under the Scoreloop tag. The level post is reached from the win
 * dialog of the first built-in level.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialPosterTest {

	@Test
	public void firstTapConnectsAndTheNextPostsOnBothNetworks() {
		SocialPoster poster = Robolectric.buildActivity(SocialPoster.class,
				new Intent().putExtra("zenpost", true)).setup().get();
		((EditText) poster.findViewById(R.id.extramessage)).setText("Beat that!");

		// Each entry pairs the network id used in the connect toast and the log with the name
		// shown in the confirmation title.
		String[][] networks = {{"com.facebook.v1", "Facebook"}, {"com.twitter.v1", "Twitter"}};
		int[] buttons = {R.id.facebook_zen_post, R.id.twitter_zen_post};
		// The extra message follows the zen text after a blank line for Facebook, but after a
		// single space for Twitter.
		String[] posts = {"have achieved a Zen Score of 0. \n\nBeat that!", "have achieved a Zen Score of 0. Beat that!"};
		for (int i = 0; i < 2; i++) {
			poster.findViewById(buttons[i]).performClick();
			// Running the main looper delivers the connection result before the toast is read.
			Play.idle();
			assertEquals(" Now connected to Social Network: " + networks[i][0] + " - Click again for posting.",
					ShadowToast.getTextOfLatestToast());

			poster.findViewById(buttons[i]).performClick();
			AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Share on " + networks[i][1] + "?",
					shadowOf(share).getTitle().toString());
			share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Play.idle();
			assertEquals("Posted!", ShadowToast.getTextOfLatestToast());
			List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("Scoreloop");
			assertEquals(networks[i][0] + ": " + posts[i], log.get(log.size() - 1).msg);
		}
	}

	@Test
	public void levelPostFromTheWinDialogNamesLevelZenAndTime() throws Exception {
		GameGrid grid = Play.level(Play.levels(), 0);
		Play.sounds();
		Play.win(grid);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.beat_post).performClick();
		SocialPoster poster = Play.next(grid, SocialPoster.class);

		// Column 5 of the level row holds the record the win has just stored.
		String time = new DbAdapter(grid).open().fetchLevel(1).getString(5);
		assertTrue(poster.getIntent().getBooleanExtra("levelpost", false));
		assertEquals("earned 9 Zen for completing the level 'Blured' in " + time + " seconds! \n\n",
				((TextView) poster.findViewById(R.id.zen_message)).getText().toString());
	}
}
