/*
 * Checks the start menu activity. Its first launch seeds the 37 built-in levels and sets dbversion
 * in the Startmenu.PREFS preferences to 1, while a later launch leaves the table alone. The tests
 * also cover the labels and targets of the four buttons, a welcome toast between 1.9 and 2.1
 * seconds after start, and the back key's exit question.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartmenuTest {

	@Test
	public void firstStartFillsLevelsShowsMenuAndWelcomesBack() {
		Context app = RuntimeEnvironment.getApplication();
		// Robolectric creates the app's own BinkApplication as the application.
		assertTrue(app instanceof BinkApplication);
		// No dbversion is stored before the first launch.
		assertEquals(0, app.getSharedPreferences(Startmenu.PREFS, 0).getInt("dbversion", 0));

		Startmenu menu = Robolectric.buildActivity(Startmenu.class).setup().get();

		assertEquals(1, app.getSharedPreferences(Startmenu.PREFS, 0).getInt("dbversion", 0));
		DbAdapter db = new DbAdapter(app).open();
		Cursor levels = db.fetchAllLevels();
		assertEquals(37, levels.getCount());
		levels.moveToLast();
		// The last row in table order is the level named Bink.
		assertEquals("Bink", levels.getString(levels.getColumnIndexOrThrow("name")));

		assertEquals("Choose Level", label(menu, R.id.chooselevel));
		assertEquals("Level Editor", label(menu, R.id.leveleditor));
		assertEquals("Instructions", label(menu, R.id.instructionsbutton));
		assertEquals("Scores", label(menu, R.id.multiplayerbutton));

		// After 1.9 s of main-looper time there is no toast yet, and 0.2 s more brings the welcome
		// toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("Welcome back, Player!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondStartKeepsTheLevelsAsTheyAre() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(Startmenu.class).setup();
		DbAdapter db = new DbAdapter(app).open();
		// A level deleted after the first launch stays gone after the second, so the table is not
		// seeded twice and 36 rows remain.
		db.deleteLevel(1);

		Robolectric.buildActivity(Startmenu.class).setup();

		assertEquals(36, db.fetchAllLevels().getCount());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		Startmenu menu = Robolectric.buildActivity(Startmenu.class).setup().get();
		int[] buttons = {R.id.chooselevel, R.id.leveleditor, R.id.instructionsbutton, R.id.multiplayerbutton};
		Class<?>[] screens = {Levels.class, EditorInstruction.class, GameInstructions.class, Scores.class};
		// Each button starts its matching screen. Every intent is taken off the queue, so the next
		// check sees the next start.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksExitAndOnlyYesFinishes() {
		Startmenu menu = Robolectric.buildActivity(Startmenu.class).setup().get();

		// The back key is consumed and shows an exit question instead of finishing.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The main looper runs after each answer, so any finish the answer posts takes effect
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isFinishing());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	private static String label(Startmenu menu, int id) {
		return ((Button) menu.findViewById(id)).getText().toString();
	}
}
