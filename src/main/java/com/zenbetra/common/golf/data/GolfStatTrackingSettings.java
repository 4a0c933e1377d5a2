package com.zenbetra.common.golf.data;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.Utilities;

import java.util.HashMap;

/**
 * Process-wide flags, all false until load or a setter changes them.
 */
public abstract class GolfStatTrackingSettings {

    private static boolean FDs = false;
    private static boolean GIRs = false;
    private static boolean Bunkers = false;
    private static boolean Penalties = false;
    private static boolean Putts = false;
    private static boolean Chips = false;

    /**
     * Tells if we are using any extended stats
     *
     * @return if we should collect/use any extended stats
     */
    public static boolean useExtendedStats() {
        // True as soon as at least one category is tracked.
        return FDs || GIRs || Bunkers || Penalties || Putts || Chips;
    }

    /**
     * Do we track Fairway Drives
     *
     * @param fds
     */
    public static void trackFairwayDrives(boolean fds) {
        FDs = fds;
    }

    /**
     * Are we tracking Fairway Drives?
     *
     * @return true if we track Fairway Drives, but false otherwise
     */
    public static boolean trackingFairwayDrives() {
        return FDs;
    }

    /**
     * Do we track Greens in regulation
     *
     * @param girs
     */
    public static void trackGreensInRegulation(boolean girs) {
        GIRs = girs;
    }

    /**
     * Are we tracking Greens in regulation
     *
     * @return true if we track Greens in regulation, but false otherwise
     */
    public static boolean trackingGreensInRegulation() {
        return GIRs;
    }

    /**
     * Do we track Bunkers
     *
     * @param bunkers
     */
    public static void trackBunkers(boolean bunkers) {
        Bunkers = bunkers;
    }

    /**
     * Are we tracking Bunkers?
     *
     * @return true if we track Bunkers, but false otherwise
     */
    public static boolean trackingBunkers() {
        return Bunkers;
    }

    /**
     * Do we track Penalties
     *
     * @param penalties
     */
    public static void trackPenalties(boolean penalties) {
        Penalties = penalties;
    }

    /**
     * Are we tracking Penalties?
     *
     * @return true if we track Penalties, but false otherwise
     */
    public static boolean trackingPenalties() {
        return Penalties;
    }

    /**
     * Do we track Putts
     *
     * @param putts
     */
    public static void trackPutts(boolean putts) {
        Putts = putts;
    }

    /**
     * Are we tracking Putts?
     *
     * @return true if we track Putts, but false otherwise
     */
    public static boolean trackingPutts() {
        return Putts;
    }

    /**
     * Do we track Chips
     *
     * @param chips
     */
    public static void trackChips(boolean chips) {
        Chips = chips;
    }

    /**
     * Are we tracking Chips?
     *
     * @return true if we track Chips, but false otherwise
     */
    public static boolean trackingChips() {
        return Chips;
    }

    /**
     * Load saved settings from the database
     *
     * @param adapter for the database
     */
    public static void load(GolfDatabaseAdapter adapter) {
        if (adapter != null) {
            // getConfiguration must return a non-null map. A missing key leaves that flag
            // unchanged, and values are turned into booleans by intToBool.
            HashMap<String, Integer> hash = adapter.getConfiguration();

            Integer fds = hash.get("fds");
            if (fds != null) trackFairwayDrives(Utilities.intToBool(fds));

            Integer girs = hash.get("girs");
            if (girs != null) trackGreensInRegulation(Utilities.intToBool(girs));

            Integer bunkers = hash.get("bunkers");
            if (bunkers != null) trackBunkers(Utilities.intToBool(bunkers));

            Integer penalties = hash.get("penalties");
            if (penalties != null) trackPenalties(Utilities.intToBool(penalties));

            Integer chips = hash.get("chips");
            if (chips != null) trackChips(Utilities.intToBool(chips));

            Integer putts = hash.get("putts");
            if (putts != null) trackPutts(Utilities.intToBool(putts));
        }
    }

    /**
     * Save settings to the database
     *
     * @param adapter for the database
     */
    public static void save(GolfDatabaseAdapter adapter) {
        if (adapter != null) {
            // Each flag is stored as an int through boolToInt, the counterpart of the intToBool
            // used in load.
            int fds = Utilities.boolToInt(trackingFairwayDrives());
            int girs = Utilities.boolToInt(trackingGreensInRegulation());
            int bunkers = Utilities.boolToInt(trackingBunkers());
            int penalties = Utilities.boolToInt(trackingPenalties());
            int chips = Utilities.boolToInt(trackingChips());
            int putts = Utilities.boolToInt(trackingPutts());

            // These key names must match the ones load reads, or the settings will not round-trip.
            HashMap<String, Integer> hash = new HashMap<String, Integer>();
            hash.put("fds", fds);
            hash.put("girs", girs);
            hash.put("bunkers", bunkers);
            hash.put("penalties", penalties);
            hash.put("chips", chips);
            hash.put("putts", putts);
            adapter.updateConfiguration(hash);
        }
    }
}
