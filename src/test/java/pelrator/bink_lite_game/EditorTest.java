/*
 * Walks the level editor from its setup screen to a saved custom level. The enter helper drives
 * the setup screen's size check and returns the intent it started, or null when the size was
 * refused. The editor's field buttons are then tapped, and the level is saved through the first
 * options-menu item and its naming dialog. The saved row is read back from the database and from
 * the level list. The cancel, back and exit paths are checked to leave only the 37 built-in
 * levels.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Test
	public void setupOpensTheEditorOnlyForSizesFrom2To10() {
		EditorInstruction setup = setup();
		// Each pair has at least one value outside 2 to 10, including both values at zero, so none
		// of them may start anything.
		String[][] refused = {{"1", "5"}, {"5", "11"}, {"0", "0"}};
		for (String[] size : refused) {
			assertNull(enter(setup, size[0], size[1]));
			assertEquals("the rows and columns must be 2-10", ShadowToast.getTextOfLatestToast());
		}
		// Blank or non-numeric text gets a different message from an out-of-range number.
		String[][] notNumbers = {{"", "4"}, {"3", "x"}};
		for (String[] size : notNumbers) {
			assertNull(enter(setup, size[0], size[1]));
			assertEquals("Put a number from 2-10 in both text-fields", ShadowToast.getTextOfLatestToast());
		}
		// Both bounds are inclusive: 2 rows and 10 columns open the editor, and the sizes pass
		// through as string extras.
		Intent editor = enter(setup, "2", "10");
		assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
		assertEquals("2", editor.getStringExtra("rows"));
		assertEquals("10", editor.getStringExtra("cols"));
	}

	@Test
	public void savedLevelHoldsTheTappedColoursAndShowsInTheList() {
		EditorInstruction setup = setup();
		enter(setup, "2", "3");
		Editor editor = Play.next(setup, Editor.class);
		assertEquals(2, editor.fields.length);
		assertEquals(3, editor.fields[0].length);
		// Every field starts at the colour of B.
		assertEquals(LevelsTest.colour('B'), LevelsTest.colour(editor.fields[1][2]));

		// Each tap moves the field one step through B, R, G, Y and back to B, so five taps from B
		// end on R.
		String cycle = "RGYBR";
		for (int i = 0; i < cycle.length(); i++) {
			editor.fields[1][2].performClick();
			assertEquals(LevelsTest.colour(cycle.charAt(i)), LevelsTest.colour(editor.fields[1][2]));
		}
		// Two taps move field [0][1] from B to G. With [1][2] on R, this gives BGBBBR in row-major
		// order.
		editor.fields[0][1].performClick();
		editor.fields[0][1].performClick();

		Dialog dialog = save(editor);
		assertEquals("Name your level:", shadowOf(dialog).getTitle().toString());
		// While the name is still empty, OK keeps the dialog open and the editor running.
		dialog.findViewById(R.id.levelok).performClick();
		assertTrue(dialog.isShowing());
		assertFalse(editor.isFinishing());

		((EditText) dialog.findViewById(R.id.levelname)).setText("Mine");
		dialog.findViewById(R.id.levelok).performClick();
		assertTrue(editor.isFinishing());
		// Feeds the editor's result back to the setup screen, which then finishes as well.
		shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent,
				shadowOf(editor).getResultCode(), null);
		assertTrue(setup.isFinishing());

		// The new level takes id 38, after the 37 built-in rows. Its mode is empty and it is
		// marked custom.
		Cursor level = new DbAdapter(RuntimeEnvironment.getApplication()).open().fetchLevel(38);
		assertEquals("BGBBBR", level.getString(level.getColumnIndexOrThrow("colors")));
		assertEquals("", level.getString(level.getColumnIndexOrThrow("mode")));
		assertEquals("Y", level.getString(level.getColumnIndexOrThrow("custom")));
		ListView list = (ListView) Play.levels().findViewById(R.id.thelevellist);
		// The list shows the level at position 37 under number 38, and the column count carries a
		// trailing space.
		LevelsTest.assertRow(list, 37, "38 Mine", " - ", "2", "3 ");
	}

	@Test
	public void cancelExitAndBackLeaveNothingSaved() {
		EditorInstruction setup = setup();
		enter(setup, "4", "4");
		Editor editor = Play.next(setup, Editor.class);

		Dialog dialog = save(editor);
		// Cancel only closes the naming dialog.
		dialog.findViewById(R.id.levelcancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Editor?", shadowOf(exit).getTitle().toString());
		// Answering no to the back key's exit question keeps the editor open.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(editor.isFinishing());

		// The dialog's editortomain button leaves without saving, so the table still holds 37
		// levels.
		save(editor).findViewById(R.id.editortomain).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(37, new DbAdapter(RuntimeEnvironment.getApplication()).open().fetchAllLevels().getCount());
	}

	/**
	 * Play.fromMenu starts the app first, so the built-in levels exist before the editor runs.
	 */
	private static EditorInstruction setup() {
		return Play.fromMenu(R.id.leveleditor, EditorInstruction.class);
	}

	/** Types the size, taps the start button and returns what it started, if anything. */
	private static Intent enter(EditorInstruction setup, String rows, String cols) {
		((EditText) setup.findViewById(R.id.rows)).setText(rows);
		((EditText) setup.findViewById(R.id.cols)).setText(cols);
		// peekNextStartedActivity leaves the intent queued, so Play.next can still take it. It
		// gives null when the size was refused.
		setup.findViewById(R.id.begineditor).performClick();
		return shadowOf(setup).peekNextStartedActivity();
	}

	private static Dialog save(Editor editor) {
		// Menu.FIRST is the options item that opens the naming dialog.
		shadowOf(editor).clickMenuItem(Menu.FIRST);
		return ShadowDialog.getLatestDialog();
	}
}
