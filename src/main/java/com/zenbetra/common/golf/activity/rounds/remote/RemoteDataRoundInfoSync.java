/*
 * Pulls the user's rounds from the remote database into the local one from a background thread.
 * run fetches the user's remote round ids and looks up the saved mapping for each one. An unmapped
 * round is downloaded into a fresh local id from getNextRound; a mapped one is downloaded again
 * under its linked id when checkHash fails with the server's current hash.
 * syncRemoteRoundToLocalDb fetches the course, date and seven stat arrays. It runs and joins a
 * course sync thread when the course is missing locally, and writes the round only if checkHash
 * passes. The static adapters are set by the constructor and shared by all instances.
 */
package com.zenbetra.common.golf.activity.rounds.remote;

import com.zenbetra.common.golf.activity.course.remote.RemoteDataCourseInfoSync;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.data.RoundMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.util.ConvertingUtilities;
import com.zenbetra.common.util.GolfUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Logger;

public class RemoteDataRoundInfoSync extends Thread {

    private final static Logger logger = Logger.getLogger(RemoteDataRoundInfoSync.class.getSimpleName());

    /**
     * Reassigned by every constructor call; the static helper reads them, so it works only after
     * an instance is built.
     */
    private static GolfDatabaseAdapter adapter = null;
    private static RemoteDatabaseAdapter remoteAdapter = null;

    public RemoteDataRoundInfoSync(GolfDatabaseAdapter database) {
        adapter = database;
        remoteAdapter = new RemoteDatabaseAdapter();
    }

    public void run() {
        if (GolfUserData.isValidAccount()) {
            try {
                // If fetching this id list throws, no round is synced and only the done message is
                // logged.
                ArrayList<String> rounds = remoteAdapter.getRoundsArray(GolfUserData.getUsername());

                HashMap<String,String> hash = null;
                for (String remoteId : rounds) {
                    // A round that fails is left for the next run; the loop goes on with the others.
                    try {
                        // A non-empty map means this remote round is already linked to a local
                        // round; an empty one means it has not been downloaded yet.
                        hash = adapter.getRoundMapDataFromRemoteId(remoteId);
                        if (hash.size()>0) {
                            // Check hash
                            RoundMap map = new RoundMap();
                            map.loadDataFromRemoteDatabase(adapter, remoteId);
                            // The fetched hash replaces the remote hash stored in the mapping, so
                            // checkHash runs with the server's current value.
                            ArrayList<String> remoteArray = remoteAdapter.getRoundHashArray(remoteId);
                            String remoteHash = remoteArray.get(0);
                            map.setRemoteRoundHash(remoteHash);
                            if (!map.checkHash()) {
                                logger.info("Hash check failed for round="+remoteId);     
                                logger.info("Local  ="+map.getLocalRoundHash());     
                                logger.info("Remote ="+map.getRemoteRoundHash());
                                // On a mismatch the round is stored again under its linked local id.
                                boolean update = syncRemoteRoundToLocalDb(remoteId, map.getLocalRoundId());
                                if (update) logger.info("Hash check failed, updated round="+remoteId);     
                            }
                            // A link saved while the server's hash could not be read gets it here.
                            else map.save(adapter);
                        } 
                        else {
                            boolean added = syncRemoteRoundToLocalDb(remoteId, GolfDatabaseAdapter.getNextRound());
                            if (added) logger.info("Hash didn't exist, added round="+remoteId); 
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }    
            } 
            catch (Exception e) { e.printStackTrace(); }
        }

        logger.info("Done syncing rounds the local database");
    }

    /**
     * Returns true only after the downloaded stats pass checkHash and were written; a hash
     * mismatch writes nothing, and any exception is printed and gives false.
     */
    private static boolean syncRemoteRoundToLocalDb(String remoteId, int localId) {
        boolean result = false;
        try {
            // The local id is a new one from getNextRound, or the id the round is linked to. If the
            // sync fails, this code never uses it.
            String slope = null;
            String rating = null;

            ArrayList<String> remoteArray = remoteAdapter.getRoundCourseArray(remoteId);
            // A non-numeric course string throws and ends this round's sync. Zero or less means no
            // course, so slope and rating stay null when passed to computeDifferential.
            Integer course = Integer.parseInt(remoteArray.get(0));
            if (course>0) {
                HashMap<String,String> courseHash = adapter.getLocation(course);
                // The course sync thread is joined, so this method blocks until it ends before
                // reading the location again; if nothing was added, the map is still empty and
                // slope and rating come out null.
                if (courseHash.size()==0) {
                    RemoteDataCourseInfoSync remoteSync = new RemoteDataCourseInfoSync(adapter,course);
                    remoteSync.setDaemon(true);
                    remoteSync.start();
                    remoteSync.join();
                    courseHash = adapter.getLocation(course);
                }
                slope  = courseHash.get("slope");
                rating = courseHash.get("rating");
            }

            HashMap<String,String> dateHash = remoteAdapter.getRoundDateHash(remoteId);
            // A missing key yields a null string, and parseInt then throws, so the round is not
            // written.
            Integer day = Integer.parseInt(dateHash.get("day"));
            Integer month = Integer.parseInt(dateHash.get("month"));
            Integer year = Integer.parseInt(dateHash.get("year"));

            HashMap<Integer,Integer> scores = ConvertingUtilities.convertStringArrayToIntHash(remoteAdapter.getRoundScoresArray(remoteId));
            HashMap<Integer,Boolean> fds = ConvertingUtilities.convertStringArrayToBoolHash(remoteAdapter.getRoundFdsArray(remoteId));
            HashMap<Integer,Boolean> girs = ConvertingUtilities.convertStringArrayToBoolHash(remoteAdapter.getRoundGirsArray(remoteId));
            HashMap<Integer,Integer> sands = ConvertingUtilities.convertStringArrayToIntHash(remoteAdapter.getRoundSandsArray(remoteId));
            HashMap<Integer,Integer> pens = ConvertingUtilities.convertStringArrayToIntHash(remoteAdapter.getRoundPensArray(remoteId)); 
            HashMap<Integer,Integer> chips = ConvertingUtilities.convertStringArrayToIntHash(remoteAdapter.getRoundChipsArray(remoteId)); 
            HashMap<Integer,Integer> putts = ConvertingUtilities.convertStringArrayToIntHash(remoteAdapter.getRoundPuttsArray(remoteId));   

            Calendar cal = Calendar.getInstance();
            cal.set(year, month-1, day); // Month is 0-11
            // Calendar.set changes only the date fields, so this timestamp is the round's day at
            // the current time of day, in milliseconds since the epoch.
            long date = cal.getTime().getTime();
            
            RoundMap roundMap = new RoundMap();
            roundMap.setLocalRoundId(localId);
            roundMap.setRemoteRoundId(Integer.parseInt(remoteId));

            String localRoundHash = RoundData.getHash(scores, fds, girs, sands, pens, chips, putts);
            roundMap.setLocalRoundHash(localRoundHash);

            remoteArray = remoteAdapter.getRoundHashArray(remoteId);
            String remoteRoundHash = remoteArray.get(0);
            roundMap.setRemoteRoundHash(remoteRoundHash);

            if (roundMap.checkHash()) {         
                // Scores are written unconditionally, while the other six maps are written only
                // when non-null. The mapping is saved last, so it is stored only if every write
                // before it returned without throwing.
                double diff = GolfUtilities.computeDifferential(slope,rating,scores);
                adapter.addScores(localId, course, date, diff, scores);
                if (fds!=null) adapter.addFairwayDrives(localId, fds);
                if (girs!=null) adapter.addGreensInRegulation(localId, girs);
                if (sands!=null) adapter.addBunkers(localId, sands);
                if (pens!=null) adapter.addPenalties(localId, pens);
                if (chips!=null) adapter.addChips(localId, chips);
                if (putts!=null) adapter.addPutts(localId, putts);
                roundMap.save(adapter);
                result = true;
            } 
            else { 
                logger.info("Round HASH didn't match!!");
                logger.info("Local: "+localRoundHash);
                logger.info("Remote:"+remoteRoundHash);
                result = false;
            }
        } 
        catch (Exception e) { e.printStackTrace(); }

        return result;
    }

}
