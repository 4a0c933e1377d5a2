package com.zenbetra.common.golf.database.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rules the account screen and the syncs rest on, against the golf-stats stand-in: the app's
 * round and course hashes agree with the server's for the same data, a course that cannot be
 * loaded leaves no mixed record, and an invalid account is caught.
 */
public class RemoteRulesTest {

	private static GolfStatsServer server;
	private static RemoteDatabaseAdapter remote;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GolfStatsServer.start(80);
		remote = new RemoteDatabaseAdapter();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void theRoundHashAgreesWithTheServersForTheRoundSent() throws Exception {
		remote.registerAccount("bob", "pw");
		HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
		HashMap<Integer, Boolean> fds = new HashMap<Integer, Boolean>();
		HashMap<Integer, Integer> putts = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= 18; hole++) {
			scores.put(hole, (hole == 7) ? 10 : 3 + hole % 3);
			fds.put(hole, hole % 2 == 0);
			putts.put(hole, hole % 4);
		}

		// Stats that are not tracked have no row and go out as null, as LocalDataRoundInfoSync sends them.
		String id = remote.addRound("bob", 2, 1780000000000L, scores, fds, null, null, null, null, putts).get(0);

		assertEquals(RoundData.getHash(scores, fds, null, null, null, null, putts), remote.getRoundHashArray(id).get(0));
	}

	@Test
	public void theCourseHashAgreesWithTheServersForTheCourseLoaded() throws Exception {
		CourseData.loadDataFromRemoteDatabase(remote, "5");

		assertEquals(CourseData.getHash(), remote.getCourseHashArray("5").get(0));

		// A course the server does not have leaves nothing of course 5 beside the new id.
		String name = CourseData.getName();
		CourseData.loadDataFromRemoteDatabase(remote, "99");
		assertEquals(99, CourseData.getCourseId());
		assertNotEquals(name, CourseData.getName());
		assertEquals("0", CourseData.getSlope());
	}


	@Test
	public void anInvalidAccountIsStoredAsInvalidAndNotReported() {
		ArrayList<Boolean> reported = new ArrayList<Boolean>();
		RemoteDatabaseAccountListener listener = valid -> reported.add(valid);
		GolfUserData.setUsername("nobody");
		GolfUserData.setPassword("pw");
		GolfUserData.setValidAccount(true);
		RemoteDatabaseAccountTester tester = new RemoteDatabaseAccountTester();
		tester.addListener(listener);

		tester.run();

		tester.removeListener(listener);
		assertFalse(GolfUserData.isValidAccount());
		assertTrue(reported.isEmpty());
	}
}
