package pelrator.bink_lite_game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives the app as a player does: from the start menu to the level list, into a level. */
final class Play {

	/** Starts the app and taps "Choose Level". */
	static Levels levels() {
		return fromMenu(R.id.chooselevel, Levels.class);
	}

	/** Starts the app and opens the screen that the start menu's button opens. */
	static <T extends Activity> T fromMenu(int button, Class<T> type) {
		Startmenu menu = Robolectric.buildActivity(Startmenu.class).setup().get();
		menu.findViewById(button).performClick();
		return next(menu, type);
	}

	/** Taps the level list's row at position and opens the game it starts. */
	static GameGrid level(Levels levels, int position) {
		ListView list = (ListView) levels.findViewById(R.id.thelevellist);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return next(levels, GameGrid.class);
	}

	/** Opens the activity that from started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the newest field, then lets the grid's timer settle it. */
	static void tapNewest(GameGrid grid) throws InterruptedException {
		grid.newest.performClick();
		settle();
	}

	/** Lets the grid's 250 ms timer (a thread of its own) and what it posts run. */
	static void settle() throws InterruptedException {
		Thread.sleep(400);
		idle();
	}

	/** Taps the newest field until every field has shown and the level is won. */
	static void win(GameGrid grid) throws InterruptedException {
		for (int i = 0; i < grid.rows * grid.cols; i++) {
			tapNewest(grid);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets media play and returns the list that each sound played is added to. */
	static List<DataSource> sounds() {
		final List<DataSource> played = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		return played;
	}

	static DataSource sound(int raw) {
		return DataSource.toDataSource("android.resource://pelrator.bink_lite_game/" + raw);
	}
}
