/*
 * Shows the totals for one golf round. The round is either a stored round named by an "id" extra
 * or the round being played now, held in RoundData. onCreate fills the static totals from the
 * database adapter or from RoundData. It then writes them into the layout and hides each
 * statistic's text and button when its tracking setting is off. The listeners pass the same round
 * id on to the detail activities. After the user confirms, they finish with a separate result code
 * for clear, back or save.
 */
package com.zenbetra.common.golf.activity.round;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.GolfUtilities;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;

@SuppressLint("Registered")
public class RoundSummary extends Activity {

    /**
     * These are static, so they outlive this activity instance. Each onCreate sets every total.
     */
    private static int totalScore = 0;
    private static int totalFDs = 0;
    private static int totalGIRs = 0;
    private static int totalBunkers = 0;
    private static int totalPens = 0;
    private static int totalChips = 0;
    private static int totalPutts = 0;

    /**
     * Fetched from DatabaseStore on the first onCreate that has extras, then reused by later
     * instances because it is static; the RoundData branch never touches it.
     */
    private static GolfDatabaseAdapter adapter = null;
    /**
     * A positive value means a stored round read from the database; 0 means the live round in
     * RoundData. The listeners read this static field when clicked, so they see whatever the
     * latest onCreate wrote.
     */
    private static int round = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras select the stored-round branch; with no extras, the totals come from the live
        // round in RoundData.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            String roundId = bun.getString("id");
            // The "id" extra must hold a decimal int string, so "17" gives round 17. A missing key
            // makes getString return null, and parseInt then throws NumberFormatException.
            round = Integer.parseInt(roundId);
            // Fetched lazily and cast; the store must return a GolfDatabaseAdapter, or the cast
            // throws ClassCastException.
            if (adapter == null) adapter = (GolfDatabaseAdapter)DatabaseStore.getDatabaseAdapter();

            // Each getter returns a map keyed by round id, so get(round) picks this round. A null
            // list gives a total of 0.
            ArrayList<Integer> scores = adapter.getScores(round).get(round);
            totalScore = (scores != null) ? GolfUtilities.getTotalIntegers(scores) : 0;

            ArrayList<Boolean> fds = adapter.getFairwayDrives(round).get(round);
            totalFDs = (fds != null) ? GolfUtilities.getTotalBooleans(fds) : 0;

            ArrayList<Boolean> girs = adapter.getGreensInRegulation(round).get(round);
            totalGIRs = (girs != null) ? GolfUtilities.getTotalBooleans(girs) : 0;

            ArrayList<Integer> bunkers = adapter.getBunkers(round).get(round);
            totalBunkers = (bunkers != null) ? GolfUtilities.getTotalIntegers(bunkers) : 0;

            ArrayList<Integer> pens = adapter.getPenaltyStrokes(round).get(round);
            totalPens = (pens != null) ? GolfUtilities.getTotalIntegers(pens) : 0;

            ArrayList<Integer> chips = adapter.getChips(round).get(round);
            totalChips = (chips != null) ? GolfUtilities.getTotalIntegers(chips) : 0;

            ArrayList<Integer> putts = adapter.getPutts(round).get(round);
            totalPutts = (putts != null) ? GolfUtilities.getTotalIntegers(putts) : 0;
        } else {
            // Reset to 0 so that a round id left in the static field by an earlier stored-round
            // summary does not switch the listeners and buttons below into stored-round mode.
            round = 0;
            totalScore = GolfUtilities.getTotalIntegers(RoundData.getScores());
            totalFDs = GolfUtilities.getTotalBooleans(RoundData.getFairwayDrives());
            totalGIRs = GolfUtilities.getTotalBooleans(RoundData.getGreensInRegulation());
            totalBunkers = GolfUtilities.getTotalIntegers(RoundData.getBunkers());
            totalPens = GolfUtilities.getTotalIntegers(RoundData.getPenaltyStrokes());
            totalChips = GolfUtilities.getTotalIntegers(RoundData.getChips());
            totalPutts = GolfUtilities.getTotalIntegers(RoundData.getPutts());
        }

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.round_summary);

        // Total Score
        TextView scores = (TextView) findViewById(R.id.scores_summary);
        // The total score is always shown; unlike the statistics below, it has no tracking
        // setting.
        scores.setText("Total score: " + totalScore);

        Button scoresDetails = (Button) findViewById(R.id.scores_details_button);
        scoresDetails.setOnClickListener(scoresDetailsListener);

        // Fairway drives
        TextView fds = (TextView) findViewById(R.id.fairway_drives_summary);
        fds.setText("Fairway drives: " + totalFDs);
        // Each optional statistic hides both its text and its details button with GONE, so the
        // layout closes the gap instead of leaving blank space. The same pattern repeats for every
        // statistic below.
        fds.setVisibility((GolfStatTrackingSettings.trackingFairwayDrives()) ? View.VISIBLE : View.GONE);

        Button fdsDetails = (Button) findViewById(R.id.fairway_drives_details_button);
        fdsDetails.setOnClickListener(fdsDetailsListener);
        fdsDetails.setVisibility((GolfStatTrackingSettings.trackingFairwayDrives()) ? View.VISIBLE : View.GONE);

        // Greens in regulation
        TextView girs = (TextView) findViewById(R.id.greens_in_regulation_summary);
        girs.setText("Greens in Regulation: " + totalGIRs);
        girs.setVisibility((GolfStatTrackingSettings.trackingGreensInRegulation()) ? View.VISIBLE : View.GONE);

        Button girsDetails = (Button) findViewById(R.id.greens_in_regulation_details_button);
        girsDetails.setOnClickListener(girsDetailsListener);
        girsDetails.setVisibility((GolfStatTrackingSettings.trackingGreensInRegulation()) ? View.VISIBLE : View.GONE);

        // Bunkers
        TextView bunkers = (TextView) findViewById(R.id.bunkers_summary);
        bunkers.setText("Bunkers hit " + totalBunkers);
        bunkers.setVisibility((GolfStatTrackingSettings.trackingBunkers()) ? View.VISIBLE : View.GONE);

        Button bunkersDetails = (Button) findViewById(R.id.bunkers_details_button);
        bunkersDetails.setOnClickListener(bunkersDetailsListener);
        bunkersDetails.setVisibility((GolfStatTrackingSettings.trackingBunkers()) ? View.VISIBLE : View.GONE);

        // Penalties
        TextView penalties = (TextView) findViewById(R.id.penalty_strokes_summary);
        penalties.setText("Penalty strokes: " + totalPens);
        penalties.setVisibility((GolfStatTrackingSettings.trackingPenalties()) ? View.VISIBLE : View.GONE);

        Button penaltiesDetails = (Button) findViewById(R.id.penalty_strokes_details_button);
        penaltiesDetails.setOnClickListener(penaltiesDetailsListener);
        penaltiesDetails.setVisibility((GolfStatTrackingSettings.trackingPenalties()) ? View.VISIBLE : View.GONE);

        // Chips
        TextView chips = (TextView) findViewById(R.id.chips_summary);
        chips.setText("Chips: " + totalChips);
        chips.setVisibility((GolfStatTrackingSettings.trackingChips()) ? View.VISIBLE : View.GONE);

        Button chipsDetails = (Button) findViewById(R.id.chips_details_button);
        chipsDetails.setOnClickListener(chipsDetailsListener);
        chipsDetails.setVisibility((GolfStatTrackingSettings.trackingChips()) ? View.VISIBLE : View.GONE);

        // Putts
        TextView putts = (TextView) findViewById(R.id.putts_summary);
        putts.setText("Putts: " + totalPutts);
        putts.setVisibility((GolfStatTrackingSettings.trackingPutts()) ? View.VISIBLE : View.GONE);

        Button puttsDetails = (Button) findViewById(R.id.putts_details_button);
        puttsDetails.setOnClickListener(puttsDetailsListener);
        puttsDetails.setVisibility((GolfStatTrackingSettings.trackingPutts()) ? View.VISIBLE : View.GONE);

        Button back = (Button) findViewById(R.id.round_summary_back);
        back.setOnClickListener(backListener);

        Button clear = (Button) findViewById(R.id.round_summary_clear);
        clear.setOnClickListener(clearListener);

        Button save = (Button) findViewById(R.id.round_summary_save);
        save.setOnClickListener(saveListener);
        // Save is first enabled only when the user setting allows it; the block below then
        // overrides this for stored rounds.
        save.setEnabled(GolfUserData.savingStats());

        // A stored round already lives in the database, so clear and save are switched off here.
        // Only back and the detail buttons stay active.
        if (round>0) {
            clear.setEnabled(false);
            save.setEnabled(false);
        }
    }

    /**
     * Each details listener forwards the round id as a string under "id", and only for a stored
     * round. With no extras, the detail activity shows the live round, as ScoresDetails does.
     * Round 17 travels as "17" and is parsed back on the other side.
     */
    private OnClickListener scoresDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ScoresDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener fdsDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), FairwayDrivesDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener girsDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), GreensInRegulationDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener bunkersDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), BunkersDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener penaltiesDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), PenaltyStrokesDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener chipsDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ChipsDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    private OnClickListener puttsDetailsListener = new OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), PuttsDetails.class);
            if (round>0) {
                Bundle bun = new Bundle();
                bun.putString("id", ""+round);
                intent.putExtras(bun);
            }
            startActivity(intent);
        }
    };

    /**
     * Runs when the clear confirmation is accepted; RESULT_CANCELED, which is 0, is the code the
     * caller receives for a clear.
     */
    private DialogInterface.OnClickListener yesClearClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    private OnClickListener clearListener = new OnClickListener() {
        public void onClick(View v) {
            MessageUtilities.confirmUser(RoundSummary.this, "Clear the current scorecard?", yesClearClick, null);
        }
    };

    /**
     * RESULT_FIRST_USER, which is 1, marks a confirmed return to the scorecard and keeps it apart
     * from clear (0) and save (2).
     */
    private DialogInterface.OnClickListener yesBackClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    };

    private OnClickListener backListener = new OnClickListener() {
        public void onClick(View v) {
            // A stored round finishes at once, with no confirmation and no explicit result. Only
            // the live round asks first, because leaving it reports a code to the caller.
            if (round>0) {
                finish();
            } else {
                MessageUtilities.confirmUser(RoundSummary.this, "Go back to your scorecard?", yesBackClick, null);
            }
        }
    };

    private DialogInterface.OnClickListener yesSaveClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // 2 is the save code, one above RESULT_FIRST_USER, so the caller can tell it apart
            // from back and clear.
            setResult(2);
            finish();
        }
    };

    private OnClickListener saveListener = new OnClickListener() {
        public void onClick(View v) {
            // Only the accepting choice gets a listener here; the fourth argument is passed as
            // null.
            MessageUtilities.confirmUser(RoundSummary.this, "Save scores to the database and go back to the scorecard?", yesSaveClick, null);
        }
    };
}
