/*
 * Displays chip statistics for a round as HTML in a WebView and closes when the done button is
 * pressed. The round id from the intent extras chooses the source: a positive id queries
 * GolfDatabaseAdapter, and any other value reads RoundData, before GolfUtilities builds the page.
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
 * A simple class for showing statistical data about chips.
 */
@SuppressLint("Registered")
public class ChipsDetails extends Activity {

    /**
     * Set lazily on the first onCreate and shared by all instances through the static field.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Holds the parsed intent id; it is static, so each new screen overwrites it.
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
        // With no extras the round stays 0 and the RoundData branch below runs; extras lacking a
        // numeric "id" make parseInt throw.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must follow requestWindowFeature, because window features cannot be requested after
        // content is set.
        setContentView(R.layout.chips_details);

        // Setup the web view of the stats
        WebView chips_details = (WebView)findViewById(R.id.chips_details);
        chips_details.setBackgroundColor(Color.BLACK);
        // For id 5, getChips(5) is queried and its entry at key 5 is rendered; 0 or below skips
        // the database.
        if (round>0) {
            chips_details.loadData(GolfUtilities.getChipsHtml(database.getChips(round).get(round)), "text/html", "utf-8");
        } else {
            chips_details.loadData(GolfUtilities.getChipsHtml(RoundData.getChips()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.chips_details_done);
        // The listener field is initialized at construction, before onCreate, so it is already set
        // here.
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
