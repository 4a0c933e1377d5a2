/*
 * Checks stroke counting on a stored 18-hole course. Volume up and down change the current hole's
 * score, Next Hole stores it and clears the counter, and Previous Hole brings the stored score
 * back. The alert line shows the hole, a bracketed figure, par, length and handicap, and below it
 * the card.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoringTest {

	@Test
	public void volumeKeysCountStrokesNextStoresThemAndPreviousShowsThem() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		loadCourse(7);
		TextView score = main.findViewById(R.id.Score);
		TextView alert = main.findViewById(R.id.AlertMessage);

		AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		// One up then two downs ends at 0, so the score stops at zero instead of going negative.
		assertEquals("0", score.getText().toString());
		for (int i = 0; i < 4; i++)
			AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals("4", score.getText().toString());
		assertEquals("Hole: 1 (0) Par: 4 Length: 110 Handicap: 1\nYour hole-by-hole score will go here.", text(alert));

		AppDriver.click(main, R.id.NextHole);
		assertEquals("0", score.getText().toString());
		// The bracketed figure goes from 0 to 4 once hole 1's strokes are stored, and the card
		// line now lists those 4 strokes.
		assertEquals("Hole: 2 (4) Par: 5 Length: 120 Handicap: 2\n4, _", text(alert));

		AppDriver.click(main, R.id.PreviousHole);
		assertEquals("4", score.getText().toString());
		assertEquals("Hole: 1 (4) Par: 4 Length: 110 Handicap: 1\n4, _", text(alert));
	}

	/** Stores a course through the app's adapter and loads it, as the recent-courses screen does. */
	private static void loadCourse(int course) {
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		ArrayList<String> pars = new ArrayList<String>();
		ArrayList<String> yardages = new ArrayList<String>();
		ArrayList<String> handicaps = new ArrayList<String>();
		// Hole h gets par 3 + h % 3, yardage 100 + 10h and handicap h. So hole 1 is par 4, 110,
		// handicap 1 and hole 2 is par 5, 120, handicap 2, which matches the alert lines checked
		// above.
		for (int hole = 1; hole <= 18; hole++) {
			pars.add(String.valueOf(3 + hole % 3));
			yardages.add(String.valueOf(100 + 10 * hole));
			handicaps.add(String.valueOf(hole));
		}
		adapter.addLocation(course, "State", "Town", "Course", "Blue", "70.0", "113", "Country");
		adapter.addPar(course, pars);
		adapter.addYardage(course, yardages);
		adapter.addHandicap(course, handicaps);
		// Loading comes after the four adds, so the course data reads the rows just written under
		// this course number.
		CourseData.loadDataFromLocalDatabase(adapter, course);
	}

	/**
	 * Trims the text so that leading or trailing whitespace in the view does not affect the
	 * comparison.
	 */
	private static String text(TextView view) {
		return view.getText().toString().trim();
	}
}
