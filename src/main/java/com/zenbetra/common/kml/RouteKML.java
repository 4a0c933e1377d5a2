/*
 * Turns a list of locations into KML text with one numbered Placemark per location, in list order,
 * then wraps it with KML.getOpenGisDocument.
 */
package com.zenbetra.common.kml;

import android.location.Location;

import java.util.ArrayList;

public abstract class RouteKML {

	private static int count = 1;
	
	public static String getRouteInKML(ArrayList<Location> list) {
		String output = "";
		// The count is reset here so that each document numbers from 1. For example, three
		// locations give ids 1, 2 and 3.
		count = 1;
		for (Location l : list) {
			output += getPlaceMark(l);
			count++;
		}
		
		return KML.getOpenGisDocument(output);
	}
	
	private static String getPlaceMark(Location l) {
		String output = "<Placemark id=\""+count+"\">\n";
		output += "  <name>Waypoint "+count+"</name>\n";
		output += "  <description>Waypoint number "+count+"</description>\n";
		output += "  <Point>\n";
		output += "      <coordinates>\n";
		// KML gives coordinates as longitude, latitude and altitude.
		output += "           "+l.getLongitude()+","+l.getLatitude()+","+l.getAltitude()+"\n";
		output += "      </coordinates>\n";
		output += "  </Point>\n";
		output += "</Placemark>\n";
		return output;
	}
	
}
