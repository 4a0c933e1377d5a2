/*
 * Stores golf data in a SQLite database. Per-round hole statistics sit in 18-column tables keyed
 * by round, course details in tables keyed by course, user settings and configuration in single
 * rows at key 0, and shot records in their own table, with tables linking local ids to remote ids.
 * Every write uses "replace into", so writing an existing primary key overwrites that row. Reads
 * build HashMaps through shared helpers that read columns by position, so they depend on the
 * column order set in createDatabase. The constructor scans rounds and shots to seed two static
 * counters, and getNextRound and getNextShotKey then increment those counters to hand out new
 * keys.
 */
package com.zenbetra.common.golf.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetra.common.database.DatabaseAdapter;
import com.zenbetra.common.golf.data.ShotData;
import com.zenbetra.common.util.ConvertingUtilities;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.common.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Runs every query through the `database` handle it inherits from DatabaseAdapter, and adds its
 * tables through the createDatabase override.
 */
public class GolfDatabaseAdapter extends DatabaseAdapter {
	
	/**
	 * The one-argument constructor opens the database with this default name and version.
	 */
	protected static String DATABASE_NAME = "com.zenbetra.common.golf.database";
	protected static int DATABASE_VERSION = 1;
	
	/**
	 * Both scans query the database, so they must stay after the super call.
	 */
	public GolfDatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// Both results are written into static fields, so each new adapter reseeds the counters
		// that all instances share, using whatever the tables hold at that moment.
		latestRound = findLatestRound();
		latestShot = findLatestShot();
	}
	
	/**
	 * Opens the database under the default name and version, with no cursor factory.
	 */
	public GolfDatabaseAdapter(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	protected void createDatabase() {
		// The base tables are created first. Every statement below uses "if not exists", so
		// running this on a database that already has these tables leaves their rows untouched.
		super.createDatabase();
		
		// Holds a single settings row: updateUserData always writes key 0, and getUserData reads
		// columns 1 to 8 by position, so the column order here must match both methods.
		database.execSQL("create table if not exists user_data (" +
				"key	            INTEGER PRIMARY KEY," +
				"mode 		        INTEGER," +
				"units	            INTEGER," + 
				"saveStats        INTEGER," +
				"dorvotor   INTEGER," +
				"lock       INTEGER," + 
				"username          STRING," + 
				"password          STRING," + 
				"save_shots        INTEGER);");
		
		// Holds one row at key 0 with six integer settings, which getConfiguration reads by
		// position 1 to 6.
		database.execSQL("create table if not exists config (" +
		"key		              INTEGER PRIMARY KEY," + 
		"fds 		  INTEGER," + 
		"girs    INTEGER," + 
		"bunkers                 INTEGER," + 
		"penalties               INTEGER," + 
		"chips                   INTEGER," + 
		"putts                   INTEGER);");
		
		// The differential defaults to 100, and getRoundsByDiff excludes any round whose
		// differential is 100 or higher. The date holds the long value that addRound writes.
		database.execSQL("create table if not exists rounds (" +
				"round       INTEGER PRIMARY KEY," + 
				"course      INTEGER," + 
				"date        DATE," + 
				"differential        DOUBLE default 100);");
		
		// Column 0 is the round and columns 1 to 18 are holes 1 to 18. getIntegers reads exactly
		// 19 columns by position, so this table and the other per-hole tables must keep this
		// layout. A change here requires the same change in the readers.
		database.execSQL("create table if not exists scores (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		// The fds and girs tables hold booleans as integers written through Utilities.boolToInt
		// and read back through Utilities.intToBool.
		database.execSQL("create table if not exists fds (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists girs (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists penalties (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists bunkers (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists chips (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists putts (" +
				"round	INTEGER PRIMARY KEY, " +  
				"hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		// addLocation writes rating and slope as quoted text into DOUBLE columns. getLocation
		// returns every column by name, while getHashOfCourses reads name and tee by their
		// positions, 3 and 4.
		database.execSQL("create table if not exists location (" +
				"course   INTEGER PRIMARY KEY," + 
				"state    VARCHAR(30)," + 
				"town     VARCHAR(30)," + 
				"name     VARCHAR(30)," + 
				"tee      VARCHAR(30)," + 
				"rating   DOUBLE," + 
				"slope    DOUBLE," + 
				"country  VARCHAR(30));");
		
		// par, yardage and handicap use the same 19-column layout, keyed by course instead of
		// round, and are read by getIntegers.
		database.execSQL("create table if not exists par (" +
				"course INTEGER PRIMARY KEY," + 
				"    hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists yardage (" +
				"course INTEGER PRIMARY KEY," + 
				"    hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		database.execSQL("create table if not exists handicap (" +
				"course INTEGER PRIMARY KEY," + 
				"    hole1 	INTEGER, 			" +
				"hole2	INTEGER,	" +
				"hole3	INTEGER, " +
				"hole4 	INTEGER,			" +
				"hole5	INTEGER,	" +
				"hole6	INTEGER, " +
				"hole7 	INTEGER,			" +
				"hole8	INTEGER,	" +
				"hole9	INTEGER, " +
				"hole10	INTEGER,			" +
				"hole11	INTEGER,	" +
				"hole12	INTEGER, " +
				"hole13	INTEGER,			" +
				"hole14	INTEGER,	" +
				"hole15	INTEGER, " +
				"hole16	INTEGER,			" +
				"hole17	INTEGER,	" +
				"hole18	INTEGER );");
		
		// Links a local round id to a remote one, together with hash strings for each side.
		// deleteRound removes the row whose local id matches the deleted round.
		database.execSQL("create table if not exists local_remote_round_map_data (" +
				"local_round_id	    INTEGER PRIMARY KEY," + 
				"remote_round_id 		INTEGER," +
				"local_round_hash      VARCHAR(260)," +
				"remote_round_hash     VARCHAR(260));");
		
		database.execSQL("create table if not exists local_remote_course_map_data (" +
				"local_course_id	      INTEGER PRIMARY KEY," + 
				"remote_course_id 		  INTEGER," +
				"local_course_hash       VARCHAR(260)," +
				"remote_course_hash      VARCHAR(260));");
		
		// Column 0 is the shot key that the getShots methods read. Coordinates are stored as
		// integers, so addShot parses them with Integer.parseInt.
		database.execSQL("create table if not exists shot_data (" +
				"key           INTEGER PRIMARY KEY," +
				"course        INTEGER," +
				"hole          INTEGER," +
				"stroke        INTEGER," +
				"start_lat     INTEGER," +
				"start_lon     INTEGER," +
				"stop_lat      INTEGER," +
				"stop_lon      INTEGER," +
				"club          STRING," +
				"round         INTEGER);");
		
    }
	
	/**
	 * Loads every round through getRounds() and keeps the largest id, returning 0 for an empty
	 * table. For example, ids {3, 7, 5} give 7.
	 */
	protected int findLatestRound() {
		int latest = 0;
		Set<Integer> rounds = getRounds().keySet();
		for (Integer roundId : rounds) {
			if (roundId > latest)
				latest = roundId;
		}
		return latest;
	}
	
	/**
	 * Shared by every instance. It holds the highest round id handed out or found so far.
	 */
	protected static int latestRound = 0;
	
	/**
	 * Pre-increments, so it returns the stored value plus one and keeps it: with latestRound at 7,
	 * the first call returns 8 and the next returns 9. An id is consumed even if no round is ever
	 * saved under it.
	 */
	public static int getNextRound() {
		return ++latestRound;
	}
	
	/**
	 * Finds the largest shot key and returns 0 when shot_data is empty. Because getShots() runs a
	 * second query for each shot, this costs one query per stored shot.
	 */
	protected int findLatestShot() {
		int latest = 0;
		Set<Integer> shots = getShots().keySet();
		for (Integer shot : shots) {
			if (shot > latest)
				latest = shot;
		}
		return latest;
	}
	
	/**
	 * Shared by every instance, as latestRound is.
	 */
	protected static int latestShot = 0;
	
	/**
	 * Works like getNextRound: with latestShot at 12, it returns 13 and stores 13.
	 */
	public static int getNextShotKey() {
		return ++latestShot;
	}
	
	/**
	 * Missing ids are stored as 0, and non-numeric ids throw NumberFormatException. Both hash
	 * entries must be present, because replace is called on them directly.
	 */
	public void updateCourseMapData(HashMap<String, String> hash) {
		int localCourseId = 0;
		int remoteCourseId = 0;
		
		String currentLocalCourseId = hash.get("local_course_id");
		String currentRemoteCourseId = hash.get("remote_course_id");
		String currentLocalCourseHash = hash.get("local_course_hash");
		String currentRemoteCourseHash = hash.get("remote_course_hash");
		
		if (currentLocalCourseId != null)
			localCourseId = Integer.parseInt(currentLocalCourseId);
		if (currentRemoteCourseId != null)
			remoteCourseId = Integer.parseInt(currentRemoteCourseId);
		
		// Single quotes are removed because the hashes are spliced between quotes in the SQL text.
		// For example, "ab'c" is stored as "abc".
		String localCourseHash = currentLocalCourseHash.replace("\'", "");
		String remoteCourseHash = currentRemoteCourseHash.replace("\'", "");
		
		String insert = "replace into local_remote_course_map_data values ( " +
				localCourseId + ", " +
				remoteCourseId + ", " +
				"'" + localCourseHash + "', " +
				"'" + remoteCourseHash + "' " +
				" )";

		// Overwrites any existing row with the same local_course_id.
		database.execSQL(insert);
	}
	
	/**
	 * Returns an empty map when no row matches. Because local_course_id is the primary key, at
	 * most one row fills the map. The keys match those updateCourseMapData reads, so a result can
	 * be passed back to it.
	 */
	public HashMap<String, String> getCourseMapDataFromLocalId(String localId) {
		HashMap<String,String> hash = new HashMap<String,String>();
		Cursor cursor = database.rawQuery("select * from local_remote_course_map_data where local_course_id=?",new String[] { String.valueOf(localId) });
		while (cursor.moveToNext()) {
			hash.put("local_course_id", String.valueOf(cursor.getInt(0)));
			hash.put("remote_course_id", String.valueOf(cursor.getInt(1)));
			hash.put("local_course_hash", cursor.getString(2));
			hash.put("remote_course_hash", cursor.getString(3));
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Missing ids become 0 and missing hashes become empty strings. Unlike the course version, the
	 * hashes are bound as parameters, so quotes in them are stored unchanged.
	 */
	public void updateRoundMapData(HashMap<String, String> hash) {
		int localRoundId = 0;
		int remoteRoundId = 0;
		
		String currentLocalRoundId = hash.get("local_round_id");
		String currentRemoteRoundId = hash.get("remote_round_id");
		String currentLocalRoundHash = hash.get("local_round_hash");
		String currentRemoteRoundHash = hash.get("remote_round_hash");
		
		if (currentLocalRoundId != null)
			localRoundId = Integer.parseInt(currentLocalRoundId);
		if (currentRemoteRoundId != null)
			remoteRoundId = Integer.parseInt(currentRemoteRoundId);
		String localRoundHash = "";
		if (currentLocalRoundHash != null)
			localRoundHash = currentLocalRoundHash;
		String remoteRoundHash = "";
		if (currentRemoteRoundHash != null)
			remoteRoundHash = currentRemoteRoundHash;
		
		String insert = "replace into local_remote_round_map_data values ( " +
				localRoundId + ", " +
				remoteRoundId + ", " +
				"?, " +
				"? " +
				" )";

		database.execSQL(insert, new Object[] { localRoundHash, remoteRoundHash });
	}
	
	/**
	 * Returns an empty map when the local id has no row. At most one row matches, because
	 * local_round_id is the primary key.
	 */
	public HashMap<String, String> getRoundMapDataFromLocalId(String localId) {
		HashMap<String,String> hash = new HashMap<String,String>();
		Cursor cursor = database.rawQuery("select * from local_remote_round_map_data where local_round_id=?",new String[] { String.valueOf(localId) });
		while (cursor.moveToNext()) {
			hash.put("local_round_id", String.valueOf(cursor.getInt(0)));
			hash.put("remote_round_id", String.valueOf(cursor.getInt(1)));
			hash.put("local_round_hash", cursor.getString(2));
			hash.put("remote_round_hash", cursor.getString(3));
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * remote_round_id is not a key, so several rows can match. Each row overwrites the same four
	 * entries, and the map ends up holding whichever row the cursor returns last.
	 */
	public HashMap<String, String> getRoundMapDataFromRemoteId(String remoteId) {
		HashMap<String,String> hash = new HashMap<String,String>();
		Cursor cursor = database.rawQuery("select * from local_remote_round_map_data where remote_round_id=?",new String[] { String.valueOf(remoteId) });
		while (cursor.moveToNext()) {
			hash.put("local_round_id", String.valueOf(cursor.getInt(0)));
			hash.put("remote_round_id", String.valueOf(cursor.getInt(1)));
			hash.put("local_round_hash", cursor.getString(2));
			hash.put("remote_round_hash", cursor.getString(3));
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Any flag missing from the map is stored as 0. The row key is always 0, so each call replaces
	 * the single configuration row.
	 */
	public void updateConfiguration(HashMap<String, Integer> hash) {
		int fds = 0;
		int girs = 0;
		int bunkers = 0;
		int penalties = 0;
		int chips = 0;
		int putts = 0;
		
		Integer currentFds = hash.get("fds");
		Integer currentGirs = hash.get("girs");
		Integer currentBunkers = hash.get("bunkers");
		Integer currentPenalties = hash.get("penalties");
		Integer currentChips = hash.get("chips");
		Integer currentPutts = hash.get("putts");
		
		if (currentFds != null)
			fds = currentFds.intValue();
		if (currentGirs != null)
			girs = currentGirs.intValue();
		if (currentBunkers != null)
			bunkers = currentBunkers.intValue();
		if (currentPenalties != null)
			penalties = currentPenalties.intValue();
		if (currentChips != null)
			chips = currentChips.intValue();
		if (currentPutts != null)
			putts = currentPutts.intValue();
		
		String insert = "replace into config values ( " +
				0 + ", " +
				fds + ", " +
				girs + ", " +
				bunkers + ", " +
				penalties + ", " +
				chips + ", " +
				putts + " )";
		
		database.execSQL(insert);
	}
	
	/**
	 * Returns an empty map until updateConfiguration has run once. Column 0, the fixed key, is
	 * skipped.
	 */
	public HashMap<String, Integer> getConfiguration() {
		HashMap<String,Integer> hash = new HashMap<String,Integer>();
		Cursor cursor = database.rawQuery("select * from config",null);
		while (cursor.moveToNext()) {
			hash.put("fds", Integer.valueOf(cursor.getInt(1)));
			hash.put("girs", Integer.valueOf(cursor.getInt(2)));
			hash.put("bunkers", Integer.valueOf(cursor.getInt(3)));
			hash.put("penalties", Integer.valueOf(cursor.getInt(4)));
			hash.put("chips", Integer.valueOf(cursor.getInt(5)));
			hash.put("putts", Integer.valueOf(cursor.getInt(6)));
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * The numeric settings arrive as strings and are parsed, so a non-numeric value throws
	 * NumberFormatException. Missing numbers become 0 and a missing username or password becomes
	 * an empty string. The row key is always 0.
	 */
	public void updateUserData(HashMap<String, String> hash) {
		int mode = 0;
		int units = 0;
		int savingStats = 0;
		int useDorvotor = 0;
		int lockScreen = 0;
		String username = "";
		String password = "";
		int savingShots = 0;
		
		String currentMode = hash.get("mode");
		String currentUnits = hash.get("units");
		String currentSavingStats = hash.get("saveStats");
		String currentUsingDorvotor = hash.get("dorvotor");
		String currentLockScreen = hash.get("lock");
		String currentUsername = hash.get("username");
		String currentPassword = hash.get("password");
		String currentSavingShots = hash.get("save_shots");
		
		if (currentMode != null)
			mode = Integer.parseInt(currentMode);
		if (currentUnits != null)
			units = Integer.parseInt(currentUnits);
		if (currentSavingStats != null)
			savingStats = Integer.parseInt(currentSavingStats);
		if (currentUsingDorvotor != null)
			useDorvotor = Integer.parseInt(currentUsingDorvotor);
		if (currentLockScreen != null)
			lockScreen = Integer.parseInt(currentLockScreen);
		if (currentUsername != null)
			username = currentUsername;
		if (currentPassword != null)
			password = currentPassword;
		if (currentSavingShots != null)
			savingShots = Integer.parseInt(currentSavingShots);
		
		String insert = "replace into user_data values ( " +
				0 + ", " +
				mode + ", " +
				units + ", " +
				savingStats + ", " +
				useDorvotor + ", " +
				lockScreen + ", " +
				"?, " +
				"?, " +
				savingShots + " )";
		
		// Only username and password are bound as parameters. The other values are integers
		// already placed in the SQL text.
		database.execSQL(insert, new Object[] { username, password });
	}
	
	/**
	 * Returns an empty map before any user data has been saved. Every value comes back as a
	 * string, and save_shots is read directly as text rather than through getInt.
	 */
	public HashMap<String, String> getUserData() {
		HashMap<String,String> hash = new HashMap<String,String>();
		Cursor cursor = database.rawQuery("select * from user_data",null);
		while (cursor.moveToNext()) {
			hash.put("mode", String.valueOf(cursor.getInt(1)));
			hash.put("units", String.valueOf(cursor.getInt(2)));
			hash.put("saveStats", String.valueOf(cursor.getInt(3)));
			hash.put("dorvotor", String.valueOf(cursor.getInt(4)));
			hash.put("lock", String.valueOf(cursor.getInt(5)));
			hash.put("username", cursor.getString(6));
			hash.put("password", cursor.getString(7));
			hash.put("save_shots", cursor.getString(8));
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Because it uses replace, adding a round id that already exists overwrites its course, date
	 * and differential. updateDifferential relies on this to rewrite a round.
	 */
	public void addRound(int round, int course, long date, double differential) {
		String insert = "replace into rounds values ( " +
				round + ", " +
				course + ", " +
				date + ", " +
				differential +
				"  )";
		database.execSQL(insert);
	}
	
	public void deleteRound(int round) {
		// The deletes run in one transaction. An SQLException stops the sequence at the failing
		// statement and the rows already deleted are restored. The exception is not passed to the
		// caller.
		database.beginTransaction();
		try {
			String deleteRound = "delete from rounds where round='"+round+"'";
			database.execSQL(deleteRound);
			
			String deleteScore = "delete from scores where round='"+round+"'";
			database.execSQL(deleteScore);
			
			String deleteFd = "delete from fds where round='"+round+"'";
			database.execSQL(deleteFd);
			
			String deleteGir = "delete from girs where round='"+round+"'";
			database.execSQL(deleteGir);
			
			String deleteBunker = "delete from bunkers where round='"+round+"'";
			database.execSQL(deleteBunker);
			
			String deletePenalty = "delete from penalties where round='"+round+"'";
			database.execSQL(deletePenalty);
			
			String deleteChip = "delete from chips where round='"+round+"'";
			database.execSQL(deleteChip);
			
			String deletePutt = "delete from putts where round='"+round+"'";
			database.execSQL(deletePutt);	
			
			// The mapping row is keyed by local_round_id, which holds the same id as the round
			// being deleted.
			String deleteRoundMap = "delete from local_remote_round_map_data where local_round_id='"+round+"'";
			database.execSQL(deleteRoundMap);
			
			// Shots are tied to a round through their round column, so every shot recorded for the
			// round is removed with it.
			String deleteRoundShots = "delete from shot_data where round='"+round+"'";
			database.execSQL(deleteRoundShots);
			database.setTransactionSuccessful();
		}
		catch (SQLException e) {}
		finally {
			database.endTransaction();
		}
	}
	
	public HashMap<Integer, HashMap<String,String>> getRoundsByDiff(int limit) {
		// The inner query keeps the 20 most recent qualifying rounds, and the outer query returns
		// the lowest `limit` differentials of those. With 25 qualifying rounds and limit 10, it
		// keeps the latest 20 and returns the 10 lowest of them. Rounds still at the column
		// default of 100, or with course 0 or below, never qualify.
		return getRounds("select * from (select * from rounds where (differential < 100 and course > 0) order by date desc limit 20) as tbl order by differential asc limit " + limit);
	}
	
	/**
	 * Returns a map with at most one entry, keyed by the requested round.
	 */
	public HashMap<Integer, HashMap<String,String>> getRounds(int round) {
		return getRounds("select * from rounds where round='"+round+"'");
	}
	
	/**
	 * findLatestRound uses this full read to seed the round counter.
	 */
	public HashMap<Integer, HashMap<String,String>> getRounds() {
		return getRounds("select * from rounds");
	}
	
	/**
	 * The query orders rows by date, newest first, and each row is stored in the map under its
	 * round id.
	 */
	public HashMap<Integer, HashMap<String,String>> getSortedRounds() {
		return getRounds("select * from rounds order by date desc");
	}
	
	/**
	 * Writes the rounds row first and then the scores row, as two separate statements, and returns
	 * the round id it was given.
	 */
	public int addScores(int round, int course, long date, double diff, HashMap<Integer, Integer> scores) {
		addRound(round, course, date, diff);
		return insertScores(round, scores);
	}
	
	/**
	 * Reads hole scores from keys 1 to 18 and stores 0 for any hole that is missing; other keys
	 * are ignored. For example, {1:4, 2:5} stores 4 and 5 for holes 1 and 2 and 0 for holes 3 to
	 * 18.
	 */
	protected int insertScores(int round, HashMap<Integer, Integer> scores) {
		int x = 0;
		int hole1 = 0;
		int hole2 = 0;
		int hole3 = 0;
		int hole4 = 0;
		int hole5 = 0;
		int hole6 = 0;
		int hole7 = 0;
		int hole8 = 0;
		int hole9 = 0;
		int hole10 = 0;
		int hole11 = 0;
		int hole12 = 0;
		int hole13 = 0;
		int hole14 = 0;
		int hole15 = 0;
		int hole16 = 0;
		int hole17 = 0;
		int hole18 = 0;
		
		// x is advanced before each lookup, so the lookups use keys 1 through 18 in order.
		x++;
		if (scores.get(x) != null)
			hole1 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole2 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole3 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole4 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole5 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole6 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole7 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole8 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole9 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole10 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole11 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole12 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole13 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole14 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole15 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole16 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole17 = scores.get(x);
		x++;
		if (scores.get(x) != null)
			hole18 = scores.get(x);
		
		// Values follow the table's column order: the round first, then holes 1 to 18.
		String insert = "replace into scores values ( " +
				round + ", " +
				hole1 + ", " +
				hole2 + ", " +
				hole3 + ", " +
				hole4 + ", " +
				hole5 + ", " +
				hole6 + ", " +
				hole7 + ", " +
				hole8 + ", " +
				hole9 + ", " +
				hole10 + ", " +
				hole11 + ", " +
				hole12 + ", " +
				hole13 + ", " +
				hole14 + ", " +
				hole15 + ", " +
				hole16 + ", " +
				hole17 + ", " +
				hole18 +
				" )";
		
		database.execSQL(insert);
		
		return round;
	}
	
	/**
	 * When the round has a scores row, the map has one entry whose list holds 18 values, with hole
	 * n at index n-1.
	 */
	public HashMap<Integer, ArrayList<Integer>> getScores(int round) {
		return getIntegers("select * from scores where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Integer>> getScores() {
		return getIntegers("select * from scores");
	}
	
	/**
	 * Holes missing from the map are stored as false, which is written as 0.
	 */
	public void addFairwayDrives(int round, HashMap<Integer, Boolean> fds) {
		insertBooleans("replace into fds values ", round, fds);
	}
	
	public HashMap<Integer, ArrayList<Boolean>> getFairwayDrives(int round) {
		return getBooleans("select * from fds where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Boolean>> getFairwayDrives() {
		return getBooleans("select * from fds");
	}
	
	/**
	 * Holes missing from the map are stored as false, as in addFairwayDrives.
	 */
	public void addGreensInRegulation(int round, HashMap<Integer, Boolean> girs) {
		insertBooleans("replace into girs values ", round, girs);
	}
	
	public HashMap<Integer, ArrayList<Boolean>> getGreensInRegulation(int round) {
		return getBooleans("select * from girs where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Boolean>> getGreensInRegulation() {
		return getBooleans("select * from girs");
	}
	
	/**
	 * Holes missing from the map are stored as 0. The same applies to penalties, chips and putts.
	 */
	public void addBunkers(int round, HashMap<Integer, Integer> bunkers) {
		insertIntegers("replace into bunkers values ", round, bunkers);
	}
	
	public HashMap<Integer, ArrayList<Integer>> getBunkers(int round) {
		return getIntegers("select * from bunkers where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Integer>> getBunkers() {
		return getIntegers("select * from bunkers");
	}
	
	public void addPenalties(int round, HashMap<Integer, Integer> penalties) {
		insertIntegers("replace into penalties values ", round, penalties);
	}
	
	/**
	 * Reads the penalties table, which addPenalties fills.
	 */
	public HashMap<Integer, ArrayList<Integer>> getPenaltyStrokes(int round) {
		return getIntegers("select * from penalties where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Integer>> getPenaltyStrokes() {
		return getIntegers("select * from penalties");
	}
	
	public void addChips(int round, HashMap<Integer, Integer> chips) {
		insertIntegers("replace into chips values ", round, chips);
	}
	
	public HashMap<Integer, ArrayList<Integer>> getChips(int round) {
		return getIntegers("select * from chips where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Integer>> getChips() {
		return getIntegers("select * from chips");
	}
	
	public void addPutts(int round, HashMap<Integer, Integer> putts) {
		insertIntegers("replace into putts values ", round, putts);
	}
	
	public HashMap<Integer, ArrayList<Integer>> getPutts(int round) {
		return getIntegers("select * from putts where round='"+round+"'");
	}
	
	public HashMap<Integer, ArrayList<Integer>> getPutts() {
		return getIntegers("select * from putts");
	}
	
	/**
	 * sql must be a prefix ending in "values ", which this method completes with the round and 18
	 * values. In each line, ++x runs inside the null check, and the later hash.get(x) reuses that
	 * same x, so both lookups use the same hole. For example, {3:true} writes 1 for hole 3 and 0
	 * everywhere else.
	 */
	protected void insertBooleans(String sql, int round, HashMap<Integer, Boolean> hash) {
		int x = 0;
		int hole1 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole2 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole3 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole4 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole5 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole6 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole7 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole8 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole9 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole10 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole11 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole12 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole13 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole14 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole15 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole16 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole17 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		int hole18 = Utilities.boolToInt((hash.get(++x)!=null?hash.get(x):false));
		
		String insert = sql + "( " +
				round + ", " +
				hole1 + ", " +
				hole2 + ", " +
				hole3 + ", " +
				hole4 + ", " +
				hole5 + ", " +
				hole6 + ", " +
				hole7 + ", " +
				hole8 + ", " +
				hole9 + ", " +
				hole10 + ", " +
				hole11 + ", " +
				hole12 + ", " +
				hole13 + ", " +
				hole14 + ", " +
				hole15 + ", " +
				hole16 + ", " +
				hole17 + ", " +
				hole18 + 
				" )";
		
		database.execSQL(insert);
	}
	
	/**
	 * key is a round id for the statistic tables or a course id for par, yardage and handicap.
	 * Holes 1 to 18 that are missing become 0, and keys outside that range are ignored.
	 */
	protected void insertIntegers(String sql, int key, HashMap<Integer, Integer> hash) {
		int x = 0;
		int hole1 = 0;
		int hole2 = 0;
		int hole3 = 0;
		int hole4 = 0;
		int hole5 = 0;
		int hole6 = 0;
		int hole7 = 0;
		int hole8 = 0;
		int hole9 = 0;
		int hole10 = 0;
		int hole11 = 0;
		int hole12 = 0;
		int hole13 = 0;
		int hole14 = 0;
		int hole15 = 0;
		int hole16 = 0;
		int hole17 = 0;
		int hole18 = 0;
		
		x++;
		if (hash.get(x) != null)
			hole1 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole2 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole3 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole4 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole5 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole6 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole7 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole8 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole9 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole10 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole11 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole12 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole13 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole14 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole15 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole16 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole17 = hash.get(x);
		x++;
		if (hash.get(x) != null)
			hole18 = hash.get(x);
		
		// The prefix from the caller decides which table receives the row, for example "replace
		// into par values ".
		String insert = sql + "( " +
				key + ", " +
				hole1 + ", " +
				hole2 + ", " +
				hole3 + ", " +
				hole4 + ", " +
				hole5 + ", " +
				hole6 + ", " +
				hole7 + ", " +
				hole8 + ", " +
				hole9 + ", " +
				hole10 + ", " +
				hole11 + ", " +
				hole12 + ", " +
				hole13 + ", " +
				hole14 + ", " +
				hole15 + ", " +
				hole16 + ", " +
				hole17 + ", " +
				hole18 +
				" )";
		
		database.execSQL(insert);
	}
	
	@SuppressLint("UseSparseArrays")
	protected HashMap<Integer, HashMap<String,String>> getRounds(String sql) {
		HashMap<Integer, HashMap<String,String>> rounds = new HashMap<Integer, HashMap<String,String>>();
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			HashMap<String,String> round = new HashMap<String,String>();
			int roundId = cursor.getInt(0);
			round.put("round", String.valueOf(roundId));
			round.put("course", String.valueOf(cursor.getInt(1)));
			round.put("date", String.valueOf(cursor.getLong(2)));
			round.put("differential", String.valueOf(cursor.getDouble(3)));
			rounds.put(roundId, round);
		}
		cursor.close();
		return rounds;
	}
	
	public ArrayList<Integer> getCourseIds() {
		return getCourseInfoIds("select * from location");
	}
	
	/**
	 * Collects column 0 of each row in the order the cursor returns them, and returns an empty
	 * list when no rows match.
	 */
	protected ArrayList<Integer> getCourseInfoIds(String sql) {
		ArrayList<Integer> array = new ArrayList<Integer>();
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			array.add(Integer.valueOf(id));
		}
		cursor.close();
		return array;
	}
	
	@SuppressLint("UseSparseArrays")
	protected HashMap<Integer, ArrayList<Integer>> getIntegers(String sql) {
		HashMap<Integer, ArrayList<Integer>> hash = new HashMap<Integer, ArrayList<Integer>>();
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			int key = 0;
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i=0; i<19; i++) {
				int result = cursor.getInt(i);
				if (i==0) 
					key = result;
				else 
					list.add(Integer.valueOf(result));
			}
			hash.put(Integer.valueOf(key), list);
		}
		cursor.close();
		return hash;
	}
	
	@SuppressLint("UseSparseArrays")
	protected HashMap<Integer, ArrayList<Boolean>> getBooleans(String sql) {
		HashMap<Integer, ArrayList<Boolean>> hash = new HashMap<Integer, ArrayList<Boolean>>();
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			int key = 0;
			ArrayList<Boolean> list = new ArrayList<Boolean>();
			for (int i=0; i<19; i++) {
				int result = cursor.getInt(i);
				if (i==0)
					key = result;
				else 
					list.add(Boolean.valueOf(Utilities.intToBool(result)));
			}
			hash.put(Integer.valueOf(key), list);
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Returns 0 when the round has no row. updateDifferential uses that 0 to skip rounds it cannot
	 * find.
	 */
	public int getCourseFromRound(int round) {
		int result = 0;
		String sql = "select * from rounds where round ='"+round+"'";
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			result = cursor.getInt(1);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Returns 0 when the round has no row, or the stored date as a long otherwise.
	 */
	public long getDateFromRound(int round) {
		long result = 0;
		String sql = "select * from rounds where round ='"+round+"'";
		Cursor cursor = database.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			result = cursor.getLong(2);
		}
		cursor.close();
		return result;
	}
	
	/**
	 * The keys are the column names (course, state, town, name, tee, rating, slope, country), and
	 * every value is read as a string. The map is empty when the course has no row.
	 */
	public HashMap<String,String> getLocation(int course) {
		String query = "select * from location where course='"+course+"'";
		HashMap<String,String> hash = new HashMap< String,String>();
		Cursor cursor = database.rawQuery(query,null);
		while (cursor.moveToNext()) {
			for (int i=0; i<cursor.getColumnCount(); i++) {
				String name = cursor.getColumnName(i);
				String data = cursor.getString(i);
				hash.put(name, data);
			}
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Every string argument must be non-null, since replace is called on each one. Single quotes
	 * are removed before the values are placed between quotes, so "O'Neil" is stored as "ONeil".
	 * Rating and slope are stored as quoted text in DOUBLE columns.
	 */
	public void addLocation(int course, String state, String town, String name, String tee, String rating, String slope, String country) {
		String insert = "replace into location values ( " +
				course + ", " +
				"'" + state.replace("\'", "") + "', " +
				"'"+town.replace("\'", "")+"', " +
				"'"+name.replace("\'", "")+"', " +
				"'"+tee.replace("\'", "")+"', " +
				"'"+rating.replace("\'", "")+"', " +
				"'"+slope.replace("\'", "")+"', " +
				"'"+country.replace("\'", "")+"' " +
				" )";
		database.execSQL(insert);
	}
	
	/**
	 * Returns at most one entry, keyed by course, holding 18 par values in hole order.
	 */
	public HashMap<Integer, ArrayList<Integer>> getPars(int course) {
		return getIntegers("select * from par where course='"+course+"'");
	}
	
	@SuppressLint("UseSparseArrays")
	public void addPar(int course, ArrayList<String> array) {
		if (array !=null){
			HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
			int i = 1;
			for (String data : array) {
				if (data==null)
					data = "0";
				hash.put(i++, Integer.parseInt(data));
			}
			insertIntegers("replace into par values ", course, hash);
		}
	}
	
	public HashMap<Integer, ArrayList<Integer>> getYardages(int course) {
		return getIntegers("select * from yardage where course='"+course+"'");
	}
	
	@SuppressLint("UseSparseArrays")
	public void addYardage(int course, ArrayList<String> array) {
		if (array !=null){
			HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
			int i = 1;
			for (String data : array) {
				if (data==null)
					data = "0";
				hash.put(i++, Integer.parseInt(data));
			}
			insertIntegers("replace into yardage values ", course, hash);
		}
	}
	
	public HashMap<Integer, ArrayList<Integer>> getHandicaps(int course) {
		return getIntegers("select * from handicap where course='"+course+"'");
	}
	
	@SuppressLint("UseSparseArrays")
	public void addHandicap(int course, ArrayList<String> array) {
		if (array !=null){
			HashMap<Integer, Integer> hash = new HashMap<Integer, Integer>();
			int i = 1;
			for (String data : array) {
				if (data==null)
					data = "0";
				hash.put(i++, Integer.parseInt(data));
			}
			insertIntegers("replace into handicap values ", course, hash);
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, String> getHashOfCourses() {
		HashMap<Integer, String> hash = new HashMap<Integer, String>();
		Cursor cursor = database.rawQuery("select * from location",null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(3);
			String tee = cursor.getString(4);
			hash.put(id, name+" - "+tee);
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Recomputes the round's differential from its scores and the course's slope and rating.
	 */
	protected void updateDifferential(Integer roundId) {
		// If the round has no scores row, this lookup yields null, and that null is passed on to
		// the converter.
		ArrayList<Integer> scores = getScores(roundId).get(roundId);
		int course = getCourseFromRound(roundId);
		// A course of 0 means the round has no rounds row or is not linked to a course, so nothing
		// is recomputed or written.
		if (course != 0) {
			HashMap<String,String> location = getLocation(course);
			String slopeStr = location.get("slope");
			String ratingStr = location.get("rating");
			HashMap<Integer,Integer> scoresMap = ConvertingUtilities.convertIntArrayToIntHash(scores);
			double diff = GolfUtilities.computeDifferential(slopeStr, ratingStr, scoresMap);
			// The rounds row must exist here, because a non-zero course was read from it. That
			// makes the nested get safe from a missing entry.
			String dateStr = getRounds(roundId).get(roundId).get("date");
			long date = 0;
			if (dateStr != null)
				date = Long.parseLong(dateStr);
			// Rewrites the rounds row with its existing course and date, so only the differential
			// changes.
			addRound(roundId, course, date, diff);
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, HashMap<String,String>> getShots() {
		String query = "select * from shot_data";
		HashMap<Integer, HashMap<String,String>> hash = new HashMap<Integer, HashMap<String,String>>();
		Cursor cursor = database.rawQuery(query,null);
		while (cursor.moveToNext()) {
			int key = cursor.getInt(0);
			HashMap<String,String> shot = getShot(key);
			hash.put(key, shot);
		}
		cursor.close();
		return hash;
	}
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer,ShotData> getShots(int course, int hole, int stroke) {
		String query ="";
		if (stroke>0) 
			query = "select * from shot_data where (course="+course+" and hole="+hole+" and stroke="+stroke+")";
		else
			query = "select * from shot_data where (course="+course+" and hole="+hole+")";
		HashMap<Integer,ShotData> hash = new HashMap<Integer,ShotData>();
		Cursor cursor = database.rawQuery(query,null);
		while (cursor.moveToNext()) {
			int key = cursor.getInt(0);
			ShotData shot = new ShotData();
			shot.load(this, key);
			hash.put(key, shot);
		}
		cursor.close();
		return hash;
	}
	
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, ShotData> getShots(String club) {
		String query = "select * from shot_data where club=?";
		HashMap<Integer, ShotData> hash = new HashMap<Integer, ShotData>();
		Cursor cursor = database.rawQuery(query,new String[] { String.valueOf(club) });
		while (cursor.moveToNext()) {
			int key = cursor.getInt(0);
			ShotData shot = new ShotData();
			shot.load(this, key);
			hash.put(key, shot);
		}
		cursor.close();
		return hash;
	}
	
	public ArrayList<String> getClubs() {
		// Returns each distinct club once, in descending order. Groups with a NULL club have
		// count(club) equal to 0, so "having count(club)>=1" leaves them out. Clubs saved as empty
		// strings by addShot still appear.
		String query = "select club, count(club) from shot_data group by club having count(club)>=1 order by club desc";
		ArrayList<String> clubs = new ArrayList<String>();
		Cursor cursor = database.rawQuery(query,null);
		while (cursor.moveToNext()) {
			String data = cursor.getString(0);
			clubs.add(data);
		}
		cursor.close();
		return clubs;
	}
	
	/**
	 * Returns an empty map for an unknown key. Otherwise the keys are the shot_data column names
	 * and every value is read as a string.
	 */
	public HashMap<String, String> getShot(int key) {
		String query = "select * from shot_data where key="+key;
		HashMap<String,String> hash = new HashMap<String,String>();
		Cursor cursor = database.rawQuery(query,null);
		while (cursor.moveToNext()) {
			for (int i=0; i<cursor.getColumnCount(); i++) {
				String name = cursor.getColumnName(i);
				String data = cursor.getString(i);
				hash.put(name, data);
			}
		}
		cursor.close();
		return hash;
	}
	
	/**
	 * Accepts the same column-name keys that getShot returns, so a shot read with getShot can be
	 * written back. Missing fields become 0, or an empty string for the club, and a missing key
	 * writes the row under key 0. Every numeric field must be an integer string, or
	 * Integer.parseInt throws.
	 */
	public void addShot(HashMap<String,String> shot) {
		String keyStr = shot.get("key");
		String courseStr = shot.get("course");
		String holeStr = shot.get("hole");
		String strokeStr = shot.get("stroke");
		String start_latStr = shot.get("start_lat");
		String start_lonStr = shot.get("start_lon");
		String stop_latStr = shot.get("stop_lat");
		String stop_lonStr = shot.get("stop_lon");
		String clubStr = shot.get("club");
		String roundStr = shot.get("round");
		
		int key = 0;
		int course = 0;
		int hole = 0;
		int stroke = 0;
		int start_lat = 0;
		int start_lon = 0;
		int stop_lat = 0;
		int stop_lon = 0;
		String club = "";
		int round = 0;
		
		if (keyStr != null)
			key = Integer.parseInt(keyStr);
		if (courseStr != null)
			course = Integer.parseInt(courseStr);
		if (holeStr != null)
			hole = Integer.parseInt(holeStr);
		if (strokeStr != null)
			stroke = Integer.parseInt(strokeStr);
		if (start_latStr != null)
			start_lat = Integer.parseInt(start_latStr);
		if (start_lonStr != null)
			start_lon = Integer.parseInt(start_lonStr);
		if (stop_latStr != null)
			stop_lat = Integer.parseInt(stop_latStr);
		if (stop_lonStr != null)
			stop_lon = Integer.parseInt(stop_lonStr);
		if (clubStr != null)
			club = clubStr;
		if (roundStr != null)
			round = Integer.parseInt(roundStr);
		
		// replace overwrites any shot that already has the same key. Only the club is bound as a
		// parameter, because every other value is an int.
		String insert = "replace into shot_data values ( " +
				key + ", " +
				course + ", " +
				hole + ", " +
				stroke + ", " +
				start_lat + ", " +
				start_lon + ", " +
				stop_lat + ", " +
				stop_lon + ", " +
				"?, " +
				round +
				" )";
		
		database.execSQL(insert, new Object[] { club });
	}
}
