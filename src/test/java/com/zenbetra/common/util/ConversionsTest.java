/*
 * Checks ConvertingUtilities' turning of list positions into hole-number keys, null handling and
 * server strings. It also checks MapUtilities' distances in meters and yards against Utilities'
 * kilometre distance, and the E6 round trip.
 */
package com.zenbetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbetra.common.map.data.MapSettings.Units;
import com.zenbetra.common.map.util.MapUtilities;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The 1-based hole lists, the distances in yards and meters, and the E6 coordinates.
 */
public class ConversionsTest {

	@Test
	public void listIndexZeroIsHoleOneAndZerosAreKept() {
		// Position 0 becomes hole 1 and a 0 score stays as an entry: [4, 0, 5] gives {1=4, 2=0,
		// 3=5}.
		assertEquals(Map.of(1, 4, 2, 0, 3, 5), ConvertingUtilities.convertIntArrayToIntHash(new ArrayList<Integer>(Arrays.asList(4, 0, 5))));
		assertEquals(Map.of(1, true, 2, false), ConvertingUtilities.convertBoolArrayToBoolHash(new ArrayList<Boolean>(Arrays.asList(true, false))));
	}

	@Test
	public void serverStringsBecomeHoleNumbersAndFlags() {
		assertEquals(Map.of(1, 4, 2, 5), ConvertingUtilities.convertStringArrayToIntHash(new ArrayList<String>(Arrays.asList("4", "5"))));
		// The server sends flags as "1" or "0"; "1" becomes true.
		assertEquals(Map.of(1, true, 2, false), ConvertingUtilities.convertStringArrayToBoolHash(new ArrayList<String>(Arrays.asList("1", "0"))));
	}

	@Test
	public void aMissingRowGivesNoHoles() {
		// A null list gives an empty map, not null and not an exception.
		assertTrue(ConvertingUtilities.convertIntArrayToIntHash(null).isEmpty());
		assertTrue(ConvertingUtilities.convertBoolArrayToBoolHash(null).isEmpty());
	}

	@Test
	public void aThousandthOfADegreeOfLatitudeIs111MetersOr122Yards() {
		// 0.001 degree of latitude is about 111.19 m, and 111.19 / 0.9144 is about 121.60 yd, each
		// within 0.01.
		assertEquals(111.19, MapUtilities.distanceBetweenTwoPoints(Units.METERS, 45.0, -122.0, 45.001, -122.0), 0.01);
		assertEquals(121.60, MapUtilities.distanceBetweenTwoPoints(Units.YARDS, 45.0, -122.0, 45.001, -122.0), 0.01);
	}

	@Test
	public void yardsAndMetersAgreeWithTheKilometerDistance() {
		// Both units come from the same kilometre distance, so meters match it within 1e-9, and
		// yards times 0.9144 give the meters back.
		double meters = Utilities.kmToMeters(Utilities.distanceBetweenTwoPointsKM(45.0, -122.0, 45.0013, -121.9986));
		assertEquals(meters, MapUtilities.distanceBetweenTwoPoints(Units.METERS, 45.0, -122.0, 45.0013, -121.9986), 1e-9);
		assertEquals(meters, MapUtilities.distanceBetweenTwoPoints(Units.YARDS, 45.0, -122.0, 45.0013, -121.9986) * 0.9144, 1e-9);
	}

	@Test
	public void e6PointsComeBackUnchanged() {
		// 40500000 / 1e6 is exactly 40.5, hence the zero tolerance.
		assertEquals(40.5, Utilities.convertPointFromE6(40500000), 0);
		// Truncating instead of rounding would give -134204422.
		assertEquals(-134204423, Utilities.convertPointToE6(Utilities.convertPointFromE6(-134204423)));
	}
}
