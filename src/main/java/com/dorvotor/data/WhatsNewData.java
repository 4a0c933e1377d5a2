/*
 * Keeps the "what's new" show flag and a version number in static fields shared across the
 * process. updateWhatsNewData copies both from a column-keyed string map, such as a database row,
 * into those fields.
 */
package com.dorvotor.data;

import com.zenbetra.common.util.Utilities;
import com.dorvotor.database.WhatsNewDataSQL;

import java.util.HashMap;

public class WhatsNewData {

    private static boolean show = true;
    private static int version = 0;

    public static void setShow(boolean show) {
        WhatsNewData.show = show;
    }

    public static boolean show() {
        return show;
    }

    public static void setVersion(int version) {
        WhatsNewData.version = version;
    }

    public static int getVersion() {
        return version;
    }

    /**
     * Each key is applied independently: a null map or missing key keeps the existing value, so
     * with only VERSION present the flag stays at its default. Non-numeric strings throw
     * NumberFormatException.
     */
    public static void updateWhatsNewData(HashMap<String, String> hash) {
        if (hash != null) {

            String s = hash.get(WhatsNewDataSQL.SHOW);
            if (s != null) {
                WhatsNewData.setShow(Utilities.intToBool(Integer.parseInt(s)));
            }

            String v = hash.get(WhatsNewDataSQL.VERSION);
            if (v != null) {
                WhatsNewData.setVersion(Integer.parseInt(v));
            }

        }
    }
}
