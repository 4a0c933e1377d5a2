package com.zenbetra.common.kml;

/**
 * KML (OGC KML 2.2) documents.
 */
public abstract class KML {

	/**
	 * Wraps the placemarks in a KML document.
	 * 
	 * @param body the placemarks
	 * @return
	 */
	public static String getOpenGisDocument(String body) {
		String output = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		output += "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n";
		output += "<Document>\n";
		output += body;
		output += "</Document>\n";
		output += "</kml>\n";
		return output;
	}
}
