package com.zenbetra.common.golf.activity.rounds;

import android.app.ListActivity;
import android.content.Intent;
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
import com.zenbetra.common.golf.activity.round.RoundSummary;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Lists every stored round as "<total score> on <date>", highest round id first, and opens the
 * summary of the picked row.
 */
public class RoundsList extends ListActivity {

    /**
     * The static fields are shared by all instances and outlive the activity; the database adapter
     * is fetched only once. The views and list adapter are this instance's, set in onCreate.
     */
    private static GolfDatabaseAdapter adapter = null;

    // The round id of each row, in row order, so a picked row is resolved by its position.
    private static ArrayList<Integer> roundIds = new ArrayList<Integer>();

    private Button show = null;
    private ListView listView = null;
    private ArrayAdapter<String> listAdapter = null;
    private static Integer selectedRoundId = null;

    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Show is enabled only after a row has been picked, and the picked row's round id is
            // what the Show click opens.
            show.setEnabled(true);
            selectedRoundId = roundIds.get(position);
        }
    };
    private OnClickListener showListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bun = new Bundle();
            // The round id is passed as a String extra under "id".
            bun.putString("id", selectedRoundId + "");
            Intent intent = new Intent(getApplicationContext(), RoundSummary.class);
            intent.putExtras(bun);
            startActivity(intent);
        }
    };
    private OnClickListener doneListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rounds_list);

        listView = this.getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(itemListener);

        if (adapter == null)
            adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        ArrayList<String> listItems = updateListItems();
        if (listItems.size() == 0) {
            MessageUtilities.helpUser(this, "There is nothing in the database at the moment.");
        }
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listItems);
        this.setListAdapter(listAdapter);

        show = (Button) findViewById(R.id.rounds_summary_show);
        show.setOnClickListener(showListener);

        Button back = (Button) findViewById(R.id.rounds_summary_back);
        back.setOnClickListener(doneListener);
    }

    private static ArrayList<String> updateListItems() {
        // The ids are cleared first so that a row from an earlier load cannot resolve to a stale
        // id.
        roundIds.clear();
        ArrayList<String> listItems = new ArrayList<String>();
        HashMap<Integer, HashMap<String, String>> rounds = adapter.getSortedRounds();
        TreeSet<Integer> sortedSet = new TreeSet<Integer>(rounds.keySet());
        Object[] sortedArray = sortedSet.toArray();
        // Walk the round ids from highest to lowest
        for (int i = sortedArray.length - 1; i >= 0; i--) {
            Integer key = (Integer) sortedArray[i];
            HashMap<String, String> round = rounds.get(key);
            String dateStr = round.get("date");
            long date;
            // A round without a stored date is shown as time 0.
            if (dateStr != null)
                date = Long.parseLong(dateStr);
            else
                date = 0;
            String dateString = Utilities.DATE_FORMAT.format(date);
            int totalScore = 0;
            HashMap<Integer, ArrayList<Integer>> hash = adapter.getScores(key);
            if (hash != null) {
                // This takes this round's score list out of the returned map. A missing map or
                // list leaves the total at 0.
                ArrayList<Integer> list = hash.remove(key);
                if (list != null) {
                    for (Integer score : list) {
                        totalScore += score;
                    }
                }
            }
            // Rows with identical text keep their own ids, so Show opens the picked row's round.
            String itemString = totalScore + " on " + dateString;
            listItems.add(itemString);
            roundIds.add(key);
        }
        return listItems;
    }
}
