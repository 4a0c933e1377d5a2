package com.zenbetra.common.map.data;

import com.zenbetra.common.map.database.MapLocationAndUserSettingsDatabaseAdapter;

import java.util.HashMap;

/**
 * This class holds the location of the user.
 * 
 */
public class MapLocation {

    public static final String LAT = "lat";
    public static final String LON = "lon";

    private static boolean locked = false;
    /**
     * Coordinates are whole degrees times one million, e.g. 40.5 degrees is 40500000. Zero on
     * either axis counts as "no location" in load and save.
     */
    private static int latitudeE6 = 0;
    private static int longitudeE6 = 0;

    /**
     * Set whether the location is locked.
     * 
     * @param locked
     */
    public static void setLocked(boolean locked) {
        MapLocation.locked = locked;
    }

    /**
     * Return true if the location is locked.
     * 
     * @return
     */
    public static boolean isLocked() {
        return locked;
    }

    /**
     * Set the E6 latitude of the map.
     * 
     * @param latitudeE6
     */
    public static void setLatitudeE6(int latitudeE6) {
        MapLocation.latitudeE6 = latitudeE6;
    }

    /**
     * Return the E6 latitude of the map.
     * 
     * @return
     */
    public static int getLatitudeE6() {
        return latitudeE6;
    }

    /**
     * Set the E6 longitude of the map.
     * 
     * @param longitudeE6
     */
    public static void setLongitudeE6(int longitudeE6) {
        MapLocation.longitudeE6 = longitudeE6;
    }

    /**
     * Return the E6 longitude of the map.
     * 
     * @return
     */
    public static int getLongitudeE6() {
        return longitudeE6;
    }

    /**
     * Load the location of the map.
     * 
     * @param adapter
     */
    public static void load(MapLocationAndUserSettingsDatabaseAdapter adapter) {
        HashMap<String, Integer> hash = adapter.getLocation();

        Integer lat = hash.get(LAT);
        Integer lon = hash.get(LON);
        // Zero on either axis, or a missing key, counts as no saved location. Then locked and the
        // coordinates keep their current values.
        if (lat != null && lon != null && (lat != 0 && lon != 0)) {
            setLocked(true);
            setLatitudeE6(lat);
            setLongitudeE6(lon);
        }
    }

    /**
     * Save the location of the map.
     * 
     * @param adapter
     */
    public static void save(MapLocationAndUserSettingsDatabaseAdapter adapter) {
        // When unlocked, or with a zero coordinate, 0,0 is written instead, which load reads back
        // as no location.
        if (isLocked() && getLatitudeE6() != 0 && getLongitudeE6() != 0) {
            HashMap<String, Integer> hash = new HashMap<String, Integer>();
            hash.put(LAT, getLatitudeE6());
            hash.put(LON, getLongitudeE6());
            adapter.updateLocation(hash);

        } else {
            HashMap<String, Integer> hash = new HashMap<String, Integer>();
            hash.put(LAT, 0);
            hash.put(LON, 0);
            adapter.updateLocation(hash);
        }
    }
}
