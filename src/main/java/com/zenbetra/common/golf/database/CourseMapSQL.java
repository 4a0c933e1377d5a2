/*
 * Defines one table that pairs a local course id with a remote course id and a hash for each side.
 * It also gives the strings to create, drop, empty, replace into and read that table.
 */
package com.zenbetra.common.golf.database;

public abstract class CourseMapSQL {

    public static final String DROP_COURSE_MAP = "drop table if exists "+CourseMapSQL.COURSE_MAP_TABLE_NAME;

    public static final String DELETE_COURSE_MAP = "delete from "+CourseMapSQL.COURSE_MAP_TABLE_NAME+" ";

    /**
     * The tuple order is local id, remote id, local hash, remote hash. Because the local id is the
     * primary key, each local course maps to at most one row, and a new replace overwrites the old
     * mapping.
     */
    public static final String INSERT_COURSE_MAP = "replace into "+CourseMapSQL.COURSE_MAP_TABLE_NAME+" values ";

    public static final String QUERY_COURSE_MAP = "select * from "+ CourseMapSQL.COURSE_MAP_TABLE_NAME;

    // CourseMap Table
    public static final String COURSE_MAP_TABLE_CREATE= "create table if not exists "+CourseMapSQL.COURSE_MAP_TABLE_NAME+" "+
                                                        "(local_course_id\t      INTEGER PRIMARY KEY,"+
                                                        "remote_course_id \t\t  INTEGER,"+
                                                        "local_course_hash       VARCHAR(260),"+
                                                        "remote_course_hash      VARCHAR(260));";
    /**
     * The create statement reads this constant, so renaming it renames the table in every string
     * of this class.
     */
    public static final String COURSE_MAP_TABLE_NAME="local_remote_course_map_data";

    public static final String LOCAL_COURSE_ID = "local_course_id";
    public static final String LOCAL_COURSE_HASH = "local_course_hash";
    public static final String REMOTE_COURSE_ID = "remote_course_id";
    public static final String REMOTE_COURSE_HASH = "remote_course_hash";
}
