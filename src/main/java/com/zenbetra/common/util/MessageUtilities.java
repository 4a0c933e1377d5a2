package com.zenbetra.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Messages to the user. alertUser and helpUser are toasts, so they work with an application
 * context, after finish() and on a worker thread that has a Looper.
 */
public abstract class MessageUtilities {

	/**
	 * A short message, e.g. the distance to a touched point.
	 * 
	 * @param context
	 * @param message
	 */
	public static void alertUser(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Help or an error, shown longer than an alert.
	 * 
	 * @param context
	 * @param message
	 */
	public static void helpUser(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Asks a Yes/No question. A null "no" listener just closes the dialog.
	 * 
	 * @param context an Activity
	 * @param message
	 * @param yes run on Yes
	 * @param no run on No, may be null
	 */
	public static void confirmUser(Context context, String message, DialogInterface.OnClickListener yes,
			DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("Yes", yes)
				.setNegativeButton("No", no)
				.show();
	}
}
