/*
 * Defines one table that pairs a local round id with a remote round id and a hash for each side.
 * It also gives the strings to create, drop, empty, replace into and read that table, in the same
 * layout as the course map.
 */
package com.zenbetra.common.golf.database;

public abstract class RoundMapSQL {

    public static final String DROP_ROUND_MAP = "drop table if exists "+RoundMapSQL.ROUND_MAP_TABLE_NAME;

    public static final String DELETE_ROUND_MAP = "delete from "+RoundMapSQL.ROUND_MAP_TABLE_NAME+" ";

    /**
     * Values go in as local id, remote id, local hash, remote hash. The local id is the primary
     * key, so replacing with an existing local id overwrites its mapping.
     */
    public static final String INSERT_ROUND_MAP = "replace into "+RoundMapSQL.ROUND_MAP_TABLE_NAME+" values ";

    public static final String QUERY_ROUND_MAP = "select * from "+ RoundMapSQL.ROUND_MAP_TABLE_NAME;

    // RoundMap Table
    public static final String ROUND_MAP_TABLE_CREATE= "create table if not exists "+RoundMapSQL.ROUND_MAP_TABLE_NAME+" "+
                                                      "(local_round_id\t    INTEGER PRIMARY KEY,"+
                                                      "remote_round_id \t\tINTEGER,"+
                                                      "local_round_hash      VARCHAR(260),"+
                                                      "remote_round_hash     VARCHAR(260));";
    public static final String ROUND_MAP_TABLE_NAME="local_remote_round_map_data";

    public static final String LOCAL_ROUND_ID = "local_round_id";
    public static final String LOCAL_ROUND_HASH = "local_round_hash";
    public static final String REMOTE_ROUND_ID = "remote_round_id";
    public static final String REMOTE_ROUND_HASH = "remote_round_hash";
}
