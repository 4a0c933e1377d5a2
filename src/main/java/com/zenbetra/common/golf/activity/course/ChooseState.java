/*
 * Lists the states or regions of the country stored in CourseData, stores the tapped one and opens
 * the town list. It closes only when result 1 comes back from further down the chain; any other
 * result leaves the list open.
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

public class ChooseState extends ListActivity {
	
	/**
	 * Here the view and its adapter belong to each instance, while the list and the remote adapter
	 * stay static and are shared.
	 */
	private ListView listView = null;
	private ArrayAdapter<String> listAdapter = null;
	private static ArrayList<String> array = null;
	
	private static RemoteDatabaseAdapter remoteAdapter = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_state);
        
		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.setClickable(false);
		listView.setItemsCanFocus(false);
	    listView.setOnItemClickListener(itemListener);
	    
	    // The remote adapter is created on first use and reused afterwards.
	    if (remoteAdapter==null) remoteAdapter = new RemoteDatabaseAdapter();
	    
	    try {
			// The query uses the country that ChooseCountry wrote to CourseData just before
			// opening this screen.
			array = remoteAdapter.getStatesFromCountry(CourseData.getCountry());
			listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, array);
		    setListAdapter(listAdapter);
	    } catch (Exception e) {
    		// If fetching the list throws, the screen returns RESULT_CANCELED to the country list
    		// and shows a hint about the connection.
    		setResult(RESULT_CANCELED);
        	finish();
        	MessageUtilities.helpUser(this, "Could not get a connection to coursedata.example. Make sure you have the wifi or cell connection enabled.");
	    }
	}
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
			// The position indexes the static list that was given to the adapter, so position 1 is
			// the second state shown.
			String item = array.get(index);
			CourseData.setState(item);
            Intent intent = new Intent(ChooseState.this, ChooseTown.class);
            ChooseState.this.startActivityForResult(intent, 0);
		}
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 is passed up to ChooseCountry so it closes too; a cancel from the town list
		// keeps this screen open.
		if (resultCode==1) {
			setResult(1);
			finish();
		}
	}
	
}
