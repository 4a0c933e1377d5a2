package com.dorvotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvotor.activity.SimpleGolfGps;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user and Android would: starts the launcher screen, opens the screens it
 * starts, hands their results back, presses keys, feeds GPS fixes and taps the map.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Grants the location permission and starts the launcher screen. */
	public static SimpleGolfGps start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.INTERNET);
		return Robolectric.buildActivity(SimpleGolfGps.class).setup().get();
	}

	/** Starts the launcher screen, closes the Intro it shows on a first start and turns it off. */
	public static SimpleGolfGps startPastIntro() {
		SimpleGolfGps main = start();
		Activity intro = open(main);
		intro.findViewById(R.id.show_intro).performClick();
		intro.findViewById(R.id.close_intro).performClick();
		return main;
	}

	/** Opens the settings from the menu, ticks the given boxes on the first screen, presses Done and hands the result back. */
	public static void settings(Activity main, int... ticks) {
		shadowOf(main).clickMenuItem(R.id.configure);
		Activity settings = open(main);
		for (int id : ticks) click(settings, id);
		click(settings, R.id.configure_golf_user_done);
		returnResult(settings, main);
	}

	/** Ticks the given stats on the settings' stats screen (menu, Next, ticks, Done) and hands the results back. */
	public static void trackStats(Activity main, int... stats) {
		shadowOf(main).clickMenuItem(R.id.configure);
		Activity user = open(main);
		click(user, R.id.configure_golf_user_next);
		Activity settings = open(user);
		for (int id : stats)
			click(settings, id);
		click(settings, R.id.configure_stats_done);
		returnResult(settings, user);
		returnResult(user, main);
	}

	/** Opens the next screen that the given screen started. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void returnResult(Activity child, Activity parent) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** A key press, such as the volume keys that count strokes. */
	public static void press(Activity activity, int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** A tap on the list row that shows the given text. */
	public static void pick(ListActivity screen, String text) {
		ListView list = screen.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (text.equals(rows.getItem(i))) {
				list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	/** Work on the app's daemon threads (the syncs): waits up to 10 s for its effect. */
	public static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		org.junit.Assert.assertTrue(what + " did not happen in 10 s", done.getAsBoolean());
	}

	/** Answers Yes to the dialog on screen. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A GPS fix, delivered by the LocationManager. */
	public static void fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The map on the launcher screen, as the user sees it in the map frame. */
	public static MapView map(Activity main) {
		return (MapView) ((android.view.ViewGroup) main.findViewById(R.id.MapFrame)).getChildAt(0);
	}

	/** A finger tap on the map at the given point. */
	public static void tap(MapView map, double lat, double lon) {
		android.graphics.Point p = map.getProjection().toPixels(new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6)), null);
		touch(map, MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(map, MotionEvent.ACTION_UP, p.x, p.y);
	}

	/** A finger drag across the map. */
	public static void drag(MapView map, float dx, float dy) {
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		touch(map, MotionEvent.ACTION_DOWN, x, y);
		touch(map, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(map, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** The point of the map item with the given title, such as the tap's flag or the player's marker. */
	public static GeoPoint item(MapView map, String title) {
		for (Overlay overlay : map.getOverlays()) {
			if (!(overlay instanceof ItemizedOverlay)) continue;
			ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
			for (int i = 0; i < items.size(); i++) {
				if (title.equals(items.getItem(i).getTitle())) return items.getItem(i).getPoint();
			}
		}
		throw new AssertionError("no " + title + " on the map");
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
