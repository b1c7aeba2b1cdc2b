/*
 * Binds each row of a levels cursor to an inflated level_item view, showing a 1-based number with
 * the level name, the stored record, and the level's row and column counts.
 */
package pelrator.bink_lite_game;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LevelAdapter extends CursorAdapter {
	
	private LayoutInflater mInflater;
	private int pos = 1;
	ArrayList<Integer> poslist = new ArrayList<Integer>();

    public LevelAdapter(Context context, Cursor c) {

            super(context,c);
            mInflater = LayoutInflater.from(context);
    }

    /**
     * CursorAdapter calls this for each visible row with the cursor already moved to that row;
     * columns are looked up by name, so the cursor must provide name, record, rows and cols.
     */
    public void bindView(View view, Context context, Cursor cursor) {
    	Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Bonk.ttf");
    	
    	TextView nameSpot = (TextView) view.findViewById(R.id.row_name);
        String nameField = cursor.getString(cursor.getColumnIndex("name"));
        
        // The number is the cursor position plus one, so the first row reads "1 <name>"; it is
        // recomputed on each bind and hides the field of the same name.
        int pos = cursor.getPosition() + 1;
        nameSpot.setText(pos + " " + nameField);
        nameSpot.setTypeface(tf);
        
        TextView recordSpot = (TextView) view.findViewById(R.id.record);
        String recordField = cursor.getString(cursor.getColumnIndex("record"));
        recordSpot.setText(recordField);
        
        TextView rowsSpot = (TextView) view.findViewById(R.id.rows_in_level);
        String rowsField = cursor.getString(cursor.getColumnIndex("rows"));
        rowsSpot.setText(rowsField);
        rowsSpot.setTypeface(tf);
        
        TextView colsSpot = (TextView) view.findViewById(R.id.cols_in_level);
        String colsField = cursor.getString(cursor.getColumnIndex("cols"));
        colsSpot.setText(colsField + " ");
        colsSpot.setTypeface(tf);

    }

    /**
     * Inflates without attaching to parent because the ListView adds the view itself; bindView
     * fills it in afterwards.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return mInflater.inflate(R.layout.level_item, parent, false);
    }
    

}
