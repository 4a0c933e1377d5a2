package com.zenbetra.common.golf.data;

import android.annotation.SuppressLint;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state is static, so there is one current course per process. The load methods overwrite it,
 * and clearData resets it.
 */
public abstract class CourseData {

    private static String id = null;
    private static String state = null;
    private static String town = null;
    private static String name = null;
    private static String tee = null;
    private static String rating = null;
    private static String slope = null;
    private static String country = null;

    private static ArrayList<String> par = null;
    private static ArrayList<String> yardage = null;
    private static ArrayList<String> handicap = null;

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer,String> recentCourses = new HashMap<Integer,String>();

    /**
     * Set the Course ID
     * @param id of the course
     */
    public static void setCourseId(String id) {
        CourseData.id = id;
    }

    /**
     * Get the Course ID
     * @return Course ID (0 if not set)
     */
    public static int getCourseId() {
        // An unset id yields 0. A non-numeric id makes parseInt throw NumberFormatException.
        return Integer.parseInt(id!=null?id:"0");
    }

    /**
     * Set the state the course is in
     * @param state that course is located
     */
    public static void setState(String state) {
        CourseData.state = state;
    }

    /**
     * Get the state the course is in
     * @return State (None if not set)
     */
    public static String getState() {
        return (state!=null)?state:"None";
    }

    /**
     * Set the town the course is in
     * @param town that course is located
     */
    public static void setTown(String town) {
        CourseData.town = town;
    }

    /**
     * Get the town the course is in
     * @return Town (None if not set)
     */
    public static String getTown() {
        return (town!=null)?town:"None";
    }

    /**
     * Set the name of the course
     * @param name of the course
     */
    public static void setName(String name) {
        CourseData.name = name;
    }

    /**
     * get the name of the course
     * @return Name (None if not set)
     */
    public static String getName() {
        return (name!=null)?name:"None";
    }

    /**
     * Set the tee for the course
     * @param tee for course
     */
    public static void setTee(String tee) {
        CourseData.tee = tee;
    }

    /**
     * Get the tee for the course
     * @return Tee (None if not set)
     */
    public static String getTee() {
        return (tee!=null)?tee:"None";
    }

    /**
     * Set the rating for the teeset of the course
     * @param rating of the teeset of course
     */
    public static void setRating(String rating) {
        CourseData.rating = rating;
    }

    /**
     * Get rating of the teeset of the course
     * @return Rating (0 if not set)
     */
    public static String getRating() {
        return (rating!=null)?rating:"0";
    }

    /**
     * Set the slope for the teeset of the course
     * @param slope of the teeset of course
     */
    public static void setSlope(String slope) {
        CourseData.slope = slope;
    }

    /**
     * Get slope of the teeset of the course
     * @return Slope (0 if not set)
     */
    public static String getSlope() {
        return (slope!=null)?slope:"0";
    }

    /**
     * Set the country the course is in
     * @param country that course is located
     */
    public static void setCountry(String country) {
        CourseData.country = country;
    }

    /**
     * Get the country the course is in
     * @return Country (null if not set)
     */
    public static String getCountry() {
        // Unlike the other fields, country has no default, so save and getHash see null.
        return country;
    }

    /**
     * Get list of par for the course
     * @return list of par (null if not set)
     */
    public static ArrayList<String> getPars() {
        return par;
    }

    /**
     * Get pars for the hole
     * @param hole in the course
     * @return par for the hole (0 if not set)
     */
    public static String getPar(int hole) {
        // Holes are 1-based. The result is null when no list is loaded and "0" when hole is past
        // the end of the list. A hole below 1 makes get throw.
        String res = null;
        if (par != null) {
            if (par.size() >= hole)
                res = par.get(hole - 1);

            if (res == null)
                res = "0";
        }
        return res;
    }

    /**
     * Get list of yardages for each hole
     * @return Yardage for each hole (null if not set)
     */
    public static ArrayList<String> getYardages() {
        return yardage;
    }

    /**
     * Get yardage for the hole
     * @param hole in the course
     * @return yardage for the hole (0 if not set)
     */
    public static String getYardage(int hole) {
        // Same rules as getPar.
        String res = null;
        if (yardage != null) {
            if (yardage.size() >= hole)
                res = yardage.get(hole - 1);

            if (res == null)
                res = "0";
        }
        return res;
    }

    /**
     * Get the list of the courses handicaps
     * @return List of handicaps (null if not set)
     */
    public static ArrayList<String> getHandicaps() {
        return handicap;
    }

    /**
     * Get handicap for the hole
     * @param hole in the course
     * @return Handicap for the hole (0 if not set)
     */
    public static String getHandicap(int hole) {
        // Same rules as getPar.
        String res = null;
        if (handicap != null) {
            if (handicap.size() >= hole)
                res = handicap.get(hole - 1);

            if (res == null)
                res = "0";
        }
        return res;
    }

    /**
     * Set the recent courses
     * @param course recent courses <id,course name>
     */
    public static void setRecentCourses(HashMap<Integer,String> course) {
        // The caller's map is kept by reference, so later changes to it show here.
        recentCourses = course;
    }

    /**
     * Get recent courses
     * @return Recent  courses <id,course name>
     */
    public static HashMap<Integer,String> getRecentCourses() {
        return recentCourses;
    }

    /**
     * Load data into the CourseData Class from a remote database
     * @param remoteAdapter that loads the data
     * @param course id
     */
    public static void loadDataFromRemoteDatabase(RemoteDatabaseAdapter remoteAdapter, String course) {
        if (remoteAdapter != null && course != null) {
            // The id is assigned before the fetch, so it keeps the new value even if the fetch
            // fails.
            CourseData.id = course;

            try {
                // A null map or any adapter exception lands in the catch, which clears every field
                // but the new id, so nothing of the previous course is left beside it.
                HashMap<String,String> hash = remoteAdapter.getLocationInfo(course);
                CourseData.state = hash.get("state");
                CourseData.town = hash.get("town");
                CourseData.name = hash.get("name");
                CourseData.tee = hash.get("tee");
                CourseData.rating = hash.get("rating");
                CourseData.slope = hash.get("slope");
                CourseData.country = hash.get("country");

                CourseData.par = remoteAdapter.getParsForCourseArray(id);
                CourseData.yardage = remoteAdapter.getYardageForCourseArray(id);
                CourseData.handicap = remoteAdapter.getHandicapForCourseArray(id);
            } catch(Exception ex) {
                ex.printStackTrace();
                clearData();
                CourseData.id = course;
            }
        }
    }

    /**
     * Load data into the CourseData Class from a local database
     * @param adapter that loads the data
     * @param course id
     */
    public static void loadDataFromLocalDatabase(GolfDatabaseAdapter adapter, int course) {
        if (adapter != null) {
            // There is no try here, so adapter exceptions propagate to the caller. Afterwards the
            // lists are always non-null, though they may be empty.
            CourseData.id = String.valueOf(course);

            HashMap<String,String> hash = adapter.getLocation(course);
            state = hash.get("state");
            town = hash.get("town");
            name = hash.get("name");
            tee = hash.get("tee");
            rating = hash.get("rating");
            slope = hash.get("slope");
            country = hash.get("country");

            // Par
            HashMap<Integer,ArrayList<Integer>> parMap = adapter.getPars(course);
            par = new ArrayList<String>();
            // The result map is keyed by course id; a missing key leaves the list empty. Null
            // entries are dropped, so later holes move up one index.
            if (parMap!=null && parMap.containsKey(course)) {
                ArrayList<Integer> parArray = parMap.get(course);
                for (Integer p : parArray) {
                    if (p!=null) {
                        par.add(String.valueOf(p));
                    }
                }
            }

            // Yardage
            HashMap<Integer,ArrayList<Integer>> yardageMap = adapter.getYardages(course);
            yardage = new ArrayList<String>();
            if (yardageMap!=null && yardageMap.containsKey(course)) {
                ArrayList<Integer> yardageArray = yardageMap.get(course);
                for (Integer p : yardageArray) {
                    if (p!=null) {
                        yardage.add(String.valueOf(p));
                    }
                }
            }

            // Handicaps
            HashMap<Integer,ArrayList<Integer>> handicapMap = adapter.getHandicaps(course);
            handicap = new ArrayList<String>();
            if (handicapMap!=null && handicapMap.containsKey(course)) {
                ArrayList<Integer> handicapArray = handicapMap.get(course);
                for (Integer p : handicapArray) {
                    if (p!=null) {
                        handicap.add(String.valueOf(p));
                    }
                }
            }
        }
    }

    /**
     * Save data from the CourseData Class into a database
     * @param adapter that saves the data
     */
    public static void save(GolfDatabaseAdapter adapter) {
        // Save location
        adapter.addLocation(getCourseId(), getState(), getTown(), getName(), getTee(), getRating(), getSlope(), getCountry());
        // Save pars
        adapter.addPar(getCourseId(), getPars());
        // Save yardages
        adapter.addYardage(getCourseId(), getYardages());
        // Save handicaps
        adapter.addHandicap(getCourseId(), getHandicaps());
    }

    /**
     * Clear course data values
     */
    public static void clearData() {
        id = null;
        state = null;
        town = null;
        name = null;
        tee = null;
        rating = null;
        slope = null;
        country = null;

        par = null;
        yardage = null;
        handicap = null;
    }

    /**
     * Return a hash value of the course data
     * @return Hash value of course data
     */
    public static String getHash() {
        // Uses getters, so unset text fields contribute their defaults and an unset country
        // contributes the text "null".
        return getHash(getState(), getTown(), getName(), getTee(), getRating(), getSlope(), getCountry(), getPars(), getYardages(), getHandicaps());
    }

    /**
     * Return a hash value of the course data
     * @param state that the course is located in
     * @param town that the course is located in
     * @param name of the course
     * @param tee of the course
     * @param rating of the course
     * @param slope of the course
     * @param country of the course is in
     * @param par for each hole in the course
     * @param yardage for each hole in the course
     * @param handicap of each hole in the course
     * @return Hash value of course data
     */
    public static String getHash(String state, String town, String name, String tee, String rating, String  slope, String country, ArrayList<String> par, ArrayList<String> yardage, ArrayList<String> handicap) {
        // This is a plain concatenation, not a digest. The order is name, town, state, country,
        // rating, slope, tee, then pars, yardages and handicaps, with no separators. Example:
        // "A","B","C",null,"70","113","Blue" with pars ["4","5"] gives "ABCnull70113Blue45",
        // followed by the yardage and handicap parts. A null list adds eighteen zeros.
        String hash = "";

        hash += name;
        hash += town;
        hash += state;
        hash += country;
        hash += rating;
        hash += slope;
        hash += tee;
        if (par != null)
            for (int i=0; i<par.size(); i++)
                hash += par.get(i);
        else
            hash += "000000000000000000";
        if (yardage != null)
            for (int i=0; i<yardage.size(); i++)
                hash += yardage.get(i);
        else
            hash += "000000000000000000";
        if (handicap != null)
            for (int i=0; i<handicap.size(); i++)
                hash += handicap.get(i);
        else
            hash += "000000000000000000";

        return hash;
    }
}
