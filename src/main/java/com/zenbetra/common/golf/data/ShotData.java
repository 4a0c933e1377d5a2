/*
 * Holds one shot's course, hole, stroke, start and stop coordinates, club and round, and moves
 * them to and from the database as a map of string fields. load fills the fields from db.getShot,
 * and save writes them through db.addShot, using the same key names in both. getDistance converts
 * the stored integer coordinates with Utilities.convertPointFromE6, then measures in the unit
 * chosen by GolfUserData.getUnits.
 */
package com.zenbetra.common.golf.data;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.map.util.MapUtilities;
import com.zenbetra.common.util.Utilities;

import java.util.HashMap;

/**
 * This class holds the information of a single shot as represented in the
 * database.
 * 
 */
public class ShotData {
	/**
	 * -1 means no key has been given yet; save replaces it with GolfDatabaseAdapter.getNextShotKey
	 * before writing.
	 */
	private int key = -1;
	private int course = 0;
	private int hole = 0;
	private int stroke = 0;
	private int start_lat = 0;
	private int start_lon = 0;
	private int stop_lat = 0;
	private int stop_lon = 0;
	private String club = "";
	private int round = 0;

	public ShotData() {
	};

	public void setKey(int key) {
		this.key = key;
	}

	public int getKey() {
		return this.key;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public int getCourse() {
		return this.course;
	}

	public void setHole(int hole) {
		this.hole = hole;
	}

	public int getHole() {
		return this.hole;
	}

	public void setStroke(int stroke) {
		this.stroke = stroke;
	}

	public int getStroke() {
		return this.stroke;
	}

	public void setStartLat(int latitude) {
		this.start_lat = latitude;
	}

	public int getStartLat() {
		return this.start_lat;
	}

	public void setStartLon(int longitude) {
		this.start_lon = longitude;
	}

	public int getStartLon() {
		return this.start_lon;
	}

	public void setStopLat(int latitude) {
		this.stop_lat = latitude;
	}

	public int getStopLat() {
		return this.stop_lat;
	}

	public void setStopLon(int longitude) {
		this.stop_lon = longitude;
	}

	public int getStopLon() {
		return this.stop_lon;
	}

	public void setClub(String club) {
		this.club = club;
	}

	public String getClub() {
		return this.club;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public int getRound() {
		return this.round;
	}

	public double getDistance() {
		double lat1 = Utilities.convertPointFromE6(start_lat);
		double lon1 = Utilities.convertPointFromE6(start_lon);
		double lat2 = Utilities.convertPointFromE6(stop_lat);
		double lon2 = Utilities.convertPointFromE6(stop_lon);

		double dist = 0;
		// In YARDS mode the distance comes from MapUtilities using that unit. In any other mode
		// Utilities.distanceBetweenTwoPointsKM gives kilometres, and Utilities.kmToMeters converts
		// them, so the result is yards or meters depending on the setting.
		if (GolfUserData.getUnits() == MapSettings.Units.YARDS)
			dist = MapUtilities.distanceBetweenTwoPoints(
					GolfUserData.getUnits(), lat1, lon1, lat2, lon2);
		else {
			dist = Utilities.distanceBetweenTwoPointsKM(lat1, lon1, lat2, lon2);
			dist = Utilities.kmToMeters(dist);
		}
		return dist;
	}

	/**
	 * db.getShot must return a non-null map. Any numeric field that is present but not parseable
	 * makes Integer.parseInt throw NumberFormatException partway through, leaving earlier fields
	 * already overwritten.
	 */
	public void load(GolfDatabaseAdapter db, int key) {
		HashMap<String, String> shot = db.getShot(key);
		String temp = shot.get("key");
		// A missing "key" keeps the current key, while every other missing field resets to 0 or an
		// empty club.
		if (temp != null)
			this.key = Integer.parseInt(temp);
		temp = shot.get("course");
		this.course = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("hole");
		this.hole = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("stroke");
		this.stroke = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("start_lat");
		this.start_lat = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("start_lon");
		this.start_lon = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("stop_lat");
		this.stop_lat = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("stop_lon");
		this.stop_lon = (temp != null) ? Integer.parseInt(temp) : 0;
		temp = shot.get("club");
		this.club = (temp != null) ? temp : "";
		temp = shot.get("round");
		this.round = (temp != null) ? Integer.parseInt(temp) : 0;
	}

	public void save(GolfDatabaseAdapter db) {
		HashMap<String, String> shot = new HashMap<String, String>();
		// The key is set before the map is built so the stored row and this object hold the same
		// key, and later saves reuse it.
		if (this.key == -1)
			this.key = GolfDatabaseAdapter.getNextShotKey();
		shot.put("key", String.valueOf(this.key));
		shot.put("course", String.valueOf(this.course));
		shot.put("hole", String.valueOf(this.hole));
		shot.put("stroke", String.valueOf(this.stroke));
		shot.put("start_lat", String.valueOf(this.start_lat));
		shot.put("start_lon", String.valueOf(this.start_lon));
		shot.put("stop_lat", String.valueOf(this.stop_lat));
		shot.put("stop_lon", String.valueOf(this.stop_lon));
		// A null club is written as the text "null", because String.valueOf turns a null object
		// into that string.
		shot.put("club", String.valueOf(this.club));
		shot.put("round", String.valueOf(this.round));
		db.addShot(shot);
	}

}
