package com.zenbetra.common.map.data;

import com.zenbetra.common.data.DeviceSettings;
import com.zenbetra.common.map.database.MapSettingsDatabaseAdapter;
import com.zenbetra.common.map.database.MapSettingsSQL;

import java.util.HashMap;

/**
 * This class holds map setting data for the map(s).
 * 
 */
public class MapSettings extends DeviceSettings {

    /**
     * Each constant's ordinal is what gets stored, so reordering or inserting constants changes
     * the meaning of saved values.
     */
    public static enum Units { YARDS, METERS };
    protected static Units units = Units.YARDS;

    /**
     * Set the units of the map settings.
     * 
     * @param u
     */
    public static void setUnits(Units u) {
        units = u;
    }

    /**
     * Get the units of the map settings.
     * 
     * @return
     */
    public static Units getUnits() {
        return units;
    }

    /**
     * Turns a stored ordinal back into a constant. Anything outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Units convertIntToUnits(int i) {
        Units[] values = Units.class.getEnumConstants();
        return values[i];
    }

    public static String getUnitsString() {
        return (units == Units.YARDS)?"Yards":"Meters";
    }

    /**
     * Load the map settings from the database.
     * 
     * @param adapter
     */
    public static void load(MapSettingsDatabaseAdapter adapter) {
        // A null adapter, null or empty map, or missing units key leaves units unchanged (YARDS by
        // default).
        if (adapter != null) {
            HashMap<String, String> hash = adapter.getMapSettings();
            if (hash != null && hash.size() != 0) {
                String u = hash.get(MapSettingsSQL.UNITS);
                if (u != null) {
                    units = convertIntToUnits(Integer.parseInt(u));
                }
            }
        }
    }

    /**
     * Save the map settings to the database.
     * 
     * @param adapter
     */
    public static void save(MapSettingsDatabaseAdapter adapter) {
        if (adapter != null) {
            int units = getUnits().ordinal();

            HashMap<String, String> hash = new HashMap<String, String>();
            hash.put(MapSettingsSQL.UNITS, String.valueOf(units));
            adapter.updateMapSettings(hash);
        }
    }
}
