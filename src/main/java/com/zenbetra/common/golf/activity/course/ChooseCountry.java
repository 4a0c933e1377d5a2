/*
 * Shows the country list fetched from the remote course database and stores the tapped country in
 * the shared CourseData before opening the state list. It starts a chain ChooseCountry,
 * ChooseState, ChooseTown, ChooseCourse and ChooseTee, in which each screen writes one field of
 * CourseData that the next screen reads as its query. When ChooseTee saves a course it returns 1,
 * and each screen up the chain passes that result on and closes.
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

public class ChooseCountry extends ListActivity {
	
	/**
	 * These fields are static, so every instance of this screen shares them, and the click
	 * listener indexes whatever list the latest onCreate loaded.
	 */
	private static ListView listView = null;
	private static ArrayAdapter<String> listAdapter = null;
	private static ArrayList<String> array = null;
	
	private static RemoteDatabaseAdapter remoteAdapter = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_country);
        
		listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setFocusable(false);
		listView.setFocusableInTouchMode(false);
		listView.setClickable(false);
		listView.setItemsCanFocus(false);
	    listView.setOnItemClickListener(itemListener);
	    
	    // The remote adapter is created once and reused each time the screen is opened again.
	    if (remoteAdapter==null) remoteAdapter = new RemoteDatabaseAdapter();
	    
	    try {
			array = remoteAdapter.getCountriesArray();
			listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, array);
		    setListAdapter(listAdapter);
	    } catch (Exception e) {
    		setResult(RESULT_CANCELED);
        	finish();
        	MessageUtilities.helpUser(this, "Could not get a connection to coursedata.example. Make sure you have the wifi or cell connection enabled.");
	    }
	}
	
	private OnItemClickListener itemListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
			// The tapped position indexes the same list that was handed to the adapter, so
			// position 2 gives the third country shown.
			String item = array.get(index);
			CourseData.setCountry(item);
            Intent intent = new Intent(ChooseCountry.this, ChooseState.class);
            ChooseCountry.this.startActivityForResult(intent, 0);
		}
	};
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 1 closes this screen; a cancel from the state list leaves the countries open
		// for another choice.
		if (resultCode==1) {
			setResult(1);
			finish();
		}
	}
	
}
