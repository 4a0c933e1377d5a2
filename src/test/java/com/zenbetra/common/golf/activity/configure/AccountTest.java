/*
 * Walks the settings screens to the account screen and drives its create and test buttons against
 * HTTP servers on port 80. It creates an account, runs a failing and a passing test, and checks
 * that no recorded request holds either password. A second server then refuses twice before
 * answering. The buttons answer on worker threads, so results are awaited through toasts and the
 * main looper, and the test ends by waiting for those threads to finish.
 */
package com.zenbetra.common.golf.activity.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorvotor.AppDriver;
import com.dorvotor.R;
import com.dorvotor.activity.SimpleGolfGps;
import com.sun.net.httpserver.HttpServer;
import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void anAccountIsCreatedAndTestedAndAWrongPasswordFails() throws Exception {
		GolfStatsServer server = GolfStatsServer.start(80);
		// The account screen is declared outside the try so that it can be reused against the
		// second server after the first has stopped.
		ConfigureDorvotor account;
		try {
			SimpleGolfGps main = AppDriver.startPastIntro();
			shadowOf(main).clickMenuItem(R.id.configure);
			ConfigureGolfUser user = AppDriver.open(main);
			AppDriver.click(user, R.id.configure_golf_user_next);
			ConfigureStats stats = AppDriver.open(user);
			AppDriver.click(stats, R.id.configure_stats_next);
			account = AppDriver.open(stats);

			AppDriver.click(account, R.id.useDorvotor);
			EditText password = account.findViewById(R.id.input_password_text);
			((EditText) account.findViewById(R.id.input_username_text)).setText("ann");
			password.setText("secret");
			AppDriver.click(account, R.id.create_user_account);
			awaitToast("The account ann has been created.");
			// A successful create leaves the create button disabled.
			assertFalse(account.findViewById(R.id.create_user_account).isEnabled());

			password.setText("wrong");
			AppDriver.click(account, R.id.test_user_account);
			awaitToast("Account test has failed.\n Username=ann");

			password.setText("secret");
			AppDriver.click(account, R.id.test_user_account);
			awaitToast("Account test has succeeded.");
			// The password goes in the request body, never in a URL that a server or proxy logs.
			for (String request : server.requests())
				assertFalse(request, request.contains("secret") || request.contains("wrong"));
		} finally {
			server.stop();
		}

		// A server that answers 503 twice and then works: each refusal hands its connection back to
		// the pool, so the third test gets through.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		// The handler runs on the server's own thread, so the call count is kept in an
		// AtomicInteger.
		AtomicInteger calls = new AtomicInteger();
		failing.createContext("/xml/", exchange -> {
			// Calls 1 and 2 get 503 with a plain-text body; call 3 and every later call get 200
			// with a result of true.
			boolean down = calls.incrementAndGet() <= 2;
			byte[] body = (down ? "Down for maintenance" : "<account><result>true</result></account>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(down ? 503 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		try {
			for (int i = 0; i < 2; i++) {
				// Waits on the toast count instead of its text, because both refusals show the
				// same text and awaitToast would return at once on the earlier toast.
				int shown = ShadowToast.shownToastCount();
				AppDriver.click(account, R.id.test_user_account);
				AppDriver.await("an answer", () -> ShadowToast.shownToastCount() > shown);
				assertEquals("Account test has failed.\n Username=ann", ShadowToast.getTextOfLatestToast());
			}
			AppDriver.click(account, R.id.test_user_account);
			awaitToast("Account test has succeeded.");
		} finally {
			failing.stop(0);
		}

		// Each button's worker thread ends once it has answered.
		AppDriver.await("the end of the account workers", () -> Thread.getAllStackTraces().values().stream()
				.flatMap(Arrays::stream).noneMatch(frame -> frame.getClassName().startsWith(ConfigureDorvotor.class.getName())));
	}

	/** The account buttons answer from a worker thread; waits up to 10 s for its toast. */
	private static void awaitToast(String text) throws InterruptedException {
		// The deadline is checked only between 50 ms polls; if the text never arrives, the final
		// assert reports the last toast shown.
		long end = System.currentTimeMillis() + 10000;
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			// Idling the main looper runs the toasts the worker thread posted to it.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
