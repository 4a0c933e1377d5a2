/*
 * Displays penalty stroke statistics as an HTML page in a black WebView, plus a done button that
 * finishes the screen. onCreate caches the adapter and parses the round id from the intent. A
 * positive id pulls data from GolfDatabaseAdapter, and any other id pulls it from RoundData.
 * GolfUtilities renders whichever data was chosen.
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
 * A simple class for showing statistical data about penalty strokes.
 */
@SuppressLint("Registered")
public class PenaltyStrokesDetails extends Activity {

    /**
     * Set from DatabaseStore the first time onCreate runs and shared statically after that.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Overwritten on each onCreate; 0 means no extras were passed.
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
        // "9" parses to 9; an absent or non-numeric "id" makes parseInt throw
        // NumberFormatException.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, since Android rejects window feature requests once
        // content is set.
        setContentView(R.layout.penalty_strokes_details);

        // Setup the web view of the stats
        WebView penalty_strokes_details = (WebView)findViewById(R.id.penalty_strokes_details);
        penalty_strokes_details.setBackgroundColor(Color.BLACK);
        // A positive id renders the entry keyed by that same id from getPenaltyStrokes; zero or
        // negative ids read RoundData instead.
        if (round>0) {
            penalty_strokes_details.loadData(GolfUtilities.getPenaltyStrokesHtml(database.getPenaltyStrokes(round).get(round)), "text/html", "utf-8");
        } else {
            penalty_strokes_details.loadData(GolfUtilities.getPenaltyStrokesHtml(RoundData.getPenaltyStrokes()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.penalty_strokes_details_done);
        done.setOnClickListener(doneListener);
    }

    // Logic on "done" button
    private View.OnClickListener doneListener = new View.OnClickListener() {
        /** {@inheritDoc} */
        @Override
        public void onClick(View v) {
            // Finishes this Activity without setting any result.
            finish();
        }
    };
}
