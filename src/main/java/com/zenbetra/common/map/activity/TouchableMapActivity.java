package com.zenbetra.common.map.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.zenbetra.common.data.CurrentLocation;
import com.zenbetra.common.overlay.HashMapItemizedOverlay;
import com.zenbetra.common.util.Utilities;

import java.util.List;

/**
 * A map screen that follows the GPS. The subclass sets its content view before calling onCreate
 * and hands over its views through the getters; the map goes into getMapFrame(). Each fix moves the
 * player's marker, and re-centres the map while centring is on. A drag on the map calls handleMove()
 * and a tap calls handleClick() with the tapped point.
 */
public abstract class TouchableMapActivity extends MapActivity {

	// Close enough to show a golf hole
	private static final int START_ZOOM = 17;

	protected MapView mapView = null;
	protected List<Overlay> mapOverlays = null;

	private boolean centerOnGps = true;
	private HashMapItemizedOverlay ownOverlay = null;
	private GeoPoint ownPoint = null;
	private LocationManager locationManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key is an app resource, found by name in the subclass's package.
		Resources res = getResources();
		String apiKey = res.getString(res.getIdentifier("mapKey", "string", getSoftwarePackage()));
		mapView = new MapView(this, apiKey);
		// Index 0 keeps any buttons in the frame above the map.
		getMapFrame().addView(mapView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mapView.getController().setZoom(START_ZOOM);
		mapOverlays = mapView.getOverlays();
		mapOverlays.add(new TouchOverlay());

		// The player's marker is added to the map with the first fix.
		ownOverlay = new HashMapItemizedOverlay(getOwnIcon());

		getZoomInButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapView.getController().zoomIn();
			}
		});
		getZoomOutButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapView.getController().zoomOut();
			}
		});
		getCenterOnMeButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setCenterOnGps(isChecked);
			}
		});

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		} catch (SecurityException e) {
			// Without the location permission the map still works, only without fixes.
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		locationManager.removeUpdates(locationListener);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Takes a GPS fix: stores it in CurrentLocation, moves the player's marker and re-centres the map
	 * when centring is on. Subclasses that override it call it first.
	 */
	public void updateLocation(Location loc) {
		int lat = Utilities.convertPointToE6(loc.getLatitude());
		int lon = Utilities.convertPointToE6(loc.getLongitude());
		CurrentLocation.setLatitudeE6(lat);
		CurrentLocation.setLongitudeE6(lon);

		ownPoint = new GeoPoint(lat, lon);
		// One title, so the new marker replaces the last one.
		ownOverlay.addOverlay(new OverlayItem(ownPoint, "My location", "The latest GPS fix"));
		if (!mapOverlays.contains(ownOverlay)) mapOverlays.add(ownOverlay);
		if (centerOnGps) mapView.getController().animateTo(ownPoint);
		mapView.invalidate();
	}

	public boolean isCenterOnGps() {
		return centerOnGps;
	}

	/**
	 * Turning centring on moves the map to the last fix straight away.
	 */
	public void setCenterOnGps(boolean center) {
		centerOnGps = center;
		if (center && ownPoint != null) mapView.getController().animateTo(ownPoint);
	}

	/**
	 * The user dragged the map. Returns whether it was handled.
	 */
	public abstract boolean handleMove();

	/**
	 * The user tapped the map at the given point (E6). Returns whether it was handled.
	 */
	public abstract boolean handleClick(int latE6, int lonE6);

	public abstract Drawable getOwnIcon();

	protected abstract FrameLayout getMapFrame();

	protected abstract ToggleButton getCenterOnMeButton();

	protected abstract ImageButton getZoomInButton();

	protected abstract ImageButton getZoomOutButton();

	/**
	 * The package that holds the app's resources (the map key).
	 */
	protected abstract String getSoftwarePackage();

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			updateLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Lies under the other overlays and turns the map's gestures into handleMove and handleClick. It
	 * consumes nothing, so the map still drags.
	 */
	private class TouchOverlay extends Overlay {
		private float downX, downY;
		private boolean moved = false;

		@Override
		public boolean onTouchEvent(MotionEvent event, MapView view) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
				moved = false;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !moved
					&& Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(view.getContext())
							.getScaledTouchSlop()) {
				moved = true;
				handleMove();
			}
			return false;
		}

		@Override
		public boolean onTap(GeoPoint point, MapView view) {
			return handleClick(point.getLatitudeE6(), point.getLongitudeE6());
		}
	}

}
