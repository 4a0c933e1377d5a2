/*
 * Pushes locally stored golf rounds to the remote database from a background thread. run either
 * sends the single round given to the constructor or walks every local round, keeping those that
 * checkForSync flags and that have a course. Each kept round goes to syncLocalDataToRemoteDB,
 * which reads the round's date, course and seven per-hole stat lists from the local adapter and
 * uploads them with the current username. It then saves a RoundMap holding the local id and the
 * hash of the sent stats, plus the remote id and remote hash when the server returned them. The
 * constructor must run before run or either helper, since it sets the adapters they use.
 */
package com.zenbetra.common.golf.activity.rounds.remote;

import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.data.RoundMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.util.ConvertingUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Logger;

public class LocalDataRoundInfoSync extends Thread {

    private final static Logger logger = Logger.getLogger(LocalDataRoundInfoSync.class.getSimpleName());

    /**
     * Both adapters are static and reassigned by every constructor call, so creating a second
     * instance switches any running instance to the new adapters too.
     */
    private static GolfDatabaseAdapter adapter = null;
    private static RemoteDatabaseAdapter remoteAdapter = null;
    /**
     * Null means scan every local round; a value means upload just that round.
     */
    private Integer id = null;

    public LocalDataRoundInfoSync(GolfDatabaseAdapter database) {
        this(database,null);
    }

    public LocalDataRoundInfoSync(GolfDatabaseAdapter database, Integer id) {
        adapter = database;
        remoteAdapter = new RemoteDatabaseAdapter();
        this.id = id;
    }

    public void run() {
        if (GolfUserData.isValidAccount()) {
            // The single-round path skips checkForSync, so the round is sent even if its mapping
            // already passes; the course test still happens inside syncLocalDataToRemoteDB.
            if (id!=null) {
                boolean added = LocalDataRoundInfoSync.syncLocalDataToRemoteDB(id);
                if (added) logger.info("Added round="+id+" to remote database");
            } 
            else {
                // Ids are the keys of the local rounds map; each is turned into a string only for
                // checkForSync, while the course lookup and upload take the int.
                Set<Integer> roundIds = adapter.getRounds().keySet();
                boolean sync = false;

                for (Integer roundId : roundIds) {
                    sync = checkForSync(String.valueOf(roundId));
                    if (sync) {
                        logger.info("Need to sync round="+roundId);
                        // Only sync round if there is a course...
                        int course = adapter.getCourseFromRound(roundId);
                        // A round without a course is only logged here, so syncLocalDataToRemoteDB
                        // is never called for it.
                        if (course>0) {
                            boolean roundSync = LocalDataRoundInfoSync.syncLocalDataToRemoteDB(roundId);
                            if (roundSync)  logger.info("Synced round="+roundId+" to remote");
                            else            logger.info("Sync round="+roundId+" to remote FAILED");
                        } 
                        else {
                            logger.info("Cannot sync "+roundId+" no course was selected."); 
                        }
                    }                        
                }
            }

        }

        logger.info("Done syncing rounds to the remote database");
    }

    /**
     * Loads the mapping saved for this local round id and returns true when its checkHash fails,
     * which is how run picks rounds to upload.
     */
    private static boolean checkForSync(String id) {
        RoundMap roundMap = new RoundMap();
        roundMap.loadDataFromLocalDatabase(adapter,id);
        return !roundMap.checkHash();   // If hashes don't match; return sync true
    }

    /**
     * Returns true only when the server replied with a remote id and the mapping was saved. Any
     * exception gives false; for example, a reply whose first element is not a number throws at
     * Integer.valueOf before roundMap.save, so no mapping is stored.
     */
    private static boolean syncLocalDataToRemoteDB(int id) {
        boolean result = false;

        try {
            ArrayList<String> remoteArray = null;
            long date = adapter.getDateFromRound(id);
            int course = adapter.getCourseFromRound(id);
            // A course of zero or less means none was chosen, so nothing is sent and false is
            // returned.
            if (course<=0) {
                result = false;
                logger.info("Cannot sync "+id+" no course was selected.");
            }
            else {
                ArrayList<Integer> scoreList = adapter.getScores(id).get(id);
                ArrayList<Boolean> fairwayList = adapter.getFairwayDrives(id).get(id);
                ArrayList<Boolean> girList = adapter.getGreensInRegulation(id).get(id);
                ArrayList<Integer> bunkerList = adapter.getBunkers(id).get(id);
                ArrayList<Integer> penaltyList = adapter.getPenaltyStrokes(id).get(id);
                ArrayList<Integer> chipList = adapter.getChips(id).get(id);
                ArrayList<Integer> puttList = adapter.getPutts(id).get(id);

                // A null list stays null, so the upload and the hash below receive the same absent
                // stat.
                HashMap<Integer,Integer> scores = (scoreList==null ? null :  ConvertingUtilities.convertIntArrayToIntHash(scoreList));
                HashMap<Integer,Boolean> fds = (fairwayList==null ? null : ConvertingUtilities.convertBoolArrayToBoolHash(fairwayList));
                HashMap<Integer,Boolean> girs = (girList==null ? null : ConvertingUtilities.convertBoolArrayToBoolHash(girList));
                HashMap<Integer,Integer> sands = (bunkerList==null ? null : ConvertingUtilities.convertIntArrayToIntHash(bunkerList));
                HashMap<Integer,Integer> pens = (penaltyList==null ? null : ConvertingUtilities.convertIntArrayToIntHash(penaltyList));
                HashMap<Integer,Integer> chips = (chipList==null ? null : ConvertingUtilities.convertIntArrayToIntHash(chipList));
                HashMap<Integer,Integer> putts = (puttList==null ? null : ConvertingUtilities.convertIntArrayToIntHash(puttList));

                remoteArray = remoteAdapter.addRound(GolfUserData.getUsername(), course, date, scores, fds, girs, sands, pens, chips, putts);

                // The first element is the new remote id. If it is null, the mapping is still
                // saved, but only with the local id and hash, and false is returned.
                String remoteId = remoteArray.get(0);
                RoundMap roundMap = new RoundMap();
                roundMap.setLocalRoundId(id);
                // Built from the same converted maps that were uploaded, so it describes exactly
                // what was sent.
                String localRoundHash = RoundData.getHash(scores, fds, girs, sands, pens, chips, putts);
                roundMap.setLocalRoundHash(localRoundHash);
                if (remoteId!=null) {
                    roundMap.setRemoteRoundId(Integer.valueOf(remoteId));
                    String remoteHash = null;
                    // The round is on the server now, so a failed hash lookup still saves the link.
                    try {
                        remoteArray = remoteAdapter.getRoundHashArray(remoteId);
                        remoteHash = remoteArray.get(0);
                    } catch (Exception e) { e.printStackTrace(); }
                    if (remoteHash!=null)
                        roundMap.setRemoteRoundHash(remoteHash);
                }
                roundMap.save(adapter);
                result = (remoteId!=null);
            }
        } 
        catch(Exception e) { 
            e.printStackTrace(); 
            result = false;
        }

        return result;
    }

}
