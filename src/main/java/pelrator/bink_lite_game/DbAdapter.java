/*
 * Wraps an SQLite database holding a single Levels table, where each row stores a level's name,
 * row and column counts, color letters, record, mode and custom flag, all as text. A caller builds
 * the adapter with a context, calls open to get a writable database, then uses the insert, query,
 * delete and update methods, and finally calls close. The nested helper creates the table the
 * first time the database is opened. recreate wipes the table and reseeds it with the built-in
 * levels.
 */
package pelrator.bink_lite_game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DbAdapter {

	/**
	 * These column names are shared by the create statement, the query projections and the
	 * ContentValues keys, so renaming one means changing the matching column in LEVELS_CREATE too.
	 */
	public static final String KEY_NAME = "name";
	public static final String KEY_ROWS = "rows";
	public static final String KEY_COLS = "cols";
	public static final String KEY_COLORS = "colors";
	public static final String KEY_RECORD = "record";
	public static final String KEY_MODE = "mode";
	public static final String KEY_CUSTOM = "custom";

	/**
	 * The row id column uses the underscore name that Android cursor adapters expect.
	 */
	public static final String KEY_ROWID = "_id";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Every column except the id is declared text and not null, so createLevel must supply each of
	 * them; rows, cols and mode hold numbers kept as strings.
	 */
	private static final String LEVELS_CREATE = "create table Levels (_id integer primary key autoincrement, " + "name text not null, rows text not null, cols text not null, colors text not null, record text not null, mode text not null, custom text not null);";
	private static final String LEVELS_DESTROY = "drop table Levels;";

	public static final String TABLE_LEVELS = "Levels";
	
	/**
	 * Passed to SQLiteOpenHelper, whose onCreate runs only when no database with this name exists
	 * yet.
	 */
	public static final int DATABASE_VERSION = 3;
	public static final String DATABASE_NAME="bink";
	
	/**
	 * Static so that the static helper class can reach a context for its error toast; it holds
	 * whichever context built the most recent helper.
	 */
	static Context cntxt;
	
	private final Context mCtx;
	public DbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			cntxt=context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A failing create statement is reported with a toast instead of being thrown to the
			// caller of open.
			try{
				db.execSQL(LEVELS_CREATE);
			}catch ( Exception e){
				Toast.makeText(cntxt, "SQL error",
						Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Left empty, so a version change keeps the existing table and rows as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * Must run before any other method, because it sets mDb; it returns this so that construction
	 * and opening can be chained.
	 */
	public DbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database; open must be called again before further queries.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Inserts one level and returns the new row id, or -1 if the insert fails, as
	 * SQLiteDatabase.insert does. The record column always starts as " - ". The built-in levels
	 * pass their index as mode and "N" as custom, while the editor passes an empty mode and "Y".
	 */
	public long createLevel(String name, String rows, String cols, String colors, String mode, String custom) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_ROWS, rows);
		initialValues.put(KEY_COLS, cols);
		initialValues.put(KEY_COLORS, colors);
		initialValues.put(KEY_RECORD, " - ");
		initialValues.put(KEY_MODE, mode);
		initialValues.put(KEY_CUSTOM, custom);

		return mDb.insert(TABLE_LEVELS, null, initialValues);
	}
	
	public Cursor fetchLevel(long rowId) throws SQLException {
		// A distinct query filtered on the row id, so at most one row matches.
		Cursor mCursor = mDb.query(true, TABLE_LEVELS, new String[] {KEY_ROWID, KEY_NAME, KEY_ROWS, KEY_COLS, KEY_COLORS, KEY_RECORD, KEY_MODE, KEY_CUSTOM }, KEY_ROWID + "=" + rowId, null, null, null, null, null);
		if (mCursor != null) {
			// Positions the cursor on the match so callers can read columns directly; with no
			// match, moveToFirst returns false and the cursor stays empty.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns every level in table order with no sorting or filter.
	 */
	public Cursor fetchAllLevels() {
		return mDb.query(TABLE_LEVELS, new String[] {KEY_ROWID, KEY_ROWID, KEY_NAME, KEY_ROWS, KEY_COLS, KEY_COLORS, KEY_RECORD, KEY_MODE, KEY_CUSTOM }, null, null, null, null, null);
	}
	
	public boolean deleteLevel(long id){
		// delete returns the number of rows removed, so the result is true only if a row with that
		// id existed.
		return mDb.delete(TABLE_LEVELS, KEY_ROWID + "=" + id, null) > 0;
	}

	/**
	 * Overwrites only the record column of one level; if no row has that id, nothing changes.
	 */
	public void update_record(long rowID, String record){
		ContentValues recordvalue = new ContentValues();
		recordvalue.put(KEY_RECORD, record);
		mDb.update(DbAdapter.TABLE_LEVELS, recordvalue, KEY_ROWID+"="+rowID,	null);
	}
	
	/**
	 * Drops and recreates Levels, then inserts the 37 built-in levels, so all custom levels and
	 * saved records are lost. The drop statement has no if-exists clause, so the table must
	 * already exist.
	 */
	public void recreate(){
		mDb.execSQL(LEVELS_DESTROY);
		mDb.execSQL(LEVELS_CREATE);
		
		// Each color string has rows times cols letters, read row by row. For example, "Blured" is
		// 3 by 3 and has 9 letters, and "Mirr" is 5 by 4 and has 20. The mode values run from 0 to
		// 36 in insertion order.
		createLevel("Blured", "3", "3", "RBRBRBRBR", "0", "N");
		createLevel("Chirp", "3", "3", "BGBGYGYRY", "1", "N");
		createLevel("Frock", "3", "3", "YRYGRGYRY", "2", "N");
		createLevel("Plox", "4", "4", "RYBGBRGYYGRBGBYR", "3", "N");
		createLevel("Scic", "4", "4", "BBRGBRGYRGYBGYBB", "4", "N");
		createLevel("Liqt", "4", "4", "RRBBRYGBGBRYGGYY", "5", "N");
		createLevel("Diag", "4", "4", "BRGBGRGYRGYGBGYB", "6", "N");
		createLevel("Mirr", "5", "4", "GBYGBGGYRBYRRYBRYRRB", "7", "N");
		createLevel("Blafh", "5", "4", "RGGRGBBGGGGGGBBGGGGG", "8", "N");
		createLevel("Wahs", "5", "4", "RGYBBYGRBBBBYGRBBRGY", "9", "N");
		createLevel("Krel", "5", "4", "GRGGRGRRGRGGRRGRGGRG", "10", "N");
		createLevel("Spaiz", "5", "5", "RYGYRYGBGYGBRBGYGBGYRYGYR", "11", "N");
		createLevel("Zook", "5", "5", "BRYRBRYGYRYGBGYGBRBGBRYRB", "12", "N");
		createLevel("Uhj", "5", "5", "YGRRRYGGGRYYYGRYGGGRYGRRR", "13", "N");
		createLevel("Poin", "5", "5", "BYRYBGBYBGGGBGGGBRBGBRYRB", "14", "N");
		createLevel("Rellow", "6", "5", "YRRRRYRYYYYYYRYRRRRYYYYRYRRYYY", "15", "N");
		createLevel("Agho", "6", "5", "YGRGYYYYYYGRRRGYYYYYGGRGGGRRRG", "16", "N");
		createLevel("Grou", "6", "5", "GBGBGGBBBGGGBGGBGBGBGGBGGBGGGB", "17", "N");
		createLevel("Sple", "6", "5", "BBBBBGYYYGGYRYGGYRYGGGGGGBBBBB", "18", "N");
		createLevel("Baan", "6", "6", "YYYRRRYGYRYRYYYRRRGGGBBBGBGBRBGGGBBB", "19", "N");
		createLevel("Kanq", "6", "6", "BRBRBRGYGYGBYRBRYRGBGBGBYRYGYRGBRBRB", "20", "N");
		createLevel("Greeg", "6", "6", "GGGGGGGYYYYYGYYYYYGYGGGGGYYYYGGGGGGG", "21", "N");
		createLevel("Jaelb", "6", "6", "BBBBBBBGGGGBBGRRGBYRGGRYYRRRRYYYYYYY", "22", "N");
		createLevel("Dos", "7", "6", "BBBRBBBGBRRRBBBRBBRRRRRRBBRBBBRRRBYBBBRBBB", "23", "N");
		createLevel("Prek", "7", "6", "YBRGBYBYRGYBRRYYGGRRYYGGBYRGYBYBRGBYBYRGYB", "24", "N");
		createLevel("Liex", "7", "6", "YYYYYYYRGRGYYGRGRYYRGRGYYGRGRYYRGRGYYYYYYY", "25", "N");
		createLevel("Boew", "7", "6", "YYBBYBYBBYYYYYYYBYBBBBBYYYYYYYBBYBYBBYBBBY", "26", "N");
		createLevel("Gilx", "7", "7", "RRBGBRRRRBGBRRBBYYYBBGGYYYGGBBYYYBBRRBGBRRRRBGBRR", "27", "N");
		createLevel("Moov", "7", "7", "YRYYYRYYGYRYGYRGRGRGRYGGGGGYYRRGRRYRYGRGYRRGYRYGR", "28", "N");
		createLevel("Eyj", "7", "7", "RYYRYYRYRRRRRYYRGYGRYRRYRYRRYRGYGRYYRRRRRYRYYRYYR", "29", "N");
		createLevel("Traiz", "7", "7", "GYRBRYGYRBGBRYRBGYGBRBGYRYGBRBGYGBRYRBGBRYGYRBRYG", "30", "N");
		createLevel("Paqs", "8", "7", "RRRBBYYGRBBBYYGRGBYYYGGGRRGYGGYYRGGYYYYRGGBBYRRGGBBBRBBB", "31", "N");
		createLevel("Fobd", "8", "8", "RGGGYGGRGRGGYGRGGGRGYRGGYYYBBGGGGGGBBYYYGGRYGRGGGRGYGGRGRGGYGGGR", "32", "N");
		createLevel("Snajk", "9", "8", "RRRRRRRRRBYBYBYBRRRYRRRYGGRBRGRBRGRRRGRYRGGGGGRBRRRRRRRYBRYBYBYBYRRRRRRR", "33", "N");
		createLevel("Giraf", "9", "9", "BBBGBBBBBBGBGBYYYBBGBGBYBBBBGGGBYBBGBBBBBYBBGBBBBBYBBGYYYYYYBBGBYBBBYBBBBYYBBYYBB", "34", "N");
		createLevel("Vuc", "10", "9", "RRRBBBRRRRBRBGBRBRRRRBBBRRRGGGYYYGGGGBGYBYGBGGGGYYYGGGRRRRBRRRRBBBRBRBBBBBBRBRBBBRRRRBRRRR", "35", "N");
		createLevel("Bink", "10", "10", "RRRRRGGGGGRYYRRGBBBGRYRRRGBGBGRYYYYGBGGGRRRRRGBGGGBBBGBYYYYYBBBGBRRRRYBGBGBYYYRYBGGGBYYRRYBBBBBYYYYY", "36", "N");
		
	}
	
}
