/*
 * Sets one value of each kind on the three settings screens: units, save shots, putts, the account
 * flag and the username. It walks back with Prev and out with Done, then checks the stored rows
 * and the tracker on the main screen. The in-memory settings are then reset to their defaults and
 * the screens reopened. Each field can then show only what was loaded from storage, and Done on
 * the last screen finishes the whole chain.
 */
package com.zenbetra.common.golf.activity.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.map.data.MapSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void theThreeScreensStoreTheSettingsAndLoadThemAgain() {
		SimpleGolfGps main = AppDriver.startPastIntro();
		shadowOf(main).clickMenuItem(R.id.configure);
		ConfigureGolfUser user = AppDriver.open(main);
		((Spinner) user.findViewById(R.id.input_units_spinner)).setSelection(1);
		// Idling the main looper delivers the spinner's selection callback before the next click.
		shadowOf(Looper.getMainLooper()).idle();
		AppDriver.click(user, R.id.saveShots);
		AppDriver.click(user, R.id.configure_golf_user_next);

		ConfigureStats stats = AppDriver.open(user);
		AppDriver.click(stats, R.id.Putts);
		AppDriver.click(stats, R.id.configure_stats_next);

		ConfigureDorvotor account = AppDriver.open(stats);
		AppDriver.click(account, R.id.useDorvotor);
		((EditText) account.findViewById(R.id.input_username_text)).setText("ann");
		// Prev hands a result back to the earlier screen that leaves it open, which is checked for
		// both stats and user.
		AppDriver.click(account, R.id.configure_dorvotor_prev);
		AppDriver.returnResult(account, stats);
		assertFalse(stats.isFinishing());
		AppDriver.click(stats, R.id.configure_stats_prev);
		AppDriver.returnResult(stats, user);
		assertFalse(user.isFinishing());
		AppDriver.click(user, R.id.configure_golf_user_done);
		AppDriver.returnResult(user, main);
		// With shot saving turned on, the main screen's tracker is expected to be visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.Tracker).getVisibility());

		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		HashMap<String, String> stored = adapter.getUserData();
		// The user-data values come back as strings, while the configuration's putts and chips
		// entries are Integers.
		assertEquals("1", stored.get("units"));
		assertEquals("1", stored.get("save_shots"));
		assertEquals("1", stored.get("dorvotor"));
		assertEquals("ann", stored.get("username"));
		assertEquals(Integer.valueOf(1), adapter.getConfiguration().get("putts"));
		assertEquals(Integer.valueOf(0), adapter.getConfiguration().get("chips"));

		// Back to the defaults a fresh process holds, so the screens can only show what they load.
		MapSettings.setUnits(MapSettings.Units.YARDS);
		GolfUserData.saveShots(false);
		GolfUserData.useDorvotor(false);
		GolfUserData.setUsername("username");
		GolfStatTrackingSettings.trackPutts(false);

		shadowOf(main).clickMenuItem(R.id.configure);
		user = AppDriver.open(main);
		// Position 1 is the units choice made on the first pass.
		assertEquals(1, ((Spinner) user.findViewById(R.id.input_units_spinner)).getSelectedItemPosition());
		assertTrue(((CheckBox) user.findViewById(R.id.saveShots)).isChecked());
		AppDriver.click(user, R.id.configure_golf_user_next);
		stats = AppDriver.open(user);
		assertTrue(((CheckBox) stats.findViewById(R.id.Putts)).isChecked());
		assertFalse(((CheckBox) stats.findViewById(R.id.Chips)).isChecked());
		AppDriver.click(stats, R.id.configure_stats_next);
		account = AppDriver.open(stats);
		assertTrue(((CheckBox) account.findViewById(R.id.useDorvotor)).isChecked());
		assertEquals("ann", ((EditText) account.findViewById(R.id.input_username_text)).getText().toString());

		// Done on the account screen returns a result that finishes stats, and stats passing its
		// own result on finishes user.
		AppDriver.click(account, R.id.configure_dorvotor_done);
		AppDriver.returnResult(account, stats);
		assertTrue(stats.isFinishing());
		AppDriver.returnResult(stats, user);
		assertTrue(user.isFinishing());
	}
}
