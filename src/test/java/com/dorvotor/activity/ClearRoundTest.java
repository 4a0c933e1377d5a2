/*
 * Checks the clear-round menu item: after one stroke on hole 1 and one on hole 2, answering No
 * keeps the score and the card text, and answering Yes resets them.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClearRoundTest {

	@Test
	public void clearRoundResetsTheCardOnlyAfterYes() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_UP);
		AppDriver.click(main, R.id.NextHole);
		AppDriver.press(main, KeyEvent.KEYCODE_VOLUME_UP);
		TextView score = main.findViewById(R.id.Score);
		TextView alert = main.findViewById(R.id.AlertMessage);
		String card = alert.getText().toString();

		shadowOf(main).clickMenuItem(R.id.clearRound);
		// No is the dialog's negative button. Idling the main looper lets the dismissal run before
		// the dialog's state is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("1", score.getText().toString());
		assertEquals(card, alert.getText().toString());

		shadowOf(main).clickMenuItem(R.id.clearRound);
		AppDriver.confirm();
		// After Yes, the score is back to 0, the card shows its empty hint and PreviousHole is
		// disabled, as on a fresh first hole.
		assertEquals("0", score.getText().toString());
		assertEquals("Use your volume +/- to adjust your score.\nYour hole-by-hole score will go here.",
				alert.getText().toString().trim());
		assertFalse(main.findViewById(R.id.PreviousHole).isEnabled());
	}
}
