/*
 * Checks the what's-new screen. A stored version one below the app's, with show set to "0", makes
 * a start open WhatsNew with its box unchecked. Closing it stores the current version, and a
 * further start then opens nothing.
 */
package com.dorvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.whatsnew.WhatsNew;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;
import com.zenbetra.common.data.ApplicationData;
import com.zenbetra.common.database.DatabaseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

	@Test
	public void anOlderStoredVersionShowsWhatsNewAndClosingItStoresTheAppsVersion() {
		AppDriver.startPastIntro();
		SimpleGolfGpsDatabaseAdapter adapter = (SimpleGolfGpsDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		HashMap<String, String> older = new HashMap<String, String>();
		older.put("show", "0");
		// Subtracting 1 from getVersion() keeps the stored version older than the app's whatever
		// the current number is.
		older.put("version", String.valueOf(ApplicationData.getVersion() - 1));
		adapter.updateWhatsNewData(older);

		SimpleGolfGps main = AppDriver.start();
		Activity whatsNew = AppDriver.open(main);
		assertTrue(whatsNew instanceof WhatsNew);
		assertFalse(((CheckBox) whatsNew.findViewById(R.id.show_new)).isChecked());
		AppDriver.click(whatsNew, R.id.close_new);
		assertTrue(whatsNew.isFinishing());
		assertEquals(String.valueOf(ApplicationData.getVersion()), adapter.getWhatsNewData().get("version"));

		SimpleGolfGps next = AppDriver.start();
		// Unlike the intro check in StartTest, this expects no started activity at all.
		assertNull(shadowOf(next).getNextStartedActivity());
	}
}
