/*
 * Last step of the course chooser. It fetches the tees of the chosen course as a map whose keys
 * become the course id and whose values are the tee names, and it lists those names. On a tap it
 * loads that course from the remote database, saves it locally together with a CourseMap, and
 * returns 1, which every earlier screen passes on as it closes. The local adapter comes from
 * DatabaseStore and the remote one is created here; both are kept in static fields for later
 * openings.
 */
package com.zenbetra.common.golf.activity.course;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.CourseMap;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseTee extends ListActivity {
    
	private static ListView listView = null;
	private static ArrayAdapter<String> listAdapter = null;
	private static ArrayList<String> array = null;
	/**
	 * Keys are course ids and values are tee names; the list shows the values in the map's
	 * iteration order.
	 */
	private static HashMap<String,String> hash = null;
	
	private static GolfDatabaseAdapter adapter = null;
	private static RemoteDatabaseAdapter remoteAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The shared database adapter is cast to the golf-specific type and kept for saving the
		// chosen course.
		if (adapter==null) adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_tee);

		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.setClickable(false);
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(itemListener);
	    
	    if (remoteAdapter==null) remoteAdapter = new RemoteDatabaseAdapter();
	    
	    try {
			// The query uses the state, town and course name that the three earlier screens stored
			// in CourseData.
			hash = remoteAdapter.getTeesForCourseArray(CourseData.getState(), CourseData.getTown(), CourseData.getName());
			array = new ArrayList<String>();
			// The list is built from values(), so position i matches the i-th key from keySet()
			// only if the map does not change between onCreate and the click.
			array.addAll(hash.values());
			listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, array);
			setListAdapter(listAdapter);
		} catch (Exception e) {
			// If the fetch throws, the screen cancels, so ChooseCourse closes as well and the user
			// lands back on the town list.
			setResult(RESULT_CANCELED);
        	finish();
        	MessageUtilities.helpUser(this, "Could not get a connection to coursedata.example. Make sure you have the wifi or cell connection enabled.");
		}
	}

	private OnItemClickListener itemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int index, long ident) {
			// Maps the tapped position back to its key; for example, position 1 takes the second
			// key, and its tee name is then read back from the map.
			Object[] objs = hash.keySet().toArray();
			String id = (String)objs[index];
			String tee = hash.get(id);
			CourseData.setCourseId(id);
			CourseData.setTee(tee);
			// The course must be loaded before the save below, because the save writes whatever
			// CourseData holds at that point.
			CourseData.loadDataFromRemoteDatabase(remoteAdapter, id);
			
			saveCourseInfoToLocalDatabase();
			
			// Result 1 tells ChooseCourse that a course was saved, which starts the chain of
			// closes back to ChooseCountry.
			setResult(1);
			finish();
		}
	};
	
	/**
	 * Writes the loaded course to the local database, then records a CourseMap that links the
	 * local copy to its remote source by id and hash.
	 */
	private void saveCourseInfoToLocalDatabase() {
		CourseData.save(adapter);
		// Save a mapping from the remote course id to the local course id
		CourseMap map = new CourseMap();
		// The local and remote ids are both set to the remote course id, so the two ids in the map
		// are equal.
		map.setLocalCourseId(CourseData.getCourseId());
		map.setRemoteCourseId(CourseData.getCourseId());
		String courseStr = ""+CourseData.getCourseId();
		String remoteHash = "";
		try {
			// Only the first entry of the returned list is used as the remote hash; if the call
			// throws, remoteHash keeps its initial value and the map is still saved.
			remoteHash = remoteAdapter.getCourseHashArray(courseStr).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		map.setRemoteCourseHash(remoteHash);
		// The local hash is read from CourseData after the save above.
		String localHash = CourseData.getHash();
		map.setLocalCourseHash(localHash);
		map.save(adapter);
	}

}
