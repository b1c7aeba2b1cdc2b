/*
 * Exercises DbAdapter against the app's database under Robolectric. One test creates, fetches,
 * updates and deletes single level rows. The other checks recreate, which rebuilds the table with
 * only the 37 built-in levels and clears custom levels and records.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {

	/**
	 * JUnit makes a new instance for each test method, so each test opens its own adapter.
	 */
	private final DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();

	@Test
	public void createFetchUpdateAndDeleteALevel() {
		long id = db.createLevel("Mine", "2", "3", "BRGYBR", "", "Y");
		long other = db.createLevel("Yours", "2", "2", "YYYY", "", "Y");

		Cursor level = db.fetchLevel(id);
		assertEquals("Mine", level.getString(level.getColumnIndexOrThrow("name")));
		assertEquals("BRGYBR", level.getString(level.getColumnIndexOrThrow("colors")));
		// A new level's record starts as the placeholder " - ", the same text the level list shows
		// for an unbeaten level.
		assertEquals(" - ", level.getString(level.getColumnIndexOrThrow("record")));

		db.update_record(id, "3.5");
		level = db.fetchLevel(id);
		assertEquals("3.5", level.getString(level.getColumnIndexOrThrow("record")));
		// update_record changes only the row with the given id, so the other level keeps the
		// placeholder.
		level = db.fetchLevel(other);
		assertEquals(" - ", level.getString(level.getColumnIndexOrThrow("record")));

		assertTrue(db.deleteLevel(id));
		// deleteLevel reports whether a row went away, so deleting the same id twice gives true
		// and then false.
		assertFalse(db.deleteLevel(id));
		assertFalse(db.fetchLevel(id).moveToFirst());
		// Only the second level is left, which shows that opening the adapter by itself seeds no
		// built-in levels.
		assertEquals(1, db.fetchAllLevels().getCount());
	}

	@Test
	public void recreateDropsCustomLevelsAndRecordsAndHolds37Levels() {
		db.createLevel("Mine", "2", "2", "BRGY", "", "Y");
		// The first recreate drops the custom level. The record written between the two calls must
		// be gone after the second.
		db.recreate();
		db.update_record(1, "4.0");
		db.recreate();

		Cursor levels = db.fetchAllLevels();
		assertEquals(37, levels.getCount());
		int i = 0;
		while (levels.moveToNext()) {
			int rows = Integer.parseInt(levels.getString(levels.getColumnIndexOrThrow("rows")));
			int cols = Integer.parseInt(levels.getString(levels.getColumnIndexOrThrow("cols")));
			String colors = levels.getString(levels.getColumnIndexOrThrow("colors"));
			// Each built-in pattern is a row-major string of rows*cols colour letters, so a 5 by 4
			// level needs 20 letters. The level name serves as the failure message.
			assertEquals(levels.getString(levels.getColumnIndexOrThrow("name")), rows * cols, colors.length());
			assertTrue(colors.matches("[BRGY]+"));
			assertEquals(" - ", levels.getString(levels.getColumnIndexOrThrow("record")));
			// Built-in levels carry the modes "0" to "36" in table order and are marked custom
			// "N".
			assertEquals(String.valueOf(i++), levels.getString(levels.getColumnIndexOrThrow("mode")));
			assertEquals("N", levels.getString(levels.getColumnIndexOrThrow("custom")));
		}
	}
}
