package com.zenbetra.common.golf.activity.configure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Spinner;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.golf.R;

/**
 * This activity is used to configure the golf application. This is step one and allows for the
 * in-game settings.
 * 
 */
@SuppressLint("Registered")
public class ConfigureGolfUser extends Activity {

	/**
	 * Shared by every instance of this screen. It is set on the first onCreate and reused after
	 * that.
	 */
	private static GolfDatabaseAdapter adapter = null;

	/**
	 * Listener on changing the save shots checkbox
	 */
	private OnCheckedChangeListener saveShotsListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfUserData.saveShots(isChecked);
		}
	};

	/**
	 * Listener on changing the save stats checkbox
	 */
	private OnCheckedChangeListener saveStatsListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfUserData.saveStats(isChecked);
		}
	};

	/**
	 * Listener on changing the lock screen checkbox
	 */
	private OnCheckedChangeListener lockScreenListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfUserData.setLockScreen(isChecked);
		}
	};

	/**
	 * Listener on changing the input mode drop-down.
	 */
	private OnItemSelectedListener modesListener = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The spinner position maps straight to a mode. This only works while R.array.modes
			// lists entries in the order that convertIntToMode expects.
			GolfUserData.setMode(GolfUserData.convertIntToMode(position));
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Listener on changing the unit of measure drop-down.
	 */
	private OnItemSelectedListener unitsListener = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			GolfUserData.setUnits(GolfUserData.convertIntToUnits(position));
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Listener on clicking the next button to go to the next screen.
	 */
	private OnClickListener nextListener = new OnClickListener() {
		public void onClick(View v) {
			// Persists the choices made here before the next screen opens.
			GolfUserData.save(adapter);

			Intent intent = new Intent(getApplicationContext(), ConfigureStats.class);
			// The request code is not checked in onActivityResult. Only the result code matters.
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * Listener on clicking the done button to quit this activity.
	 */
	private OnClickListener doneListener = new OnClickListener() {
		public void onClick(View v) {
			GolfUserData.save(adapter);
			// finish() without setResult returns RESULT_CANCELED to any caller that started this
			// screen for a result.
			finish();
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.configure_golf_user);

		if (adapter == null)
			adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		// Must run before the widgets are filled in. Each listener writes its widget's value back
		// into GolfUserData, so loading later would overwrite what was just loaded.
		GolfUserData.load(adapter);

		// Mode
		Spinner modes = (Spinner) findViewById(R.id.input_modes_spinner);
		ArrayAdapter<CharSequence> modesAdapter = ArrayAdapter.createFromResource(this, R.array.modes,
				android.R.layout.simple_spinner_item);
		modesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The listener is attached before the selection is set. Any selection callback therefore
		// writes back the mode that was just loaded.
		modes.setOnItemSelectedListener(modesListener);
		modes.setAdapter(modesAdapter);

		// The enum ordinal is used as the spinner position. The mode enum and R.array.modes must
		// stay in the same order.
		int mode = GolfUserData.getMode().ordinal();
		modes.setSelection(mode);

		// Units
		Spinner units = (Spinner) findViewById(R.id.input_units_spinner);
		ArrayAdapter<CharSequence> unitsAdapter = ArrayAdapter.createFromResource(this, R.array.units,
				android.R.layout.simple_spinner_item);
		unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		units.setOnItemSelectedListener(unitsListener);
		units.setAdapter(unitsAdapter);

		// The same ordinal-to-position rule applies to units and R.array.units.
		int unit = GolfUserData.getUnits().ordinal();
		units.setSelection(unit);

		// Saving stats
		CheckBox saveStats = (CheckBox) findViewById(R.id.saveStats);
		// setChecked fires the listener only when the state changes. Either way, GolfUserData ends
		// up holding the loaded value.
		saveStats.setOnCheckedChangeListener(saveStatsListener);
		saveStats.setChecked(GolfUserData.savingStats());

		// Lock screen
		CheckBox lockScreen = (CheckBox) findViewById(R.id.lockScreen);
		lockScreen.setOnCheckedChangeListener(lockScreenListener);
		lockScreen.setChecked(GolfUserData.lockScreen());

		// Saving shots
		CheckBox saveShots = (CheckBox) findViewById(R.id.saveShots);
		saveShots.setOnCheckedChangeListener(saveShotsListener);
		saveShots.setChecked(GolfUserData.savingShots());

		// Next button
		Button next = (Button) findViewById(R.id.configure_golf_user_next);
		next.setOnClickListener(nextListener);

		// Done button
		Button done = (Button) findViewById(R.id.configure_golf_user_done);
		done.setOnClickListener(doneListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is returned whenever the next screen finishes without setResult,
		// including the back key. Its Previous button sets RESULT_FIRST_USER so that this screen
		// stays open.
		if (resultCode == RESULT_CANCELED) {
			// The next screen was closed without going back, so close this one as well
			finish();
		}
	}
}
