/*
 * Checks the statistics screen with too little data. With no rounds, the rounds list is empty and
 * a toast says so. With four rounds, the average score is shown, but the handicap line asks for at
 * least five rounds.
 */
package com.zenbetra.common.golf.activity.rounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TooFewRoundsTest {

	@Test
	public void anEmptyRoundsListTellsTheUserAndFourRoundsGiveNoHandicap() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		shadowOf(main).clickMenuItem(R.id.statistics);
		Activity stats = AppDriver.open(main);
		AppDriver.click(stats, R.id.rounds_summary_list);
		ListActivity list = AppDriver.open(stats);
		assertEquals(0, list.getListAdapter().getCount());
		assertEquals("There is nothing in the database at the moment.", ShadowToast.getTextOfLatestToast());

		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		HashMap<Integer, Integer> scores = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= 18; hole++)
			scores.put(hole, 5);
		for (int round = 1; round <= 4; round++)
			adapter.addScores(round, 1, System.currentTimeMillis(), 15, scores);
		shadowOf(main).clickMenuItem(R.id.statistics);
		// The screen is opened again so that the four new rounds are counted.
		stats = AppDriver.open(main);
		assertEquals("Average score: 90 in 4 rounds ", ((TextView) stats.findViewById(R.id.scores_rounds_summary)).getText().toString());
		// Four is one fewer than the five rounds the message names, so the handicap line shows
		// this text instead of a number.
		assertEquals("Handicap: You need at least 5 rounds.", ((TextView) stats.findViewById(R.id.handicap_rounds_summary)).getText().toString());
	}
}
