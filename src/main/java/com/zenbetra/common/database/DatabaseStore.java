package com.zenbetra.common.database;

/**
 * Holds the one adapter of the process, so every screen reads and writes the same database.
 */
public abstract class DatabaseStore {

	private static DatabaseAdapter adapter = null;

	/**
	 * Set the adapter of the process.
	 * 
	 * @param adapter
	 */
	public static void setDatabaseAdapter(DatabaseAdapter adapter) {
		DatabaseStore.adapter = adapter;
	}

	/**
	 * Return the adapter of the process, or null before one is set.
	 * 
	 * @return
	 */
	public static DatabaseAdapter getDatabaseAdapter() {
		return adapter;
	}
}
