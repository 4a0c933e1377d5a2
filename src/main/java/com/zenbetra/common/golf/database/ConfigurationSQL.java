/*
 * Holds the SQL text and column names for one settings table of six integer counters under an
 * integer key. Callers run the create string first, then use the replace, select and drop strings
 * on that same table.
 */
package com.zenbetra.common.golf.database;

public abstract class ConfigurationSQL {

    /**
     * The qualified reference to CONFIG_TABLE_NAME compiles even though the field is declared
     * further down. Because that field is a compile-time constant, its text is inlined, so this
     * reads "drop table if exists config".
     */
    public static final String DROP_CONFIG = "drop table if exists "+ConfigurationSQL.CONFIG_TABLE_NAME;

    public static final String INSERT_CONFIG = "replace into "+ConfigurationSQL.CONFIG_TABLE_NAME+" values ";

    public static final String QUERY_CONFIG = "select * from "+ ConfigurationSQL.CONFIG_TABLE_NAME;

    // Config Table
    public static final String CONFIG_TABLE_CREATE = "create table if not exists config "+
                                                    "(key\t\t              INTEGER PRIMARY KEY,"+
                                                    "fds \t\t  INTEGER,"+
                                                    "girs    INTEGER,"+
                                                    "bunkers                 INTEGER,"+
                                                    "penalties               INTEGER,"+
                                                    "chips                   INTEGER,"+
                                                    "putts                   INTEGER);";
    /**
     * CONFIG_TABLE_CREATE spells this name literally, so a rename here must be repeated there.
     */
    public static final String CONFIG_TABLE_NAME = "config";

    public static final String FAIRWAY_DRIVES = "fds";
    public static final String PUTTS = "putts";
    public static final String PENALTIES = "penalties";
    public static final String BUNKERS = "bunkers";
    public static final String CHIPS = "chips";
    public static final String GREENS_IN_REGULATION = "girs";
}
