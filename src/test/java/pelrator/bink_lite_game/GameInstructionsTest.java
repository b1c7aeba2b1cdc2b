/*
 * Checks the instructions screen's two toggles and its market button. Each toggle flips its label
 * between ON and OFF and stores the choice in MyPrefsFile: silentMode for sound and vibMode for
 * vibration, both true when turned off. The game reads those flags, so with both off a win and a
 * loss play no sound and vibrate for 0 ms. A newly built instructions screen shows the stored flag
 * in its label.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameInstructionsTest {

	@Test
	public void soundAndVibrationTurnOffAndTheGameObeys() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		GameInstructions instructions = Play.fromMenu(R.id.instructionsbutton, GameInstructions.class);
		Button sound = (Button) instructions.findViewById(R.id.silentstate);
		Button vibration = (Button) instructions.findViewById(R.id.vibratestate);
		SharedPreferences settings = app.getSharedPreferences("MyPrefsFile", 0);
		assertEquals("ON", sound.getText().toString());
		assertEquals("ON", vibration.getText().toString());

		sound.performClick();
		vibration.performClick();
		assertEquals("OFF", sound.getText().toString());
		assertEquals("OFF", vibration.getText().toString());
		assertTrue(settings.getBoolean("silentMode", false));
		assertTrue(settings.getBoolean("vibMode", false));

		List<DataSource> sounds = Play.sounds();
		GameGrid grid = Play.level(Play.levels(), 0);
		// With sound and vibration off, winning still works and shows its dialog.
		Play.win(grid);
		assertEquals("1 Blured", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.beat_headline)).getText().toString());
		grid = Play.level(Play.levels(), 0);
		Button first = grid.newest;
		Play.tapNewest(grid);
		first.performClick();
		// The sound list was set up before both the win and the loss, so neither played anything.
		assertTrue(sounds.isEmpty());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());

		// A new screen shows OFF from the stored flag. One tap turns sound back on and clears
		// silentMode.
		instructions = Robolectric.buildActivity(GameInstructions.class).setup().get();
		sound = (Button) instructions.findViewById(R.id.silentstate);
		assertEquals("OFF", sound.getText().toString());
		sound.performClick();
		assertEquals("ON", sound.getText().toString());
		assertFalse(settings.getBoolean("silentMode", true));
	}

	@Test
	public void adsButtonOpensTheMarketPage() {
		GameInstructions instructions = Robolectric.buildActivity(GameInstructions.class).setup().get();
		instructions.findViewById(R.id.marketbutton).performClick();
		Intent market = shadowOf(instructions).getNextStartedActivity();
		// The market button starts a VIEW intent for the game's market page.
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.example.bink_game", market.getDataString());
	}
}
