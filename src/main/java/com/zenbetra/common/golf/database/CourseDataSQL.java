/*
 * Defines the SQL for four course tables. The location table holds descriptive fields, rating and
 * slope. The par, handicap and yardage tables each hold eighteen hole values under the same course
 * key. The drop, delete, replace and select strings are built from the table-name constants, while
 * the create statements spell the names literally, so the two must agree. Callers create the
 * tables, write a row by appending a value tuple to a replace string, and read rows back with the
 * select strings.
 */
package com.zenbetra.common.golf.database;

public abstract class CourseDataSQL {

    /**
     * The names are qualified because the constants are declared further down. As compile-time
     * constants they are inlined, so each string holds the real table name.
     */
    public static final String DROP_LOCATION = "drop table if exists "+CourseDataSQL.LOCATION_TABLE_NAME;

    public static final String DROP_PAR = "drop table if exists "+CourseDataSQL.PAR_TABLE_NAME;

    public static final String DROP_HANDICAP = "drop table if exists "+CourseDataSQL.HANDICAP_TABLE_NAME;

    public static final String DROP_YARDAGE = "drop table if exists "+CourseDataSQL.YARDAGE_TABLE_NAME;

    /**
     * Ends with a space so a caller can append a where clause for one course. Run as is, it
     * empties the whole par table; the same holds for the handicap and yardage deletes.
     */
    public static final String DELETE_PAR = "delete from "+CourseDataSQL.PAR_TABLE_NAME+" ";

    public static final String DELETE_HANDICAP = "delete from "+CourseDataSQL.HANDICAP_TABLE_NAME+" ";

    public static final String DELETE_YARDAGE = "delete from "+CourseDataSQL.YARDAGE_TABLE_NAME+" ";

    /**
     * The caller appends a parenthesised tuple whose values follow the create column order:
     * course, state, town, name, tee, rating, slope, country. A row whose course already exists is
     * replaced rather than duplicated, so there is one location row per course.
     */
    public static final String INSERT_LOCATION = "replace into "+CourseDataSQL.LOCATION_TABLE_NAME+" values ";

    /**
     * Par, handicap and yardage tuples take nineteen values: the course key, then hole1 through
     * hole18. For example, (3, 4, 5, 3, ...) stores course 3 with par 4 on the first hole.
     */
    public static final String INSERT_PAR = "replace into "+CourseDataSQL.PAR_TABLE_NAME+" values ";

    public static final String INSERT_HANDICAP = "replace into "+CourseDataSQL.HANDICAP_TABLE_NAME+" values ";

    public static final String INSERT_YARDAGE = "replace into "+CourseDataSQL.YARDAGE_TABLE_NAME+" values ";

    /**
     * Has no where or order by, so every row comes back with its columns in create order, and
     * callers may read them by position or by the column names below.
     */
    public static final String QUERY_LOCATION = "select * from "+ CourseDataSQL.LOCATION_TABLE_NAME;

    public static final String QUERY_PAR = "select * from "+ CourseDataSQL.PAR_TABLE_NAME;

    public static final String QUERY_HANDICAP = "select * from "+ CourseDataSQL.HANDICAP_TABLE_NAME;

    public static final String QUERY_YARDAGE = "select * from "+ CourseDataSQL.YARDAGE_TABLE_NAME;

    // Location Table
    public static final String LOCATION_TABLE_CREATE= "create table if not exists location "+
                                                     "(course   INTEGER PRIMARY KEY,"+
                                                     "state    VARCHAR(30),"+
                                                     "town     VARCHAR(30),"+
                                                     "name     VARCHAR(30),"+
                                                     "tee      VARCHAR(30),"+
                                                     "rating   DOUBLE,"+
                                                     "slope    DOUBLE,"+
                                                     "country  VARCHAR(30));";
    /**
     * Must equal the literal name in LOCATION_TABLE_CREATE, since the drop, replace and select
     * strings above use this constant.
     */
    public static final String LOCATION_TABLE_NAME = "location";

    /**
     * COURSE is the primary key of the location table and also the key column of the par, handicap
     * and yardage tables.
     */
    public static final String COURSE = "course";
    public static final String STATE = "state";
    public static final String TOWN = "town";
    public static final String NAME = "name";
    public static final String TEE = "tee";
    /**
     * Rating and slope are declared DOUBLE, unlike the INTEGER hole tables, so readers fetch them
     * as floating-point values.
     */
    public static final String RATING = "rating";
    public static final String SLOPE = "slope";
    public static final String COUNTRY = "country";

    // Par Table
    public static final String PAR_TABLE_CREATE= "create table if not exists par "+
                                                "(course INTEGER PRIMARY KEY, "+
                                                "   hole1 \tINTEGER, "+
                                                "\t\t\t\thole2\tINTEGER,"+
                                                "\thole3\tINTEGER, "+
                                                "hole4 \tINTEGER,"+
                                                "\t\t\t\thole5\tINTEGER,"+
                                                "\thole6\tINTEGER, "+
                                                "hole7 \tINTEGER,"+
                                                "\t\t\t\thole8\tINTEGER,"+
                                                "\thole9\tINTEGER, "+
                                                "hole10\tINTEGER,"+
                                                "\t\t\t\thole11\tINTEGER,"+
                                                "\thole12\tINTEGER, "+
                                                "hole13\tINTEGER,"+
                                                "\t\t\t\thole14\tINTEGER,"+
                                                "\thole15\tINTEGER, "+
                                                "hole16\tINTEGER,"+
                                                "\t\t\t\thole17\tINTEGER,"+
                                                "\thole18\tINTEGER );";
    /**
     * Must equal the literal name in PAR_TABLE_CREATE, or the drop, delete, replace and select
     * strings would address a different table than the one created.
     */
    public static final String PAR_TABLE_NAME = "par";

    // Handicap Table
    public static final String HANDICAP_TABLE_CREATE= "create table if not exists handicap "+
                                                     "(course INTEGER PRIMARY KEY, "+
                                                     "   hole1 \tINTEGER, "+
                                                     "\t\t\t\thole2\tINTEGER,"+
                                                     "\thole3\tINTEGER, "+
                                                     "hole4 \tINTEGER,"+
                                                     "\t\t\t\thole5\tINTEGER,"+
                                                     "\thole6\tINTEGER, "+
                                                     "hole7 \tINTEGER,"+
                                                     "\t\t\t\thole8\tINTEGER,"+
                                                     "\thole9\tINTEGER, "+
                                                     "hole10\tINTEGER,"+
                                                     "\t\t\t\thole11\tINTEGER,"+
                                                     "\thole12\tINTEGER, "+
                                                     "hole13\tINTEGER,"+
                                                     "\t\t\t\thole14\tINTEGER,"+
                                                     "\thole15\tINTEGER, "+
                                                     "hole16\tINTEGER,"+
                                                     "\t\t\t\thole17\tINTEGER,"+
                                                     "\thole18\tINTEGER );";
    /**
     * Handicap rows use the same nineteen-column layout as par, keyed by course, and this name
     * must match HANDICAP_TABLE_CREATE.
     */
    public static final String HANDICAP_TABLE_NAME = "handicap";

    // Yardage Table
    public static final String YARDAGE_TABLE_CREATE= "create table if not exists yardage "+
                                                    "(course INTEGER PRIMARY KEY, "+
                                                    "   hole1 \tINTEGER, "+
                                                    "\t\t\t\thole2\tINTEGER,"+
                                                    "\thole3\tINTEGER, "+
                                                    "hole4 \tINTEGER,"+
                                                    "\t\t\t\thole5\tINTEGER,"+
                                                    "\thole6\tINTEGER, "+
                                                    "hole7 \tINTEGER,"+
                                                    "\t\t\t\thole8\tINTEGER,"+
                                                    "\thole9\tINTEGER, "+
                                                    "hole10\tINTEGER,"+
                                                    "\t\t\t\thole11\tINTEGER,"+
                                                    "\thole12\tINTEGER, "+
                                                    "hole13\tINTEGER,"+
                                                    "\t\t\t\thole14\tINTEGER,"+
                                                    "\thole15\tINTEGER, "+
                                                    "hole16\tINTEGER,"+
                                                    "\t\t\t\thole17\tINTEGER,"+
                                                    "\thole18\tINTEGER );";
    /**
     * Yardage follows the same layout. The tabs and spaces inside the create strings are only
     * whitespace to the SQL parser, so their alignment does not affect the schema.
     */
    public static final String YARDAGE_TABLE_NAME = "yardage";
}
