/*
 * Builds a screen of career statistics from the golf database: average score over all rounds, a
 * handicap, and per-round averages of fairway drives, greens in regulation, bunkers, penalty
 * strokes, chips and putts. onCreate pulls each data set from the shared database adapter, passes
 * it to a static compute helper, formats the result with the shared number format and, for the
 * tracked stats, shows or hides its line by the stat tracking settings. The compute helpers read
 * the static adapter, so they depend on onCreate having set it first. Three buttons open the
 * rounds list, open the club summary list, or close the screen.
 */
package com.zenbetra.common.golf.activity.rounds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.activity.club.ClubSummaryList;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("Registered")
public class RoundsSummary extends Activity {

    /**
     * Static, so it is fetched once and then shared by every later instance of this screen and by
     * the static helpers below.
     */
    private static GolfDatabaseAdapter adapter = null;

    private OnClickListener roundsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), RoundsList.class);
            startActivity(intent);
        }
    };
    private OnClickListener doneListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private OnClickListener clubsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ClubSummaryList.class);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tracking settings are loaded through the adapter only on this first fetch; later
        // instances reuse what was loaded then, and the visibility checks further down rely on
        // this load having already run.
        if (adapter == null) {
            adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
            GolfStatTrackingSettings.load(adapter);
        }

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rounds_summary);

        TextView scores = (TextView) findViewById(R.id.scores_rounds_summary);
        // The keys of this map are round ids, and the same map feeds the average, the round count
        // and the handicap.
        HashMap<Integer, ArrayList<Integer>> scoresHash = adapter.getScores();
        double avgScore = computeScores(scoresHash);
        // For example, two rounds whose hole scores add up to 90 and 80 give 2 rounds played and
        // an average of 85.
        int roundsPlayed = scoresHash.keySet().size();
        scores.setText("Average score: " + Utilities.NUMBER_FORMAT.format(avgScore) + " in " + roundsPlayed + " rounds ");

        TextView handicap = (TextView) findViewById(R.id.handicap_rounds_summary);
        double handicapScore = computeHandicap(scoresHash);
        // This default text stays only when the handicap is not zero or more, as with the -1
        // returned for no rounds.
        String msg = "Handicap: You need at least 5 rounds.";
        if (handicapScore >= 0)
            msg = "Handicap: " + Utilities.NUMBER_FORMAT.format(handicapScore);
        handicap.setText(msg);

        TextView fds = (TextView) findViewById(R.id.fairway_drives_rounds_summary);
        // Each stat is computed whether or not it is tracked; the setting only switches its line
        // between VISIBLE and GONE, and GONE also removes the line's space from the layout.
        HashMap<Integer, ArrayList<Boolean>> fdsHash = adapter.getFairwayDrives();
        double avgFds = computeFds(fdsHash);
        fds.setText("Fairway drives per round: " + Utilities.NUMBER_FORMAT.format(avgFds));
        fds.setVisibility((GolfStatTrackingSettings.trackingFairwayDrives()) ? View.VISIBLE : View.GONE);

        TextView girs = (TextView) findViewById(R.id.greens_in_regulation_rounds_summary);
        HashMap<Integer, ArrayList<Boolean>> girsHash = adapter.getGreensInRegulation();
        double avgGIRs = computeGIRs(girsHash);
        girs.setText("GIRs per round: " + Utilities.NUMBER_FORMAT.format(avgGIRs));
        girs.setVisibility((GolfStatTrackingSettings.trackingGreensInRegulation()) ? View.VISIBLE : View.GONE);

        TextView bunkers = (TextView) findViewById(R.id.bunkers_rounds_summary);
        HashMap<Integer, ArrayList<Integer>> bunkersHash = adapter.getBunkers();
        double avgBunkers = computeBunkers(bunkersHash);
        bunkers.setText("Bunkers hit per round " + Utilities.NUMBER_FORMAT.format(avgBunkers));
        bunkers.setVisibility((GolfStatTrackingSettings.trackingBunkers()) ? View.VISIBLE : View.GONE);

        TextView penalties = (TextView) findViewById(R.id.penalty_strokes_rounds_summary);
        HashMap<Integer, ArrayList<Integer>> penaltiesHash = adapter.getPenaltyStrokes();
        double avgPenalties = computePenalties(penaltiesHash);
        penalties.setText("Penalty strokes per round: " + Utilities.NUMBER_FORMAT.format(avgPenalties));
        penalties.setVisibility((GolfStatTrackingSettings.trackingPenalties()) ? View.VISIBLE : View.GONE);

        TextView chips = (TextView) findViewById(R.id.chips_rounds_summary);
        HashMap<Integer, ArrayList<Integer>> chipsHash = adapter.getChips();
        double avgChips = computeChips(chipsHash);
        chips.setText("Chips per round: " + Utilities.NUMBER_FORMAT.format(avgChips));
        chips.setVisibility((GolfStatTrackingSettings.trackingChips()) ? View.VISIBLE : View.GONE);

        TextView putts = (TextView) findViewById(R.id.putts_rounds_summary);
        HashMap<Integer, ArrayList<Integer>> puttsHash = adapter.getPutts();
        double avgPutts = computePutts(puttsHash);
        putts.setText("Putts per round: " + Utilities.NUMBER_FORMAT.format(avgPutts));
        putts.setVisibility((GolfStatTrackingSettings.trackingPutts()) ? View.VISIBLE : View.GONE);

        Button rounds = (Button) findViewById(R.id.rounds_summary_list);
        rounds.setOnClickListener(roundsListener);

        Button done = (Button) findViewById(R.id.rounds_summary_done);
        done.setOnClickListener(doneListener);

        Button clubs = (Button) findViewById(R.id.rounds_summary_clubs);
        clubs.setOnClickListener(clubsListener);
        // The clubs button stays disabled unless shots are being saved, since its screen lists
        // per-club shot data.
        clubs.setEnabled(GolfUserData.savingShots());
    }

    // ******** MATH *********//
    private static double computeScores(HashMap<Integer, ArrayList<Integer>> hash) {
        // All hole scores of all rounds are summed first, then divided by the number of round ids,
        // so the average is per round, not per hole.
        double rounds = hash.keySet().size();
        if (rounds != 0)
            return (sumIntegers(hash) / rounds);
        return 0;
    }

    /**
     * Returns -1 when no round has scores. With fewer than 5 rounds, limit stays 0.
     */
    private static double computeHandicap(HashMap<Integer, ArrayList<Integer>> hash) {
        double rounds = hash.keySet().size();
        if (rounds != 0) {
            // Number of lowest differentials used depends on the rounds played
            int limit = 0;
            // The count is a double compared with whole values; each further pair of rounds adds
            // one more differential, and from 20 rounds on the count is capped at 10.
            if (rounds == 5 || rounds == 6) {
                limit = 1;
            } else if (rounds == 7 || rounds == 8) {
                limit = 2;
            } else if (rounds == 9 || rounds == 10) {
                limit = 3;
            } else if (rounds == 11 || rounds == 12) {
                limit = 4;
            } else if (rounds == 13 || rounds == 14) {
                limit = 5;
            } else if (rounds == 15 || rounds == 16) {
                limit = 6;
            } else if (rounds == 17) {
                limit = 7;
            } else if (rounds == 18) {
                limit = 8;
            } else if (rounds == 19) {
                limit = 9;
            } else if (rounds >= 20) {
                limit = 10;
            }

            double diff = 0.0;
            // Only the returned rounds matter from here; their count, not the played rounds, is
            // the divisor below.
            HashMap<Integer, HashMap<String, String>> roundsHash = adapter.getRoundsByDiff(limit);
            Iterator<HashMap<String, String>> iter = roundsHash.values().iterator();
            while (iter.hasNext()) {
                HashMap<String, String> round = iter.next();
                String diffStr = round.get("differential");
                // A round with no differential adds nothing to the sum but is still counted in the
                // divisor.
                if (diffStr != null)
                    diff += Double.parseDouble(diffStr);
            }
            int roundsDiff = roundsHash.keySet().size();
            // For example, 9 rounds give limit 3, and differentials of 10.0, 12.0 and 14.0 give 36
            // / 3 * 0.96 = 11.52.
            return diff / roundsDiff * 0.96;
        }
        return -1;
    }

    /**
     * Only the key set of the passed map is used, as the list of round ids; each round's drives
     * are fetched again from the adapter by id.
     */
    private static double computeFds(HashMap<Integer, ArrayList<Boolean>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            HashMap<Integer, ArrayList<Boolean>> roundHash = adapter.getFairwayDrives(roundId);
            double total = countBooleans(roundHash);
            // Rounds with no fairway hit are left out of both the total and the count, so they do
            // not lower the average: rounds with 7, 0 and 5 hits give (7 + 5) / 2 = 6.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    /**
     * Follows the same pattern as computeFds, fetching greens in regulation per round by id.
     */
    private static double computeGIRs(HashMap<Integer, ArrayList<Boolean>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            HashMap<Integer, ArrayList<Boolean>> roundHash = adapter.getGreensInRegulation(roundId);
            double total = countBooleans(roundHash);
            // A round with no green hit is skipped, so the result averages only rounds with at
            // least one.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    private static double computeBunkers(HashMap<Integer, ArrayList<Integer>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            // The per-round map is summed, not counted, since each entry is a number of bunkers.
            HashMap<Integer, ArrayList<Integer>> roundHash = adapter.getBunkers(roundId);
            double total = sumIntegers(roundHash);
            // Rounds without bunkers are skipped, so the result is the average over rounds that
            // found at least one bunker.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    private static double computePenalties(HashMap<Integer, ArrayList<Integer>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            HashMap<Integer, ArrayList<Integer>> roundHash = adapter.getPenaltyStrokes(roundId);
            double total = sumIntegers(roundHash);
            // A round with no penalty strokes is excluded, so clean rounds do not pull the average
            // down.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    private static double computeChips(HashMap<Integer, ArrayList<Integer>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            HashMap<Integer, ArrayList<Integer>> roundHash = adapter.getChips(roundId);
            double total = sumIntegers(roundHash);
            // As with the other sums, rounds whose chips total zero or less are dropped from both
            // sum and count.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    private static double computePutts(HashMap<Integer, ArrayList<Integer>> hash) {
        double overall = 0;
        int rounds = 0;
        Iterator<Integer> roundIdIter = hash.keySet().iterator();
        while (roundIdIter.hasNext()) {
            int roundId = roundIdIter.next();
            HashMap<Integer, ArrayList<Integer>> roundHash = adapter.getPutts(roundId);
            double total = sumIntegers(roundHash);
            // Rounds whose putts total zero or less, such as ones with no putts recorded, are
            // dropped before averaging.
            if (roundHash == null || total <= 0)
                continue;
            overall += total;
            rounds++;
        }
        // With no counted round the result is 0, avoiding a division by zero.
        if (rounds == 0)
            return 0;
        return overall / rounds;
    }

    /**
     * Counts true entries across every list in the map, whatever its keys; each element is
     * unboxed, so a null entry would throw.
     */
    private static double countBooleans(HashMap<Integer, ArrayList<Boolean>> hash) {
        double total = 0;
        Iterator<Integer> iter = hash.keySet().iterator();
        while (iter.hasNext()) {
            Integer round = iter.next();
            ArrayList<Boolean> list = hash.get(round);
            for (int i = 0; i < list.size(); i++) {
                Boolean bool = list.get(i);
                // Unboxing the Boolean here is why a list may hold only true or false values.
                if (bool)
                    total++;
            }
        }
        return total;
    }

    /**
     * Adds every entry of every list into a double, so a map holding several rounds yields one
     * total across all of them, which computeScores relies on.
     */
    private static double sumIntegers(HashMap<Integer, ArrayList<Integer>> hash) {
        double total = 0;
        Iterator<Integer> iter = hash.keySet().iterator();
        while (iter.hasNext()) {
            Integer round = iter.next();
            ArrayList<Integer> list = hash.get(round);
            for (int i = 0; i < list.size(); i++) {
                // Each Integer is unboxed into an int before being added, so list entries must not
                // be null.
                int score = list.get(i);
                total += score;
            }
        }
        return total;
    }
}
