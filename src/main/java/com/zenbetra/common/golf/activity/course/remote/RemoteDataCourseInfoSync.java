/*
 * Copies golf course data from a remote database into the local one on a background thread. The
 * constructors put the local adapter, a new remote adapter, an empty cache and an optional course
 * id into static fields, so a later instance replaces what an earlier one set. With a course id,
 * run fetches just that course. Without one, run walks every local course id and then the course
 * of every round, and syncCourse fetches a course when its location or hash record is absent or
 * its stored hash differs from the remote one. syncRemoteCourseToLocalDb writes location, pars,
 * yardage and handicap, then saves a CourseMap holding both ids and both hashes.
 */
package com.zenbetra.common.golf.activity.course.remote;

import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.CourseMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class RemoteDataCourseInfoSync extends Thread {
    private static final Logger logger = Logger.getLogger(RemoteDataCourseInfoSync.class.getSimpleName());

    private static GolfDatabaseAdapter adapter = null;
    private static RemoteDatabaseAdapter remoteAdapter = null;
    /**
     * Ids already checked or fetched in this pass, so a course reached both from the course ids
     * and from a round is synced once.
     */
    private static ArrayList<Integer> courseCache = null;
    /**
     * When set, run syncs only this course and skips the scan; null selects the full scan.
     */
    private static Integer courseId = null;

    public RemoteDataCourseInfoSync(GolfDatabaseAdapter database) {
        this(database, null);
    }

    public RemoteDataCourseInfoSync(GolfDatabaseAdapter database, Integer course) {
        adapter = database;
        remoteAdapter = new RemoteDatabaseAdapter();
        courseCache = new ArrayList<Integer>();
        courseId = course;
    }

    @Override
    public void run() {
        if (courseId != null) {
            // This path bypasses syncCourse, so the course is fetched again even when its local
            // data and hash already match.
            boolean added = syncRemoteCourseToLocalDb(courseId);
            if (added)
                logger.info("Added course=" + courseId + " to local database");
        } else {
            try {
                // For all the courses we have a scorecard for, make sure we have locations
                ArrayList<Integer> courseIDs = adapter.getCourseIds();
                Iterator<Integer> courseIter = courseIDs.iterator();
                while (courseIter.hasNext()) {
                    Integer course = courseIter.next();
                    try { syncCourse(course); } catch (Exception e) { e.printStackTrace(); }
                }

                // For all the courses we have a round for, make sure we have locations
                Set<Integer> rounds = adapter.getRounds().keySet();
                for (Integer id : rounds) {
                    // A throw from getCourseFromRound is outside the inner try, so it ends the
                    // pass; courses already handled in the first loop return at once from the
                    // cache.
                    int course = adapter.getCourseFromRound(id);
                    try { syncCourse(course); } catch (Exception e) { e.printStackTrace(); }
                }
            } catch (Exception e) {
                // An exception from syncCourse is printed and the pass goes on with the next
                // course. One from reading the local ids lands here and ends the pass.
                e.printStackTrace();
            }
        }

        logger.info("Done syncing courses local database");
    }

    private static void syncCourse(int course) throws Exception {
        // Ids of zero or below are skipped. A course is cached only after its checks finish
        // without throwing, and a course that could not be fetched is not cached.
        if (course <= 0 || courseCache.contains(course)) return;

        HashMap<String, String> location = adapter.getLocation(course);
        // One id serves as both local and remote key, in string form, e.g. 42 becomes "42".
        String remoteCourse = "" + course;
        // No local location row means the course was never stored, so it is fetched whole.
        if (location.size() == 0) {
            if (!syncRemoteCourseToLocalDb(course)) return;
            logger.info("Added Course=" + course + " from remote database");
        } else {
            // Make sure we have the correct hashes between the local course and the remote course
            HashMap<String, String> hash = adapter.getCourseMapDataFromLocalId(remoteCourse);
            if (hash.size() == 0) {
                logger.info("Hash doesn't exist for Course=" + course);
                if (!syncRemoteCourseToLocalDb(course)) return;
            } else {
                CourseMap map = new CourseMap();
                map.load(adapter, remoteCourse);

                // Only the first entry of the remote hash array is compared.
                String remoteHash = remoteAdapter.getCourseHashArray(remoteCourse).get(0);
                map.setRemoteCourseHash(remoteHash);
                // checkHash compares the loaded local hash with the remote one just set; on a
                // mismatch the course is fetched again and only cached if that fetch succeeds.
                if (!map.checkHash()) {
                    logger.info("Hash check failed for Course=" + course);
                    logger.info("Local  =" + map.getLocalCourseHash());
                    logger.info("Remote =" + map.getRemoteCourseHash());
                    boolean added = syncRemoteCourseToLocalDb(course);
                    if (added)
                        logger.info("Hash failed, re-added Course=" + course);
                    else
                        return;
                }
            }
        }

        courseCache.add(course);
    }

    /**
     * Returns true only when every remote read, local write and the map save complete; any
     * exception is printed and false returned, and writes done before the throw stay in place.
     */
    private static boolean syncRemoteCourseToLocalDb(int course) {
        boolean added = false;

        String remoteCourse = "" + course;
        try {
            HashMap<String, String> location = remoteAdapter.getLocationInfo(remoteCourse);
            String state = location.get("state");
            String town = location.get("town");
            String name = location.get("name");
            String tee = location.get("tee");
            String rating = location.get("rating");
            String slope = location.get("slope");
            String country = location.get("country");

            ArrayList<String> pars = remoteAdapter.getParsForCourseArray(remoteCourse);
            ArrayList<String> yardage = remoteAdapter.getYardageForCourseArray(remoteCourse);
            ArrayList<String> handicap = remoteAdapter.getHandicapForCourseArray(remoteCourse);

            // Local writes begin only after the location, pars, yardage and handicap reads
            // succeed, so a failure in those reads writes nothing.
            adapter.addLocation(course, state, town, name, tee, rating, slope, country);
            adapter.addPar(course, pars);
            adapter.addYardage(course, yardage);
            adapter.addHandicap(course, handicap);

            CourseMap map = new CourseMap();
            map.setLocalCourseId(course);
            // Local and remote ids are the same number here.
            map.setRemoteCourseId(course);
            String remoteHash = remoteAdapter.getCourseHashArray(remoteCourse).get(0);
            map.setRemoteCourseHash(remoteHash);

            // The local hash is computed from the fetched values, not read back, and stored beside
            // the remote hash so a later checkHash can compare the two.
            String localHash = CourseData.getHash(state, town, name, tee, rating, slope, country, pars, yardage, handicap);
            map.setLocalCourseHash(localHash);

            map.save(adapter);

            added = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return added;
    }
}
