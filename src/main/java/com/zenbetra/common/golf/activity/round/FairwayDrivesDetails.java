/*
 * Renders fairway drive statistics as HTML inside a black WebView, with a done button that
 * finishes the Activity. onCreate caches the database adapter once, parses the round id from the
 * intent, and picks the data source by that id: GolfDatabaseAdapter for a positive id, RoundData
 * for zero or less. GolfUtilities turns either result into the page.
 */
package com.zenbetra.common.golf.activity.round;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.golf.R;

/**
 * A simple class for showing statistical data about fairway drives.
 */
@SuppressLint("Registered")
public class FairwayDrivesDetails extends Activity {

    /**
     * Static adapter looked up from DatabaseStore on the first onCreate only, then reused by later
     * instances.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Static round id, replaced on every onCreate; 0 selects RoundData.
     */
    private static int round = 0;

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pointer to the database
        if (database==null)
            database = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

        // Cache round
        final Bundle bun = getIntent().getExtras();
        // An id such as "7" becomes 7; a null or non-numeric "id" makes parseInt throw
        // NumberFormatException and onCreate fails.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request has to stay before this call; Android refuses window features once
        // content exists.
        setContentView(R.layout.fairway_drives_details);

        // Setup the web view of the stats
        WebView fairway_drives_details = (WebView)findViewById(R.id.fairway_drives_details);
        fairway_drives_details.setBackgroundColor(Color.BLACK);
        // A positive id reads the entry stored under that same id in the getFairwayDrives result,
        // while 0 or a negative id falls back to RoundData.
        if (round>0) {
            fairway_drives_details.loadData(GolfUtilities.getFairwayDrivesHtml(database.getFairwayDrives(round).get(round)), "text/html", "utf-8");
        } else {
            fairway_drives_details.loadData(GolfUtilities.getFairwayDrivesHtml(RoundData.getFairwayDrives()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.fairway_drives_details_done);
        done.setOnClickListener(doneListener);
    }

    // Logic on "done" button
    private View.OnClickListener doneListener = new View.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(View v) {
            // Closes this screen without setting a result.
            finish();
        }
    };
}
