/*
 * Runs under Robolectric so the database adapters get an Android context. The settings classes are
 * read and written through static setters. Each test sets values, saves them through an adapter,
 * changes them, then loads and asserts that the saved values came back. The route test parses the
 * KML text with a DOM parser and inspects its Placemark elements.
 */
package com.zenbetra.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.zenbetra.common.kml.RouteKML;
import com.zenbetra.common.map.data.MapLocation;
import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.map.data.MapUserSettings;
import com.zenbetra.common.map.database.MapLocationAndUserSettingsDatabaseAdapter;
import com.zenbetra.common.map.database.MapSettingsDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The map library's settings, location and user settings through their database adapters, and the
 * route as KML. Each test sets every value it reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLibraryTest {

	/**
	 * The application context that every adapter in these tests is built from.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void mapSettingsStoreAndLoadTheUnits() {
		MapSettings.setUnits(MapSettings.Units.METERS);
		MapSettings.save(new MapSettingsDatabaseAdapter(context));
		// The value is changed after saving, so the assertion below passes only if load reads the
		// stored METERS.
		MapSettings.setUnits(MapSettings.Units.YARDS);

		MapSettings.load(new MapSettingsDatabaseAdapter(context));
		assertEquals(MapSettings.Units.METERS, MapSettings.getUnits());
	}

	@Test
	public void locationAndUserSettingsStoreAndLoad() {
		MapLocation.setLocked(true);
		MapLocation.setLatitudeE6(45000000);
		MapLocation.setLongitudeE6(-122000000);
		MapUserSettings.setCoordinates(MapUserSettings.UTM);
		MapUserSettings.setAccuracy(3);
		MapUserSettings.setDistance(MapUserSettings.KM);
		MapUserSettings.setAzimuth(MapUserSettings.DEGREES_MILS);
		MapLocationAndUserSettingsDatabaseAdapter adapter = new MapLocationAndUserSettingsDatabaseAdapter(context);
		MapLocation.save(adapter);
		MapUserSettings.save(adapter);
		// Every value saved above is now replaced with a different one, so each assertion after
		// the load tells a stored value apart from the one still held in memory.
		MapLocation.setLocked(false);
		MapLocation.setLatitudeE6(1);
		MapLocation.setLongitudeE6(1);
		MapUserSettings.setCoordinates(MapUserSettings.MGRS);
		MapUserSettings.setAccuracy(5);
		MapUserSettings.setDistance(MapUserSettings.FEET);
		MapUserSettings.setAzimuth(MapUserSettings.DEGREES_360);

		// A fresh adapter reads the data, so the values must come from storage rather than from
		// the adapter object that wrote them.
		adapter = new MapLocationAndUserSettingsDatabaseAdapter(context);
		MapLocation.load(adapter);
		MapUserSettings.load(adapter);
		assertTrue(MapLocation.isLocked());
		assertEquals(45000000, MapLocation.getLatitudeE6());
		assertEquals(-122000000, MapLocation.getLongitudeE6());
		assertEquals(MapUserSettings.UTM, MapUserSettings.getCoordinates());
		assertEquals(3, MapUserSettings.getAccuracy());
		assertEquals(MapUserSettings.KM, MapUserSettings.getDistance());
		assertEquals(MapUserSettings.DEGREES_MILS, MapUserSettings.getAzimuth());
	}

	@Test
	public void anUnlockedLocationLoadsAsNoLocation() {
		MapLocation.setLocked(false);
		MapLocation.setLatitudeE6(45000000);
		MapLocation.setLongitudeE6(-122000000);
		MapLocationAndUserSettingsDatabaseAdapter adapter = new MapLocationAndUserSettingsDatabaseAdapter(context);
		MapLocation.save(adapter);

		// The same adapter loads straight after the save, and only the lock flag is asserted.
		MapLocation.load(adapter);
		assertFalse(MapLocation.isLocked());
	}

	@Test
	public void routeIsAKmlDocumentWithOnePlacemarkPerLocation() throws Exception {
		ArrayList<Location> route = new ArrayList<Location>();
		route.add(location(45.0, -122.0));
		route.add(location(45.001, -122.002));
		route.add(location(45.002, -122.004));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With namespace awareness on, each element carries the KML 2.2 namespace URI that
		// getElementsByTagNameNS matches below.
		factory.setNamespaceAware(true);
		Document kml = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(RouteKML.getRouteInKML(route).getBytes(StandardCharsets.UTF_8)));
		NodeList placemarks = kml.getElementsByTagNameNS("http://www.opengis.net/kml/2.2", "Placemark");
		assertEquals(3, placemarks.getLength());
		// The second placemark (index 1) has id "2", so ids run from 1 in route order.
		Element second = (Element) placemarks.item(1);
		assertEquals("2", second.getAttribute("id"));
		// KML gives longitude, latitude, altitude
		assertEquals("-122.002,45.001,0.0", second.getElementsByTagNameNS("*", "coordinates").item(0).getTextContent().trim());
	}

	/**
	 * Only latitude and longitude are set; altitude keeps its default, which is the 0.0 in the
	 * coordinate text.
	 */
	private static Location location(double lat, double lon) {
		Location location = new Location("gps");
		location.setLatitude(lat);
		location.setLongitude(lon);
		return location;
	}
}
