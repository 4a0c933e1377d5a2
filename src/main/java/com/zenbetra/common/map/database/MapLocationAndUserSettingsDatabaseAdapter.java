/*
 * Stores the map user settings (coordinate system, accuracy, distance, azimuth) and one saved map
 * location in SQLite, on top of the parent adapter's units table. Every write from this class uses
 * key 0 with replace into, so repeated saves overwrite one row per table. getMapSettings merges
 * the parent's units entry with four entries of its own, and updateMapSettings writes both tables
 * from that same map.
 */
package com.zenbetra.common.map.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetra.common.map.data.MapLocation;

import java.util.HashMap;

/**
 * This class adapts (bridges the gap) between the application and data in the
 * SQL database on the device. This class handles the map location and user
 * settings data.
 * 
 */
public class MapLocationAndUserSettingsDatabaseAdapter extends MapSettingsDatabaseAdapter {

	protected static String DATABASE_NAME = "com.zenbetra.common.map.database.map_location_and_user_settings";
	/**
	 * Pairs with the oldVersion <= 3 check in onUpgrade: a database stored at version 3 or lower
	 * has its user settings and location tables rebuilt.
	 */
	protected static int DATABASE_VERSION = 4;

	public MapLocationAndUserSettingsDatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}
	
	/**
	 * This constructor is used as the default.
	 * 
	 * @param context
	 */
	public MapLocationAndUserSettingsDatabaseAdapter(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
     * This method creates the database table(s), if they don't already exist.
     */
    protected void createDatabase() {
    	super.createDatabase();
    	database.execSQL(MapUserSettingsSQL.MAP_USER_SETTINGS_TABLE_CREATE);
    	database.execSQL(MapLocationSQL.MAP_LOCATION_TABLE_CREATE);
    }

	/**
	 * This method recreates the database table(s) when upgrading from an
	 * older version.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The parent runs first and rebuilds its units table when oldVersion is 2 or lower;
		// database is then pointed at db so the statements below run on the handle being upgraded.
		super.onUpgrade(db, oldVersion, newVersion);
		database = db;
		
		// Example: a database at version 3 has both tables dropped and recreated empty, so the
		// saved location and user settings are lost and getLocation later returns an empty map.
		if (oldVersion <= 3) {
	    	database.execSQL(MapUserSettingsSQL.DROP_MAP_USER_SETTINGS);
	    	database.execSQL(MapUserSettingsSQL.MAP_USER_SETTINGS_TABLE_CREATE);
	    	database.execSQL(MapLocationSQL.DROP_MAP_LOCATION);
	    	database.execSQL(MapLocationSQL.MAP_LOCATION_TABLE_CREATE);
		}
	}
	
	/**
	 * Update the location in the database.
	 * 
	 * @param hash
	 */
	public void updateLocation(HashMap<String,Integer> hash) {
		String id = "0";

		// A missing key is written as 0, which MapLocation.load treats as no saved location.
		int lat = 0;
		Integer currentLat = hash.get(MapLocation.LAT);
		if (currentLat!=null) lat = currentLat;
		
		int lon = 0;
		Integer currentLon = hash.get(MapLocation.LON);
		if (currentLon!=null) lon = currentLon;

		// Example: lat 51500000 and lon -120000 give replace into map_location values ( 0,
		// 51500000, -120000  ).
		String insert = MapLocationSQL.INSERT_MAP_LOCATION + "( " + id + ", " + lat + ", " + lon + "  )";
		database.execSQL(insert);
	}

	/**
	 * Return the hash of the location from the database.
	 * 
	 * @return
	 */
	public HashMap<String,Integer> getLocation() {
		HashMap<String,Integer> hash = new HashMap<String, Integer>();

		String select = MapLocationSQL.QUERY_MAP_LOCATION;
		Cursor cursor = database.rawQuery(select, null);
		
		// Columns are read by position, 1 for lat and 2 for lon, following the create statement;
		// with no row the map stays empty.
		while (cursor.moveToNext()) {
			hash.put(MapLocation.LAT, cursor.getInt(1));
			hash.put(MapLocation.LON, cursor.getInt(2));
		}
		cursor.close();
		
		return hash;
	}

	@Override
	public void updateMapSettings(HashMap<String,String> hash) {
		// The parent writes the units row from the same map first, so one call updates both
		// tables.
		super.updateMapSettings(hash);
		
		String id = "0";

		int coord = 0;
		String currentCoords = hash.get(MapUserSettingsSQL.COORD);
		if (currentCoords!=null) coord = Integer.parseInt(currentCoords);
		
		int accuracy = 0;
		String currentAccuracy = hash.get(MapUserSettingsSQL.ACCURACY);
		if (currentAccuracy!=null) accuracy = Integer.parseInt(currentAccuracy);
		
		int distance = 0;
		String currentDistance = hash.get(MapUserSettingsSQL.DISTANCE);
		if (currentDistance!=null) distance = Integer.parseInt(currentDistance);
		
		int azimuth = 0;
		String currentAzimuth = hash.get(MapUserSettingsSQL.AZIMUTH);
		if (currentAzimuth!=null) azimuth = Integer.parseInt(currentAzimuth);
		
		// Values go in column order key, coordinates, accuracy, distance, azimuth, matching the
		// create statement.
		String insert = MapUserSettingsSQL.INSERT_MAP_USER_SETTINGS + "( " + id + ", " + coord + ", " + accuracy + ", " + distance + ", " + azimuth + " )";
		database.execSQL(insert);
	}

	@Override
	public HashMap<String,String> getMapSettings() {
		HashMap<String,String> hash = super.getMapSettings();

		String select = MapUserSettingsSQL.QUERY_MAP_USER_SETTINGS;
		Cursor cursor = database.rawQuery(select, null);

		while (cursor.moveToNext()) {
			// Positions 1 to 4 follow the create statement; values become strings because
			// MapUserSettings.load parses them back with Integer.parseInt.
			hash.put(MapUserSettingsSQL.COORD, String.valueOf(cursor.getInt(1)));
			hash.put(MapUserSettingsSQL.ACCURACY, String.valueOf(cursor.getInt(2)));
			hash.put(MapUserSettingsSQL.DISTANCE, String.valueOf(cursor.getInt(3)));
			hash.put(MapUserSettingsSQL.AZIMUTH, String.valueOf(cursor.getInt(4)));
			
		}
		cursor.close();

		return hash;
	}
}
