/*
 * Lists the towns of the state stored in CourseData, stores the tapped town and opens the course
 * list. It closes only when result 1 comes back from ChooseCourse.
 */
package com.zenbetra.common.golf.activity.course;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;

public class ChooseTown extends ListActivity {
	
	/**
	 * These fields are static and shared by every instance; the click handler uses the list from
	 * the latest onCreate.
	 */
	private static ListView listView = null;
	private static ArrayAdapter<String> listAdapter = null;
	private static ArrayList<String> array = null;
	
	private static RemoteDatabaseAdapter remoteAdapter = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_town);
        
		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.setClickable(false);
		listView.setItemsCanFocus(false);
	    listView.setOnItemClickListener(itemListener);
	    
	    // The remote adapter is created once and then reused.
	    if (remoteAdapter==null) remoteAdapter = new RemoteDatabaseAdapter();
	    
	    try {
			// Towns are fetched by state alone; the country chosen earlier is not part of this
			// query.
			array = remoteAdapter.getTownsArray(CourseData.getState());
			listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, array);
		    setListAdapter(listAdapter);
	    } catch (Exception e) {
    		// If the fetch throws, ChooseState receives RESULT_CANCELED and stays open, and the
    		// user sees a hint about the connection.
    		setResult(RESULT_CANCELED);
        	finish();
        	MessageUtilities.helpUser(this, "Could not get a connection to coursedata.example. Make sure you have the wifi or cell connection enabled.");
	    }
	}
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
			// The position indexes the static list shown, so position 0 is the first town.
			String item = array.get(index);
			CourseData.setTown(item);
            Intent intent = new Intent(ChooseTown.this, ChooseCourse.class);
            ChooseTown.this.startActivityForResult(intent, 0);
		}
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 is passed up to ChooseState; when ChooseCourse closes without a result, this
		// list stays open.
		if (resultCode==1) {
			setResult(1);
			finish();
		}
	}
	
}
