/*
 * Checks the first-run intro. A fresh start shows the default score hint and opens Intro with its
 * show box checked. Unchecking the box and closing stores show as "0", and a second start opens no
 * Intro.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.intro.Intro;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.zenbetra.common.database.DatabaseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheIntroAndOnceTurnedOffItDoesNotShowAgain() {
		SimpleGolfGps main = AppDriver.start();
		TextView alert = main.findViewById(R.id.AlertMessage);
		assertEquals("Use your volume +/- to adjust your score.\nYour hole-by-hole score will go here.",
				alert.getText().toString().trim());

		Activity intro = AppDriver.open(main);
		assertTrue(intro instanceof Intro);
		CheckBox show = intro.findViewById(R.id.show_intro);
		assertTrue(show.isChecked());
		show.performClick();
		AppDriver.click(intro, R.id.close_intro);
		assertTrue(intro.isFinishing());
		SimpleGolfGpsDatabaseAdapter adapter = (SimpleGolfGpsDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		assertEquals("0", adapter.getIntroData().get("show"));

		SimpleGolfGps again = AppDriver.start();
		Intent next = shadowOf(again).getNextStartedActivity();
		// Passes when the second start opens nothing or opens some other screen; it fails only on
		// an Intro.
		assertFalse(next != null && Intro.class.getName().equals(next.getComponent().getClassName()));
	}
}
