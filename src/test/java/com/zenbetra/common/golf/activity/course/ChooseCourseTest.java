/*
 * Drives the new-course flow end to end against the stub stats server. From the main screen's
 * courses menu it opens the chooser, then steps through the country, state, town, course and tee
 * pickers, each opened from the one before. The results are then handed back along the same chain
 * in reverse. Last, the test checks that the main screen shows hole 1 and that the course name,
 * pars and yardages were stored.
 */
package com.zenbetra.common.golf.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChooseCourseTest {

	@Test
	public void aNewCourseIsStoredAndTheMainScreenShowsItsHoles() throws Exception {
		// The server is stopped in the finally block, so it is released even when an assertion
		// fails.
		GolfStatsServer server = GolfStatsServer.start(80);
		try {
			SimpleGolfGps main = AppDriver.startPastIntro();
			shadowOf(main).clickMenuItem(R.id.courses);
			CoursesChooser chooser = AppDriver.open(main);
			AppDriver.click(chooser, R.id.newCourse);
			ChooseCountry country = AppDriver.open(chooser);
			AppDriver.pick(country, "United States");
			ChooseState state = AppDriver.open(country);
			AppDriver.pick(state, "Oregon");
			ChooseTown town = AppDriver.open(state);
			AppDriver.pick(town, "Bend");
			ChooseCourse course = AppDriver.open(town);
			AppDriver.pick(course, "Basalt Ridge Links");
			ChooseTee tee = AppDriver.open(course);
			AppDriver.pick(tee, "Blue");

			// Each picker returns its result to the screen that opened it, innermost first; the
			// chooser must already be finishing once the country result reaches it.
			AppDriver.returnResult(tee, course);
			AppDriver.returnResult(course, town);
			AppDriver.returnResult(town, state);
			AppDriver.returnResult(state, country);
			AppDriver.returnResult(country, chooser);
			assertTrue(chooser.isFinishing());
			AppDriver.returnResult(chooser, main);

			String alert = ((TextView) main.findViewById(R.id.AlertMessage)).getText().toString();
			assertTrue(alert, alert.contains("Par: 4 Length: 412 Handicap: 7"));
			GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
			assertEquals("Basalt Ridge Links", adapter.getLocation(1).get("name"));
			// Pars and yardages are keyed by local course id 1. The second hole is par 5, and its
			// yardage, at index 1 of the list, is 538.
			assertEquals(Arrays.asList(4, 5, 3, 4, 4, 4, 3, 5, 4, 4, 4, 3, 5, 4, 4, 3, 4, 5), adapter.getPars(1).get(1));
			assertEquals(Integer.valueOf(538), adapter.getYardages(1).get(1).get(1));
		} finally {
			server.stop();
		}
	}

}
