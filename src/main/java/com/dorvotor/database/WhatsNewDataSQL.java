/*
 * SQL strings for a single-row what's-new table: its create and drop statements, a replace-into
 * prefix to which the adapter appends the values, and a select of all columns.
 */
package com.dorvotor.database;

public abstract class WhatsNewDataSQL {
	
	public static final String WHATS_NEW_TABLE_NAME = "whats_new_data";
	/**
	 * These defaults apply only to inserts that omit the column, and updateWhatsNewData always
	 * supplies both values.
	 */
	public static final String SHOW = "show"; 
	public static final String VERSION = "version"; 

	// Table create statement
	public static final String WHATS_NEW_TABLE_CREATE = "create table if not exists "
									+ WHATS_NEW_TABLE_NAME
									+ " ( key\t    INTEGER PRIMARY KEY,"
									+ SHOW + "      INTEGER default 1, "
									+ VERSION + "   INTEGER default 0"
									+ ");";

	// SQLite drop tables
	public static final String DROP_WHATS_NEW = "drop table if exists "	+ WHATS_NEW_TABLE_NAME;

	// Insert into Whats New
	public static final String INSERT_WHATS_NEW = "replace into " + WHATS_NEW_TABLE_NAME + " values ";

	// Query Whats New
	public static final String QUERY_WHATS_NEW = "select * from " + WHATS_NEW_TABLE_NAME;
}
