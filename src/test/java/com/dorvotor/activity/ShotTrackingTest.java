/*
 * Records a shot from one fix to the next with the tracker button, then picks a club on the shot
 * summary. It checks the stored shot and the line later drawn on the map. A second shot, backed
 * out of without a club, is then checked not to be stored.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.google.android.maps.Overlay;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.activity.shot.ShotSummary;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.ShotData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.overlay.LineItemizedOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShotTrackingTest {

	@Test
	public void trackedShotShowsItsDistanceIsStoredWithItsClubAndDrawnAsALine() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		CourseData.setCourseId("1");
		AppDriver.settings(main, R.id.saveShots);
		ToggleButton tracker = main.findViewById(R.id.Tracker);
		// The tracker is expected to be shown and enabled once a course id is set and the
		// saveShots setting has gone through the settings helper.
		assertTrue(tracker.isShown() && tracker.isEnabled());

		AppDriver.fix(45.0, -122.0);
		tracker.performClick();
		// 0.001 degree of latitude north: 111.2 m, 121.6 yards
		AppDriver.fix(45.001, -122.0);
		tracker.performClick();

		ShotSummary shot = AppDriver.open(main);
		String distance = ((TextView) shot.findViewById(R.id.shot_distance)).getText().toString();
		// The pattern allows any digits after 121.6, so the check does not depend on how many
		// decimals are printed.
		assertTrue(distance, distance.matches("Shot distance: 121\\.6\\d* Yards"));
		// Picks list position 2, the club later compared with entry 2 of R.array.clubs.
		shadowOf(shot.getListView()).performItemClick(2);
		AppDriver.click(shot, R.id.shot_summary_done);
		AppDriver.returnResult(shot, main);

		// getShots(1, 1, 0) must hold exactly this one shot: stroke 1, club entry 2 and 121.6
		// yards within 0.05.
		HashMap<Integer, ShotData> stored = ((GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter()).getShots(1, 1, 0);
		assertEquals(1, stored.size());
		ShotData saved = stored.values().iterator().next();
		assertEquals(main.getResources().getStringArray(R.array.clubs)[2], saved.getClub());
		assertEquals(1, saved.getStroke());
		assertEquals(121.6, saved.getDistance(), 0.05);
		// Done does not redraw the map; the next refresh (here: back from the settings) draws the line.
		AppDriver.settings(main);
		assertEquals(1, lines(main));

		// Backing out of the shot screen without picking a club saves no shot.
		tracker.performClick();
		AppDriver.fix(45.002, -122.0);
		tracker.performClick();
		shot = AppDriver.open(main);
		shot.onBackPressed();
		AppDriver.returnResult(shot, main);
		// The count over all stored shots is still 1, the shot saved with a club.
		assertEquals(1, ((GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter()).getShots().size());
	}

	/**
	 * Returns the item count of the first LineItemizedOverlay on the map, or 0 if the map has no
	 * such overlay.
	 */
	private static int lines(SimpleGolfGps main) {
		for (Overlay overlay : AppDriver.map(main).getOverlays()) {
			if (overlay instanceof LineItemizedOverlay) return ((LineItemizedOverlay) overlay).size();
		}
		return 0;
	}
}
