/*
 * Launches the app as a device's home screen would and records what each opening screen shows. The
 * golf-stats server runs on port 80 for the whole run, and the manifest's requested permissions
 * are granted first. Then the MAIN/LAUNCHER activity is built, followed by every activity it
 * starts at once. For each screen, show prints its class name and visible texts and saves a PNG of
 * its drawn view tree.
 */
package com.dorvotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetra.stub.GolfStatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part and no more. Starts the golf-stats stand-in, grants the
 * permissions the manifest asks for, launches the MAIN/LAUNCHER activity, prints the text on
 * screen and saves a picture of it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// The server is stopped in the finally block, so it is stopped even when a launch step
		// throws.
		GolfStatsServer server = GolfStatsServer.start(80);
		try {
			Application app = RuntimeEnvironment.getApplication();
			PackageManager pm = app.getPackageManager();
			PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
			// Grants every permission the manifest requests, read through GET_PERMISSIONS, so the
			// screens run as if the user had allowed them.
			shadowOf(app).grantPermissions(info.requestedPermissions);

			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// Takes the first activity in this package that answers MAIN with the LAUNCHER
			// category; if nothing answers, get(0) throws.
			ResolveInfo launcher = pm.queryIntentActivities(main, 0).get(0);
			Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, main).setup().get();
			show(activity);

			// The screens the launcher starts at once (the Intro on a first start) open over it.
			Intent next;
			// Each pass builds the activity for the next started intent, and the loop ends when no
			// started intent is left.
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				show(activity);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Prints the activity's class name and its visible texts, then draws its decor view into a
	 * bitmap at its laid-out size and writes it as target/launch-<SimpleName>.png. The target
	 * directory must already exist.
	 */
	private static void show(Activity activity) throws Exception {
		System.out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so setup() must already have laid the
		// view out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "launch-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file.getPath());
	}

	private static void printTexts(View view) {
		// Returning early on a non-visible view also skips its whole subtree, so children of a
		// hidden parent are never printed; TextViews with empty text are skipped too.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
