/*
 * Shows bunker statistics for one round as HTML in a black WebView, with a button that closes the
 * screen. onCreate reads a round id from the launching intent and loads the data from the shared
 * GolfDatabaseAdapter for a positive id, or from RoundData otherwise, then renders it with
 * GolfUtilities.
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
 * A simple class for showing statistical data about bunkers.
 */
@SuppressLint("Registered")
public class BunkersDetails extends Activity {

    /**
     * Fetched from DatabaseStore on the first onCreate only and kept static, so later instances
     * reuse the same adapter.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Static and rewritten by every onCreate; zero means the intent carried no extras.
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
        // An id of "12" gives round 12. A bundle without "id" hands null to parseInt, which throws
        // NumberFormatException.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android accepts window features such as the no-title request only before content is set,
        // so that request must stay ahead of this call.
        setContentView(R.layout.bunkers_details);

        // Setup the web view of the stats
        WebView bunkers_details = (WebView)findViewById(R.id.bunkers_details);
        bunkers_details.setBackgroundColor(Color.BLACK);
        // Only a positive id reads the database, using the entry that getBunkers returns under
        // that same id; zero or a negative id uses RoundData.
        if (round>0) {
            bunkers_details.loadData(GolfUtilities.getBunkersHtml(database.getBunkers(round).get(round)), "text/html", "utf-8");
        } else {
            bunkers_details.loadData(GolfUtilities.getBunkersHtml(RoundData.getBunkers()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.bunkers_details_done);
        done.setOnClickListener(doneListener);
    }

    // Logic on "done" button
    private View.OnClickListener doneListener = new View.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
