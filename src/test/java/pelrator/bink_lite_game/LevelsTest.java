/*
 * Drives the level list: its rows, and the context menu each row offers for displaying, deleting,
 * showing highscores and posting a record. longPress builds the menu through the activity's own
 * onCreateContextMenu. It then passes onContextItemSelected a menu item whose getMenuInfo gives
 * the pressed row's position and id. Other tests also use assertRow and the two colour helpers, to
 * read a row's text fields and a field button's current background colour.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ContextMenu;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	@Test
	public void listShowsEachLevelWithItsRecordAndSize() {
		Play.levels();
		// Built-in level 2 gets a record before the list is built again, so the second row shows
		// it.
		new DbAdapter(RuntimeEnvironment.getApplication()).open().update_record(2, "7.25");
		Levels levels = Play.levels();

		ListView list = (ListView) levels.findViewById(R.id.thelevellist);
		assertEquals(37, list.getAdapter().getCount());
		// Each row reads number and name, record, row count, and column count with a trailing
		// space.
		assertRow(list, 0, "1 Blured", " - ", "3", "3 ");
		assertRow(list, 1, "2 Chirp", "7.25", "3", "3 ");
		assertRow(list, 7, "8 Mirr", " - ", "5", "4 ");
	}

	@Test
	public void displayLevelShowsEveryFieldInItsColour() {
		Levels levels = Play.levels();
		longPress(levels, "Display Level", 7);
		DisplayLevel display = Play.next(levels, DisplayLevel.class);

		// Mirr: GBYGB GGYRB YRRYB RYRRB, 5 rows of 4.
		String colors = "GBYGBGGYRBYRRYBRYRRB";
		assertEquals(5, display.fields.length);
		assertEquals(4, display.fields[0].length);
		for (int i = 0; i < 20; i++) {
			// Fields are checked in row-major order: index i sits at row i / 4, column i % 4, so i
			// = 9 is [2][1].
			assertEquals("field " + i, colour(colors.charAt(i)), colour(display.fields[i / 4][i % 4]));
		}
	}

	@Test
	public void deleteRemovesOnlyCustomLevelsAfterAsking() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication());
		Play.levels();
		db.open().createLevel("Mine", "2", "2", "BRGY", "", "Y");
		db.createLevel("Yours", "2", "2", "YYYY", "", "Y");
		Levels levels = Play.levels();
		ListView list = (ListView) levels.findViewById(R.id.thelevellist);

		// Built-in levels refuse deletion with a toast and show no dialog.
		longPress(levels, "Delete Level", 0);
		assertEquals("You can only delete custom levels.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		longPress(levels, "Delete Level", 37);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog names the level as its number, a dot and its name.
		assertEquals("38. Mine", ((TextView) dialog.findViewById(R.id.delete_level_text)).getText().toString());
		dialog.findViewById(R.id.no_delete).performClick();
		assertFalse(dialog.isShowing());
		// No closes the dialog and keeps all 39 rows.
		assertEquals(39, list.getAdapter().getCount());

		longPress(levels, "Delete Level", 37);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_delete).performClick();
		// After OK the list and the table both drop to 38 rows. Yours moves up to position 37 and
		// shows number 38, so the number follows the position.
		assertEquals(38, list.getAdapter().getCount());
		assertEquals(38, db.fetchAllLevels().getCount());
		assertRow(list, 37, "38 Yours", " - ", "2", "2 ");
	}

	@Test
	public void highscoresOpenTheLeaderboardOfBuiltInLevelsOnly() {
		Play.levels();
		new DbAdapter(RuntimeEnvironment.getApplication()).open().createLevel("Mine", "2", "2", "BRGY", "", "Y");
		Levels levels = Play.levels();

		longPress(levels, "Highscores", 4);
		Intent intent = shadowOf(levels).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), intent.getComponent().getClassName());
		// The leaderboard opens with the row's mode extra, 4 for the fifth built-in level.
		assertEquals(4, intent.getIntExtra("mode", -1));

		longPress(levels, "Highscores", 37);
		// For a custom level nothing starts, and a toast explains why.
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertEquals("Leaderboards cannot be displayed for custom levels.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postRecordNeedsABeatenLevel() {
		Play.levels();
		new DbAdapter(RuntimeEnvironment.getApplication()).open().update_record(3, "12.5");
		Levels levels = Play.levels();

		// The first level has no record, so nothing starts.
		longPress(levels, "Post Record", 0);
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertEquals("Complete level to post a record", ShadowToast.getTextOfLatestToast());

		longPress(levels, "Post Record", 2);
		SocialPoster poster = Play.next(levels, SocialPoster.class);
		// The text gives the level's zen, the name of the third level and its stored time.
		assertEquals("earned 9 Zen for completing the level 'Frock' in 12.5 seconds! \n\n",
				((TextView) poster.findViewById(R.id.zen_message)).getText().toString());
	}

	/** Long-presses the row at position and picks the context menu item with that title. */
	static void longPress(Levels levels, String title, int position) {
		ListView list = (ListView) levels.findViewById(R.id.thelevellist);
		// The target view is left null. Only the position and the adapter id are filled in.
		final ContextMenu.ContextMenuInfo info =
				new AdapterView.AdapterContextMenuInfo(null, position, list.getItemIdAtPosition(position));
		ContextMenuBuilder menu = new ContextMenuBuilder(levels);
		levels.onCreateContextMenu(menu, list, info);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				// This subclass keeps the chosen item's id and returns the pressed row's info from
				// getMenuInfo, where the activity can read it.
				MenuItem item = new RoboMenuItem(menu.getItem(i).getItemId()) {
					@Override
					public ContextMenu.ContextMenuInfo getMenuInfo() {
						return info;
					}
				};
				assertTrue(levels.onContextItemSelected(item));
				return;
			}
		}
		// Reached only when the menu has no item with that title.
		throw new AssertionError("no menu item " + title);
	}

	static void assertRow(ListView list, int position, String name, String record, String rows, String cols) {
		// Builds the row view anew from the adapter instead of reading a child that is already
		// laid out.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, text(row, R.id.row_name));
		assertEquals(record, text(row, R.id.record));
		assertEquals(rows, text(row, R.id.rows_in_level));
		assertEquals(cols, text(row, R.id.cols_in_level));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The colour that a field's background shows now. */
	static int colour(View field) {
		// Reads the colour of the background's current state. The cast throws if that drawable is
		// not a GradientDrawable.
		return ((GradientDrawable) field.getBackground().getCurrent()).getColor().getDefaultColor();
	}

	static int colour(char letter) {
		// R, G and Y each map to their own opaque ARGB value. Any other letter, B included, maps
		// to the fourth.
		switch (letter) {
		case 'R':
			return 0xFFEF5350;
		case 'G':
			return 0xFF66BB6A;
		case 'Y':
			return 0xFFFFEE58;
		default:
			return 0xFF64B5F6;
		}
	}
}
