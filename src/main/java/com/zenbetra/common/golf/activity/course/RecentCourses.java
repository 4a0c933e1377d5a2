/*
 * Lists recently used courses from CourseData.getRecentCourses(), a map from local course id to
 * display name, and loads the picked course from the local database. Tapping an item only records
 * its position and enables the load button. The load button does the work and returns 1, while the
 * back button returns RESULT_CANCELED. Nothing here contacts the remote database.
 */
package com.zenbetra.common.golf.activity.course;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentCourses extends ListActivity {

	private static GolfDatabaseAdapter adapter;
	private static Button load = null;
	private static Button back = null;
	private static ListView listView = null;
	private static ArrayAdapter<String> listAdapter = null;
	/**
	 * This field is static and starts at 0, so it keeps the last position picked, even across
	 * openings of the screen.
	 */
	private static int indexSelected = 0;
	private static HashMap<Integer, String> recentHash = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recent_courses);

		if (adapter == null)
			adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.setClickable(false);
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(itemListener);

		recentHash = CourseData.getRecentCourses();
		ArrayList<String> array = new ArrayList<String>();
		// The list is filled from values() in the map's iteration order, and the load listener
		// relies on keySet() giving the keys in that same order.
		array.addAll(recentHash.values());
		listAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, array);
		setListAdapter(listAdapter);

		load = (Button) findViewById(R.id.recent_courses_load);
		load.setOnClickListener(loadListener);

		back = (Button) findViewById(R.id.recent_courses_back);
		back.setOnClickListener(backListener);
	}

	private OnItemClickListener itemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int index,
				long id) {
			// Loading uses the position stored here, so the button is enabled only after a tap.
			load.setEnabled(true);
			indexSelected = index;
		}
	};

	private OnClickListener loadListener = new OnClickListener() {
		public void onClick(View v) {
			// Maps the picked position back to its key; for example, position 0 takes the first
			// key.
			Object[] ids = recentHash.keySet().toArray();
			Integer id = (Integer) ids[indexSelected];
			// With no id, no result is set, so the caller receives the default RESULT_CANCELED.
			if (id != null) {
				// The course is loaded by its local id, and that id is then stored in CourseData
				// as a string course id.
				CourseData.loadDataFromLocalDatabase(adapter, id);
				CourseData.setCourseId("" + id);
				setResult(1);
			}
			finish();
		}
	};

	private OnClickListener backListener = new OnClickListener() {
		public void onClick(View v) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	};
}
