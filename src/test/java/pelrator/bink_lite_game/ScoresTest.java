/*
 * Checks the scores screen. It shows the zen total stored under zenscore in MyPrefsFile, or 0 when
 * none is stored. Its two buttons open the Scoreloop entry screen and the social poster with the
 * zenpost flag set.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.scoreloop.client.android.ui.EntryScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@Test
	public void showsTheZenScoreAndOpensPosterAndScoreloop() {
		Scores scores = Play.fromMenu(R.id.multiplayerbutton, Scores.class);
		assertEquals("0", ((TextView) scores.findViewById(R.id.zenscore)).getText().toString());

		// The total is written before a second scores screen is opened, which then shows 42.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit()
				.putLong("zenscore", 42).commit();
		scores = Play.fromMenu(R.id.multiplayerbutton, Scores.class);
		assertEquals("42", ((TextView) scores.findViewById(R.id.zenscore)).getText().toString());

		scores.findViewById(R.id.scoreloop).performClick();
		assertEquals(EntryScreenActivity.class.getName(),
				shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
		scores.findViewById(R.id.zenpost).performClick();
		SocialPoster poster = Play.next(scores, SocialPoster.class);
		assertTrue(poster.getIntent().getBooleanExtra("zenpost", false));
		// The poster's message quotes the same stored total.
		assertEquals("have achieved a Zen Score of 42. \n\n",
				((TextView) poster.findViewById(R.id.zen_message)).getText().toString());
	}
}
