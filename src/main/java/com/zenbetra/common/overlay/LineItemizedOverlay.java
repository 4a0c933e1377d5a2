/*
 * Holds line items in insertion order and draws each one as a blue, anti-aliased line between its
 * two points, then lets ItemizedOverlay draw the markers over them. Every change to the list is
 * followed by populate(), so the base class rereads size() and createItem().
 */
package com.zenbetra.common.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;
import com.zenbetra.common.item.LineOverlayItem;

import java.util.ArrayList;

/**
 * Draws each item as a line from its point to its second point, with the marker at the first.
 */
public class LineItemizedOverlay extends ItemizedOverlay<LineOverlayItem> {

	private ArrayList<LineOverlayItem> overlays = new ArrayList<LineOverlayItem>();
	private Paint paint = new Paint();

	public LineItemizedOverlay(Drawable defaultMarker) {
		// boundCenterBottom puts the marker's bottom centre on the item's first point.
		super(boundCenterBottom(defaultMarker));
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
	}

	public void addOverlay(LineOverlayItem overlay) {
		overlays.add(overlay);
		// Without populate() the base class keeps serving its old item cache.
		populate();
	}

	public void clearOverlays() {
		overlays.clear();
		populate();
	}

	@Override
	protected LineOverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		Point start = new Point();
		Point stop = new Point();
		for (int i = 0; i < size(); i++) {
			LineOverlayItem item = getItem(i);
			projection.toPixels(item.getPoint(), start);
			projection.toPixels(item.getPoint2(), stop);
			canvas.drawLine(start.x, start.y, stop.x, stop.y, paint);
		}
		// Drawn after the lines, so the markers sit on top.
		super.draw(canvas, mapView, shadow);
	}

}
