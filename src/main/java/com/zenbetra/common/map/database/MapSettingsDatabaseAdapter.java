package com.zenbetra.common.map.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbetra.common.database.DatabaseAdapter;

import java.util.HashMap;

/**
 * This class adapts (bridges the gap) between the application and data in the
 * SQL database on the device. This class handles the map settings data.
 * 
 */
public class MapSettingsDatabaseAdapter extends DatabaseAdapter {

	/**
	 * This is the default file name and schema version. Raising the version makes onUpgrade run on
	 * existing installs.
	 */
	protected static String DATABASE_NAME = "com.zenbetra.common.map.database.map_settings";
	protected static int DATABASE_VERSION = 3;

	public MapSettingsDatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is dropped, and null is always passed on.
		super(context, name, null, version);
	}

	/**
	 * This constructor is used as the default.
	 * 
	 * @param context
	 */
	public MapSettingsDatabaseAdapter(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
     * This method creates the database table(s), if they don't already exist.
     */
    protected void createDatabase() {
    	super.createDatabase();
        database.execSQL(MapSettingsSQL.MAP_SETTINGS_TABLE_CREATE);
    }

	/**
	 * This method recreates the database table(s) when upgrading from an
	 * older version.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		database = db;
		
		// Upgrading from version 2 or earlier drops and recreates map_settings, so stored units
		// are lost.
		if (oldVersion <= 2) {
        	database.execSQL(MapSettingsSQL.DROP_MAP_SETTINGS);
            database.execSQL(MapSettingsSQL.MAP_SETTINGS_TABLE_CREATE);
        }
	}
	
	/**
	 * Update the map settings in the database.
	 * 
	 * @param hash
	 */
	public void updateMapSettings(HashMap<String,String> hash) {
		// One row with key 0 holds the settings, and "replace into" overwrites it. A missing units
		// entry stores 0, which MapSettings reads as YARDS.
		String id = "0";

		int units = 0;
		String currentUnits = hash.get(MapSettingsSQL.UNITS);
		if (currentUnits!=null) units = Integer.parseInt(currentUnits);
		
		String insert = MapSettingsSQL.INSERT_MAP_SETTINGS + "( " + id + ", " + units + " )";
		database.execSQL(insert);
	}

	/**
	 * Return the hash of the map settings from the database.
	 * 
	 * @return
	 */
	public HashMap<String,String> getMapSettings() {
		HashMap<String,String> hash = new HashMap<String, String>();

		String select = MapSettingsSQL.QUERY_MAP_SETTINGS;
		Cursor cursor = database.rawQuery(select, null);

		while (cursor.moveToNext()) {
			// Column 0 is the key and column 1 is units.
			hash.put(MapSettingsSQL.UNITS, String.valueOf(cursor.getInt(1)));
		}
		cursor.close();

		return hash;
	}
}
