package com.zenbetra.common.map.data;

import com.zenbetra.common.map.database.MapLocationAndUserSettingsDatabaseAdapter;
import com.zenbetra.common.map.database.MapUserSettingsSQL;

import java.util.HashMap;

/**
 * This class holds map setting data for the user.
 * 
 */
public abstract class MapUserSettings {

    /**
     * Coordinate system codes are stored as plain integers in user_data and also used by GoToData,
     * so changing a value changes what saved settings mean.
     */
    public static final int LAT_LON = 0;
    public static final int UTM = 1;
    public static final int MGRS = 2;

    /**
     * The distance codes share one range: FEET 0, METERS 1, MILES 2, KM 3.
     */
    public static final int METERS = 1;    
    public static final int FEET = 0;

    public static final int KM = 3;
    public static final int MILES = 2;
    
    /**
     * Azimuth unit codes are stored as plain integers.
     */
    public static final int DEGREES_360 = 0;
    public static final int DEGREES_180 = 1;
    public static final int DEGREES_PI = 2;
    public static final int DEGREES_MILS = 3;
    
    private static int coord = MGRS;
    /**
     * Accuracy runs from 5 down to 1. The default of 5 matches list index 0.
     */
    private static int accuracy = 5;
    private static int distance = FEET; 
    private static int azimuth = DEGREES_360;
    
    /**
     * Map a list index to an accuracy value (index 0 is the highest accuracy).
     * 
     * @param idx
     * @return the accuracy, or -1 for an unknown index
     */
    public static int indexToAccuracy(int idx) {
        // Accuracy is 5 - idx for idx 0..4, e.g. index 2 gives 3. Any other index returns -1.
        int accuracy = -1;
        if (idx == 0) {
            accuracy = 5;
        
        } else if (idx == 1) {
            accuracy = 4;
        
        } else if (idx == 2) {
            accuracy = 3;
            
        } else if (idx == 3) {
            accuracy = 2;
            
        } else if (idx == 4) {
            accuracy = 1;
            
        }
        return accuracy;
    }
    
    /**
     * Map an accuracy value back to its list index.
     * 
     * @param accuracy
     * @return the index, or -1 for an unknown accuracy
     */
    public static int accuracyToIndex(int accuracy) {
        // This is the inverse of indexToAccuracy: idx is 5 - accuracy for accuracy 1..5, e.g. 4
        // gives 1. Other values return -1.
        int idx = -1;
        if (accuracy == 5) {
            idx = 0;

        } else if (accuracy == 4) {
            idx = 1;
        
        } else if (accuracy == 3) {
            idx = 2;
            
        } else if (accuracy == 2) {
            idx = 3;
            
        } else if (accuracy == 1) {
            idx = 4;
            
        }
        return idx;
    }
    
    /**
     * Set the coordinate system of the map.
     *
     * @param coord
     */
    public static void setCoordinates(int coord) {
        MapUserSettings.coord = coord;
    }

    /**
     * Get the coordinate system of the map.
     * 
     * @return
     */
    public static int getCoordinates() {
        return coord;
    }

    /**
     * Set the accuracy of the MGRS coordinate system of the map.
     * 
     * @param accuracy
     */
    public static void setAccuracy(int accuracy) {
        MapUserSettings.accuracy = accuracy;
    }

    /**
     * Get the accuracy of the MGRS coordinate system of the map.
     * 
     * @return
     */
    public static int getAccuracy() {
        return accuracy;
    }

    /**
     * Set the measurement system of the distances.
     *
     * @param distance
     */
    public static void setDistance(int distance) {
        MapUserSettings.distance = distance;
    }

    /**
     * Get the measurement system of the distances.
     * 
     * @return
     */
    public static int getDistance() {
        return distance;
    }

    /**
     * Set the measurement system of the azimuth.
     * 
     * @param azimuth
     */
    public static void setAzimuth(int azimuth) {
        MapUserSettings.azimuth = azimuth;
    }

    /**
     * Get the measurement system of the azimuth.
     * 
     * @return
     */
    public static int getAzimuth() {
        return azimuth;
    }

    /**
     * Load the map user settings.
     * 
     * @param adapter
     */
    public static void load(MapLocationAndUserSettingsDatabaseAdapter adapter) {
        // A null adapter or a null or empty map keeps every current value. Each setting is applied
        // only when its key is present, and the parsed value is not checked against the constants.
        if (adapter != null) {
            HashMap<String, String> hash = adapter.getMapSettings();
            if (hash != null && hash.size() != 0) {
                String c = hash.get(MapUserSettingsSQL.COORD);
                if (c != null) setCoordinates(Integer.parseInt(c));

                String a = hash.get(MapUserSettingsSQL.ACCURACY);
                if (a != null) setAccuracy(Integer.parseInt(a));

                String d = hash.get(MapUserSettingsSQL.DISTANCE);
                if (d != null) setDistance(Integer.parseInt(d));

                String az = hash.get(MapUserSettingsSQL.AZIMUTH);
                if (az != null) setAzimuth(Integer.parseInt(az));
            }
        }
    }

    /**
     * Save the map user settings.
     * 
     * @param adapter
     */
    public static void save(MapLocationAndUserSettingsDatabaseAdapter adapter) {
        if (adapter != null) {
            // All four values are written together because updateMapSettings replaces the whole
            // row, and any key left out would be stored as 0.
            int coords = MapUserSettings.coord;
            int accuracy = MapUserSettings.accuracy;
            int distance = MapUserSettings.distance;
            int azimuth = MapUserSettings.azimuth;
            
            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put(MapUserSettingsSQL.COORD, String.valueOf(coords));
            hash.put(MapUserSettingsSQL.ACCURACY, String.valueOf(accuracy));
            hash.put(MapUserSettingsSQL.DISTANCE, String.valueOf(distance));
            hash.put(MapUserSettingsSQL.AZIMUTH, String.valueOf(azimuth));
            adapter.updateMapSettings(hash);
        }
    }
}
