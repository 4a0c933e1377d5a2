package com.zenbetra.common.data;

/**
 * The name and version of the running application. The name is set at start; the version is
 * this build's, and the manifest's versionCode equals it.
 */
public abstract class ApplicationData {

	/**
	 * Raise it with the manifest's versionCode: WhatsNew shows again when the stored version
	 * differs.
	 */
	private static final int VERSION = 1;

	private static String name = null;

	/**
	 * Set the application name.
	 * 
	 * @param name
	 */
	public static void setName(String name) {
		ApplicationData.name = name;
	}

	/**
	 * Return the application name, or null before it is set.
	 * 
	 * @return
	 */
	public static String getName() {
		return name;
	}

	/**
	 * Return the version of this build.
	 * 
	 * @return
	 */
	public static int getVersion() {
		return VERSION;
	}
}
