/*
 * Follows the map through a fix, a drag, re-centring and zoom. While CenterOnMe is checked, a fix
 * moves both the location marker and the map centre. A drag unchecks it, so later fixes move only
 * the marker, and clicking it again re-centres on the last fix.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void fixMovesTheMarkerAndCentresTheMapDragStopsCentringZoomButtonsZoom() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		MapView map = AppDriver.map(main);
		ToggleButton centre = main.findViewById(R.id.CenterOnMe);
		assertTrue(centre.isChecked());

		AppDriver.fix(45.0, -122.0);
		// GeoPoint holds microdegrees, so 45.0 and -122.0 become 45000000 and -122000000.
		assertAt(45000000, -122000000, AppDriver.item(map, "My location"));
		assertAt(45000000, -122000000, map.getMapCenter());

		AppDriver.drag(map, 200, 0);
		assertFalse(centre.isChecked());
		GeoPoint dragged = map.getMapCenter();
		assertNotEquals(-122000000, dragged.getLongitudeE6());
		AppDriver.fix(45.001, -122.0);
		assertAt(45001000, -122000000, AppDriver.item(map, "My location"));
		// The centre stays where the drag left it even though the marker moved to 45.001.
		assertAt(dragged.getLatitudeE6(), dragged.getLongitudeE6(), map.getMapCenter());

		centre.performClick();
		assertAt(45001000, -122000000, map.getMapCenter());

		int zoom = map.getZoomLevel();
		AppDriver.click(main, R.id.ZoomInBtn);
		assertEquals(zoom + 1, map.getZoomLevel());
		AppDriver.click(main, R.id.ZoomOutBtn);
		AppDriver.click(main, R.id.ZoomOutBtn);
		// One zoom in followed by two zoom outs leaves the level one below where it started.
		assertEquals(zoom - 1, map.getZoomLevel());
	}

	/**
	 * Compares the exact E6 integers with no tolerance, so any rounding in the conversion fails
	 * the check.
	 */
	private static void assertAt(int latE6, int lonE6, GeoPoint point) {
		assertEquals(latE6, point.getLatitudeE6());
		assertEquals(lonE6, point.getLongitudeE6());
	}
}
