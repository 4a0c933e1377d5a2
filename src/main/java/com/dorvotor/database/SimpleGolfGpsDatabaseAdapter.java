/*
 * Keeps the app's SQLite schema current on top of the shared golf adapter, and stores the intro
 * and what's-new flags. onUpgrade either rebuilds everything for versions 3 and below or walks the
 * database forward one version step at a time. Every step reads and writes the inherited database
 * field, which onUpgrade assigns before any step runs, so the steps are only usable after that
 * assignment. Most column additions first probe the column with a select and alter the table only
 * when the probe throws, so running a step again does not fail on a duplicate column.
 */
package com.dorvotor.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.ConfigurationSQL;
import com.zenbetra.common.golf.database.CourseDataSQL;
import com.zenbetra.common.golf.database.CourseMapSQL;
import com.zenbetra.common.golf.database.GolfUserDataSQL;
import com.zenbetra.common.golf.database.RoundDataSQL;
import com.zenbetra.common.golf.database.RoundMapSQL;
import com.zenbetra.common.golf.database.ShotDataSQL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SimpleGolfGpsDatabaseAdapter extends GolfDatabaseAdapter {

	protected static final String DATABASE_NAME = "DorvoTor";
	/**
	 * Must match the last step in onUpgrade: the chain ends with upgradeFrom23to24, so raising
	 * this number needs a matching step appended there.
	 */
	protected static final int DATABASE_VERSION = 24;

	/**
	 * Each constant adds one column, and its suffix is the schema version that introduced it; the
	 * version 22 and 23 constants are also reused by upgradeFrom23to24.
	 */
	private static final String ALTER_USER_DATA_VERSION_6 = "alter table user_data add dorvotor INTEGER default 0";
	private static final String ALTER_USER_DATA_VERSION_8 = "alter table user_data add lock INTEGER default 0";
	private static final String ALTER_USER_DATA_VERSION_9 = "alter table user_data add username STRING";
	private static final String ALTER_USER_DATA_VERSION_10 = "alter table user_data add password STRING";
	private static final String ALTER_USER_DATA_VERSION_22 = "alter table user_data add save_shots INTEGER default 0";
	private static final String ALTER_SHOT_DATA_VERSION_23 = "alter table shot_data add round INTEGER default 0";

	private static final String ALTER_LOCATION_DATA_VERSION_14_1 = "alter table location add rating DOUBLE";
	private static final String ALTER_LOCATION_DATA_VERSION_14_2 = "alter table location add slope DOUBLE";
	private static final String ALTER_LOCATION_DATA_VERSION_15 = "alter table location add country VARCHAR(30) default 'USA'";

	private static final String ALTER_ROUNDS_DATA_VERSION_19 = "alter table rounds add differential DOUBLE default 100";

	public SimpleGolfGpsDatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public SimpleGolfGpsDatabaseAdapter(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		// Assigned before any step because the helpers, including the static deleteDatabase, use
		// the shared database field rather than the db parameter.
		this.database = db;

		// Check to see if we are upgrading
		if (oldVersion != newVersion) {

			// Check each individual upgrade
			if (oldVersion <= 3) {
				// Drop all old tables
				deleteDatabase();
				// All data is discarded for versions 3 and below; createDatabase then builds the
				// base tables plus the intro and what's-new tables.
				createDatabase();
			} else {
				// Upgrade to version 5
				if (oldVersion <= 4)
					upgradeFrom4to5();
				// Upgrade to version 6
				if (oldVersion <= 5)
					upgradeFrom5to6();
				// Upgrade to version 7
				if (oldVersion <= 6)
					upgradeFrom6to7();
				// Upgrade to version 8
				if (oldVersion <= 7)
					upgradeFrom7to8();
				// Upgrade to version 9 & 10
				if (oldVersion <= 9) // No 9, go from version 8 to 10
					upgradeFrom8to10();
				// Upgrade to version 11
				if (oldVersion <= 10)
					upgradeFrom10to11();
				// Upgrade to version 12
				if (oldVersion <= 11)
					upgradeFrom11to12();
				// Upgrade to version 13
				if (oldVersion <= 12)
					upgradeFrom12to13();
				// Upgrade to version 14
				if (oldVersion <= 13)
					upgradeFrom13to14();
				// Upgrade to version 15
				if (oldVersion <= 14)
					upgradeFrom14to15();
				// Skip 15 - no update
				// Skip 16 - no update
				// Upgrade to version 17
				if (oldVersion <= 16)
					upgradeFrom16to17();
				// Upgrade to version 18
				if (oldVersion <= 17)
					upgradeFrom17to18();
				// Upgrade to version 19
				if (oldVersion <= 18)
					upgradeFrom18to19();
				// Upgrade to version 20
				if (oldVersion <= 19)
					upgradeFrom19to20();
				// Upgrade to version 21
				if (oldVersion <= 20)
					upgradeFrom20to21();
				// Upgrade to version 22
				if (oldVersion <= 21)
					upgradeFrom21to22();
				// Upgrade to version 23
				if (oldVersion <= 22)
					upgradeFrom22to23();
				// The checks are cumulative rather than else-if: an old version of 18 runs every
				// step from upgradeFrom18to19 through upgradeFrom23to24 in order, and versions 15
				// and 16, which have no step of their own, fall through to upgradeFrom16to17.
				if (oldVersion <= 23)
					upgradeFrom23to24();
			}
		}
	}

	@Override
	protected void createDatabase() {
		// Base tables come from the superclass; the what's-new create uses if not exists, so
		// calling this on an existing database leaves that table and its row in place.
		super.createDatabase();
		database.execSQL(IntroDataSQL.INTRO_TABLE_CREATE);
		database.execSQL(WhatsNewDataSQL.WHATS_NEW_TABLE_CREATE);
	}

	/**
	 * Static and dependent on the shared database field, so onUpgrade must set it first; a table
	 * missing from this list survives the rebuild with its old schema.
	 */
	protected static void deleteDatabase() {
		database.execSQL(GolfUserDataSQL.DROP_USER_DATA);
		database.execSQL(ConfigurationSQL.DROP_CONFIG);
		database.execSQL(RoundDataSQL.DROP_ROUNDS);
		database.execSQL(RoundDataSQL.DROP_SCORES);
		database.execSQL(RoundDataSQL.DROP_FDS);
		database.execSQL(RoundDataSQL.DROP_GIRS);
		database.execSQL(RoundDataSQL.DROP_PENALTIES);
		database.execSQL(RoundDataSQL.DROP_BUNKERS);
		database.execSQL(RoundDataSQL.DROP_CHIPS);
		database.execSQL(RoundDataSQL.DROP_PUTTS);
		database.execSQL(CourseDataSQL.DROP_LOCATION);
		database.execSQL(CourseDataSQL.DROP_PAR);
		database.execSQL(CourseDataSQL.DROP_YARDAGE);
		database.execSQL(CourseDataSQL.DROP_HANDICAP);
		database.execSQL(IntroDataSQL.DROP_INTRO);
		database.execSQL(RoundMapSQL.DROP_ROUND_MAP);
		database.execSQL(CourseMapSQL.DROP_COURSE_MAP);
		database.execSQL(WhatsNewDataSQL.DROP_WHATS_NEW);
		database.execSQL(ShotDataSQL.DROP_SHOT_DATA);
	}

	/**
	 * Moves per-hole scores out of the wide rounds table into a separate scores table. Everything
	 * is read into memory and the cursor closed before the drop, because the drop destroys the
	 * only copy; two rows with the same round id overwrite each other in both maps.
	 */
	@SuppressLint("UseSparseArrays")
	private void upgradeFrom4to5() {
		HashMap<Integer, ArrayList<Long>> roundsHash = new HashMap<Integer, ArrayList<Long>>();
		HashMap<Integer, HashMap<Integer, Integer>> scoresHash = new HashMap<Integer, HashMap<Integer, Integer>>();
		Cursor cursor = database.rawQuery(RoundDataSQL.QUERY_ROUNDS, null);
		while (cursor.moveToNext()) {
			ArrayList<Long> roundArray = new ArrayList<Long>();
			// Column order from QUERY_ROUNDS: 0 is the round id, 1 the course, 2 the date, and the
			// hole scores follow.
			int round = cursor.getInt(0);
			int course = cursor.getInt(1);
			long date = cursor.getLong(2);
			roundArray.add(0, (long) round);
			roundArray.add(1, (long) course);
			roundArray.add(2, date);
			roundsHash.put(round, roundArray);

			// Columns 3..20 hold holes 1..18
			HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
			for (int i = 3; i < 21; i++)
				scores.put(i - 2, cursor.getInt(i));
			scoresHash.put(round, scores);
		}
		cursor.close();

		// Drop and create the tables
		database.execSQL(RoundDataSQL.DROP_ROUNDS);
		database.execSQL(RoundDataSQL.ROUNDS_TABLE_CREATE);
		database.execSQL(RoundDataSQL.SCORES_TABLE_CREATE);

		// Reinsert all the data
		for (Integer round : roundsHash.keySet()) {
			ArrayList<Long> roundList = roundsHash.get(round);
			long iRound = roundList.get(0);
			long iCourse = roundList.get(1);
			long iDate = roundList.get(2);
			// Rows are rebuilt through the adapter's own addRound and updateDifferential; scores
			// go in afterwards in a separate loop.
			addRound((int) iRound, (int) iCourse, iDate, 100);
			updateDifferential((int) iRound);
		}
		for (Integer round : scoresHash.keySet()) {
			HashMap<Integer, Integer> holeScores = scoresHash.get(round);
			insertScores(round, holeScores);
		}
		// Create any tables that do not exist yet
		createDatabase();
	}

	private void upgradeFrom5to6() {
		database.execSQL(ALTER_USER_DATA_VERSION_6);
	}

	private void upgradeFrom6to7() {
		// Create tables
		database.execSQL(CourseDataSQL.LOCATION_TABLE_CREATE);
		database.execSQL(CourseDataSQL.PAR_TABLE_CREATE);
		database.execSQL(CourseDataSQL.YARDAGE_TABLE_CREATE);
		database.execSQL(CourseDataSQL.HANDICAP_TABLE_CREATE);
	}

	private void upgradeFrom7to8() {
		database.execSQL(ALTER_USER_DATA_VERSION_8);
	}

	/**
	 * A select that names a missing column throws, so each column is added only when absent; a
	 * database already at version 9 passes the username probe and only gains the password column.
	 * Any exception from the probe, not just a missing column, leads to the alter.
	 */
	private void upgradeFrom8to10() {
		String checkUsername = "select username from user_data";
		String checkPassword = "select password from user_data";

		// For version 9
		try {
			database.rawQuery(checkUsername, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_USER_DATA_VERSION_9);
		}
		try {
			database.rawQuery(checkPassword, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_USER_DATA_VERSION_10);
		}
	}

	private void upgradeFrom10to11() {
		// Create tables
		database.execSQL(IntroDataSQL.INTRO_TABLE_CREATE);
	}

	private void upgradeFrom11to12() {
		// Create tables
		database.execSQL(RoundMapSQL.ROUND_MAP_TABLE_CREATE);
	}

	private void upgradeFrom12to13() {
		// Create tables
		database.execSQL(WhatsNewDataSQL.WHATS_NEW_TABLE_CREATE);
	}

	private void upgradeFrom13to14() {

		// Create tables
		database.execSQL(CourseMapSQL.COURSE_MAP_TABLE_CREATE);

		// Same probe pattern for the two course rating columns; the course map create just before
		// them is not probed.
		String checkRating = "select rating from location";
		String checkSlope = "select slope from location";

		try {
			database.rawQuery(checkRating, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_LOCATION_DATA_VERSION_14_1);
		}
		try {
			database.rawQuery(checkSlope, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_LOCATION_DATA_VERSION_14_2);
		}
	}

	private void upgradeFrom14to15() {
		String checkCountry = "select country from location";
		try {
			database.rawQuery(checkCountry, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_LOCATION_DATA_VERSION_15);
		}
	}

	/**
	 * Drops and recreates the course tables, discarding all stored course data. upgradeFrom17to18
	 * repeats it, so a database at version 16 or older is rebuilt twice in one upgrade.
	 */
	private void upgradeFrom16to17() {
		// Drop new tables if they exist
		database.execSQL(CourseDataSQL.DROP_LOCATION);
		database.execSQL(CourseDataSQL.DROP_PAR);
		database.execSQL(CourseDataSQL.DROP_YARDAGE);
		database.execSQL(CourseDataSQL.DROP_HANDICAP);
		database.execSQL(CourseMapSQL.DROP_COURSE_MAP);

		// Create tables
		database.execSQL(CourseDataSQL.LOCATION_TABLE_CREATE);
		database.execSQL(CourseDataSQL.PAR_TABLE_CREATE);
		database.execSQL(CourseDataSQL.YARDAGE_TABLE_CREATE);
		database.execSQL(CourseDataSQL.HANDICAP_TABLE_CREATE);
		database.execSQL(CourseMapSQL.COURSE_MAP_TABLE_CREATE);
	}

	private void upgradeFrom17to18() {
		upgradeFrom16to17();
	}

	private void upgradeFrom18to19() {
		String checkDiff = "select differential from rounds";
		try {
			database.rawQuery(checkDiff, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_ROUNDS_DATA_VERSION_19);
		}
	}

	/**
	 * Recomputes the differential of every round returned by getRounds, skipping null keys. Rows
	 * that gained the column in upgradeFrom18to19 hold the column default of 100 until this runs.
	 */
	private void upgradeFrom19to20() {
		HashMap<Integer, HashMap<String, String>> rounds = getRounds();
		for (Integer roundId : rounds.keySet()) {
			if (roundId != null)
				updateDifferential(roundId);
		}
	}

	private void upgradeFrom20to21() {
		upgradeFrom19to20();
	}

	/**
	 * The shot table is created before the save_shots probe, and the probe touches only user_data.
	 */
	private void upgradeFrom21to22() {
		// Create tables
		database.execSQL(ShotDataSQL.SHOT_DATA_TABLE_CREATE);
		String checkSaveShots = "select save_shots from user_data";
		try {
			database.rawQuery(checkSaveShots, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_USER_DATA_VERSION_22);
		}
	}

	private void upgradeFrom22to23() {
		String checkRound = "select round from shot_data";
		try {
			database.rawQuery(checkRound, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_SHOT_DATA_VERSION_23);
		}
	}

	/**
	 * Repeats the version 22 and 23 probes so both columns exist even when earlier steps did not
	 * add them; if both are already present, nothing changes.
	 */
	private void upgradeFrom23to24() {
		String checkSaveShots = "select save_shots from user_data";
		try {
			database.rawQuery(checkSaveShots, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_USER_DATA_VERSION_22);
		}

		String checkRound = "select round from shot_data";
		try {
			database.rawQuery(checkRound, null).close();
		} catch (Exception e) {
			database.execSQL(ALTER_SHOT_DATA_VERSION_23);
		}
	}
	
	/**
	 * Only the SHOW entry is read: a missing key leaves 0, and a non-numeric value makes parseInt
	 * throw NumberFormatException before anything is written. The row always uses key 0, so show
	 * "1" yields INSERT_INTRO + "( 0, 1  )".
	 */
	public void updateIntroData(HashMap<String, String> hash) {
		Set<String> fields = hash.keySet();
		String show = null;
		for (String field : fields) {
			if (field.equals(IntroDataSQL.SHOW))
				show = hash.get(field);
		}
		int iShow = 0;
		if (show != null)
			iShow = Integer.parseInt(show);
		String insert = IntroDataSQL.INSERT_INTRO + "( 0, " + iShow + "  )";

		database.execSQL(insert);
	}

	/**
	 * Reads column 1 of each row as the show flag; with several rows the last one wins, and an
	 * empty table returns an empty map.
	 */
	public HashMap<String, String> getIntroData() {
		HashMap<String, String> hash = new HashMap<String, String>();

		// Query the intro table
		Cursor cursor = database.rawQuery(IntroDataSQL.QUERY_INTRO, null);
		while (cursor.moveToNext()) {
			hash.put(IntroDataSQL.SHOW, String.valueOf(cursor.getInt(1)));
		}
		cursor.close();

		return hash;
	}

	/**
	 * A missing show or version defaults to 0. Because the prefix is replace into and the key is
	 * fixed at 0, the table holds a single row: show "1" and version "7" give replace into
	 * whats_new_data values ( 0, 1, 7  ), overwriting the previous row.
	 */
	public void updateWhatsNewData(HashMap<String, String> hash) {
		Set<String> fields = hash.keySet();
		String show = null;
		String version = null;
		for (String field : fields) {
			if (field.equals(WhatsNewDataSQL.SHOW))
				show = hash.get(field);
			if (field.equals(WhatsNewDataSQL.VERSION))
				version = hash.get(field);
		}

		int iShow = 0;
		int iVersion = 0;
		if (show != null)
			iShow = Integer.parseInt(show);

		if (version != null)
			iVersion = Integer.parseInt(version);

		String insert = WhatsNewDataSQL.INSERT_WHATS_NEW + "( 0, " + iShow + ", "
				+ iVersion + "  )";

		database.execSQL(insert);
	}

	/**
	 * select * returns columns in create order (key, show, version), so indexes 1 and 2 are show
	 * and version; they come back as strings in the same form updateWhatsNewData parses.
	 */
	public HashMap<String, String> getWhatsNewData() {
		HashMap<String, String> hash = new HashMap<String, String>();

		// Query the whats new table
		Cursor cursor = database.rawQuery(WhatsNewDataSQL.QUERY_WHATS_NEW, null);
		while (cursor.moveToNext()) {
			hash.put(WhatsNewDataSQL.SHOW, String.valueOf(cursor.getInt(1)));
			hash.put(WhatsNewDataSQL.VERSION, String.valueOf(cursor.getInt(2)));
		}
		cursor.close();

		return hash;
	}
}
