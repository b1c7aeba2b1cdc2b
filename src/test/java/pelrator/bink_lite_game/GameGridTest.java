/*
 * Plays levels through the game screen and checks what a win or a loss leaves behind: the stored
 * record, the zen total in MyPrefsFile, vibration, the sound played and the dialog shown. Tapping
 * grid.newest briefly shows every field. After Play.settle waits out the grid's timer thread and
 * runs the main looper, one more field stays shown than before. Built-in levels wait for a
 * Scoreloop submission before enabling their dialog buttons. The custom 2 by 2 level made by
 * customLevels does not wait.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameGridTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void winningABuiltInLevelStoresTheRecordAndWaitsForScoreloop() throws Exception {
		List<DataSource> sounds = Play.sounds();
		GameGrid grid = Play.level(Play.levels(), 0);
		// A 3 by 3 level starts with one field shown.
		assertEquals(1, shown(grid));
		grid.newest.performClick();
		// Right after the tap all nine fields are visible, and once the timer has run two remain.
		assertEquals(9, shown(grid));
		Play.settle();
		assertEquals(2, shown(grid));
		// Seven more taps raise the shown count to nine, so the next tap on the newest field wins.
		for (int i = 2; i < 9; i++) {
			Play.tapNewest(grid);
		}
		assertEquals(9, shown(grid));
		grid.newest.performClick();

		double record = Double.parseDouble(record(1));
		// The record is the elapsed time in seconds. It is above 2.0 here because eight 400 ms
		// sleeps in settle pass before the win.
		assertTrue(record > 2.0);
		// Winning this 3 by 3 level adds 9 zen, one per field, to a total that started at 0.
		assertEquals(9, zen());
		assertTrue(ShadowToast.showedToast("+9 Zen"));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// A win vibrates for 450 ms.
		assertEquals(450, shadowOf(vibrator).getMilliseconds());
		assertEquals(Play.sound(R.raw.win1), sounds.get(sounds.size() - 1));

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The headline is the level's number followed by its name.
		assertEquals("1 Blured", text(dialog, R.id.beat_headline));
		assertEquals(record + " seconds!", text(dialog, R.id.beat_time));
		// There is no earlier record, so the old-record line is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.beat_record).getVisibility());
		int[] buttons = {R.id.beat_highscores, R.id.beat_post, R.id.beat_choose_level, R.id.beat_try_again};
		for (int id : buttons) {
			assertFalse(dialog.findViewById(id).isEnabled());
		}
		// Running the main looper lets the score submission finish, which shows a toast and
		// enables the four buttons.
		Play.idle();
		assertEquals("Score submitted to Scoreloop", ShadowToast.getTextOfLatestToast());
		for (int id : buttons) {
			assertTrue(dialog.findViewById(id).isEnabled());
		}
	}

	@Test
	public void customLevelEnablesItsButtonsAtOnceButNotHighscores() throws Exception {
		Levels levels = customLevels();
		GameGrid grid = Play.level(levels, 37);
		Play.sounds();
		// Three taps reveal the remaining fields of the 2 by 2 grid, and the next tap wins.
		for (int i = 1; i < 4; i++) {
			Play.tapNewest(grid);
		}
		grid.newest.performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("38 Mine", text(dialog, R.id.beat_headline));
		// Custom levels have no leaderboard, so highscores stays disabled while the other three
		// buttons are enabled at once.
		assertFalse(dialog.findViewById(R.id.beat_highscores).isEnabled());
		assertTrue(dialog.findViewById(R.id.beat_post).isEnabled());
		assertTrue(dialog.findViewById(R.id.beat_choose_level).isEnabled());
		assertTrue(dialog.findViewById(R.id.beat_try_again).isEnabled());
	}

	@Test
	public void recordIsKeptUnlessTheTimeIsBetter() throws Exception {
		Levels levels = customLevels();
		List<DataSource> sounds = Play.sounds();
		DbAdapter db = new DbAdapter(app).open();

		Play.win(Play.level(levels, 37));
		String first = record(38);
		assertEquals(first + " seconds!", text(ShadowDialog.getLatestDialog(), R.id.beat_time));

		// A slow stored time gets beaten, so the win shows the record dialog and writes the new
		// time.
		db.update_record(38, "999.0");
		Play.win(Play.level(levels, 37));
		Dialog better = ShadowDialog.getLatestDialog();
		String second = record(38);
		assertNotEquals("999.0", second);
		assertEquals(second + " seconds!\n", text(better, R.id.record_time));
		assertEquals("38 Mine", text(better, R.id.record_headline));
		// Taps play no sound, so index 1 holds the second win's sound, the one for a new record.
		assertEquals(Play.sound(R.raw.win2), sounds.get(1));

		// A stored 0.5 is not beaten, so it stays, and the plain win dialog shows it in
		// beat_record.
		db.update_record(38, "0.5");
		Play.win(Play.level(levels, 37));
		Dialog worse = ShadowDialog.getLatestDialog();
		assertEquals("0.5", record(38));
		assertEquals("0.5 seconds", text(worse, R.id.beat_record));
		assertEquals(View.VISIBLE, worse.findViewById(R.id.beat_record).getVisibility());
		assertTrue(text(worse, R.id.beat_time).endsWith(" seconds!"));
		// Three wins of four fields each give 12 zen, although only one of them set a record.
		assertEquals(12, zen());
	}

	@Test
	public void tappingAnOlderFieldLoses() throws Exception {
		List<DataSource> sounds = Play.sounds();
		Levels levels = Play.levels();
		GameGrid grid = Play.level(levels, 0);
		Button first = grid.newest;
		Play.tapNewest(grid);
		// Tapping the first field after it is no longer the newest loses the level.
		first.performClick();

		assertEquals(Play.sound(R.raw.scream), sounds.get(0));
		// After a loss the newest field is tinted with a SRC_ATOP colour filter.
		assertEquals(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP),
				grid.newest.getBackground().getCurrent().getColorFilter());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1 Blured", text(dialog, R.id.lost_headline));
		// After a loss the grid stops advancing: another tap and timer run still leave two fields
		// shown, and no record is stored.
		grid.newest.performClick();
		Play.settle();
		assertEquals(2, shown(grid));
		assertEquals(" - ", record(1));

		// Try again finishes the grid and restarts the level by its name.
		dialog.findViewById(R.id.lost_try_again).performClick();
		assertTrue(grid.isFinishing());
		assertEquals("Blured", shadowOf(grid).getNextStartedActivity().getStringExtra("name"));

		grid = Play.level(levels, 0);
		first = grid.newest;
		Play.tapNewest(grid);
		first.performClick();
		// Choose level also finishes the grid.
		ShadowDialog.getLatestDialog().findViewById(R.id.lost_choose_level).performClick();
		assertTrue(grid.isFinishing());
	}

	/** The level list with one custom 2 by 2 level, "Mine", after the 37 built-in ones. */
	private Levels customLevels() {
		// The first Play.levels starts the app, which seeds the 37 built-in levels. The custom
		// level therefore gets id 38 and list position 37.
		Play.levels();
		new DbAdapter(app).open().createLevel("Mine", "2", "2", "BRGY", "", "Y");
		return Play.levels();
	}

	private String record(long id) {
		Cursor c = new DbAdapter(app).open().fetchLevel(id);
		return c.getString(c.getColumnIndexOrThrow("record"));
	}

	private long zen() {
		// Reads the stored zen total, or 0 when nothing has been written yet.
		return app.getSharedPreferences("MyPrefsFile", 0).getLong("zenscore", 0);
	}

	/**
	 * Counts the field buttons whose visibility is VISIBLE, across every row.
	 */
	static int shown(GameGrid grid) {
		int shown = 0;
		for (Button[] row : grid.fields) {
			for (Button field : row) {
				shown += field.getVisibility() == View.VISIBLE ? 1 : 0;
			}
		}
		return shown;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
