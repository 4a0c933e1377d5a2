/*
 * Shows the distance between two points passed in as intent extras, lets the user pick one club
 * from a single-choice list, and returns that club to the caller. onCreate reads the coordinates,
 * fills in the distance text, builds the list from the clubs string array and wires up two
 * listeners. A list click stores the chosen club in a static field and enables the Done button.
 * Done puts that field into a result intent and finishes the activity.
 */
package com.zenbetra.common.golf.activity.shot;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.map.util.MapUtilities;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.HashMap;

public class ShotSummary extends ListActivity {

    private static GolfDatabaseAdapter adapter = null;

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> indexToString = null;
    private static HashMap<String, Integer> stringToIndex = null;

    private Button done = null;
    private ListView listView = null;
    private ArrayAdapter<String> listAdapter = null;
    /**
     * Static, so a club picked in an earlier instance is still held here; Done sends whatever it
     * holds, which is null until a list item has been clicked.
     */
    private static String club = null;

    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each coordinate arrives as an int extra and becomes a double through convertPointFromE6;
        // a missing key reads as 0.
        Bundle bundle = getIntent().getExtras();
        double lat1 = Utilities.convertPointFromE6(bundle.getInt("lat1"));
        double lon1 = Utilities.convertPointFromE6(bundle.getInt("lon1"));
        double lat2 = Utilities.convertPointFromE6(bundle.getInt("lat2"));
        double lon2 = Utilities.convertPointFromE6(bundle.getInt("lon2"));

        // Must run before setContentView, because Android rejects a window feature request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shot_summary);

        if (adapter == null) adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        double dist = MapUtilities.distanceBetweenTwoPoints(GolfUserData.getUnits(), lat1, lon1, lat2, lon2);
        String units = GolfUserData.getUnitsString();
        // The double is concatenated without rounding, so the text shows every digit Java prints
        // for it.
        String text = "Shot distance: " + dist + " " + units;
        TextView shotDistance = (TextView) findViewById(R.id.shot_distance);
        shotDistance.setText(text);

        listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(itemListener);

        String[] clubsStringArray = getResources().getStringArray(R.array.clubs);

        // Both maps are filled only while either one is null, so later instances reuse them. Keys
        // 0..n-1 match the array behind the list adapter, which lets onItemClick turn a list
        // position into a club name.
        if (indexToString == null || stringToIndex == null) {
            indexToString = new HashMap<Integer, String>();
            stringToIndex = new HashMap<String, Integer>();

            for (int i = 0; i < clubsStringArray.length; i++) {
                String str = clubsStringArray[i];
                indexToString.put(i, str);
                stringToIndex.put(str, i);
            }
        }

        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, clubsStringArray);
        setListAdapter(listAdapter);

        done = (Button) findViewById(R.id.shot_summary_done);
        done.setOnClickListener(doneListener);
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShotSummary.club = indexToString.get(position);
            done.setEnabled(true);
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent result = new Intent();
            result.putExtra("club", ShotSummary.club);
            setResult(0, result);
            finish();
        }
    };
}
