package com.zenbetra.common.overlay;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps its items by title, so adding an item with a title already held replaces the old one.
 */
public class HashMapItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private HashMap<String, OverlayItem> overlays = new HashMap<String, OverlayItem>();
	// The map's values in a fixed order, for createItem
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public HashMapItemizedOverlay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
	}

	public void addOverlay(OverlayItem overlay) {
		overlays.put(overlay.getTitle(), overlay);
		items = new ArrayList<OverlayItem>(overlays.values());
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

}
