/*
 * Screen for entering one hole's statistics: fairway drive and green-in-regulation checkboxes plus
 * spinners for bunkers, penalty strokes, chips and putts. onCreate reads the hole number from the
 * "hole" extra, shows only the controls whose stat tracking is enabled, and preselects each one
 * from RoundData. Every change writes straight back to RoundData for the current hole, so there is
 * no save step and Done just closes. Spinner positions map to numbers through two static tables
 * built from the numbers array resource on the first onCreate that finds either table null.
 */
package com.zenbetra.common.golf.activity.hole;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.golf.R;

import java.util.HashMap;

@SuppressLint("Registered")
public class HoleSummary extends Activity {

    /**
     * Static, so every listener writes to the hole given to the most recent onCreate.
     */
    private static int currentHole = 0;

    /**
     * Spinner position to the number shown at it; numberToIndex below is the reverse, used to
     * preselect a stored count.
     */
    private static HashMap<Integer, Integer> indexToNumber = null;
    private static HashMap<Integer, Integer> numberToIndex = null;

    private OnCheckedChangeListener fdListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // setChecked in onCreate fires this when it changes the state, writing the loaded
            // value back to RoundData.
            RoundData.addFairwayDrive(currentHole, isChecked);
        }
    };
    private OnCheckedChangeListener girListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RoundData.addGreenInRegulation(currentHole, isChecked);
        }
    };
    private OnItemSelectedListener penaltiesListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The stored value is the number shown at the picked position, not the position
            // itself.
            RoundData.addPenalties(currentHole, indexToNumber.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    private OnItemSelectedListener bunkersListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addBunker(currentHole, indexToNumber.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    private OnItemSelectedListener chipsListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addChips(currentHole, indexToNumber.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    private OnItemSelectedListener puttsListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addPutts(currentHole, indexToNumber.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.hole_summary);
        Bundle bundle = getIntent().getExtras();
        String hole = bundle.getString("hole");
        // A missing extras bundle or non-numeric hole text throws here, before any view is wired.
        currentHole = Integer.parseInt(hole);

        if (indexToNumber == null || numberToIndex == null) {
            indexToNumber = new HashMap<Integer, Integer>();
            numberToIndex = new HashMap<Integer, Integer>();

            String[] numbersStringArray = getResources().getStringArray(R.array.numbers);
            for (int i = 0; i < numbersStringArray.length; i++) {
                // Each entry must parse as an integer; a repeated number would leave numberToIndex
                // pointing at its last position.
                Integer integer = Integer.parseInt(numbersStringArray[i]);
                indexToNumber.put(i, integer);
                numberToIndex.put(integer, i);
            }
        }

        TextView message = (TextView) findViewById(R.id.input_hole_message);
        message.setText("Enter your statistics for hole " + currentHole);

        CheckBox fds = (CheckBox) findViewById(R.id.input_fairway_drive_checkbox);
        fds.setOnCheckedChangeListener(fdListener);
        // Hidden controls still get their listener and value, so an untracked stat keeps whatever
        // RoundData already holds.
        fds.setVisibility(GolfStatTrackingSettings.trackingFairwayDrives() ? View.VISIBLE : View.GONE);
        fds.setChecked(RoundData.getFairwayDrive(currentHole));

        CheckBox girs = (CheckBox) findViewById(R.id.input_girs_checkbox);
        girs.setOnCheckedChangeListener(girListener);
        girs.setVisibility(GolfStatTrackingSettings.trackingGreensInRegulation() ? View.VISIBLE : View.GONE);
        girs.setChecked(RoundData.getGreenInRegulation(currentHole));

        TextView bunkersText = (TextView) findViewById(R.id.input_bunkers_text);
        bunkersText.setVisibility(GolfStatTrackingSettings.trackingBunkers() ? View.VISIBLE : View.GONE);

        Spinner bunkers = (Spinner) findViewById(R.id.input_bunkers_spinner);
        ArrayAdapter<CharSequence> bunkersAdapter = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        bunkersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is attached before setAdapter and setSelection, so the initial selection
        // reaches it and writes the loaded count back unchanged.
        bunkers.setOnItemSelectedListener(bunkersListener);
        bunkers.setAdapter(bunkersAdapter);
        bunkers.setVisibility(GolfStatTrackingSettings.trackingBunkers() ? View.VISIBLE : View.GONE);
        int bunker = RoundData.getBunker(currentHole);
        // Converts the stored count to a spinner position; a count not in the numbers array yields
        // null, and unboxing it into int throws NullPointerException.
        bunker = numberToIndex.get(bunker);
        bunkers.setSelection(bunker);

        TextView penaltiesText = (TextView) findViewById(R.id.input_penalty_strokes_text);
        penaltiesText.setVisibility(GolfStatTrackingSettings.trackingPenalties() ? View.VISIBLE : View.GONE);

        Spinner penalties = (Spinner) findViewById(R.id.input_penalty_strokes_spinner);
        ArrayAdapter<CharSequence> penaltiesAdapter = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        penaltiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        penalties.setOnItemSelectedListener(penaltiesListener);
        penalties.setAdapter(penaltiesAdapter);
        penalties.setVisibility(GolfStatTrackingSettings.trackingPenalties() ? View.VISIBLE : View.GONE);
        int penalty = RoundData.getPenaltyStrokes(currentHole);
        // Same conversion as for bunkers, from stored penalty count to spinner position.
        penalty = numberToIndex.get(penalty);
        penalties.setSelection(penalty);

        TextView chipsText = (TextView) findViewById(R.id.input_chips_text);
        chipsText.setVisibility(GolfStatTrackingSettings.trackingChips() ? View.VISIBLE : View.GONE);

        Spinner chips = (Spinner) findViewById(R.id.input_chips_spinner);
        ArrayAdapter<CharSequence> chipsAdapter = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        chipsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chips.setOnItemSelectedListener(chipsListener);
        chips.setAdapter(chipsAdapter);
        chips.setVisibility(GolfStatTrackingSettings.trackingChips() ? View.VISIBLE : View.GONE);
        int chip = RoundData.getChips(currentHole);
        // Same conversion for chips; the selection set here decides which count is shown when the
        // screen opens.
        chip = numberToIndex.get(chip);
        chips.setSelection(chip);

        TextView puttsText = (TextView) findViewById(R.id.input_putts_text);
        puttsText.setVisibility(GolfStatTrackingSettings.trackingPutts() ? View.VISIBLE : View.GONE);

        Spinner putts = (Spinner) findViewById(R.id.input_putts_spinner);
        ArrayAdapter<CharSequence> puttsAdapter = ArrayAdapter.createFromResource(this, R.array.numbers,
                android.R.layout.simple_spinner_item);
        puttsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        putts.setOnItemSelectedListener(puttsListener);
        putts.setAdapter(puttsAdapter);
        putts.setVisibility(GolfStatTrackingSettings.trackingPutts() ? View.VISIBLE : View.GONE);
        int putt = RoundData.getPutts(currentHole);
        // Same conversion for putts, with the same failure when the stored count is not in the
        // array.
        putt = numberToIndex.get(putt);
        putts.setSelection(putt);

        Button done = (Button) findViewById(R.id.input_hole_done);
        // Values were stored as they changed, so Done only closes the screen.
        done.setOnClickListener(doneListener);
    }
}
