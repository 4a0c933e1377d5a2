/*
 * A map overlay item that keeps a second GeoPoint, which may be null, beside the one given to
 * OverlayItem.
 */
package com.zenbetra.common.item;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class LineOverlayItem extends OverlayItem {

	protected GeoPoint mPoint2 = null; 
	
	public LineOverlayItem(GeoPoint point, GeoPoint p2, String title,
			String snippet) {
		super(point, title, snippet);		
		mPoint2 = p2;
	}
	
	public GeoPoint getPoint2() {
		return mPoint2;
	}
	
}
