/*
 * SQL text and the column name for the map_settings table, which holds the units ordinal under key
 * 0.
 */
package com.zenbetra.common.map.database;

public abstract class MapSettingsSQL {

    /**
     * Serves both as the key in the settings maps and as the column name.
     */
    public static final String UNITS = "units";

    public static final String LOCK_SCREEN = "lock";

    // Map settings
    public static final String MAP_SETTINGS_TABLE_NAME = "map_settings";

    public static final String DROP_MAP_SETTINGS = "drop table if exists " + MAP_SETTINGS_TABLE_NAME;
    public static final String QUERY_MAP_SETTINGS = "select * from " + MAP_SETTINGS_TABLE_NAME;
    /**
     * The adapter appends ( 0, units ), so the value order must match the create statement's key
     * then units.
     */
    public static final String INSERT_MAP_SETTINGS = "replace into " + MAP_SETTINGS_TABLE_NAME + " values ";

    public static final String MAP_SETTINGS_TABLE_CREATE = "create table if not exists "
                                                            + MAP_SETTINGS_TABLE_NAME
                                                            + " ( key\t        INTEGER PRIMARY KEY,"
                                                            + UNITS + "\t        INTEGER"
                                                            + ");";
}
