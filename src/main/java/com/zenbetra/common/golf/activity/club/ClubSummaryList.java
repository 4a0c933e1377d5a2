/*
 * Builds the club list from the process's shared database adapter: for each club returned by
 * getClubs it fetches that club's shots, sums their distances, divides by the count and formats
 * one text row with the user's unit name. The rows go into a plain ArrayAdapter, and the Back
 * button closes the screen. DatabaseStore must already hold a GolfDatabaseAdapter when this screen
 * opens.
 */
package com.zenbetra.common.golf.activity.club;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.ShotData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists each club with the number of shots stored for it and their average distance, in the
 * user's units.
 */
public class ClubSummaryList extends ListActivity {

	private OnClickListener backListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android refuses the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.clubs_summary_list);

		// The cast throws unless the stored adapter is a GolfDatabaseAdapter.
		GolfDatabaseAdapter adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		ArrayList<String> listItems = new ArrayList<String>();
		for (String club : adapter.getClubs()) {
			Collection<ShotData> shots = adapter.getShots(club).values();
			double total = 0;
			for (ShotData shot : shots) {
				total += shot.getDistance();
			}
			// getClubs only returns clubs with at least one shot, so the count is never 0.
			double average = total / shots.size();
			// E.g. shots of 150, 155 and 161 give 466 / 3 = 155.33, shown rounded as 155.
			listItems.add(club + ": " + shots.size() + " shots, average "
					+ Utilities.NO_DECIMAL_NUMBER_FORMAT.format(average) + " " + GolfUserData.getUnitsString());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems));

		Button back = (Button) findViewById(R.id.clubs_summary_back);
		back.setOnClickListener(backListener);
	}
}
