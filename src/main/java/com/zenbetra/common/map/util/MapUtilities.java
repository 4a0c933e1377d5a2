package com.zenbetra.common.map.util;

import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.util.Utilities;

/**
 * Distances on the map.
 */
public abstract class MapUtilities {

	/**
	 * Great-circle distance between two points given in degrees: yards for YARDS, meters for
	 * METERS. It uses Utilities.distanceBetweenTwoPointsKM, so both give the same meters.
	 * 
	 * @param units
	 * @return
	 */
	public static double distanceBetweenTwoPoints(MapSettings.Units units, double lat1, double lon1, double lat2, double lon2) {
		double meters = Utilities.kmToMeters(Utilities.distanceBetweenTwoPointsKM(lat1, lon1, lat2, lon2));
		if (units == MapSettings.Units.YARDS) {
			// yardsToMeters(1) is the length of one yard in meters.
			return meters / Utilities.yardsToMeters(1);
		}
		return meters;
	}
}
