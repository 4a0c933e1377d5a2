/*
 * Holds the intro "show" flag in a static field shared by the whole process. load reads it from
 * the database through the adapter, and save writes it back as an integer string keyed by
 * IntroDataSQL.SHOW.
 */
package com.dorvotor.data;

import com.zenbetra.common.util.Utilities;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.dorvotor.database.IntroDataSQL;

import java.util.HashMap;

public class IntroData {

    /**
     * Defaults to true, so the intro shows until load reads a stored value.
     */
    private static boolean show = true;

    public static void setShow(boolean show) {
        IntroData.show = show;
    }

    public static boolean show() {
        return show;
    }

    public static void load(SimpleGolfGpsDatabaseAdapter adapter) {
        HashMap<String, String> hash = adapter.getIntroData();
        // A null map or missing column leaves the current flag unchanged; a non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        if (hash != null) {
            String s = hash.get(IntroDataSQL.SHOW);
            if (s != null) {
                IntroData.setShow(Utilities.intToBool(Integer.parseInt(s)));
            }
        }
    }

    public static void save(SimpleGolfGpsDatabaseAdapter adapter) {
        int show = Utilities.boolToInt(IntroData.show());
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put(IntroDataSQL.SHOW, String.valueOf(show));
        adapter.updateIntroData(hash);
    }
}
