/*
 * Checks per-hole statistic entry and the round summary built from it. With six stats tracked,
 * each click on Next hole opens an entry screen for the hole just played. The loop fills that
 * screen with values derived from the hole number, so the expected totals and stored values can be
 * computed. After hole 9 the main screen opens the round summary, where each row and its details
 * page are checked against the totals. The round is then saved, and the stored per-hole lists are
 * compared with the same formulas.
 */
package com.zenbetra.common.golf.activity.hole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;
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

@RunWith(RobolectricTestRunner.class)
public class HoleSummaryTest {

	@Test
	public void statsEnteredAfterEachHoleAreStoredForThatHole() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		AppDriver.trackStats(main, R.id.FairwayDrives, R.id.GIRs, R.id.Bunkers, R.id.PenaltyStrokes, R.id.Chips, R.id.Putts);

		for (int hole = 1; hole <= 9; hole++) {
			AppDriver.click(main, R.id.NextHole);
			Activity entry = AppDriver.open(main);
			assertEquals("Enter your statistics for hole " + hole,
					((TextView) entry.findViewById(R.id.input_hole_message)).getText().toString());
			if (hole % 2 == 1) AppDriver.click(entry, R.id.input_fairway_drive_checkbox);
			if (hole % 3 == 0) AppDriver.click(entry, R.id.input_girs_checkbox);
			select(entry, R.id.input_bunkers_spinner, hole % 2);
			select(entry, R.id.input_penalty_strokes_spinner, hole % 3);
			select(entry, R.id.input_chips_spinner, hole % 4);
			select(entry, R.id.input_putts_spinner, 1 + hole % 2);
			AppDriver.click(entry, R.id.input_hole_done);
			// The entry screen's result goes back to the main screen before the next hole is
			// played.
			AppDriver.returnResult(entry, main);
		}

		Activity summary = AppDriver.open(main);
		// The last column is the total over holes 1 to 9. The odd holes give 5 fairway drives, and
		// holes 3, 6 and 9 give 3 greens. Bunkers sum 1+0+1+0+1+0+1+0+1 = 5, penalties 1+2+0 three
		// times = 9, and chips 1+2+3+0+1+2+3+0+1 = 13. Putts are 2 on the five odd holes and 1 on
		// the four even ones, 14 in all.
		int[][] rows = {
				{ R.id.fairway_drives_summary, R.id.fairway_drives_details_button, R.id.fairway_drives_details, 5 },
				{ R.id.greens_in_regulation_summary, R.id.greens_in_regulation_details_button, R.id.greens_in_regulation_details, 3 },
				{ R.id.bunkers_summary, R.id.bunkers_details_button, R.id.bunkers_details, 5 },
				{ R.id.penalty_strokes_summary, R.id.penalty_strokes_details_button, R.id.penalty_strokes_details, 9 },
				{ R.id.chips_summary, R.id.chips_details_button, R.id.chips_details, 13 },
				{ R.id.putts_summary, R.id.putts_details_button, R.id.putts_details, 14 } };
		for (int[] row : rows) {
			assertTrue(((TextView) summary.findViewById(row[0])).getText().toString().endsWith(" " + row[3]));
			AppDriver.click(summary, row[1]);
			Activity details = AppDriver.open(summary);
			String page = shadowOf((WebView) details.findViewById(row[2])).getLastLoadData().data;
			// Tags are replaced by spaces and whitespace is collapsed, so the page's last cell
			// reads as plain "Total N".
			assertTrue(page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim().endsWith("Total " + row[3]));
		}
		AppDriver.click(summary, R.id.round_summary_save);
		AppDriver.confirm();
		AppDriver.returnResult(summary, main);

		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		// Only one round is saved in this test, so the first key is its id.
		int round = adapter.getRounds().keySet().iterator().next();
		ArrayList<Boolean> fds = adapter.getFairwayDrives(round).get(round);
		ArrayList<Boolean> girs = adapter.getGreensInRegulation(round).get(round);
		ArrayList<Integer> bunkers = adapter.getBunkers(round).get(round);
		ArrayList<Integer> penalties = adapter.getPenaltyStrokes(round).get(round);
		ArrayList<Integer> chips = adapter.getChips(round).get(round);
		ArrayList<Integer> putts = adapter.getPutts(round).get(round);
		// The stored lists are indexed from 0, so hole h is at index h - 1.
		for (int hole = 1; hole <= 9; hole++) {
			assertEquals("hole " + hole, hole % 2 == 1, fds.get(hole - 1));
			assertEquals("hole " + hole, hole % 3 == 0, girs.get(hole - 1));
			assertEquals("hole " + hole, hole % 2, (int) bunkers.get(hole - 1));
			assertEquals("hole " + hole, hole % 3, (int) penalties.get(hole - 1));
			assertEquals("hole " + hole, hole % 4, (int) chips.get(hole - 1));
			assertEquals("hole " + hole, 1 + hole % 2, (int) putts.get(hole - 1));
		}
	}

	private static void select(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		// Running the queued main-looper tasks lets the spinner's selection take effect before the
		// next step reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
