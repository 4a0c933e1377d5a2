/*
 * Runs the main map screen of a golf GPS app. It loads saved settings and wires the hole, centre
 * and shot-tracker buttons. It shows an alert line with hole details and a message line with the
 * distance from the player to the last touched map point. The stroke count for the current hole is
 * kept in currentStroke; the volume keys, the tracker toggle and hole navigation change it, and
 * updateAll redraws alerts, stored shot lines, score and button states from it. Most state sits in
 * static fields so it outlasts a recreated activity, and sub-screens opened with RequestCode
 * ordinals report back through onActivityResult.
 */
package com.dorvotor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.zenbetra.common.data.ApplicationData;
import com.zenbetra.common.data.CurrentLocation;
import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.activity.configure.ConfigureGolfUser;
import com.zenbetra.common.golf.activity.course.CoursesChooser;
import com.zenbetra.common.golf.activity.course.remote.RemoteDataCourseInfoSync;
import com.zenbetra.common.golf.activity.database.DatabaseEditor;
import com.zenbetra.common.golf.activity.hole.HoleSummary;
import com.zenbetra.common.golf.activity.round.RoundSummary;
import com.zenbetra.common.golf.activity.rounds.RoundsSummary;
import com.zenbetra.common.golf.activity.rounds.remote.LocalDataRoundInfoSync;
import com.zenbetra.common.golf.activity.rounds.remote.RemoteDataRoundInfoSync;
import com.zenbetra.common.golf.activity.shot.ShotSummary;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.data.ShotData;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAccountListener;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAccountTester;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabasePinger;
import com.zenbetra.common.item.LineOverlayItem;
import com.zenbetra.common.map.activity.TouchableMapActivity;
import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.map.util.MapUtilities;
import com.zenbetra.common.overlay.HashMapItemizedOverlay;
import com.zenbetra.common.overlay.LineItemizedOverlay;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.common.util.Utilities;
import com.dorvotor.R;
import com.dorvotor.activity.intro.Intro;
import com.dorvotor.activity.whatsnew.WhatsNew;
import com.dorvotor.data.IntroData;
import com.dorvotor.data.WhatsNewData;
import com.dorvotor.database.SimpleGolfGpsDatabaseAdapter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves both as the map activity and as the listener given to RemoteDatabaseAccountTester, whose
 * validAccount callback may start the sync chain.
 */
public class SimpleGolfGps extends TouchableMapActivity implements RemoteDatabaseAccountListener {

	/**
	 * Created once per process in onCreate and registered with DatabaseStore; later onCreate calls
	 * reuse it, so every load and save in this class goes through the same adapter.
	 */
	private static SimpleGolfGpsDatabaseAdapter adapter = null;
	private static RemoteDatabaseAdapter remoteAdapter = null;

	// Alert TextView
	private static View alertView = null;
	private static View messageView = null;
	private static TextView messageText = null;
	private static TextView alertText = null;

	/**
	 * Last HTML passed to updateMessage and updateAlert. onCreate renders these again so a
	 * recreated activity shows the same text. They stay null until the first onCreate captures the
	 * layout's initial text.
	 */
	private static String msgHtml = null;
	private static String alertHtml = null;

	// used to preserve some of the states through application close, etc...
	private static String alertLine1Html = null;
	private static String alertLine2Html = null;

	// initial string for the text view
	private static String alert1String = "Use your volume +/- to adjust your score.";
	private static String alert2String = "Your hole-by-hole score will go here.";

	// Score TextView
	private static TextView scoreText = null;
	/**
	 * Strokes taken on the current hole; the volume key never takes it below zero. It is written
	 * to RoundData only when the next-hole button is pressed.
	 */
	private static int currentStroke = 0;

	// Hole buttons
	private static Button prevButton = null;
	private static Button nextButton = null;

	// Center and tracker button
	private static ToggleButton centerButton = null;
	private static ToggleButton trackerButton = null;

	// This display
	private static HashMapItemizedOverlay touchedOverlay = null;
	private static OverlayItem touchedOverlayItem = null;
	private static Drawable touchedIcon = null;
	/**
	 * Touched point in degrees. A value of -1 in both means no point has been touched yet, which
	 * gates the flag redraw in onResume and the distance update in updateLocation.
	 */
	private static double lastClickLat = -1;
	private static double lastClickLon = -1;

	/**
	 * Each sync thread is created at most once per process; a non-null field is what stops a
	 * second run.
	 */
	private static LocalDataRoundInfoSync localSync = null;
	private static RemoteDataRoundInfoSync remoteSync = null;
	private static RemoteDataCourseInfoSync courseSync = null;

	// Shot display
	private static LineItemizedOverlay lineOverlay = null;
	private static Drawable lineIcon = null;
	/**
	 * Set when the tracker toggle is switched on and off respectively. Both are then read for the
	 * ShotSummary extras and again when the returned shot is saved.
	 */
	private static GeoPoint startPoint = null;
	private static GeoPoint stopPoint = null;

	// Request codes from the sub activities
	public enum RequestCode {
		/**
		 * Passed as ordinal() both when launching a screen and when matching in onActivityResult,
		 * so the numbers stay consistent in whatever order the constants are listed.
		 */
		COURSE, CONFIGURE, STATS_SUMMARY_DONE, STATS_SUMMARY, SHOT_SUMMARY, STATS, EDIT;
	}

	private static GoogleAnalyticsTracker tracker = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before any content is set, which is why this step
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.simple_golf_gps);
		super.onCreate(savedInstanceState);

		ApplicationData.setName("SimpleGolfGps");

		// Database adapter
		if (adapter == null) {
			// Only the first creation builds the adapter; keeping it after a recreate leaves
			// DatabaseStore pointing at the same object.
			adapter = new SimpleGolfGpsDatabaseAdapter(this);
			DatabaseStore.setDatabaseAdapter(adapter);
		}

		// Remote adapter
		if (remoteAdapter == null) remoteAdapter = new RemoteDatabaseAdapter();

		// Settings
		GolfStatTrackingSettings.load(adapter);
		// Settings are loaded before the buttons are set up because the tracker visibility and
		// keep-screen-on choices below read them.
		GolfUserData.load(adapter);
		IntroData.load(adapter);

		// Hole buttons
		prevButton = (Button) findViewById(R.id.PreviousHole);
		prevButton.setOnClickListener(prevListener);

		// Hole buttons
		nextButton = (Button) findViewById(R.id.NextHole);
		nextButton.setOnClickListener(nextListener);

		// Center button
		centerButton = (ToggleButton) findViewById(R.id.CenterOnMe);
		centerButton.setOnCheckedChangeListener(centerListener);
		// The toggle takes the base class's stored centering state instead of a fixed default.
		boolean centered = isCenterOnGps();
		centerButton.setChecked(centered);

		// Tracker button
		trackerButton = (ToggleButton) findViewById(R.id.Tracker);
		trackerButton.setOnCheckedChangeListener(trackerListener);
		// The shot tracker is offered only when the user saves shots; onActivityResult applies
		// this again after the configure screen.
		if (GolfUserData.savingShots()) trackerButton.setVisibility(View.VISIBLE);
		else trackerButton.setVisibility(View.GONE);

		// Score TextView
		scoreText = (TextView) findViewById(R.id.Score);

		// Alert TextView
		alertView = findViewById(R.id.AlertView);
		alertText = (TextView) findViewById(R.id.AlertMessage);

		// Message TextView
		messageView = findViewById(R.id.MessageView);
		messageText = (TextView) findViewById(R.id.MainMessage);

		// This display
		touchedIcon = getResources().getDrawable(R.drawable.golf_flag);
		touchedOverlay = new HashMapItemizedOverlay(touchedIcon);

		// Shot tracker display
		lineIcon = getResources().getDrawable(R.drawable.icon);
		lineOverlay = new LineItemizedOverlay(lineIcon);

		// Default volume is music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Check the whats new table to see what has been shown and whether we
		// have shown the current page
		HashMap<String, String> showData = adapter.getWhatsNewData();
		// The stored what's-new flags are loaded here so that WhatsNewData.show below can decide
		// whether to open that page.
		WhatsNewData.updateWhatsNewData(showData);

		// Keep the screen on
		mapView.setKeepScreenOn(!GolfUserData.lockScreen());

		// Google Analytics calls
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXX-X", this);
		tracker.trackEvent(ApplicationData.getName(), String.valueOf(ApplicationData.getVersion()), "onCreate", 1);
		tracker.trackPageView("/onCreate");
		tracker.dispatch();

		// Show the introduction
		if (IntroData.show()) {
			// The intro takes priority. The what's-new page opens only when the intro is not
			// shown, and then only if its flag is set or its recorded version differs from the app
			// version.
			Intent intent = new Intent(getApplicationContext(), Intro.class);
			startActivity(intent);
		} else {
			// Show the what's new page
			if (WhatsNewData.show() || WhatsNewData.getVersion() != ApplicationData.getVersion()) {
				Intent intent = new Intent(getApplicationContext(), WhatsNew.class);
				startActivity(intent);
			}
		}

		// With a dorvotor account, syncing waits for the account check to call validAccount;
		// otherwise only a ping and the course sync run.
		if (GolfUserData.usingDorvotor()) {
			// Start account checker thread, this will pull stats and keep
			// stats up to date
			RemoteDatabaseAccountTester accountChecker = new RemoteDatabaseAccountTester();
			accountChecker.addListener(this);
			accountChecker.setDaemon(true);
			accountChecker.start();
		} else {
			// Pings the remote database
			RemoteDatabasePinger pinger = new RemoteDatabasePinger();
			pinger.setDaemon(true);
			pinger.start();
			// The null check keeps one course sync per process, shared with updateAccount, which
			// skips its own course sync if this one exists.
			if (courseSync == null) {
				courseSync = new RemoteDataCourseInfoSync(adapter);
				courseSync.setDaemon(true);
				courseSync.start();
			}
		}

		// On first creation the static HTML is null, so the layout's text is captured into it; on
		// later creations the saved HTML is rendered back.
		alertText.setText((alertHtml == null) ? (alertHtml = (String) alertText.getText()) : Html.fromHtml(alertHtml));
		messageText.setText((msgHtml == null) ? (msgHtml = (String) messageText.getText()) : Html.fromHtml(msgHtml));

		// Draws the initial alert lines, stored shots, score and button states.
		updateAll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the analytics session started in onCreate.
		tracker.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the flag at the remembered touch, converting degrees back to the E6 integers the
		// map uses.
		if (lastClickLat != -1 && lastClickLon != -1)
			addClickIcon(Utilities.convertPointToE6(lastClickLat), Utilities.convertPointToE6(lastClickLon));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean handled = false;
		// Volume up adds one stroke and volume down removes one, stopping at 0, so pressing down
		// at 0 leaves 0. Both refresh through updateAll, which also reloads the shot lines for the
		// new stroke. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			currentStroke += 1;
			updateAll();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (currentStroke > 0) currentStroke -= 1;
			updateAll();
			handled = true;
		}
		return handled;
	}

	@Override
	public Drawable getOwnIcon() {
		return getResources().getDrawable(R.drawable.golf_ball);
	}

	@Override
	public void updateLocation(Location loc) {
		super.updateLocation(loc);
		// Runs on a fix only once a map point has been touched; the message then follows the
		// player while the flag stays where it was placed.
		if (lastClickLat != -1 && lastClickLon != -1) {
			double myLat = Utilities.convertPointFromE6(CurrentLocation.getLatitudeE6());
			double myLon = Utilities.convertPointFromE6(CurrentLocation.getLongitudeE6());
			// The distance follows the player on every fix. The cast truncates, e.g. 152.9 becomes
			// 152. The unit comes from the map settings.
			int distance = (int) MapUtilities.distanceBetweenTwoPoints(MapSettings.getUnits(), lastClickLat, lastClickLon,
					myLat, myLon);
			String units = GolfUserData.getUnitsString();
			String location = "Length: " + Integer.toString(distance) + " " + units;
			updateMessage(location);
		}
	}

	@Override
	public boolean handleMove() {
		// Dragging the map turns centering off so it does not snap back to the player; the
		// unchecked toggle also passes through centerListener.
		centerButton.setChecked(false);
		setCenterOnGps(false);
		return true;
	}

	@Override
	public boolean handleClick(int lat, int lon) {
		// The touched point is kept in degrees for the distance maths and later redraws, while the
		// raw E6 values place the flag.
		lastClickLat = Utilities.convertPointFromE6(lat);
		lastClickLon = Utilities.convertPointFromE6(lon);
		double myLat = Utilities.convertPointFromE6(CurrentLocation.getLatitudeE6());
		double myLon = Utilities.convertPointFromE6(CurrentLocation.getLongitudeE6());
		int distance = (int) MapUtilities.distanceBetweenTwoPoints(MapSettings.getUnits(), lastClickLat, lastClickLon,
				myLat, myLon);
		addClickIcon(lat, lon);
		String units = GolfUserData.getUnitsString();
		String location = "Length: " + Integer.toString(distance) + " " + units;
		// The distance is both popped up and written to the message line, which updateLocation
		// then keeps current as the player moves.
		MessageUtilities.alertUser(getApplicationContext(), location);
		updateMessage(location);
		return true;
	}

	/**
	 * Confirm handler for the clear-round menu item. It passes true so round scores and course
	 * data are cleared along with the user state.
	 */
	private DialogInterface.OnClickListener yesClearClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			clearData(true);
		}
	};

	private CompoundButton.OnCheckedChangeListener centerListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			setCenterOnGps(isChecked);
		}
	};

	private View.OnClickListener prevListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Moves back one hole and shows the score stored for it, so any unsaved strokes on the
			// hole being left are dropped.
			int currentHole = GolfUserData.previousHole();
			currentStroke = RoundData.getScore(currentHole);
			updateScore(currentStroke);
			updateAlerts();
			updateButtons();
		}
	};

	private View.OnClickListener nextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hole 19 stands for "past the last hole", so there is no score to store for it.
			int currentHole = GolfUserData.getCurrentHole();
			if (currentHole != 19) {
				RoundData.addScore(currentHole, currentStroke);
			}

			// With extended stats, every hole opens HoleSummary, and its result starts the round
			// summary after holes 9 and 18. Without extended stats, the round summary opens
			// directly here after hole 9 or 18.
			if (GolfStatTrackingSettings.useExtendedStats()) {
				Bundle bundle = new Bundle();
				// The hole number is sent as a string extra.
				bundle.putString("hole", "" + currentHole);
				Intent intent = new Intent(getApplicationContext(), HoleSummary.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, RequestCode.STATS.ordinal());
			} else if (currentHole == 9 || currentHole == 18) {
				Intent intent = new Intent(getApplicationContext(), RoundSummary.class);
				startActivityForResult(intent, RequestCode.STATS_SUMMARY.ordinal());
			}

			// The hole advances while the sub-screen opens, so its result arrives with the next
			// hole already current.
			currentHole = GolfUserData.nextHole();
			// On reaching 19 the display is not refreshed; the round summary result later steps
			// back to 18.
			if (currentHole != 19) {
				currentStroke = RoundData.getScore(currentHole);
				updateScore(currentStroke);
				updateAlerts();
				updateButtons();
			}
		}
	};

	private CompoundButton.OnCheckedChangeListener trackerListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The player's position at the moment of toggling becomes one end of the shot.
			int myLat = CurrentLocation.getLatitudeE6();
			int myLon = CurrentLocation.getLongitudeE6();

			// Switching on counts the shot as a stroke. Switching off opens ShotSummary with both
			// ends as E6 integers under lat1, lon1, lat2 and lon2.
			if (isChecked) {
				// Adjust the stroke
				currentStroke += 1;

				// This will be the starting point for a shot
				startPoint = new GeoPoint(myLat, myLon);
				// Update the map
				updateAll();
			} else {
				// This will be the stopping point for a shot
				stopPoint = new GeoPoint(myLat, myLon);

				// Pass points to the intent
				Bundle bundle = new Bundle();
				bundle.putInt("lat1", startPoint.getLatitudeE6());
				bundle.putInt("lon1", startPoint.getLongitudeE6());
				bundle.putInt("lat2", stopPoint.getLatitudeE6());
				bundle.putInt("lon2", stopPoint.getLongitudeE6());

				// Start the shot summary
				Intent intent = new Intent(getApplicationContext(), ShotSummary.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, RequestCode.SHOT_SUMMARY.ordinal());
			}
		}
	};

	/**
	 * Stores and renders HTML. It needs onCreate to have bound messageText and messageView first,
	 * and being static it can be called without an instance.
	 */
	public static void updateMessage(String message) {
		msgHtml = message;
		messageText.setText(Html.fromHtml(msgHtml));
		messageView.invalidate();
	}

	public static void updateAlert(String alert) {
		alertHtml = alert;
		alertText.setText(Html.fromHtml(alertHtml));
		alertView.invalidate();
	}

	public static void setAlertLine1(String line) {
		alertLine1Html = line + "<br>";
		updateAlert(alertLine1Html + alertLine2Html);
	}

	public static void setAlertLine2(String line) {
		alertLine2Html = line;
		updateAlert(alertLine1Html + alertLine2Html);
	}

	protected void updateScore(int score) {
		scoreText.setText(String.valueOf(score));
	}

	private void updateAlerts() {
		// Shows the volume hint until a round has begun. A non-zero stroke or total, a hole other
		// than 1, or a chosen course (id not 0) switches the line to hole details.
		String alert = alert1String;
		int totalScore = GolfUtilities.getTotalIntegers(RoundData.getScores());
		if (currentStroke != 0 || totalScore != 0 || GolfUserData.getCurrentHole() != 1 || CourseData.getCourseId() != 0) {
			String score = "Hole: <b>"
					+ GolfUserData.getCurrentHole()
					+ "</b> (<b>"
					+ totalScore
					+ "</b>)    ";
			String par = CourseData.getPar(GolfUserData.getCurrentHole());
			String distance = CourseData.getYardage(GolfUserData.getCurrentHole());
			// Course yardage is stored in yards. In metre mode it is parsed, converted and rounded
			// up; for example, a conversion result of 137.16 shows as 138. A missing yardage shows
			// as 0 in metres, while in yards mode the Length part is left out.
			if (GolfUserData.getUnits() == MapSettings.Units.METERS) {		
				int distanceInteger = 0;
				if (distance != null) {
					double distanceDouble = Double.parseDouble(distance);
					distanceInteger = (int) Math.ceil(Utilities.yardsToMeters(distanceDouble));
				}
				distance = String.valueOf(distanceInteger);
			}
			String handicap = CourseData.getHandicap(GolfUserData.getCurrentHole());
			// Par, length and handicap are each left out when null, so a hole without course data
			// shows just the hole and the total.
			alert = score + (par == null ? "" : "Par: <b>" + par + "</b>  ") + (distance == null ? "" : "Length: <b>" + distance + "</b>  ") + (handicap == null ? "" : "Handicap: <b>"
					+ handicap + "</b>");
		}
		setAlertLine1(alert);
		String scoresString = RoundData.getScoresAlertString();
		// Before any hole score exists, the second line shows the placeholder text.
		if (scoresString == null) scoresString = alert2String;
		setAlertLine2(scoresString);
	}

	/**
	 * Rebuilds the screen from currentStroke and the current hole; call it after any change to
	 * either.
	 */
	private void updateAll() {
		updateAlerts();

		// Clear line overlay
		if (mapOverlays.contains(lineOverlay)) {
			// The line overlay is emptied and detached first so shots from another hole or stroke
			// do not stay on the map.
			mapOverlays.remove(lineOverlay);
			lineOverlay.clearOverlays();
			mapView.invalidate();
		}

		// Update hole shots
		if (GolfUserData.savingShots() && CourseData.getCourseId() > 0 && GolfUserData.getCurrentHole() > 0) {
			// Shots are loaded and drawn one by one only when shot saving is on, a stored course
			// exists (id above 0) and a real hole is current. They are filtered by that course,
			// hole and stroke.
			HashMap<Integer, ShotData> hash = adapter.getShots(CourseData.getCourseId(), GolfUserData.getCurrentHole(),
					currentStroke);
			Iterator<ShotData> iter = hash.values().iterator();
			while (iter.hasNext()) {
				ShotData shot = iter.next();
				addShot(shot);
			}
		}

		updateScore(currentStroke);
		updateButtons();
	}

	private void addClickIcon(int lat, int lon) {
		// The overlay is removed before the new item is added and re-added afterwards, so it
		// appears in the map's list only once.
		boolean contained = mapOverlays.contains(touchedOverlay);
		if (contained) mapOverlays.remove(touchedOverlay);

		GeoPoint point = new GeoPoint(lat, lon);
		touchedOverlayItem = new OverlayItem(point, "Touched location", "The position touched on the screen");
		touchedOverlay.addOverlay(touchedOverlayItem);
		mapOverlays.add(touchedOverlay);
		mapView.invalidate();
	}

	private void updateButtons() {
		// Shots need a course, so tracking is disabled when there is none; previous is off at hole
		// 1 and next at hole 19.
		trackerButton.setEnabled(CourseData.getCourseId() > 0);
		prevButton.setEnabled(GolfUserData.getCurrentHole() != 1);
		nextButton.setEnabled(GolfUserData.getCurrentHole() != 19);
	}

	/**
	 * Pushes the round with this id to the remote database on a daemon thread so the UI is not
	 * blocked.
	 */
	private void saveLocalDataToRemote(int id) {
		Thread thread = new LocalDataRoundInfoSync(adapter, id);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Resets strokes and user state. With clearScores true it also empties round scores and the
	 * chosen course. The database editor path passes false to keep the loaded round.
	 */
	private void clearData(boolean clearScores) {
		currentStroke = 0;
		updateScore(currentStroke);
		GolfUserData.clearData();
		if (clearScores) {
			RoundData.clearData();
			CourseData.clearData();
		}
		updateAll();
	}

	@Override
	public void validAccount(boolean valid) {
		// The sync work runs on its own thread because updateAccount joins each sync in turn and
		// would otherwise block the caller. Nothing happens for an invalid account.
		if (valid) {
			Thread updateThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						updateAccount();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			updateThread.setDaemon(true);
			updateThread.start();
		}
	}

	private static void updateAccount() throws InterruptedException {
		// Runs the local-to-remote upload, then the remote round download, then the course sync,
		// waiting with join for each before starting the next. Any sync already created is
		// skipped.
		if (localSync == null) {
			localSync = new LocalDataRoundInfoSync(adapter);
			localSync.setDaemon(true);
			localSync.start();
			localSync.join();
		}
		if (remoteSync == null) {
			remoteSync = new RemoteDataRoundInfoSync(adapter);
			remoteSync.setDaemon(true);
			remoteSync.start();
			remoteSync.join();
		}
		if (courseSync == null) {
			courseSync = new RemoteDataCourseInfoSync(adapter);
			courseSync.setDaemon(true);
			courseSync.start();
			courseSync.join();
		}
	}

	/**
	 * Draws one stored shot as a line from its start to its stop, attaching the overlay only if
	 * updateAll has detached it.
	 */
	private void addShot(ShotData shot) {
		GeoPoint point1 = new GeoPoint(shot.getStartLat(), shot.getStartLon());
		GeoPoint point2 = new GeoPoint(shot.getStopLat(), shot.getStopLon());

		LineOverlayItem lineOverlayItem = new LineOverlayItem(point1, point2, "Line location",
				"The line");
		lineOverlay.addOverlay(lineOverlayItem);
		if (!mapOverlays.contains(lineOverlay)) mapOverlays.add(lineOverlay);
		mapView.invalidate();
	}

	/**
	 * These overrides give the base map activity the views from this layout and the package name
	 * it asks for.
	 */
	@Override
	protected ToggleButton getCenterOnMeButton() {
		return (ToggleButton) findViewById(R.id.CenterOnMe);
	}

	@Override
	protected FrameLayout getMapFrame() {
		return (FrameLayout) findViewById(R.id.MapFrame);
	}

	@Override
	protected String getSoftwarePackage() {
		return "com.dorvotor";
	}

	@Override
	protected ImageButton getZoomInButton() {
		return (ImageButton) findViewById(R.id.ZoomInBtn);
	}

	@Override
	protected ImageButton getZoomOutButton() {
		return (ImageButton) findViewById(R.id.ZoomOutBtn);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			// Clearing asks for confirmation, and yesClearClick does the clearing. Statistics
			// opens without a request code, so it reports nothing back. An unknown item returns
			// false.
			case R.id.clearRound:
				MessageUtilities.confirmUser(this,
						"Clear the current scorecard?", yesClearClick, null);
				break;
			case R.id.configure: {
				Intent intent = new Intent(getApplicationContext(), ConfigureGolfUser.class);
				startActivityForResult(intent, RequestCode.CONFIGURE.ordinal());
				break;
			}
			case R.id.courses: {
				Intent intent = new Intent(getApplicationContext(), CoursesChooser.class);
				startActivityForResult(intent, RequestCode.COURSE.ordinal());
				break;
			}
			case R.id.statistics: {
				Intent intent = new Intent(getApplicationContext(), RoundsSummary.class);
				startActivity(intent);
				break;
			}
			case R.id.database: {
				Intent intent = new Intent(getApplicationContext(), DatabaseEditor.class);
				startActivityForResult(intent, RequestCode.EDIT.ordinal());
				break;
			}
			case R.id.exit:
				finish();
				break;
			default:
				result = false;
		}

		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After configuring, the screen lock, tracker visibility and display are applied again
		// because those settings may have changed.
		if (requestCode == RequestCode.CONFIGURE.ordinal()) {
			mapView.setKeepScreenOn(!GolfUserData.lockScreen());
			if (GolfUserData.savingShots()) trackerButton.setVisibility(View.VISIBLE);
			else trackerButton.setVisibility(View.GONE);
			updateAll();
		} else if (requestCode == RequestCode.STATS_SUMMARY_DONE.ordinal()) {
			// Opens the round summary when this code comes back.
			Intent intent = new Intent(getApplicationContext(), RoundSummary.class);
			startActivityForResult(intent, RequestCode.STATS_SUMMARY.ordinal());
		} else if (requestCode == RequestCode.STATS_SUMMARY.ordinal()) {
			// Clear
			if (resultCode == RESULT_CANCELED) {
				// Codes from the round summary: RESULT_CANCELED clears everything,
				// RESULT_FIRST_USER (1) only goes back, and 2 saves the round. A finished round
				// (hole 19) with a dorvotor account is also uploaded.
				clearData(true);
			} // Back
			else if (resultCode == RESULT_FIRST_USER) {
			} // Save
			else if (resultCode == 2) {
				RoundData.save(adapter, RoundData.getRoundId());

				// If we are using dorvotor and we have finished the round,
				// then sync the server
				if (GolfUserData.usingDorvotor() && GolfUserData.getCurrentHole() == 19) {
					saveLocalDataToRemote(RoundData.getRoundId());
				}
			}
			// If hole 19, go back to hole 18 (as made it to the
			// RoundSummary screen)
			if (resultCode == 2 || resultCode == RESULT_FIRST_USER) {
				// After back or save at hole 19, the hole moves back one, for example from 19 to
				// 18. Its stored score is then loaded so the last hole can still be edited.
				if (GolfUserData.getCurrentHole() == 19) {
					int currentHole = GolfUserData.previousHole();
					GolfUserData.setCurrentHole(currentHole);
					currentStroke = RoundData.getScore(currentHole);
					updateAll();
				}
			}
		}
		// This is the editor screen
		else if (requestCode == RequestCode.EDIT.ordinal()) {
			// After the database editor loads a round (result 1), the stroke count is reloaded
			// from the stored score for the current hole.
			if (resultCode == 1) {
				clearData(false);
				int hole = GolfUserData.getCurrentHole();
				currentStroke = RoundData.getScore(hole);
				updateAll();
			}
		}
		// This is the course chooser screen
		else if (requestCode == RequestCode.COURSE.ordinal()) {
			// Result 1 means a course was chosen, so the alerts and shot lines are rebuilt for it.
			if (resultCode == 1) {
				updateAll();
			}
		}
		// This is the stats screen
		else if (requestCode == RequestCode.STATS.ordinal()) {
			// The hole has already advanced in nextListener, so 10 or 19 here means hole 9 or 18
			// was just finished and the round summary follows.
			if (GolfUserData.getCurrentHole() == 10 || GolfUserData.getCurrentHole() == 19) {
				Intent intent = new Intent(getApplicationContext(), RoundSummary.class);
				startActivityForResult(intent, RequestCode.STATS_SUMMARY.ordinal());
			}
		}
		// This is the shot screen
		else if (requestCode == RequestCode.SHOT_SUMMARY.ordinal()) {
			// Backing out of the shot screen returns no data, and no shot is saved.
			if (data == null)
				return;
			// Get the information back, and save the shot
			String club = data.getExtras().getString("club");
			// The shot is saved under the current course, hole and stroke, with the club chosen on
			// the summary screen and the endpoints captured by the tracker toggle.
			ShotData shot = new ShotData();
			shot.setCourse(CourseData.getCourseId());
			shot.setHole(GolfUserData.getCurrentHole());
			shot.setClub(club);
			shot.setStroke(currentStroke);
			shot.setStartLat(startPoint.getLatitudeE6());
			shot.setStartLon(startPoint.getLongitudeE6());
			shot.setStopLat(stopPoint.getLatitudeE6());
			shot.setStopLon(stopPoint.getLongitudeE6());

			shot.save(adapter);
		}
	}

}
