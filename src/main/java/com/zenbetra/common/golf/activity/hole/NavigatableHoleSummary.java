/*
 * Shows one hole of the current round at a time and writes each entry into RoundData, keyed by
 * GolfUserData's current hole. The checkboxes and count spinners write through their listeners on
 * every change, while the strokes value is stored by recordScore. Prev and Next record the score,
 * move the current hole, then refresh the title, button states and inputs from RoundData, in that
 * order. Four static maps, built once from the scores and numbers string arrays, translate between
 * spinner positions and the integers stored. Done leads through two confirmations that either save
 * the round through the shared database adapter and finish, or finish without saving.
 */
package com.zenbetra.common.golf.activity.hole;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.CourseData;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.data.RoundData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.map.data.MapSettings;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.common.util.Utilities;
import com.zenbetra.golf.R;

import java.util.HashMap;

/**
 * Per-hole score entry screen with navigation between the holes of a round.
 */
@SuppressLint("Registered")
public class NavigatableHoleSummary extends Activity {

    /**
     * Shared by every instance and fetched from DatabaseStore only on the first onCreate; used to
     * load the stat settings and to save the round.
     */
    private static GolfDatabaseAdapter adapter = null;

    /**
     * Position-to-value and value-to-position maps for the strokes spinner, built together from
     * the scores array so each is the inverse of the other; if the array held a duplicate value,
     * scoresToIndex would keep its last position.
     */
    private static HashMap<Integer,Integer> indexToScores = null;
    private static HashMap<Integer,Integer> scoresToIndex = null;

    /**
     * Same pairing for the numbers array, shared by the bunkers, penalties, chips and putts
     * spinners because all four use that array.
     */
    private static HashMap<Integer,Integer> indexToNumber = null;
    private static HashMap<Integer,Integer> numberToIndex = null;

    private TextView message = null;
    /**
     * Scrolled back to the top after each hole change so the new hole starts at its first input.
     */
    private ScrollView scroll = null;

    /**
     * This instance's views, set in onCreate.
     */
    private Spinner strokes = null;
    private CheckBox fds = null;
    private CheckBox girs = null;
    private Spinner bunkers = null;
    private Spinner penalties = null;
    private Spinner chips = null;
    private Spinner putts = null;

    private Button prevButton = null;
    private Button doneButton = null;
    private Button nextButton = null;

    /**
     * Writes the flag for whichever hole is current when the event fires, so a change made by
     * updateInputs after a hole move lands on the new hole.
     */
    private CompoundButton.OnCheckedChangeListener fdListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RoundData.addFairwayDrive(GolfUserData.getCurrentHole(), isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener girListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            RoundData.addGreenInRegulation(GolfUserData.getCurrentHole(), isChecked);
        }
    };
    /**
     * Each count spinner converts its position through indexToNumber and stores the value for the
     * current hole on every selection, including ones made in code by updateInputs.
     */
    private AdapterView.OnItemSelectedListener penaltiesListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addPenalties(GolfUserData.getCurrentHole(), indexToNumber.get(position));
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };
    private AdapterView.OnItemSelectedListener bunkersListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addBunker(GolfUserData.getCurrentHole(), indexToNumber.get(position));
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };
    private AdapterView.OnItemSelectedListener chipsListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addChips(GolfUserData.getCurrentHole(), indexToNumber.get(position));
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };
    private AdapterView.OnItemSelectedListener puttsListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            RoundData.addPutts(GolfUserData.getCurrentHole(), indexToNumber.get(position));
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * The strokes spinner has no listener, so Prev, Next and Done each record the current hole's
     * score before they act. The selected position must be a key of indexToScores, or unboxing the
     * result throws.
     */
    private void recordScore() {
        int idx = strokes.getSelectedItemPosition();
        RoundData.addScore(GolfUserData.getCurrentHole(), indexToScores.get(idx));
    }

    private View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Recording comes before previousHole so the score is stored under the hole being
            // left.
            recordScore();
            GolfUserData.previousHole();
            updateTitle();
            updateButtons();
            // updateInputs runs after the hole changes, so any listeners it triggers write the
            // loaded values back to the new hole rather than the old one.
            updateInputs();
            scroll.scrollTo(0,0);
        }
    };
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recordScore();

            // Passing null as the negative listener leaves the screen open when the user declines;
            // a yes opens the save question in yesClick.
            MessageUtilities.confirmUser(NavigatableHoleSummary.this, "Are you done with your round?", yesClick, null);
        }
    };
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recordScore();
            GolfUserData.nextHole();
            updateTitle();
            updateButtons();
            updateInputs();
            scroll.scrollTo(0,0);
        }
    };

    /**
     * Second step of the Done flow: asks whether to save, routing yes to yesSaveClick and no to
     * noSaveClick.
     */
    private DialogInterface.OnClickListener yesClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MessageUtilities.confirmUser(NavigatableHoleSummary.this, "Save round to the database? This will clear your current scorecard!", yesSaveClick, noSaveClick);
        }
    };
    private DialogInterface.OnClickListener yesSaveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Saves under the round id RoundData already holds, using the adapter set in onCreate,
            // and only then closes the screen.
            RoundData.save(adapter, RoundData.getRoundId());
            finish();
        }
    };
    private DialogInterface.OnClickListener noSaveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining the save still closes the screen; nothing is written to the database on
            // this path.
            finish();
        }
    };

    @Override
    @SuppressLint("UseSparseArrays")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navigatable_hole_summary);
        // Lets the volume keys adjust the music stream while this screen is shown; onKeyDown also
        // uses those keys to step the strokes spinner.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        scroll = (ScrollView)findViewById(R.id.hole_summary_scroll);

        String[] stringArray = null;
        // The maps are static, so this parsing runs once per process and later instances reuse it;
        // every entry must parse as an integer or parseInt throws. For an array reading 1, 2, 3,
        // position 2 maps to 3 and value 3 maps back to 2.
        if (indexToScores==null || scoresToIndex==null) {
            indexToScores = new HashMap<Integer,Integer>();
            scoresToIndex = new HashMap<Integer,Integer>();
            stringArray = getResources().getStringArray(R.array.scores);
            for (int i=0; i<stringArray.length; i++) {
                Integer integer = Integer.parseInt(stringArray[i]);
                indexToScores.put(i,integer);
                scoresToIndex.put(integer,i);
            }
        }
        // Same build for the numbers array; all four count spinners share the result.
        if (indexToNumber==null || numberToIndex==null) {
            indexToNumber = new HashMap<Integer,Integer>();
            numberToIndex = new HashMap<Integer,Integer>();
            stringArray = getResources().getStringArray(R.array.numbers);
            for (int i=0; i<stringArray.length; i++) {
                Integer integer = Integer.parseInt(stringArray[i]);
                indexToNumber.put(i,integer);
                numberToIndex.put(integer,i);
            }
        }

        // Settings are reloaded on each creation, so the visibility choices below follow the
        // tracking options stored when the screen opens.
        if (adapter==null) adapter = (GolfDatabaseAdapter)DatabaseStore.getDatabaseAdapter();
        GolfStatTrackingSettings.load(adapter);

        message = (TextView)findViewById(R.id.input_hole_message);

        strokes = (Spinner)findViewById(R.id.input_strokes_spinner);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.scores, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        strokes.setAdapter(arrayAdapter);

        fds = (CheckBox)findViewById(R.id.input_fairway_drive_checkbox);
        // Hidden inputs keep their listeners and are still set by updateInputs; visibility only
        // changes what is displayed.
        fds.setOnCheckedChangeListener(fdListener);
        fds.setVisibility(GolfStatTrackingSettings.trackingFairwayDrives() ? View.VISIBLE : View.GONE);
        girs = (CheckBox)findViewById(R.id.input_girs_checkbox);
        girs.setOnCheckedChangeListener(girListener);
        girs.setVisibility(GolfStatTrackingSettings.trackingGreensInRegulation() ? View.VISIBLE : View.GONE);

        TextView bunkersText = (TextView)findViewById(R.id.input_bunkers_text);
        bunkersText.setVisibility(GolfStatTrackingSettings.trackingBunkers() ? View.VISIBLE : View.GONE);
        bunkers = (Spinner)findViewById(R.id.input_bunkers_spinner);
        arrayAdapter = ArrayAdapter.createFromResource(this, R.array.numbers, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Each label and spinner pair is shown or hidden by the same tracking setting, and the
        // listener is attached before the adapter, as for the other count spinners.
        bunkers.setOnItemSelectedListener(bunkersListener);
        bunkers.setAdapter(arrayAdapter);
        bunkers.setVisibility(GolfStatTrackingSettings.trackingBunkers() ? View.VISIBLE : View.GONE);

        TextView penaltiesText = (TextView)findViewById(R.id.input_penalty_strokes_text);
        penaltiesText.setVisibility(GolfStatTrackingSettings.trackingPenalties() ? View.VISIBLE : View.GONE);
        penalties = (Spinner)findViewById(R.id.input_penalty_strokes_spinner);
        arrayAdapter = ArrayAdapter.createFromResource(this, R.array.numbers, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        penalties.setOnItemSelectedListener(penaltiesListener);
        penalties.setAdapter(arrayAdapter);
        penalties.setVisibility(GolfStatTrackingSettings.trackingPenalties() ? View.VISIBLE : View.GONE);

        TextView chipsText = (TextView)findViewById(R.id.input_chips_text);
        chipsText.setVisibility(GolfStatTrackingSettings.trackingChips() ? View.VISIBLE : View.GONE);
        chips = (Spinner)findViewById(R.id.input_chips_spinner);
        arrayAdapter = ArrayAdapter.createFromResource(this, R.array.numbers, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chips.setOnItemSelectedListener(chipsListener);
        chips.setAdapter(arrayAdapter);
        chips.setVisibility(GolfStatTrackingSettings.trackingChips() ? View.VISIBLE : View.GONE);

        TextView puttsText = (TextView)findViewById(R.id.input_putts_text);
        puttsText.setVisibility(GolfStatTrackingSettings.trackingPutts() ? View.VISIBLE : View.GONE);
        putts = (Spinner)findViewById(R.id.input_putts_spinner);
        arrayAdapter = ArrayAdapter.createFromResource(this, R.array.numbers, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        putts.setOnItemSelectedListener(puttsListener);
        putts.setAdapter(arrayAdapter);
        putts.setVisibility(GolfStatTrackingSettings.trackingPutts() ? View.VISIBLE : View.GONE);

        prevButton = (Button)findViewById(R.id.prev_hole);
        prevButton.setOnClickListener(prevListener);
        doneButton = (Button)findViewById(R.id.done_hole);
        doneButton.setOnClickListener(doneListener);
        nextButton = (Button)findViewById(R.id.next_hole);
        nextButton.setOnClickListener(nextListener);

        // Fills the screen for the hole GolfUserData currently holds, in the same order the
        // navigation listeners use.
        updateTitle();
        updateButtons();
        updateInputs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super is called for every key but its result is ignored; only the two volume keys report
        // the event as handled.
        super.onKeyDown(keyCode, event);
        boolean handled = false;
        int newPos = 0;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume up steps to the next score and wraps to position 0 past the last; with ten
            // entries, position 9 goes to 0.
            newPos = (strokes.getSelectedItemPosition()<strokes.getCount()-1) ? strokes.getSelectedItemPosition()+1 : 0;
            strokes.setSelection(newPos);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume down stops at position 0 instead of wrapping, so pressing it at 0 stays at 0.
            newPos = (strokes.getSelectedItemPosition()>0) ? strokes.getSelectedItemPosition()-1 : 0;
            strokes.setSelection(newPos);
            handled = true;
        }
        return handled;
    }

    private void updateTitle() {
        // CourseData returns par, yardage and handicap as strings; any of them may be null and is
        // then left out of the heading.
        String par = CourseData.getPar(GolfUserData.getCurrentHole());
        String yardage = CourseData.getYardage(GolfUserData.getCurrentHole());
        // Yardage is held in yards and converted only when the user's units are meters, then
        // formatted with no decimals; the string must parse as a double.
        if (yardage!=null && GolfUserData.getUnits()==MapSettings.Units.METERS) {
            double yardageInYards = Double.parseDouble(yardage);
            double yardageInMeters = Utilities.yardsToMeters(yardageInYards);
            yardage = Utilities.NO_DECIMAL_NUMBER_FORMAT.format(yardageInMeters);
        }
        String handicap = CourseData.getHandicap(GolfUserData.getCurrentHole());
        String msg = "<b>Hole: "+GolfUserData.getCurrentHole()+"</b>";
        // The line break is added only when at least one detail follows; with all three present
        // the text reads like Hole: 5, a break, then Par: 4  Length: 380  Handicap: 7, and the
        // two-space separators stay even when par is absent.
        if (par!=null || yardage!=null || handicap!=null) msg += "<br>";
        if (par!=null) msg += "Par: "+par;
        if (yardage!=null) msg += "  Length: "+yardage;
        if (handicap!=null) msg += "  Handicap: "+handicap;
        // Html.fromHtml renders the bold and break tags; the whole text is wrapped in bold on top
        // of the bold hole line.
        Spanned html = Html.fromHtml("<b>"+msg+"</b>");
        message.setText(html);
    }

    private void updateButtons() {
        // Holes are treated as running from 1 to 18: Prev is off on the first and Next on the
        // last.
        prevButton.setEnabled(GolfUserData.getCurrentHole()!=1);
        nextButton.setEnabled(GolfUserData.getCurrentHole()!=18);
    }

    private void updateInputs() {
        // A score of zero or less means none was entered and selects position 0; a positive score
        // must be a value in the scores array, or unboxing the map's null result throws.
        int score = RoundData.getScore(GolfUserData.getCurrentHole());
        if (score>0) {
            int idx = scoresToIndex.get(score);
            strokes.setSelection(idx);
        } else {
            strokes.setSelection(0);
        }

        // setChecked calls the listener only when the state changes, and the listener then writes
        // the same value back for the current hole.
        fds.setChecked(RoundData.getFairwayDrive(GolfUserData.getCurrentHole()));
        girs.setChecked(RoundData.getGreenInRegulation(GolfUserData.getCurrentHole()));

        // Each stored count is turned into its spinner position, so the count must appear in the
        // numbers array for the lookup to return a value.
        int bunker = RoundData.getBunker(GolfUserData.getCurrentHole());
        bunker = numberToIndex.get(bunker);
        bunkers.setSelection(bunker);

        int penalty = RoundData.getPenaltyStrokes(GolfUserData.getCurrentHole());
        penalty = numberToIndex.get(penalty);
        penalties.setSelection(penalty);

        int chip = RoundData.getChips(GolfUserData.getCurrentHole());
        chip = numberToIndex.get(chip);
        chips.setSelection(chip);

        int putt = RoundData.getPutts(GolfUserData.getCurrentHole());
        putt = numberToIndex.get(putt);
        putts.setSelection(putt);
    }
}
