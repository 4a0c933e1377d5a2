/*
 * SQL text for the single-row map_location table, whose columns key, lat and lon are read back by
 * position.
 */
package com.zenbetra.common.map.database;

public abstract class MapLocationSQL {

    //Map location
    public static final String MAP_LOCATION_TABLE_NAME = "map_location";
    public static final String DROP_MAP_LOCATION = "drop table if exists " + MAP_LOCATION_TABLE_NAME;
    public static final String QUERY_MAP_LOCATION = "select * from " + MAP_LOCATION_TABLE_NAME;
    /**
     * replace into removes any row with the same key before inserting, so writing key 0 overwrites
     * the saved location.
     */
    public static final String INSERT_MAP_LOCATION = "replace into " + MAP_LOCATION_TABLE_NAME + " values ";
    public static final String MAP_LOCATION_TABLE_CREATE = "create table if not exists " + MAP_LOCATION_TABLE_NAME
            + " ( key                        INTEGER PRIMARY KEY, " + "lat\t        INTEGER, " + "lon\t        INTEGER "
            + ");";

}
