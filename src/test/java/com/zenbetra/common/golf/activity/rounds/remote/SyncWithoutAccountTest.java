/*
 * Checks the course sync that runs at start-up when no account is stored. A local database from an
 * earlier run holds a round on course 3 with no course data, and a mapped course 99 that the stub
 * server lacks. After the app starts, the test waits until course 3 has a course map. It then
 * checks the course name and pars, and that the course's local and remote hashes match.
 */
package com.zenbetra.common.golf.activity.rounds.remote;

import static org.junit.Assert.assertEquals;

import com.dorvotor.AppDriver;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SyncWithoutAccountTest {

	@Test
	public void atStartTheCourseOfAStoredRoundIsFetched() throws Exception {
		GolfStatsServer server = GolfStatsServer.start(80);
		try {
			// A round an earlier run saved on course 3, whose course data is not stored.
			SimpleGolfGpsDatabaseAdapter earlier = new SimpleGolfGpsDatabaseAdapter(RuntimeEnvironment.getApplication());
			HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
			for (int hole = 1; hole <= 18; hole++)
				scores.put(hole, 4);
			// The round refers to course 3 only by id; no location, pars or yardages are stored
			// for it yet.
			earlier.addScores(1, 3, 1780000000000L, 100, scores);
			// A stored course the server no longer has: its check fails, and the pass goes on.
			earlier.addLocation(99, "State", "Town", "Old Links", "White", "70.0", "120", "Country");
			CourseMap gone = new CourseMap();
			gone.setLocalCourseId(99);
			gone.setRemoteCourseId(99);
			gone.setLocalCourseHash("old");
			gone.setRemoteCourseHash("old");
			// Equal local and remote hashes mark course 99 as already in step before its check
			// fails.
			gone.save(earlier);
			earlier.close();

			AppDriver.start();
			GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
			// The course sync runs after start, so the test polls until a map for local course 3
			// shows it was fetched.
			AppDriver.await("the course sync", () -> adapter.getCourseMapDataFromLocalId("3").size() > 0);

			assertEquals("Ponderosa Hills Golf Course", adapter.getLocation(3).get("name"));
			assertEquals(Arrays.asList(4, 3, 4, 5, 4, 3, 4, 4, 4, 4, 4, 3, 4, 5, 4, 3, 4, 4), adapter.getPars(3).get(3));
			HashMap<String, String> map = adapter.getCourseMapDataFromLocalId("3");
			// Matching hashes mean the fetched course is stored as in step with the server.
			assertEquals(map.get("remote_course_hash"), map.get("local_course_hash"));
		} finally {
			server.stop();
		}
	}

}
