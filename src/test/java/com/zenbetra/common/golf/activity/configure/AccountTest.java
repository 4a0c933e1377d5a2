package com.zenbetra.common.golf.activity.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void anAccountIsCreatedAndTestedAndAWrongPasswordFails() throws Exception {
		GolfStatsServer server = GolfStatsServer.start(80);
		try {
			SimpleGolfGps main = AppDriver.startPastIntro();
			shadowOf(main).clickMenuItem(R.id.configure);
			ConfigureGolfUser user = AppDriver.open(main);
			AppDriver.click(user, R.id.configure_golf_user_next);
			ConfigureStats stats = AppDriver.open(user);
			AppDriver.click(stats, R.id.configure_stats_next);
			ConfigureDorvotor account = AppDriver.open(stats);

			AppDriver.click(account, R.id.useDorvotor);
			EditText password = account.findViewById(R.id.input_password_text);
			((EditText) account.findViewById(R.id.input_username_text)).setText("ann");
			password.setText("secret");
			AppDriver.click(account, R.id.create_user_account);
			awaitToast("The account ann has been created.");
			assertFalse(account.findViewById(R.id.create_user_account).isEnabled());

			password.setText("wrong");
			AppDriver.click(account, R.id.test_user_account);
			awaitToast("Account test has failed.\n Username=ann");

			password.setText("secret");
			AppDriver.click(account, R.id.test_user_account);
			awaitToast("Account test has succeeded.");
		} finally {
			server.stop();
		}
	}

	/** The account buttons answer from a worker thread; waits up to 10 s for its toast. */
	private static void awaitToast(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
