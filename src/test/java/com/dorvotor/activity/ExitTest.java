/*
 * Checks that choosing Exit from the main screen's menu, once past the intro, leaves the activity
 * finishing.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorvotor.AppDriver;
import com.dorvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void exitFromTheMenuClosesTheApp() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		shadowOf(main).clickMenuItem(R.id.exit);
		assertTrue(main.isFinishing());
	}
}
