package com.zenbetra.common.golf.activity.configure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.zenbetra.common.database.DatabaseStore;
import com.zenbetra.common.golf.data.GolfUserData;
import com.zenbetra.common.golf.database.GolfDatabaseAdapter;
import com.zenbetra.common.golf.database.remote.RemoteDatabaseAdapter;
import com.zenbetra.common.util.MessageUtilities;
import com.zenbetra.golf.R;

import java.util.ArrayList;

/**
 * This activity is used to configure the golf application. This is step three and allows for
 * setting or creating a new account for the remote service.
 * 
 */
@SuppressLint("Registered")
public class ConfigureDorvotor extends Activity {

	/**
	 * The adapters are static and made once. The views are this instance's, set in onCreate.
	 */
	private static GolfDatabaseAdapter adapter = null;
	private static RemoteDatabaseAdapter remoteAdapter = null;
	private EditText userText = null;
	private EditText passText = null;
	private Button createAccount = null;
	private Button testAccount = null;

	/**
	 * Listener on the change of the username
	 */
	private OnFocusChangeListener usernameListener = new OnFocusChangeListener() {
		// Runs on both gaining and losing focus, since hasFocus is ignored. The stored username
		// follows the field at each focus change.
		public void onFocusChange(View view, boolean hasFocus) {
			GolfUserData.setUsername(userText.getText().toString());
		}
	};

	/**
	 * Listener on the change of the password
	 */
	private OnFocusChangeListener passwordListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			GolfUserData.setPassword(passText.getText().toString());
		}
	};

	/**
	 * Listener on the account creation button
	 */
	private OnClickListener createAccountListener = new OnClickListener() {
		public void onClick(View v) {
			Thread accountChecker = new Thread(new Runnable() {
				public void run() {
					// Gives this background thread a message queue. Android code that creates a
					// Handler on the calling thread requires one.
					Looper.prepare();
					// Copies the fields first, so text typed without a focus change is included in
					// the save and the request.
					saveUserPass();
					GolfUserData.save(adapter);

					ArrayList<String> registerReply = null;
					try {
						// A null list means registerAccount threw or returned null, and the "could
						// not contact" alert is shown. The first element is the message shown to
						// the user.
						registerReply = remoteAdapter.registerAccount(GolfUserData.getUsername(), GolfUserData.getPassword());
						// If this throws after registration succeeded, registerReply stays non-null and the
						// registration message is still shown.
						boolean valid = remoteAdapter.testAccount(GolfUserData.getUsername(), GolfUserData.getPassword());
						GolfUserData.setValidAccount(valid);
						// Views may only be changed on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								createAccount.setEnabled(!GolfUserData.isValidAccount());
							}
						});
					} catch (Exception e) {
					}

					if (registerReply != null) {
						// Assumes a non-null list has at least one element.
						String result = registerReply.get(0);
						if (result != null) {
							MessageUtilities.alertUser(getApplicationContext(), result);
						}
					} else {
						MessageUtilities.alertUser(getApplicationContext(), "Could not contact golf-service.example");
					}

					// Runs what the thread's queue already holds, then returns, because the looper
					// is quit first, and the thread ends. The daemon flag keeps the thread from
					// holding the process open.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			});
			accountChecker.setDaemon(true);
			accountChecker.start();
		}
	};

	/**
	 * Listener on the account testing button
	 */
	private OnClickListener testAccountListener = new OnClickListener() {
		public void onClick(View v) {
			Thread accountChecker = new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					saveUserPass();
					GolfUserData.save(adapter);

					// Stays false if testAccount throws. In that case setValidAccount is not
					// called and the failure message is shown.
					boolean valid = false;
					try {
						valid = remoteAdapter.testAccount(GolfUserData.getUsername(), GolfUserData.getPassword());
						GolfUserData.setValidAccount(valid);
					} catch (Exception e) {
					}
					if (valid) {
						MessageUtilities.alertUser(getApplicationContext(), "Account test has succeeded.");
					} else {
						MessageUtilities.helpUser(getApplicationContext(), "Account test has failed.\n Username="
								+ GolfUserData.getUsername());
					}

					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			});
			accountChecker.setDaemon(true);
			accountChecker.start();
		}
	};

	/**
	 * Listener on changing use dorvotor checkbox
	 */
	private OnCheckedChangeListener useDorvotorListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GolfUserData.useDorvotor(isChecked);

			userText.setEnabled(isChecked);
			passText.setEnabled(isChecked);
			// Account creation is offered while the checkbox is on and no valid account is stored,
			// as in onCreate.
			createAccount.setEnabled(isChecked && !GolfUserData.isValidAccount());
			testAccount.setEnabled(isChecked);
		}
	};

	/**
	 * Listener on clicking the previous button to go to the previous screen.
	 */
	private OnClickListener prevListener = new OnClickListener() {
		public void onClick(View v) {
			saveUserPass();
			GolfUserData.save(adapter);

			// RESULT_FIRST_USER tells the previous screen to stay open. Any other finish returns
			// RESULT_CANCELED and closes it too.
			setResult(RESULT_FIRST_USER);
			finish();
		}
	};

	/**
	 * Listener on clicking the done button to quit this activity.
	 */
	private OnClickListener doneListener = new OnClickListener() {
		public void onClick(View v) {
			saveUserPass();
			GolfUserData.save(adapter);

			// No result is set, so the caller gets RESULT_CANCELED and closes. That screen in turn
			// closes the one before it.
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
		setContentView(R.layout.configure_dorvotor);

		if (adapter == null)
			adapter = (GolfDatabaseAdapter) DatabaseStore.getDatabaseAdapter();
		if (remoteAdapter == null)
			remoteAdapter = new RemoteDatabaseAdapter();

		GolfUserData.load(adapter);

		// Username
		userText = (EditText) findViewById(R.id.input_username_text);
		userText.setText(GolfUserData.getUsername());
		userText.setOnFocusChangeListener(usernameListener);
		userText.setEnabled(GolfUserData.usingDorvotor());

		// Password
		passText = (EditText) findViewById(R.id.input_password_text);
		passText.setText(GolfUserData.getPassword());
		passText.setOnFocusChangeListener(passwordListener);
		passText.setEnabled(GolfUserData.usingDorvotor());

		// Create account
		createAccount = (Button) findViewById(R.id.create_user_account);
		createAccount.setOnClickListener(createAccountListener);
		// Creation is offered only when the remote account is in use and no valid account is
		// stored yet.
		createAccount.setEnabled(GolfUserData.usingDorvotor() && !GolfUserData.isValidAccount());

		// Test account
		testAccount = (Button) findViewById(R.id.test_user_account);
		testAccount.setOnClickListener(testAccountListener);
		testAccount.setEnabled(GolfUserData.usingDorvotor());

		// Remote account checkbox
		CheckBox useDorvotor = (CheckBox) findViewById(R.id.useDorvotor);
		useDorvotor.setOnCheckedChangeListener(useDorvotorListener);
		useDorvotor.setChecked(GolfUserData.usingDorvotor());

		// Previous button
		Button prev = (Button) findViewById(R.id.configure_dorvotor_prev);
		prev.setOnClickListener(prevListener);

		// Done button
		Button done = (Button) findViewById(R.id.configure_dorvotor_done);
		done.setOnClickListener(doneListener);
	}

	/**
	 * Copies the username and password from the textboxes to the user data store.
	 */
	private void saveUserPass() {
		// Needed because a field can be edited without ever losing focus, in which case its focus
		// listener never copies the value.
		GolfUserData.setUsername(userText.getText().toString());
		GolfUserData.setPassword(passText.getText().toString());
	}
}
