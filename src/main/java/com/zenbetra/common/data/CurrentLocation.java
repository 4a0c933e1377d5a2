package com.zenbetra.common.data;

/**
 * The latest GPS fix of the player, in E6 (degrees times one million). It is 0,0 until the first
 * fix.
 */
public abstract class CurrentLocation {

	private static int latitudeE6 = 0;
	private static int longitudeE6 = 0;

	/**
	 * Set the E6 latitude of the fix.
	 * 
	 * @param latitudeE6
	 */
	public static void setLatitudeE6(int latitudeE6) {
		CurrentLocation.latitudeE6 = latitudeE6;
	}

	/**
	 * Return the E6 latitude of the fix.
	 * 
	 * @return
	 */
	public static int getLatitudeE6() {
		return latitudeE6;
	}

	/**
	 * Set the E6 longitude of the fix.
	 * 
	 * @param longitudeE6
	 */
	public static void setLongitudeE6(int longitudeE6) {
		CurrentLocation.longitudeE6 = longitudeE6;
	}

	/**
	 * Return the E6 longitude of the fix.
	 * 
	 * @return
	 */
	public static int getLongitudeE6() {
		return longitudeE6;
	}
}
