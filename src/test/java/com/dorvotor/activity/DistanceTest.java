/*
 * Drives the distance readout. A GPS fix followed by a map tap drops a flag and shows the
 * fix-to-flag length in both the message view and a toast. After switching to metres on the
 * settings screen, the next fix recomputes the length to the same flag.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.google.android.maps.GeoPoint;
import com.zenbetra.common.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistanceTest {

	@Test
	public void fixThenTapShowsTheDistanceAndTheNextFixUpdatesIt() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		AppDriver.fix(45.0, -122.0);
		// 0.001 degree of latitude north: about 111 m, 121 yards
		AppDriver.tap(AppDriver.map(main), 45.001, -122.0);

		GeoPoint flag = AppDriver.item(AppDriver.map(main), "Touched location");
		assertEquals(45.001, flag.getLatitudeE6() / 1e6, 1e-5);
		assertEquals(-122.0, flag.getLongitudeE6() / 1e6, 1e-5);
		TextView message = main.findViewById(R.id.MainMessage);
		// The expected yards come from the same distance helpers, divided by 0.9144 m per yard and
		// truncated by the int cast, so no fixed number is hard-coded.
		String yards = "Length: " + (int) (meters(45.0, -122.0, flag) / 0.9144) + " Yards";
		assertEquals(yards, message.getText().toString());
		assertEquals(yards, ShadowToast.getTextOfLatestToast());

		// Meters, chosen on the settings screen
		shadowOf(main).clickMenuItem(R.id.configure);
		Activity settings = AppDriver.open(main);
		((Spinner) settings.findViewById(R.id.input_units_spinner)).setSelection(1);
		// Spinner position 1 selects metres. Idling the main looper delivers the selection
		// callback before Done is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		AppDriver.click(settings, R.id.configure_golf_user_done);
		AppDriver.returnResult(settings, main);

		AppDriver.fix(45.0005, -122.0);
		// The new fix is half the earlier gap from the flag, about 55 m, and is truncated to whole
		// meters with no yard conversion.
		assertEquals("Length: " + (int) meters(45.0005, -122.0, flag) + " Meters", message.getText().toString());
	}

	/**
	 * Turns the flag's E6 microdegree integers back into degrees and converts the kilometre
	 * distance into meters.
	 */
	private static double meters(double lat, double lon, GeoPoint point) {
		return Utilities.kmToMeters(Utilities.distanceBetweenTwoPointsKM(lat, lon, point.getLatitudeE6() / 1e6,
				point.getLongitudeE6() / 1e6));
	}
}
