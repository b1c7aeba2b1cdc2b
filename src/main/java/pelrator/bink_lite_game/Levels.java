/*
 * Lists every level from the database and sends taps to other screens. A tap re-queries all
 * levels, moves to the tapped position and starts GameGrid with the row's columns as string extras
 * plus a 1-based position. A long press opens a context menu to view, delete, show leaderboards
 * for, or post a record for that level. These handlers find the row by list position in a fresh
 * fetchAllLevels cursor, so they rely on it returning rows in the same order as the list's cursor.
 * The database helper is opened in onCreate and closed in onDestroy.
 */
package pelrator.bink_lite_game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

public class Levels extends Activity {

    /**
     * Ids start at Menu.FIRST; onContextItemSelected switches on these values.
     */
    private static final int DELETE_ID = Menu.FIRST;
    private static final int DISPLAY_ID = Menu.FIRST + 1;
    private static final int LEADERBOARDS_ID = Menu.FIRST + 2;
    private static final int REPORT_ID = Menu.FIRST + 3;

    private DbAdapter mDbHelper;
    private Cursor mLevelsCursor;

    ListView theList;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// go fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.setContentView(R.layout.levels);
        
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        mDbHelper = new DbAdapter(this);
        // The helper has to be open before fillData runs its query.
        mDbHelper.open();
        
        theList = (ListView)findViewById(R.id.thelevellist);
        
        theList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap queries a new cursor instead of using the list's managed one; it is
				// closed after startActivity because every value was already copied into the
				// intent as a string.
				Cursor c = mDbHelper.fetchAllLevels();
				c.moveToPosition(position);
				
				// The position given to the game is 1-based, matching the number LevelAdapter
				// shows.
				int pos = position + 1;
				
    			Context applicationContext = Levels.this.getApplicationContext();
    			Intent i = new Intent(applicationContext, GameGrid.class);
    			
    			i.putExtra("id", c.getString(c
						.getColumnIndexOrThrow("_id")));
				i.putExtra("record", c.getString(c
						.getColumnIndexOrThrow("record")));
				i.putExtra("rows", c.getString(c
						.getColumnIndexOrThrow("rows")));
				i.putExtra("cols", c.getString(c
						.getColumnIndexOrThrow("cols")));
				i.putExtra("colors", c.getString(c
						.getColumnIndexOrThrow("colors")));
				i.putExtra("name", c.getString(c
						.getColumnIndexOrThrow("name")));
				i.putExtra("mode", c.getString(c
						.getColumnIndexOrThrow("mode")));
				i.putExtra("custom", c.getString(c
						.getColumnIndexOrThrow("custom")));
				i.putExtra("position", String.valueOf(pos));
    			startActivity(i);
    			c.close();
            }
        });

        fillData();
        // Long presses on rows now build their menu through onCreateContextMenu.
        registerForContextMenu(theList);
    }

    private void fillData() {
        // Get all of the rows from the database and create the item list
        mLevelsCursor = mDbHelper.fetchAllLevels();
        // Hands the cursor to the activity so its lifecycle follows the activity's; each fillData
        // call puts a new adapter over a new cursor.
        startManagingCursor(mLevelsCursor);

        CursorAdapter levels = new LevelAdapter(this, mLevelsCursor);

        theList.setAdapter(levels);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The third argument is the sort order, so the menu reads Highscores, Display Level, Post
        // Record, Delete Level whatever order the items are added in.
        menu.add(Menu.NONE, DISPLAY_ID, 2, "Display Level");
        menu.add(Menu.NONE, DELETE_ID, 4, "Delete Level");
        menu.add(Menu.NONE, LEADERBOARDS_ID, 1, "Highscores");
        menu.add(Menu.NONE, REPORT_ID, 3, "Post Record");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
    	// With a CursorAdapter-backed list, info.id is the row's _id and info.position is its
    	// index in the list.
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        
    	Cursor c;
    	
        switch (item.getItemId()) {
        case DELETE_ID:
        	final long row = info.id;
        	final int pos = info.position + 1;
        	// Delete looks the level up by id rather than by position; only rows whose custom
        	// column equals "Y" may be deleted, and any other row gets a toast.
        	final Cursor levelCursor = mDbHelper.fetchLevel(row);
        	if ("Y".equals(levelCursor.getString(levelCursor.getColumnIndexOrThrow("custom")))) {
        	final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.delete_level_dialog);
			dialog.setTitle("Delete Level");
			dialog.setCancelable(true);
			Button delete = (Button) dialog.findViewById(R.id.ok_delete);
			Button dismiss = (Button) dialog.findViewById(R.id.no_delete);
			TextView level_name = (TextView) dialog.findViewById(R.id.delete_level_text);
			level_name.setText(pos + ". " + levelCursor.getString(levelCursor
									.getColumnIndexOrThrow("name")));

			dismiss.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// Deletes by id, then calls fillData so the list is rebuilt without the row, then
			// closes the dialog.
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mDbHelper.deleteLevel(row);
		            fillData();
		            dialog.dismiss();
				}
			});
			dialog.show();
        	} else {
        		Toast.makeText(Levels.this, "You can only delete custom levels.", Toast.LENGTH_LONG).show();
        	}
        	// Closing the cursor here does not affect the dialog: the level name was copied into
        	// its TextView before show, and the click handlers only use the captured row id.
        	levelCursor.close();
            result = true;
            break;
        case DISPLAY_ID:
        	c = mDbHelper.fetchAllLevels();
			c.moveToPosition(info.position);
			
        	Intent i = new Intent(getApplicationContext(), DisplayLevel.class);
        
			i.putExtra("id", c.getString(c.getColumnIndexOrThrow("_id")));
			i.putExtra("record", c.getString(c.getColumnIndexOrThrow("record")));
			i.putExtra("rows", c.getString(c.getColumnIndexOrThrow("rows")));
			i.putExtra("cols", c.getString(c.getColumnIndexOrThrow("cols")));
			i.putExtra("colors", c.getString(c.getColumnIndexOrThrow("colors")));
			i.putExtra("name", c.getString(c.getColumnIndexOrThrow("name")));
			
			startActivity(i);
			c.close();
			
            result = true;
            break;
        case LEADERBOARDS_ID:
            c = mDbHelper.fetchAllLevels();
			c.moveToPosition(info.position);
			
			// Only rows marked "N" open leaderboards; mode is parsed with Integer.parseInt, so it
			// must hold a plain integer string or a NumberFormatException is thrown.
			if ("N".equals(c.getString(c.getColumnIndexOrThrow("custom")))) {
            	Intent in = new Intent(getApplicationContext(), LeaderboardsScreenActivity.class);
            	
            	in.putExtra("mode", Integer.parseInt(c.getString(c.getColumnIndexOrThrow("mode"))));
            	in.putExtra("leaderboard", 1);
            	
            	startActivity(in);
            	result = true;
    		} else {
    			Toast.makeText(Levels.this, "Leaderboards cannot be displayed for custom levels.", Toast.LENGTH_LONG).show();
    			result = true;
    		}
			
			c.close();
            result = true;
            break;
        case REPORT_ID:
        	c = mDbHelper.fetchAllLevels();
			c.moveToPosition(info.position);
			
			Intent ri = new Intent(getApplicationContext(), SocialPoster.class);
        
			ri.putExtra("id", c.getString(c.getColumnIndexOrThrow("_id")));
			ri.putExtra("record", c.getString(c.getColumnIndexOrThrow("record")));
			ri.putExtra("rows", c.getString(c.getColumnIndexOrThrow("rows")));
			ri.putExtra("cols", c.getString(c.getColumnIndexOrThrow("cols")));
			ri.putExtra("colors", c.getString(c.getColumnIndexOrThrow("colors")));
			ri.putExtra("name", c.getString(c.getColumnIndexOrThrow("name")));
			ri.putExtra("recordpost", true);
			
			// A record of " - " marks a level that has not been completed, so posting is refused
			// with a toast; any other value starts SocialPoster with recordpost set.
			if (c.getString(c.getColumnIndexOrThrow("record")).equals(" - ")) {
				Toast.makeText(Levels.this, "Complete level to post a record", Toast.LENGTH_LONG).show();
			} else {
				startActivity(ri);
			}
			c.close();
			
            result = true;
            break;
        default:
            // Ids not handled above fall back to the framework's handling.
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper opened in onCreate.
        mDbHelper.close();
    }

}
