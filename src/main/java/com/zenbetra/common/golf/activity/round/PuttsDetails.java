/*
 * Shows putting statistics for a round as HTML in a WebView and closes when done is pressed. The
 * round id from the intent extras picks the source: GolfDatabaseAdapter for a positive id,
 * RoundData for anything else. GolfUtilities formats the chosen data as the page loaded into the
 * black view.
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
 * A simple class for showing statistical data about putts.
 */
@SuppressLint("Registered")
public class PuttsDetails extends Activity {

    /**
     * Lazily fetched from DatabaseStore and then reused by every instance through this static
     * field.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Static round id; each onCreate replaces it.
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
        // Without extras the round is 0. With extras, a null or non-numeric "id" makes parseInt
        // throw.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested just above because it cannot be requested after
        // content is set.
        setContentView(R.layout.putts_details);

        // Setup the web view of the stats
        WebView putts_details = (WebView)findViewById(R.id.putts_details);
        putts_details.setBackgroundColor(Color.BLACK);
        // For id 4, the entry at key 4 of getPuttsResult is shown; 0 or below uses RoundData.
        if (round>0) {
            putts_details.loadData(GolfUtilities.getPuttsHtml(database.getPutts(round).get(round)), "text/html", "utf-8");
        } else {
            putts_details.loadData(GolfUtilities.getPuttsHtml(RoundData.getPutts()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.putts_details_done);
        // doneListener was built by its field initializer before onCreate, so it is ready here.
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
