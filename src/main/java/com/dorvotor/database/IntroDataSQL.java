/*
 * Defines the table name, column name and SQL strings for the single intro-settings table.
 */
package com.dorvotor.database;

public abstract class IntroDataSQL {
    public static final String INTRO_TABLE_NAME = "intro_data";
    public static final String SHOW = "show";
    /**
     * The show column defaults to 1 when an insert omits it.
     */
    public static final String INTRO_TABLE_CREATE = "create table if not exists intro_data ( "
            + "key\t INTEGER PRIMARY KEY," + SHOW + "   INTEGER default 1 );";
    public static final String DROP_INTRO = "drop table if exists intro_data";
    public static final String QUERY_INTRO = "select * from intro_data";
    /**
     * Ends in "values " so a caller appends the row tuple; SQLite REPLACE overwrites a row whose
     * key already exists.
     */
    public static final String INSERT_INTRO = "replace into intro_data values ";
}
