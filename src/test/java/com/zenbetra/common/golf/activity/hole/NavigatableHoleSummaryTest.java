/*
 * Exercises the navigable scorecard, built directly from an intent on the main screen with fairway
 * drives and putts tracked. Volume-up presses raise the stroke count of the hole shown, and Next
 * and Prev move between holes. Each hole keeps what was entered for it. Done, after two
 * confirmations, finishes the card and saves the round, and the stored scores, fairway drives and
 * putts of the first holes are then checked.
 */
package com.zenbetra.common.golf.activity.hole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigatableHoleSummaryTest {

	@Test
	public void strokesAndStatsPerHoleWithPrevAndNextThenDoneSavesTheRound() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		AppDriver.trackStats(main, R.id.FairwayDrives, R.id.Putts);

		Activity card = Robolectric.buildActivity(NavigatableHoleSummary.class,
				new Intent(main, NavigatableHoleSummary.class)).setup().get();
		assertEquals("Hole: 1", text(card, R.id.input_hole_message));
		assertFalse(card.findViewById(R.id.prev_hole).isEnabled());
		// The stroke spinner starts at 1, as hole 2 shows, so four presses set hole 1 to 5.
		for (int i = 0; i < 4; i++)
			AppDriver.press(card, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.click(card, R.id.input_fairway_drive_checkbox);
		((Spinner) card.findViewById(R.id.input_putts_spinner)).setSelection(2);
		// Position 2 of the putts spinner shows "2", and idling the main looper lets the selection
		// take effect.
		shadowOf(Looper.getMainLooper()).idle();
		AppDriver.click(card, R.id.next_hole);

		assertEquals("Hole: 2", text(card, R.id.input_hole_message));
		// A new hole starts from the default count with the fairway box cleared; hole 1's values
		// do not carry over.
		assertEquals("1", selected(card, R.id.input_strokes_spinner));
		assertFalse(((CheckBox) card.findViewById(R.id.input_fairway_drive_checkbox)).isChecked());
		AppDriver.press(card, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.press(card, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.click(card, R.id.next_hole);
		// A count picked on hole 3 is kept when the player goes back with Prev.
		for (int i = 0; i < 3; i++)
			AppDriver.press(card, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.click(card, R.id.prev_hole);
		assertEquals("Hole: 2", text(card, R.id.input_hole_message));
		assertEquals("3", selected(card, R.id.input_strokes_spinner));
		AppDriver.click(card, R.id.prev_hole);
		assertEquals("Hole: 1", text(card, R.id.input_hole_message));
		// Hole 1 still holds the 5 strokes, the checked fairway box and the putts value 2 set
		// before it was left.
		assertEquals("5", selected(card, R.id.input_strokes_spinner));
		assertTrue(((CheckBox) card.findViewById(R.id.input_fairway_drive_checkbox)).isChecked());
		assertEquals("2", selected(card, R.id.input_putts_spinner));

		AppDriver.click(card, R.id.done_hole);
		AppDriver.confirm();
		AppDriver.confirm();
		assertTrue(card.isFinishing());
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		int round = adapter.getRounds().keySet().iterator().next();
		ArrayList<Integer> scores = adapter.getScores(round).get(round);
		// Holes 1 to 3 were set to 1 + 4 = 5, 1 + 2 = 3 and 1 + 3 = 4 strokes.
		assertEquals(Arrays.asList(5, 3, 4), scores.subList(0, 3));
		assertEquals(Arrays.asList(true, false), adapter.getFairwayDrives(round).get(round).subList(0, 2));
		// Hole 2's putts spinner was never touched, and its putts are stored as 0.
		assertEquals(Arrays.asList(2, 0), adapter.getPutts(round).get(round).subList(0, 2));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String selected(Activity activity, int id) {
		return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
	}
}
