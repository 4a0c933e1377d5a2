/*
 * Shows a round's scores as HTML in a WebView, with a done button that closes the screen. The
 * round is either a stored round named by an "id" extra or the live round in RoundData. onCreate
 * picks the source, builds the page through GolfUtilities and loads it; no result is set for the
 * caller.
 */
package com.zenbetra.common.golf.activity.round;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.golf.R;

@SuppressLint("Registered")
public class ScoresDetails extends Activity {

    private static GolfDatabaseAdapter database = null;
    private static int round = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static, so it is fetched once and reused. It is fetched whether or not a stored round
        // was asked for.
        if (database == null) database = (GolfDatabaseAdapter)DatabaseStore.getDatabaseAdapter();

        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            String roundId = bun.getString("id");
            round = Integer.parseInt(roundId);
        } else {
            // Reset so that a stale static id from an earlier stored round does not make this
            // screen read the database.
            round = 0;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scores_details);

        WebView scores = (WebView) findViewById(R.id.scores_details);
        scores.setBackgroundColor(android.graphics.Color.BLACK);
        if (round>0) {
            // get(round) picks this round's list from the map keyed by round id; the HTML is
            // loaded as a string with utf-8 named as its encoding.
            scores.loadData(GolfUtilities.getScoresHtml( database.getScores(round).get(round) ), "text/html", "utf-8");
        } else {
            scores.loadData(GolfUtilities.getScoresHtml(RoundData.getScores()), "text/html", "utf-8");
        }

        Button done = (Button) findViewById(R.id.scores_details_done);
        done.setOnClickListener(doneListener);
    }

    private OnClickListener doneListener = new OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
}
