package com.zenbetra.common.map.data;

import com.zenbetra.common.map.util.LatLonPoint;

/**
 * This class holds the goto location of the user.
 * 
 */
public class GoToData {

    /**
     * Holds one of the MapUserSettings coordinate codes (LAT_LON, UTM, MGRS), starting at MGRS.
     * All state here is static, so there is one goto entry per process.
     */
    private static int coordinates = MapUserSettings.MGRS;
    /**
     * Stays null until setGotoPoint is called, so callers of getGotoPoint must handle null.
     */
    private static LatLonPoint gotoPoint = null;

    /**
     * Set GoTo's coordinates.
     * 
     * @param coordinates
     */
    public static void setCoordinates(int coordinates) {
        GoToData.coordinates = coordinates;
    }

    /**
     * Get GoTo's coordinates.
     * 
     * @return
     */
    public static int getCoordinates() {
        return coordinates;
    }

    /**
     * Set GoTo's point.
     * 
     * @param gotoPoint
     */
    public static void setGotoPoint(LatLonPoint gotoPoint) {
        GoToData.gotoPoint = gotoPoint;
    }

    /**
     * Get GoTo's point.
     * 
     * @return
     */
    public static LatLonPoint getGotoPoint() {
        return gotoPoint;
    }
}
