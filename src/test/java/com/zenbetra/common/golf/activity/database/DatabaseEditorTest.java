/*
 * Checks the round editor reached from the database menu item, both loading a saved round into the
 * main scorecard and deleting one. Three rounds are written through the adapter. The helper load
 * opens the editor, checks a row label, picks the row, confirms the edit and passes the editor's
 * result to the main screen by hand. The labels and loaded scores show the rows in the order round
 * 3, round 2, round 1.
 */
package com.zenbetra.common.golf.activity.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseEditorTest {

	@Test
	public void loadsARoundIntoTheScorecardAndDeletesARound() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		HashMap<Integer, Integer> first = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> second = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> third = new HashMap<Integer, Integer>();
		for (int hole = 1; hole <= 18; hole++) {
			first.put(hole, 4);
			second.put(hole, 5);
			third.put(hole, 4);
		}
		// Round 1 totals 6 + 17 x 4 = 74 and round 2 totals 18 x 5 = 90. Round 3 also totals 6 +
		// 17 x 4 = 74, but its 6 is on hole 2 rather than hole 1.
		first.put(1, 6);
		third.put(2, 6);
		long now = System.currentTimeMillis();
		adapter.addScores(1, 0, now - 86400000L, 100, first);
		adapter.addScores(2, 0, now, 100, second);
		adapter.addPutts(2, second);
		// The same total on the same day as round 1, so both rows read "74 on <date>".
		adapter.addScores(3, 0, now - 86400000L, 100, third);

		// Row 1 is the 90-stroke round 2, so hole 1 shows its 5.
		load(main, 1, "90 on ");
		assertEquals("5", text(main, R.id.Score));

		// Round 1 has no putts stored, so none are left from round 2 after it is loaded.
		load(main, 2, "74 on ");
		// Row 2 is round 1, recognised by the 6 on its first hole; row 0 is therefore round 3.
		assertEquals("6", text(main, R.id.Score));
		assertTrue(text(main, R.id.AlertMessage).startsWith("Hole: 1 (74)"));
		assertTrue(RoundData.getPutts().isEmpty());

		shadowOf(main).clickMenuItem(R.id.database);
		ListActivity editor = AppDriver.open(main);
		// Rows 0 and 2 have equal labels, so only their position tells rounds 3 and 1 apart.
		assertEquals(editor.getListAdapter().getItem(2), editor.getListAdapter().getItem(0));
		shadowOf(editor.getListView()).performItemClick(0);
		// Deleting row 0 after the confirm dialog removes round 3, leaving two rows and the ids 1
		// and 2.
		AppDriver.click(editor, R.id.database_editor_delete);
		AppDriver.confirm();
		assertEquals(2, editor.getListAdapter().getCount());
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), adapter.getRounds().keySet());
		assertTrue(adapter.getScores(3).isEmpty());
	}

	/** Opens the editor from the menu, checks the label of the given row, picks it, loads it and hands the result back. */
	private static void load(SimpleGolfGps main, int row, String label) {
		shadowOf(main).clickMenuItem(R.id.database);
		ListActivity editor = AppDriver.open(main);
		assertTrue(((String) editor.getListAdapter().getItem(row)).startsWith(label));
		shadowOf(editor.getListView()).performItemClick(row);
		AppDriver.click(editor, R.id.database_editor_edit);
		AppDriver.confirm();
		// The editor's result is delivered to the main screen directly with the editor's own
		// intent, and no result data is passed.
		shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
