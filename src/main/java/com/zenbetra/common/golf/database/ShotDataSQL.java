/*
 * Defines a shot table with one row per stroke, holding course, hole, stroke number, start and
 * stop positions, club and round. It also defines a query that counts shots per club. The create
 * string is assembled from the column constants, so the queries and the schema share one set of
 * names.
 */
package com.zenbetra.common.golf.database;

public abstract class ShotDataSQL {

    public static final String DROP_SHOT_DATA = "drop table if exists "+ShotDataSQL.SHOT_DATA_TABLE_NAME;

    public static final String DELETE_SHOT_DATA = "delete from "+ShotDataSQL.SHOT_DATA_TABLE_NAME+" ";

    /**
     * Tuples take eleven values in create order, from key through course, hole, stroke, the four
     * positions and club, ending with round.
     */
    public static final String INSERT_SHOT_DATA = "replace into "+ShotDataSQL.SHOT_DATA_TABLE_NAME+" values ";

    public static final String QUERY_SHOT_DATA = "select * from "+ ShotDataSQL.SHOT_DATA_TABLE_NAME;

    /**
     * Groups shots by club and returns each club with its shot count, sorted by club descending.
     * count(club) skips nulls, so the group of shots with no club counts 0 and is dropped by the
     * having clause. Every other group already has at least 1.
     */
    public static final String QUERY_CLUBS = "select "+ShotDataSQL.CLUB+", count("+ShotDataSQL.CLUB+") from "+ShotDataSQL.SHOT_DATA_TABLE_NAME+
                                                " group by "+ShotDataSQL.CLUB+
                                                " having count("+ShotDataSQL.CLUB+")>=1"+
                                                " order by "+ShotDataSQL.CLUB+" desc";

    // Shot Data Table
    public static final String SHOT_DATA_TABLE_CREATE= "create table if not exists "+ShotDataSQL.SHOT_DATA_TABLE_NAME+" "+
                                                      "(key           INTEGER PRIMARY KEY,"+
                                                      ShotDataSQL.COURSE+"        INTEGER,"+
                                                      ShotDataSQL.HOLE+"          INTEGER,"+
                                                      ShotDataSQL.STROKE+"        INTEGER,"+
                                                      ShotDataSQL.START_LAT+"     INTEGER,"+
                                                      ShotDataSQL.START_LON+"     INTEGER,"+
                                                      ShotDataSQL.STOP_LAT+"      INTEGER,"+
                                                      ShotDataSQL.STOP_LON+"      INTEGER,"+
                                                      ShotDataSQL.CLUB+"          STRING,"+
                                                      ShotDataSQL.ROUND+"         INTEGER);";
    /**
     * Renaming a constant changes only the create text. A table that already exists keeps its old
     * columns because of "if not exists".
     */
    public static final String SHOT_DATA_TABLE_NAME = "shot_data";

    /**
     * KEY names the primary key column, which the create string spells literally as key rather
     * than through this constant.
     */
    public static final String KEY = "key";
    public static final String COURSE = "course";
    public static final String HOLE = "hole";
    public static final String STROKE = "stroke";
    public static final String START_LAT = "start_lat";
    public static final String START_LON = "start_lon";
    public static final String STOP_LAT = "stop_lat";
    public static final String STOP_LON = "stop_lon";
    public static final String CLUB = "club";
    public static final String ROUND = "round";
}
