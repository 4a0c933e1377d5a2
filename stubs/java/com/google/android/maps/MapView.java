// Stand-in for the Maps add-on's MapView, a renderer backed by a map service: here no tiles are fetched and the map is a
// plain background with the overlays drawn over it. It holds a centre and a zoom level, hands touch events to its
// overlays, calls their onTap on a tap and moves the centre on a drag.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;
	private static final int BACKGROUND = Color.rgb(200, 230, 190);

	private GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = MIN_ZOOM;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final int touchSlop;

	// The current gesture
	private float downX, downY, lastX, lastY;
	private boolean dragging = false;

	/**
	 * The API key is not used: the stand-in asks no service for tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	void setCenter(GeoPoint point) {
		center = point;
		invalidate();
	}

	void setZoomLevel(int level) {
		zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	/**
	 * Each overlay sees the event first, topmost first; one that returns true consumes it. Otherwise a
	 * move beyond the touch slop drags the map, and a release without one is a tap at that point.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = x;
				downY = lastY = y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) dragging = true;
				if (dragging) {
					// The point under the finger stays under it.
					setCenter(projection.fromPixels(Math.round(getWidth() / 2f + lastX - x),
							Math.round(getHeight() / 2f + lastY - y)));
					lastX = x;
					lastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					GeoPoint point = projection.fromPixels(Math.round(x), Math.round(y));
					for (int i = overlays.size() - 1; i >= 0; i--) {
						if (overlays.get(i).onTap(point, this)) break;
					}
				}
				break;
		}
		return true;
	}

}
