/*
 * Groups stateless helpers that need nothing but a Context or a string, so any screen can call
 * them without setup.
 */
package com.mitaria.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.mitaria.dict.enfa.free.R;

public class Util {

	/**
	 * Shows a dialog with the message and an OK button
	 */
	public static void showInfoDialog(Context context, int messageId) {
		// A null listener means the OK button only closes the dialog.
		new AlertDialog.Builder(context).setMessage(messageId)
				.setPositiveButton(R.string.ok, null).show();
	}

	/**
	 * Sends an entry as "word: translation" through the share chooser
	 */
	public static void share(Context context, String text, String text2) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text + ": " + text2);
		// The chooser asks which app to use every time, under the R.string.share title.
		context.startActivity(Intent.createChooser(i, context.getString(R.string.share)));
	}

	/**
	 * The search text as the dictionary stores it: trimmed, with the Arabic yeh and kaf folded to
	 * the Persian ones.
	 */
	public static String normalizeString(String text) {
		// Only these two code points change, and everything else passes through untouched; for
		// example "كتاب" becomes "کتاب". text must not be null.
		return text.trim().replace('\u064A', '\u06CC').replace('\u0643', '\u06A9');
	}
}
