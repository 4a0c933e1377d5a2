package com.zenbetra.common.data;

/**
 * Settings of the device that every application shares.
 */
public abstract class DeviceSettings {

	/**
	 * True lets the screen lock; false (the default) keeps it on.
	 */
	protected static boolean lockScreen = false;

	/**
	 * Return true if the screen may lock.
	 * 
	 * @return
	 */
	public static boolean lockScreen() {
		return lockScreen;
	}

	/**
	 * Set whether the screen may lock.
	 * 
	 * @param lock
	 */
	public static void setLockScreen(boolean lock) {
		lockScreen = lock;
	}
}
