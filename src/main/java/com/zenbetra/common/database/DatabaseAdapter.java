package com.zenbetra.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's SQLite adapters. The constructor opens the database, so a subclass can query
 * it right after its super call; subclasses make their tables in createDatabase and add their own
 * steps in onUpgrade.
 */
public abstract class DatabaseAdapter extends SQLiteOpenHelper {

	/**
	 * Static, so it points at the database of the adapter opened or upgraded last: only one open
	 * adapter can be live per process.
	 */
	protected static SQLiteDatabase database = null;

	public DatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// Runs onCreate or onUpgrade first when the file is new or older.
		database = getWritableDatabase();
	}

	/**
	 * Called once, when the database file is new. createDatabase is virtual, so every subclass
	 * adds its tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;
		createDatabase();
	}

	/**
	 * Creates the database table(s). The base has none; subclasses call super first.
	 */
	protected void createDatabase() {
	}

	/**
	 * Only points database at the one being upgraded; the subclasses run their own steps after
	 * this, so nothing is dropped here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		database = db;
	}
}
