/*
 * Defines a single user settings table under an integer key. It holds mode, units, stats and shot
 * saving values, lock and dorvotor values, and a username and password. It comes with strings to
 * create, drop, replace into and read the table.
 */
package com.zenbetra.common.golf.database;

public abstract class GolfUserDataSQL {

    public static final String DROP_USER_DATA = "drop table if exists "+GolfUserDataSQL.USER_DATA_TABLE_NAME;

    /**
     * The appended tuple takes nine values in create order: key, mode, units, saveStats, dorvotor,
     * lock, username, password, save_shots. Replacing with the same key keeps one row per key.
     */
    public static final String INSERT_USER_DATA = "replace into "+GolfUserDataSQL.USER_DATA_TABLE_NAME+" values ";

    public static final String QUERY_USER_DATA = "select * from "+ GolfUserDataSQL.USER_DATA_TABLE_NAME;

    // User Data Table
    public static final String USER_DATA_TABLE_CREATE= "create table if not exists "+GolfUserDataSQL.USER_DATA_TABLE_NAME+" "+
                                                      "(key\t            INTEGER PRIMARY KEY,"+
                                                      "mode \t\t        INTEGER,"+
                                                      "units\t            INTEGER,"+
                                                      "saveStats        INTEGER,"+
                                                      "dorvotor   INTEGER,"+
                                                      "lock       INTEGER,"+
                                                      "username          STRING,"+
                                                      "password          STRING,"+
                                                      "save_shots        INTEGER);";
    public static final String USER_DATA_TABLE_NAME = "user_data";

    /**
     * These are the column names for readers. The create statement spells them literally, so each
     * must stay equal to its column there.
     */
    public static final String SAVE_STATS = "saveStats";
    public static final String SAVE_SHOTS = "save_shots";
    public static final String LOCK_SCREEN = "lock";
    public static final String USE_DORVOTOR = "dorvotor";
    public static final String UNITS = "units";
    public static final String MODE = "mode";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
}
