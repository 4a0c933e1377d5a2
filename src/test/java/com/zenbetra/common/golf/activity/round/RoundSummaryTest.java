/*
 * Plays a full round on the main scorecard and checks the round summary that appears after holes 9
 * and 18. A course with 4 for par, yardage and handicap on every hole is stored and loaded through
 * the recent-courses list. playHoles sets a stroke count for each hole with volume-up presses,
 * then moves on with Next hole. The half-way summary is left with Back and the final one saves the
 * round. A later summary's Clear resets the card without touching the saved round.
 */
package com.zenbetra.common.golf.activity.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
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
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RoundSummaryTest {

	@Test
	public void summaryAfterHoles9And18ShowsTotalsSavesTheRoundAndClearsTheCard() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		ArrayList<String> fours = new ArrayList<String>(Collections.nCopies(18, "4"));
		adapter.addLocation(7, "State", "Town", "Links", "White", "70.0", "120", "Country");
		adapter.addPar(7, fours);
		adapter.addYardage(7, fours);
		adapter.addHandicap(7, fours);
		shadowOf(main).clickMenuItem(R.id.courses);
		Activity chooser = AppDriver.open(main);
		AppDriver.click(chooser, R.id.recentCourse);
		ListActivity recent = AppDriver.open(chooser);
		// The stored course is the only one, so it is row 0.
		shadowOf(recent.getListView()).performItemClick(0);
		AppDriver.click(recent, R.id.recent_courses_load);
		AppDriver.returnResult(recent, chooser);
		AppDriver.returnResult(chooser, main);

		// The card starts each hole at 0, so five presses score 5 and holes 1 to 9 total 45.
		playHoles(main, 1, 9, 5);
		Activity summary = AppDriver.open(main);
		assertEquals("Total score: 45", text(summary, R.id.scores_summary));
		// No statistics are tracked here, so every statistic details button is hidden.
		for (int id : new int[] { R.id.fairway_drives_details_button, R.id.greens_in_regulation_details_button,
				R.id.bunkers_details_button, R.id.penalty_strokes_details_button, R.id.chips_details_button,
				R.id.putts_details_button })
			assertEquals(View.GONE, summary.findViewById(id).getVisibility());
		AppDriver.click(summary, R.id.scores_details_button);
		Activity details = AppDriver.open(summary);
		WebView scores = details.findViewById(R.id.scores_details);
		assertEquals(Color.BLACK, shadowOf(scores).getBackgroundColor());
		String page = shadowOf(scores).getLastLoadData().data;
		// The last hole row, hole 9 with 5 strokes, is followed by the total.
		assertTrue(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").contains("9 5 Total 45"));
		AppDriver.click(summary, R.id.round_summary_back);
		// Back with a confirm returns to the card without saving, and the round goes on from hole
		// 10.
		AppDriver.confirm();
		AppDriver.returnResult(summary, main);

		playHoles(main, 10, 18, 4);
		summary = AppDriver.open(main);
		// Holes 10 to 18 add 9 x 4 = 36 to the 45 already scored.
		assertEquals("Total score: 81", text(summary, R.id.scores_summary));
		AppDriver.click(summary, R.id.round_summary_save);
		AppDriver.confirm();
		AppDriver.returnResult(summary, main);
		HashMap<Integer, HashMap<String, String>> rounds = adapter.getRounds();
		assertEquals(1, rounds.size());
		int round = rounds.keySet().iterator().next();
		assertEquals("7", rounds.get(round).get("course"));
		// The expected value is (81 - 70.0) x 113 / 120, about 10.36, using the 70.0 and 120
		// stored with course 7.
		assertEquals((81 - 70.0) * 113 / 120, Double.parseDouble(rounds.get(round).get("differential")), 1e-9);
		assertEquals(81, (int) adapter.getScores(round).get(round).stream().mapToInt(Integer::intValue).sum());
		assertEquals("4", text(main, R.id.Score));

		AppDriver.click(main, R.id.NextHole);
		summary = AppDriver.open(main);
		// Clear with a confirm empties the card. The saved round stays, so the round count is
		// still 1.
		AppDriver.click(summary, R.id.round_summary_clear);
		AppDriver.confirm();
		AppDriver.returnResult(summary, main);
		assertEquals("0", text(main, R.id.Score));
		assertTrue(text(main, R.id.AlertMessage).startsWith("Use your volume +/- to adjust your score."));
		assertFalse(main.findViewById(R.id.PreviousHole).isEnabled());
		assertEquals(1, adapter.getRounds().size());
	}

	private static void playHoles(Activity main, int from, int to, int strokes) {
		for (int hole = from; hole <= to; hole++) {
			for (int i = 0; i < strokes; i++)
				AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_UP);
			AppDriver.click(main, R.id.NextHole);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

}
