package com.zenbetra.common.golf.activity.configure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfStatTrackingSettings;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.golf.R;

/**
 * This activity is used to configure the golf application. This is step two and allows for
 * configuring which stats to track.
 * 
 */
@SuppressLint("Registered")
public class ConfigureStats extends Activity {

	/**
	 * Shared by every instance of this screen. It is set on the first onCreate and reused after
	 * that.
	 */
	private static GolfDatabaseAdapter adapter = null;

	/**
	 * Listener on changing the fairway drive checkbox
	 */
	private OnCheckedChangeListener fdListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackFairwayDrives(isChecked);
		}
	};

	/**
	 * Listener on changing the GIR checkbox
	 */
	private OnCheckedChangeListener girListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackGreensInRegulation(isChecked);
		}
	};

	/**
	 * Listener on changing the bunker checkbox
	 */
	private OnCheckedChangeListener bunkerListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackBunkers(isChecked);
		}
	};

	/**
	 * Listener on changing the penalty checkbox
	 */
	private OnCheckedChangeListener penaltyListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackPenalties(isChecked);
		}
	};

	/**
	 * Listener on changing the chip checkbox
	 */
	private OnCheckedChangeListener chipListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackChips(isChecked);
		}
	};

	/**
	 * Listener on changing the putt checkbox
	 */
	private OnCheckedChangeListener puttListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfStatTrackingSettings.trackPutts(isChecked);
		}
	};

	/**
	 * Listener on clicking the previous button to go to the previous screen.
	 */
	private OnClickListener prevListener = new OnClickListener() {
		public void onClick(View v) {
			GolfStatTrackingSettings.save(adapter);
			// RESULT_FIRST_USER keeps ConfigureGolfUser open. Its onActivityResult only closes
			// itself on RESULT_CANCELED.
			setResult(RESULT_FIRST_USER);
			finish();
		}
	};

	/**
	 * Listener on clicking the next button to go to the next screen.
	 */
	private OnClickListener nextListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(), ConfigureDorvotor.class);
			// This only queues the launch. The next screen is created after this handler returns,
			// so the save below still runs first.
			startActivityForResult(intent, 0);

			GolfStatTrackingSettings.save(adapter);
		}
	};

	/**
	 * Listener on clicking the done button to quit this activity.
	 */
	private OnClickListener doneListener = new OnClickListener() {
		public void onClick(View v) {
			// No result is set, so ConfigureGolfUser receives RESULT_CANCELED and closes as well.
			GolfStatTrackingSettings.save(adapter);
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
		setContentView(R.layout.configure_stats);

		if (adapter == null)
			adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();

		// Must run before the checkboxes are set. Each listener writes its checkbox state back
		// into GolfStatTrackingSettings.
		GolfStatTrackingSettings.load(adapter);

		// Fairway driving
		CheckBox fds = (CheckBox) findViewById(R.id.FairwayDrives);
		// The listener is attached before setChecked. A state change during setup therefore stores
		// the loaded value, not the layout default.
		fds.setOnCheckedChangeListener(fdListener);
		fds.setChecked(GolfStatTrackingSettings.trackingFairwayDrives());

		// Greens in regulation
		CheckBox girs = (CheckBox) findViewById(R.id.GIRs);
		girs.setOnCheckedChangeListener(girListener);
		girs.setChecked(GolfStatTrackingSettings.trackingGreensInRegulation());

		// Bunker stats
		CheckBox bunkers = (CheckBox) findViewById(R.id.Bunkers);
		bunkers.setOnCheckedChangeListener(bunkerListener);
		bunkers.setChecked(GolfStatTrackingSettings.trackingBunkers());

		// Penalties
		CheckBox penalties = (CheckBox) findViewById(R.id.PenaltyStrokes);
		penalties.setOnCheckedChangeListener(penaltyListener);
		penalties.setChecked(GolfStatTrackingSettings.trackingPenalties());

		// Chip stats
		CheckBox chips = (CheckBox) findViewById(R.id.Chips);
		chips.setOnCheckedChangeListener(chipListener);
		chips.setChecked(GolfStatTrackingSettings.trackingChips());

		// Putt stats
		CheckBox putts = (CheckBox) findViewById(R.id.Putts);
		putts.setOnCheckedChangeListener(puttListener);
		putts.setChecked(GolfStatTrackingSettings.trackingPutts());

		// Previous button
		Button prev = (Button) findViewById(R.id.configure_stats_prev);
		prev.setOnClickListener(prevListener);

		// Next button
		Button next = (Button) findViewById(R.id.configure_stats_next);
		next.setOnClickListener(nextListener);

		// Done button
		Button done = (Button) findViewById(R.id.configure_stats_done);
		done.setOnClickListener(doneListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED comes from ConfigureDorvotor finishing without setResult, through
		// Done or the back key. Its Previous button returns RESULT_FIRST_USER and keeps this
		// screen open.
		if (resultCode == RESULT_CANCELED) {
			// The next screen was closed without going back, so close this one as well
			finish();
		}
	}
}
