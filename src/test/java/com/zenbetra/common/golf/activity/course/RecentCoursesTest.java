/*
 * Checks that a course already in the database can be picked from the recent-courses list and
 * loaded onto the main screen. Two courses are written straight through the adapter, and the
 * chooser's recent button opens the list. The second course is picked by its row label and loaded,
 * and the results are passed back through the chooser to the main screen.
 */
package com.zenbetra.common.golf.activity.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecentCoursesTest {

	@Test
	public void aStoredCourseIsPickedAndLoaded() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		// Each course gets 18 identical holes, so the values of any hole, including hole 1, are
		// known in advance.
		store(adapter, 101, "Cedar Flats", "Red", "3", "150", "9");
		store(adapter, 102, "Mill Creek", "Blue", "5", "520", "2");

		shadowOf(main).clickMenuItem(R.id.courses);
		CoursesChooser chooser = AppDriver.open(main);
		AppDriver.click(chooser, R.id.recentCourse);
		RecentCourses recent = AppDriver.open(chooser);
		// The row label is the course name and the tee name joined by " - ".
		AppDriver.pick(recent, "Mill Creek - Blue");
		AppDriver.click(recent, R.id.recent_courses_load);
		AppDriver.returnResult(recent, chooser);
		assertTrue(chooser.isFinishing());
		AppDriver.returnResult(chooser, main);

		String alert = ((TextView) main.findViewById(R.id.AlertMessage)).getText().toString();
		// Every hole of the picked course stores par 5, 520 yards and handicap 2, so the alert for
		// hole 1 shows those three values.
		assertTrue(alert, alert.contains("Par: 5 Length: 520 Handicap: 2"));
	}

	/** A course as the course screens store it: location, then 18 pars, yardages and handicaps. */
	private static void store(GolfDatabaseAdapter adapter, int id, String name, String tee, String par, String yards, String handicap) {
		adapter.addLocation(id, "Oregon", "Bend", name, tee, "70.1", "125", "United States");
		adapter.addPar(id, new ArrayList<String>(Collections.nCopies(18, par)));
		adapter.addYardage(id, new ArrayList<String>(Collections.nCopies(18, yards)));
		adapter.addHandicap(id, new ArrayList<String>(Collections.nCopies(18, handicap)));
	}
}
