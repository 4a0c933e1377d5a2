// Stand-in for the Maps add-on's Overlay: something drawn over a MapView that may take its touches.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	/**
	 * Draws the overlay. The stand-in MapView calls it once per frame with shadow false.
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * A tap on the map at the given point. Returning true stops the overlays below from seeing it.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/**
	 * Every touch event on the map. Returning true consumes it.
	 */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

}
