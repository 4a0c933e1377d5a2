/*
 * Checks the statistics screen against rounds and shots written straight through the adapter. It
 * reads the average score and the handicap, opens the rounds list and a round's summary, and opens
 * the club list built from the saved shots. After more rounds are added, the screen is opened
 * again from the menu so that the handicap is worked out from the larger set.
 */
package com.zenbetra.common.golf.activity.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.ShotData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void averagesHandicapRoundsListAndClubSummaryFromSavedData() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		AppDriver.settings(main, R.id.saveShots);

		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		// Seven rounds of 80 to 86 strokes with differentials 8 to 14.
		for (int k = 0; k < 7; k++) {
			HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
			for (int hole = 1; hole <= 17; hole++)
				scores.put(hole, 4);
			// Each round scores 17 x 4 + 12 + k = 80 + k, its differential is 8 + k, and round k +
			// 1 is k days old.
			scores.put(18, 12 + k);
			adapter.addScores(k + 1, 1, System.currentTimeMillis() - k * 86400000L, 8 + k, scores);
		}
		// Only round 7, the 86-stroke round, gets putts, 18 x 2 = 36.
		adapter.addPutts(7, holes(2));
		// Along a meridian: 0.002, 0.0025 and 0.0015 degrees are 243.2, 304.0 and 182.4 yards.
		saveShot(adapter, "Driver", 45002000);
		saveShot(adapter, "Driver", 45002500);
		saveShot(adapter, "7 Iron", 45001500);

		shadowOf(main).clickMenuItem(R.id.statistics);
		Activity stats = AppDriver.open(main);
		// (80 + 81 + ... + 86) / 7 = 83.
		assertEquals("Average score: 83 in 7 rounds ", text(stats, R.id.scores_rounds_summary));
		// Seven rounds count their two lowest differentials: (8 + 9) / 2 * 0.96.
		assertEquals("Handicap: 8.16", text(stats, R.id.handicap_rounds_summary));

		AppDriver.click(stats, R.id.rounds_summary_list);
		ListActivity list = AppDriver.open(stats);
		assertEquals(7, list.getListAdapter().getCount());
		// The first row is the 86-stroke round 7, so its summary shows the 36 putts.
		assertTrue(((String) list.getListAdapter().getItem(0)).startsWith("86 on "));
		shadowOf(list.getListView()).performItemClick(0);
		AppDriver.click(list, R.id.rounds_summary_show);
		Activity round = AppDriver.open(list);
		assertEquals("Total score: 86", text(round, R.id.scores_summary));
		assertEquals("Putts: 36", text(round, R.id.putts_summary));
		// The next round has no putts stored, and its summary shows none.
		shadowOf(list.getListView()).performItemClick(1);
		AppDriver.click(list, R.id.rounds_summary_show);
		round = AppDriver.open(list);
		assertEquals("Total score: 85", text(round, R.id.scores_summary));
		assertEquals("Putts: 0", text(round, R.id.putts_summary));

		assertTrue(stats.findViewById(R.id.rounds_summary_clubs).isEnabled());
		AppDriver.click(stats, R.id.rounds_summary_clubs);
		ListAdapter clubs = ((ListActivity) AppDriver.open(stats)).getListAdapter();
		assertEquals(2, clubs.getCount());
		// The Driver shots of 243.2 and 304.0 yards average 273.6, shown as 274, and the single 7
		// Iron shot of 182.4 yards shows as 182.
		assertEquals("Driver: 2 shots, average 274 Yards", clubs.getItem(0));
		assertEquals("7 Iron: 1 shots, average 182 Yards", clubs.getItem(1));

		// 14 newer rounds with differential 20 make 21: the handicap takes the 10 lowest of the 20
		// most recent, 8 to 13 and four 20s, and leaves out the oldest round (14).
		for (int k = 0; k < 14; k++)
			adapter.addScores(8 + k, 1, System.currentTimeMillis() + (k + 1) * 3600000L, 20, holes(5));
		// Done closes the statistics screen, and a fresh one is opened from the menu to take in
		// the new rounds.
		AppDriver.click(stats, R.id.rounds_summary_done);
		shadowOf(main).clickMenuItem(R.id.statistics);
		stats = AppDriver.open(main);
		// The ten lowest sum to 8 + 9 + 10 + 11 + 12 + 13 + 4 x 20 = 143, so 14.3 x 0.96 = 13.728,
		// shown as 13.73.
		assertEquals("Handicap: 13.73", text(stats, R.id.handicap_rounds_summary));
	}

	private static HashMap<Integer, Integer> holes(int value) {
		HashMap<Integer, Integer> holes = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= 18; hole++)
			holes.put(hole, value);
		return holes;
	}

	private static void saveShot(GolfDatabaseAdapter adapter, String club, int stopLatE6) {
		ShotData shot = new ShotData();
		// Every shot starts at the same point and stops due north of it, so only the latitude
		// difference sets the distance.
		shot.setCourse(1);
		shot.setHole(1);
		shot.setStroke(1);
		shot.setStartLat(45000000);
		shot.setStartLon(-122000000);
		shot.setStopLat(stopLatE6);
		shot.setStopLon(-122000000);
		shot.setClub(club);
		shot.save(adapter);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
