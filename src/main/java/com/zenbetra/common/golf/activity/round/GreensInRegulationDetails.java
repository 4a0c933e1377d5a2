/*
 * Presents greens-in-regulation statistics for a round as HTML in a WebView and closes on the done
 * button. The intent's "id" extra is parsed into a static round field that decides where the data
 * comes from: the shared GolfDatabaseAdapter when it is positive, RoundData otherwise.
 * GolfUtilities converts the data to HTML before it is loaded into the black-backed view.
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
 * A simple class for showing statistical data about greens in regulation.
 */
@SuppressLint("Registered")
public class GreensInRegulationDetails extends Activity {

    /**
     * Looked up once from DatabaseStore and kept static across instances.
     */
    private static GolfDatabaseAdapter database = null;

    /**
     * Static, so the last onCreate to run decides its value.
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
        // Missing extras leave the round at 0. Extras whose "id" is absent or not an integer cause
        // parseInt to throw.
        if (bun!=null) {
            final String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            round = 0;
        }

        // Setup the Activity windows
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before this, because features cannot be requested once
        // content is set.
        setContentView(R.layout.greens_in_regulation_details);

        // Setup the web view of the stats
        WebView greens_in_regulation_details = (WebView)findViewById(R.id.greens_in_regulation_details);
        greens_in_regulation_details.setBackgroundColor(Color.BLACK);
        // For id 3, getGreensInRegulation(3) is looked up at key 3 and rendered; any id of 0 or
        // less uses RoundData instead.
        if (round>0) {
            greens_in_regulation_details.loadData(GolfUtilities.getGreensInRegulationHtml(database.getGreensInRegulation(round).get(round)), "text/html", "utf-8");
        } else {
            greens_in_regulation_details.loadData(GolfUtilities.getGreensInRegulationHtml(RoundData.getGreensInRegulation()), "text/html", "utf-8");
        }

        // Setup button action
        Button done = (Button)findViewById(R.id.greens_in_regulation_details_done);
        // The field initializer has already built doneListener before onCreate, so it is never
        // null at this point.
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
