/*
 * Keeps user settings in static fields shared across the whole process: scoring mode, current
 * hole, the stats and shot saving flags, the dorvotor flag and account credentials. load and save
 * move these settings through GolfDatabaseAdapter as a map of strings. The two methods also carry
 * the units and lockScreen settings inherited from MapSettings. The hole counter is changed only
 * in memory by the navigation methods and is not persisted.
 */
package com.zenbetra.common.golf.data;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.util.Utilities;

import java.util.HashMap;

public abstract class GolfUserData extends MapSettings {

    public enum Mode {
        SIMPLE, ADVANCED
    }

    private static int currentHole = 1;
    private static Mode mode = Mode.ADVANCED;
    private static boolean saveStats = true;
    private static boolean useDorvotor = false;
    private static String username = "username";
    private static String password = "password";
    private static boolean saveShots = false;
    /**
     * Not touched by load or save, so it stays false in each process until setValidAccount is
     * called.
     */
    private static boolean validAccount = false;

    /**
     * Reset the current hole
     */
    public static void clearData() {
        // Only the hole is reset; mode, flags and credentials keep their values.
        currentHole = 1;
    }

    public static Mode convertIntToMode(int i) {
        // Uses the int as an index into the declared constants, so 0 gives SIMPLE and 1 gives
        // ADVANCED. Any other value throws ArrayIndexOutOfBoundsException. This inverts the
        // ordinal that save writes.
        return Mode.class.getEnumConstants()[i];
    }

    /**
     * Get scoring mode
     *
     * @return mode
     */
    public static Mode getMode() {
        return mode;
    }

    /**
     * Set scoring mode
     *
     * @param m of scoring
     */
    public static void setMode(Mode m) {
        mode = m;
    }

    /**
     * Get current hole
     *
     * @return current hole
     */
    public static int getCurrentHole() {
        return currentHole;
    }

    /**
     * Set current hole
     *
     * @param hole that user is on
     */
    public static void setCurrentHole(int hole) {
        currentHole = hole;
    }

    /**
     * Move to previous hole
     *
     * @return previous hole
     */
    public static int previousHole() {
        // Predecrement returns the new value, so 3 gives 2. At 1 or below, including a 0 set
        // through setCurrentHole, the hole is set to 1 and returned.
        if (currentHole > 1) return --currentHole;
        else
            currentHole = 1;
        return currentHole;
    }

    /**
     * Move to the next hole
     *
     * @return next hole
     */
    public static int nextHole() {
        // While the hole is 18 or less it is incremented and the new value is returned, so 5 gives
        // 6. A value above 18 is set to 18 and returned.
        if (currentHole <= 18) return ++currentHole;
        else
            currentHole = 18;
        return currentHole;
    }

    /**
     * Set saving stats
     *
     * @param value true if saving stats, false otherwise
     */
    public static void saveStats(boolean value) {
        saveStats = value;
    }

    /**
     * Saving stats
     *
     * @return true if saving stats, false otherwise
     */
    public static boolean savingStats() {
        return saveStats;
    }

    /**
     * Set using dorvotor account
     *
     * @param value true if sending stats, false otherwise
     */
    public static void useDorvotor(boolean value) {
        useDorvotor = value;
    }

    /**
     * Using dorvotor account
     *
     * @return true if sending stats, false otherwise
     */
    public static boolean usingDorvotor() {
        return useDorvotor;
    }

    public static void setUsername(String user) {
        username = user;
    }

    public static String getUsername() {
        return username;
    }

    public static void setPassword(String pass) {
        password = pass;
    }

    public static String getPassword() {
        return password;
    }

    public static void saveShots(boolean shots) {
        saveShots = shots;
    }

    public static boolean savingShots() {
        return saveShots;
    }

    public static void setValidAccount(boolean value) {
        validAccount = value;
    }

    public static boolean isValidAccount() {
        return validAccount;
    }

    public static void load(GolfDatabaseAdapter adapter) {
        if (adapter != null) {
            HashMap<String, String> hash = adapter.getUserData();

            // A null or empty map leaves every setting as it was. Each key is applied only when
            // present, so a partial row updates just those settings. parseInt throws
            // NumberFormatException on non-numeric text.
            if (hash != null && hash.size() != 0) {
                String m = hash.get("mode");
                if (m != null) mode = convertIntToMode(Integer.parseInt(m));

                String u = hash.get("units");
                // units and lockScreen are fields inherited from MapSettings, so load also
                // restores these parent settings.
                if (u != null) units = convertIntToUnits(Integer.parseInt(u));

                String s = hash.get("saveStats");
                if (s != null) saveStats = Utilities.intToBool(Integer.parseInt(s));

                String d = hash.get("dorvotor");
                if (d != null) useDorvotor = Utilities.intToBool(Integer.parseInt(d));

                String l = hash.get("lock");
                if (l != null) lockScreen = Utilities.intToBool(Integer.parseInt(l));

                String user = hash.get("username");
                if (user != null) username = user;

                String pass = hash.get("password");
                if (pass != null) password = pass;

                String ss = hash.get("save_shots");
                if (ss != null) saveShots = Utilities.intToBool(Integer.parseInt(ss));
            }
        }
    }

    public static void save(GolfDatabaseAdapter adapter) {
        if (adapter != null) {
            // These locals shadow the static fields of the same names, so the values come from the
            // getters and not from the locals being declared.
            int mode = getMode().ordinal();
            int units = getUnits().ordinal();
            int savingStats = Utilities.boolToInt(savingStats());
            int useDorvotor = Utilities.boolToInt(usingDorvotor());
            int lockScreen = Utilities.boolToInt(lockScreen());
            String username = getUsername();
            String password = getPassword();
            int savingShots = Utilities.boolToInt(savingShots());

            HashMap<String, String> hash = new HashMap<String, String>();
            // Every value is stored as a string: enums as their ordinals and booleans through
            // boolToInt, matching what load parses back.
            hash.put("mode", String.valueOf(mode));
            hash.put("units", String.valueOf(units));
            hash.put("saveStats", String.valueOf(savingStats));
            hash.put("dorvotor", String.valueOf(useDorvotor));
            hash.put("lock", String.valueOf(lockScreen));
            hash.put("username", username);
            hash.put("password", password);
            hash.put("save_shots", String.valueOf(savingShots));
            adapter.updateUserData(hash);
        }
    }
}
