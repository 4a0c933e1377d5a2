package com.zenbetra.common.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Conversions and formats shared by the screens, the data classes and the database adapters.
 */
public abstract class Utilities {

	/**
	 * Averages and the handicap, with at most two decimals, e.g. 11.52.
	 */
	public static final NumberFormat NUMBER_FORMAT = new DecimalFormat("0.##");

	/**
	 * Whole numbers, rounded, e.g. 365.76 gives 366.
	 */
	public static final NumberFormat NO_DECIMAL_NUMBER_FORMAT = new DecimalFormat("0");

	/**
	 * The date of a round in the lists. It is given milliseconds (a Long), which SimpleDateFormat
	 * accepts as well as a Date.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Mean radius of the earth, for great-circle distances.
	 */
	private static final double EARTH_RADIUS_KM = 6371.0;

	/**
	 * Booleans are stored as 1 (true) and 0 (false).
	 * 
	 * @param b
	 * @return
	 */
	public static int boolToInt(boolean b) {
		return b ? 1 : 0;
	}

	/**
	 * The inverse of boolToInt: 1 is true.
	 * 
	 * @param i
	 * @return
	 */
	public static boolean intToBool(int i) {
		return i == 1;
	}

	/**
	 * E6 to degrees, e.g. 40500000 gives 40.5.
	 * 
	 * @param e6
	 * @return
	 */
	public static double convertPointFromE6(int e6) {
		return e6 / 1E6;
	}

	/**
	 * Degrees to E6. Rounded, so a value from convertPointFromE6 comes back unchanged.
	 * 
	 * @param point
	 * @return
	 */
	public static int convertPointToE6(double point) {
		return (int) Math.round(point * 1E6);
	}

	/**
	 * e.g. 100 yards is 91.44 meters.
	 * 
	 * @param yards
	 * @return
	 */
	public static double yardsToMeters(double yards) {
		return yards * 0.9144;
	}

	public static double kmToMeters(double km) {
		return km * 1000;
	}

	/**
	 * Great-circle (haversine) distance in kilometers between two points given in degrees.
	 * 
	 * @return
	 */
	public static double distanceBetweenTwoPointsKM(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return EARTH_RADIUS_KM * c;
	}
}
