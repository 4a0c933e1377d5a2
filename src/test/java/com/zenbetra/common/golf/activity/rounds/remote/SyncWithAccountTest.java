/*
 * Checks the sync that runs at start-up when a user account is stored. The stub server is given an
 * account with two rounds, and the test links one of them to a local round. A local database from
 * an earlier run is then written with the account and three rounds mapped only by their local
 * hash. After the app starts, the test waits for the sync. It then checks what went up to the
 * server, which server round came down, how the changed linked round was stored again and which
 * course data was fetched.
 */
package com.zenbetra.common.golf.activity.rounds.remote;

import static org.junit.Assert.assertEquals;

import com.dorvotor.AppDriver;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.data.RoundMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SyncWithAccountTest {

	private static final long DATE = 1780000000000L;

	@Test
	public void atStartLocalRoundsGoUpAndTheServersRoundsComeDownWithTheirCourses() throws Exception {
		GolfStatsServer server = GolfStatsServer.start(80);
		try {
			RemoteDatabaseAdapter remote = new RemoteDatabaseAdapter();
			remote.registerAccount("ann", "secret");
			remote.addRound("ann", 4, DATE, holes(5), null, null, null, null, null, null);
			// The id of the server's second round is kept for the local link made below.
			String changed = remote.addRound("ann", 0, DATE, holes(3), null, null, null, null, null, null).get(0);

			// What an earlier run left: the account, a round with a course and one without, both not
			// confirmed by the server.
			SimpleGolfGpsDatabaseAdapter earlier = new SimpleGolfGpsDatabaseAdapter(RuntimeEnvironment.getApplication());
			// The account data is saved through the local adapter so that the started app finds
			// it.
			GolfUserData.useDorvotor(true);
			GolfUserData.setUsername("ann");
			GolfUserData.setPassword("secret");
			GolfUserData.save(earlier);
			storeUnconfirmedRound(earlier, 1, 1, holes(4));
			storeUnconfirmedRound(earlier, 2, 0, holes(6));
			// A round linked to the server's second round, which has changed on the server since.
			storeUnconfirmedRound(earlier, 3, 0, holes(6));
			RoundMap link = new RoundMap();
			link.loadDataFromLocalDatabase(earlier, "3");
			link.setRemoteRoundId(Integer.valueOf(changed));
			// Setting the remote hash equal to the local one makes the link look in step from the
			// local side, so the only difference is the server's own change.
			link.setRemoteRoundHash(link.getLocalRoundHash());
			link.save(earlier);
			// The adapter is closed before start so that the app opens the database itself.
			earlier.close();

			AppDriver.start();
			GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
			// The sync runs after start, so the test polls until a course map exists for local
			// course 1, the course of round 1.
			AppDriver.await("the sync", () -> adapter.getCourseMapDataFromLocalId("1").size() > 0);

			// The server began with two rounds for the account and now holds three.
			assertEquals(3, remote.getRoundsArray("ann").size());
			String uploaded = adapter.getRoundMapDataFromLocalId("1").get("remote_round_id");
			// Round 1's 18 fours were uploaded, and its map now holds the server's id for it.
			assertEquals(Collections.nCopies(18, "4"), remote.getRoundScoresArray(uploaded));

			HashMap<Integer, HashMap<String, String>> rounds = adapter.getRounds();
			// The changed round is stored again under its own local id, not as a fourth one.
			assertEquals(4, rounds.size());
			// Round 3 now carries the server's 3 on each hole instead of its local 6.
			assertEquals(Collections.nCopies(18, 3), adapter.getScores(3).get(3));
			Integer downloaded = null;
			for (Integer id : rounds.keySet())
				if ("4".equals(rounds.get(id).get("course")))
					downloaded = id;
			assertEquals(Collections.nCopies(18, 5), adapter.getScores(downloaded).get(downloaded));
			// The downloaded round scores 18 x 5 = 90, and the expected differential uses 69.8 and
			// 122 for its course.
			assertEquals((90 - 69.8) * 113 / 122, Double.parseDouble(rounds.get(downloaded).get("differential")), 1e-9);
			assertEquals("Saguaro Wash Golf Course", adapter.getLocation(4).get("name"));
			// Course 1, used by the uploaded round, was fetched as well.
			assertEquals("Basalt Ridge Links", adapter.getLocation(1).get("name"));
		} finally {
			server.stop();
		}
	}

	private static HashMap<Integer, Integer> holes(int strokes) {
		HashMap<Integer, Integer> holes = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= 18; hole++)
			holes.put(hole, strokes);
		return holes;
	}

	/** A saved round whose map holds its local hash and no answer from the server yet. */
	private static void storeUnconfirmedRound(GolfDatabaseAdapter adapter, int id, int course, HashMap<Integer, Integer> scores) {
		// Every round gets the same date and the value 100, and the hash covers only the scores.
		adapter.addScores(id, course, DATE, 100, scores);
		RoundMap map = new RoundMap();
		map.setLocalRoundId(id);
		map.setLocalRoundHash(RoundData.getHash(scores, null, null, null, null, null, null));
		map.save(adapter);
	}

}
