/*
 * Defines the SQL for a rounds table and seven per-hole tables. The rounds table holds a course, a
 * date and a differential that defaults to 100. The per-hole tables (scores, fairway drives,
 * greens in regulation, putts, penalties, bunkers, chips) each keep eighteen hole values under the
 * round key. Every statement is built from the name constants. The tables are linked only by that
 * shared round value, so each table needs its own replace or delete with the same round id.
 * QUERY_ROUNDS_DIFF and ROUND_COUNT read only the rounds table.
 */
package com.zenbetra.common.golf.database;

public abstract class RoundDataSQL {

    /**
     * The names are qualified because the table-name constants are declared further down. As
     * compile-time constants they are inlined, so each drop string holds the real table name.
     */
    public static final String DROP_ROUNDS = "drop table if exists "+RoundDataSQL.ROUNDS_TABLE_NAME;
    public static final String DROP_SCORES = "drop table if exists "+RoundDataSQL.SCORES_TABLE_NAME;
    public static final String DROP_FDS = "drop table if exists "+RoundDataSQL.FDS_TABLE_NAME;
    public static final String DROP_GIRS = "drop table if exists "+RoundDataSQL.GIRS_TABLE_NAME;
    public static final String DROP_PUTTS = "drop table if exists "+RoundDataSQL.PUTTS_TABLE_NAME;
    public static final String DROP_PENALTIES = "drop table if exists "+RoundDataSQL.PENALTIES_TABLE_NAME;
    public static final String DROP_BUNKERS = "drop table if exists "+RoundDataSQL.BUNKERS_TABLE_NAME;
    public static final String DROP_CHIPS = "drop table if exists "+RoundDataSQL.CHIPS_TABLE_NAME;

    /**
     * Each delete ends with a space for an appended where clause such as "where round=5". Without
     * one, every row of that table is removed.
     */
    public static final String DELETE_ROUND = "delete from "+RoundDataSQL.ROUNDS_TABLE_NAME+" ";
    public static final String DELETE_SCORES = "delete from "+RoundDataSQL.SCORES_TABLE_NAME+" ";
    public static final String DELETE_FDS = "delete from "+RoundDataSQL.FDS_TABLE_NAME+" ";
    public static final String DELETE_GIRS = "delete from "+RoundDataSQL.GIRS_TABLE_NAME+" ";
    public static final String DELETE_PUTTS = "delete from "+RoundDataSQL.PUTTS_TABLE_NAME+" ";
    public static final String DELETE_PENALTIES = "delete from "+RoundDataSQL.PENALTIES_TABLE_NAME+" ";
    public static final String DELETE_BUNKERS = "delete from "+RoundDataSQL.BUNKERS_TABLE_NAME+" ";
    /**
     * Clearing one round takes the rounds delete plus all seven per-hole deletes with the same
     * condition. Any delete that is left out keeps that table's rows for the round.
     */
    public static final String DELETE_CHIPS = "delete from "+RoundDataSQL.CHIPS_TABLE_NAME+" ";

    /**
     * The rounds tuple is round, course, date, differential. Replace into removes any row with the
     * same primary key before inserting, so saving a round again leaves a single row for it.
     */
    public static final String INSERT_ROUND = "replace into "+RoundDataSQL.ROUNDS_TABLE_NAME+" values ";
    /**
     * Per-hole tuples have nineteen values: the round id, then hole1 to hole18, and this layout is
     * shared by all seven per-hole tables.
     */
    public static final String INSERT_SCORES = "replace into "+RoundDataSQL.SCORES_TABLE_NAME+" values ";
    public static final String INSERT_FDS = "replace into "+RoundDataSQL.FDS_TABLE_NAME+" values ";
    public static final String INSERT_GIRS = "replace into "+RoundDataSQL.GIRS_TABLE_NAME+" values ";
    public static final String INSERT_PUTTS = "replace into "+RoundDataSQL.PUTTS_TABLE_NAME+" values ";
    public static final String INSERT_PENALTIES = "replace into "+RoundDataSQL.PENALTIES_TABLE_NAME+" values ";
    public static final String INSERT_BUNKERS = "replace into "+RoundDataSQL.BUNKERS_TABLE_NAME+" values ";
    public static final String INSERT_CHIPS = "replace into "+RoundDataSQL.CHIPS_TABLE_NAME+" values ";

    /**
     * No order by is applied, so rows come back in whatever order the database returns them.
     */
    public static final String QUERY_ROUNDS = "select * from "+ RoundDataSQL.ROUNDS_TABLE_NAME;
    // The caller appends the number of rounds to return
    public static final String QUERY_ROUNDS_DIFF = "select * from (select * from "+RoundDataSQL.ROUNDS_TABLE_NAME+" where ("+RoundDataSQL.DIFF+" < 100 and "+RoundDataSQL.COURSE+" > 0) order by "+RoundDataSQL.DATE+" desc limit 20) as tbl order by "+RoundDataSQL.DIFF+" asc limit ";
    /**
     * Counts rows whose round value is not null across the whole rounds table. The result is one
     * row with one column.
     */
    public static final String ROUND_COUNT = "Select count("+RoundDataSQL.ROUND+") from "+RoundDataSQL.ROUNDS_TABLE_NAME;

    public static final String QUERY_SCORES = "select * from "+ RoundDataSQL.SCORES_TABLE_NAME;
    public static final String QUERY_FDS = "select * from "+ RoundDataSQL.FDS_TABLE_NAME;
    public static final String QUERY_GIRS = "select * from "+ RoundDataSQL.GIRS_TABLE_NAME;
    public static final String QUERY_PUTTS = "select * from "+ RoundDataSQL.PUTTS_TABLE_NAME;
    public static final String QUERY_PENALTIES = "select * from "+ RoundDataSQL.PENALTIES_TABLE_NAME;
    public static final String QUERY_BUNKERS = "select * from "+ RoundDataSQL.BUNKERS_TABLE_NAME;
    public static final String QUERY_CHIPS = "select * from "+ RoundDataSQL.CHIPS_TABLE_NAME;

    // Rounds Table
    public static final String ROUNDS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.ROUNDS_TABLE_NAME+" "+
                                                     "("+RoundDataSQL.ROUND+"       INTEGER PRIMARY KEY,"+
                                                     RoundDataSQL.COURSE+"      INTEGER,"+
                                                     "date        DATE,"+
                                                     RoundDataSQL.DIFF+"        DOUBLE default 100);";
    /**
     * The create statement uses this and the column constants below, so a rename carries through
     * every string here. A table that already exists keeps its old name and columns because of "if
     * not exists".
     */
    public static final String ROUNDS_TABLE_NAME = "rounds";
    public static final String ROUND = "round";
    public static final String COURSE = "course";
    /**
     * DATE is the sort key that picks the 20 most recent rounds in QUERY_ROUNDS_DIFF.
     */
    public static final String DATE = "date";
    /**
     * The default of 100 sits at the bound of the differential < 100 filter. A round left at the
     * default is therefore never among the best rounds that QUERY_ROUNDS_DIFF returns.
     */
    public static final String DIFF = "differential";

    // Scores Table
    public static final String SCORES_TABLE_CREATE = "create table if not exists "+RoundDataSQL.SCORES_TABLE_NAME+" "+
                                                     "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                     "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                     "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                     "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                     "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                     "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                     "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * Scores rows pair with a rounds row through the shared round key. The unqualified ROUND in
     * SCORES_TABLE_CREATE is legal because ROUND is declared before it.
     */
    public static final String SCORES_TABLE_NAME = "scores";

    // Fairway Drives Table
    public static final String FDS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.FDS_TABLE_NAME+" "+
                                                    "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                    "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                    "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                    "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                    "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                    "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                    "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * This is a per-round table of its own and is separate from the fds column of the config
     * table, though both use the same word.
     */
    public static final String FDS_TABLE_NAME = "fds";

    // GIR Table
    public static final String GIRS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.GIRS_TABLE_NAME+" "+
                                                    "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                    "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                    "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                    "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                    "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                    "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                    "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * GIR rows use the same nineteen-column round layout, so a tuple for any per-hole table has
     * the same shape.
     */
    public static final String GIRS_TABLE_NAME = "girs";

    // Putts Table
    public static final String PUTTS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.PUTTS_TABLE_NAME+" "+
                                                  "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                  "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                  "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                  "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                  "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                  "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                  "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * Putts are stored per hole under the round key, like scores, so one round's putts are one row
     * of eighteen values.
     */
    public static final String PUTTS_TABLE_NAME = "putts";

    // Penalties Table
    public static final String PENALTIES_TABLE_CREATE = "create table if not exists "+RoundDataSQL.PENALTIES_TABLE_NAME+" "+
                                                        "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                        "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                        "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                        "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                        "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                        "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                        "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * Penalties follow the same per-hole layout and are cleared by DELETE_PENALTIES with the
     * round's condition.
     */
    public static final String PENALTIES_TABLE_NAME = "penalties";

    // Bunkers Table
    public static final String BUNKERS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.BUNKERS_TABLE_NAME+" "+
                                                      "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                      "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                      "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                      "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                      "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                      "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                      "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * Bunkers follow the same per-hole layout and must share the round id used in the rounds
     * table.
     */
    public static final String BUNKERS_TABLE_NAME = "bunkers";

    // Chips Table
    public static final String CHIPS_TABLE_CREATE = "create table if not exists "+RoundDataSQL.CHIPS_TABLE_NAME+" "+
                                                    "("+ROUND+"\tINTEGER PRIMARY KEY, "+
                                                    "hole1 \tINTEGER, \t\t\t\thole2\tINTEGER,\thole3\tINTEGER, "+
                                                    "hole4 \tINTEGER,\t\t\t\thole5\tINTEGER,\thole6\tINTEGER, "+
                                                    "hole7 \tINTEGER,\t\t\t\thole8\tINTEGER,\thole9\tINTEGER, "+
                                                    "hole10\tINTEGER,\t\t\t\thole11\tINTEGER,\thole12\tINTEGER, "+
                                                    "hole13\tINTEGER,\t\t\t\thole14\tINTEGER,\thole15\tINTEGER, "+
                                                    "hole16\tINTEGER,\t\t\t\thole17\tINTEGER,\thole18\tINTEGER );";
    /**
     * Chips is the last of the seven per-hole tables, and each of them has a matching drop,
     * delete, replace and select string above.
     */
    public static final String CHIPS_TABLE_NAME = "chips";
}
