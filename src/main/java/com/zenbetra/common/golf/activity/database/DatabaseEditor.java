/*
 * Lists stored rounds with the highest round id first, each labelled with its total score and
 * date, and lets the user pick one to edit or delete after a confirmation. updateListItems
 * rebuilds the labels together with the parallel roundIds list, and a row click turns its position
 * into selectedRoundId, which the confirm handlers read. Editing loads the round and its course
 * from the local database, sets result code 1 and closes; deleting removes the round, rebuilds the
 * list and clears the selection. The database adapter is static and taken from DatabaseStore only
 * while it is still null.
 */
package com.zenbetra.common.golf.activity.database;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class DatabaseEditor extends ListActivity {

    /**
     * Shared across instances, so a later screen reuses the adapter the first one fetched.
     */
    private static GolfDatabaseAdapter adapter = null;

    /**
     * The round id of each shown row, in row order, so a picked row is resolved by its position.
     * Two rounds with the same total and date string share a label but keep their own ids.
     */
    private static ArrayList<Integer> roundIds = new ArrayList<Integer>();

    private Button edit = null;
    private Button delete = null;
    private ListView listView = null;
    private ArrayAdapter<String> listAdapter = null;

    /**
     * Null while nothing is picked; both confirm handlers do nothing in that state.
     */
    private static Integer selectedRoundId = null;

    private android.widget.AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row clicks are the only place in this class that enable the buttons; clearSelection
            // disables them again.
            edit.setEnabled(true);
            delete.setEnabled(true);
            // The selection is kept as the row's round id, which a confirmed button acts on.
            selectedRoundId = roundIds.get(position);
        }
    };

    private DialogInterface.OnClickListener yesEditClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Integer roundId = selectedRoundId;
            if (roundId != null) {
                // RoundData is filled from the round and CourseData from the course stored with
                // that round, before result code 1 is set and the screen closes.
                RoundData.load(adapter, roundId);
                int course = adapter.getCourseFromRound(roundId);
                CourseData.loadDataFromLocalDatabase(adapter, course);

                setResult(1);
                finish();
            }
        }
    };
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageUtilities.confirmUser(DatabaseEditor.this,
                    "Editing the round will clear your current scorecard!\nWould you like to edit this round?",
                    yesEditClick, null);
        }
    };

    private DialogInterface.OnClickListener yesDeleteClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Integer roundId = selectedRoundId;
            if (roundId != null) {
                adapter.deleteRound(roundId);
                updateListItems();
                updateListAdapter();
                // Clearing after the rebuild drops the deleted id, so the buttons cannot act on it
                // a second time.
                clearSelection();
            }
        }
    };
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageUtilities.confirmUser(DatabaseEditor.this, "Delete this round?", yesDeleteClick, null);
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.database_editor);

        // Set up the ListView
        listView = getListView();
        // Single choice mode lets the picked row show the check of simple_list_item_single_choice
        // rows.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(itemListener);

        if (adapter == null)
            adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        // Set up the initial items
        ArrayList<String> listItems = updateListItems();

        // An empty database still gets an empty list; the message only informs the user.
        if (listItems.size() == 0)
            MessageUtilities.helpUser(this, "There is nothing in the database at the moment.");

        // Set up the ArrayAdapter
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listItems);
        setListAdapter(listAdapter);

        // Set up the edit button
        edit = (Button) findViewById(R.id.database_editor_edit);
        edit.setOnClickListener(editListener);

        // Set up the delete button
        delete = (Button) findViewById(R.id.database_editor_delete);
        delete.setOnClickListener(deleteListener);

        // Set up the done button
        Button done = (Button) findViewById(R.id.database_editor_done);
        done.setOnClickListener(doneListener);
    }

    private void clearSelection() {
        edit.setEnabled(false);
        delete.setEnabled(false);
        listView.clearChoices();
        selectedRoundId = null;
    }

    /**
     * Rebuilds every label and roundIds together. The ids are cleared first so deleted rounds
     * leave no stale entries.
     */
    private static ArrayList<String> updateListItems() {
        roundIds.clear();
        final ArrayList<String> listItems = new ArrayList<String>();
        HashMap<Integer, HashMap<String, String>> rounds = adapter.getSortedRounds();

        // getSortedRounds returns a HashMap, whose key order is not kept, so the ids are sorted
        // ascending here and the loop walks them from the end to list the highest id first.
        TreeSet<Integer> sortedSet = new TreeSet<Integer>(rounds.keySet());
        Object[] sortedArray = sortedSet.toArray();
        for (int i = sortedArray.length - 1; i >= 0; i--) {
            Integer key = (Integer) sortedArray[i];
            HashMap<String, String> round = rounds.get(key);

            String dateStr = round.get("date");
            // A missing date falls back to time 0; a stored date that is not a number throws
            // NumberFormatException and stops the rebuild.
            long date = 0;
            if (dateStr != null)
                date = Long.parseLong(dateStr);

            String dateString = Utilities.DATE_FORMAT.format(date);

            int totalScore = 0;

            // The scores map is keyed by round id; that round's values are summed, e.g. 4, 5 and 3
            // give 12, and a missing map or entry leaves 0.
            HashMap<Integer, ArrayList<Integer>> hash = adapter.getScores(key);
            if (hash != null) {
                ArrayList<Integer> list = hash.remove(key);
                if (list != null) {
                    for (Integer score : list)
                        totalScore += score;
                }
            }

            // Labels look like "85 on " followed by the formatted date, so two rounds can share a
            // label.
            String itemString = totalScore + " on " + dateString;
            listItems.add(itemString);
            // Added in the same iteration as its label so list positions and ids stay aligned.
            roundIds.add(key);
        }

        return listItems;
    }

    /**
     * Empties and refills the existing adapter so the ListView keeps the same adapter instance,
     * then rebuilds roundIds through updateListItems.
     */
    private void updateListAdapter() {
        listAdapter.clear();
        final ArrayList<String> listItems = updateListItems();
        for (String item : listItems) {
            listAdapter.add(item);
        }
        listAdapter.notifyDataSetChanged();
    }
}
