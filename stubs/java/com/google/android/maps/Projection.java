// Stand-in for the Maps add-on's Projection: a plain Mercator mapping between GeoPoints and the pixels of a MapView,
// from the view's centre, zoom level and size (the world is 256 * 2^zoom pixels wide).
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Fills out (or a new Point when out is null) with the pixel of the given point.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) out = new Point();
		GeoPoint center = mapView.getMapCenter();
		double scale = worldSize();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (mercatorX(in) - mercatorX(center)) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 + (mercatorY(in) - mercatorY(center)) * scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double scale = worldSize();
		double mx = mercatorX(center) + (x - mapView.getWidth() / 2.0) / scale;
		double my = mercatorY(center) + (y - mapView.getHeight() / 2.0) / scale;
		double lon = (mx - 0.5) * 360;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * my)));
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private double worldSize() {
		return 256 * Math.pow(2, mapView.getZoomLevel());
	}

	// 0 at longitude -180, 1 at +180
	private static double mercatorX(GeoPoint point) {
		return point.getLongitudeE6() / 1e6 / 360 + 0.5;
	}

	// 0 at the top of the Mercator world, 0.5 at the equator, 1 at the bottom
	private static double mercatorY(GeoPoint point) {
		double sin = Math.sin(Math.toRadians(point.getLatitudeE6() / 1e6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

}
