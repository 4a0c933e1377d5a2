/*
 * SQL text and column names for the user_data table, which holds the coordinate system, accuracy,
 * distance and azimuth settings in one row.
 */
package com.zenbetra.common.map.database;

public abstract class MapUserSettingsSQL {

    /**
     * These names are both the keys of the settings map and the table's column names.
     */
    public static final String COORD = "coordinates";
    public static final String ACCURACY = "accuracy";
    public static final String DISTANCE = "distance";
    public static final String AZIMUTH = "azimuth";

    // Map User settings
    public static final String MAP_USER_SETTINGS_TABLE_NAME = "user_data";
    public static final String DROP_MAP_USER_SETTINGS = "drop table if exists " + MAP_USER_SETTINGS_TABLE_NAME;
    public static final String QUERY_MAP_USER_SETTINGS = "select * from " + MAP_USER_SETTINGS_TABLE_NAME;
    public static final String INSERT_MAP_USER_SETTINGS = "replace into " + MAP_USER_SETTINGS_TABLE_NAME + " values ";
    /**
     * Column order fixes the positions 1 to 4 used when reading rows and the value order of the
     * insert.
     */
    public static final String MAP_USER_SETTINGS_TABLE_CREATE = "create table if not exists "
            + MAP_USER_SETTINGS_TABLE_NAME + " ( key\t        INTEGER PRIMARY KEY,"
            + COORD + "\t        INTEGER,"
            + ACCURACY + "      INTEGER,"
            + DISTANCE + "      INTEGER,"
            + AZIMUTH + "       INTEGER"
            + ");";
}
