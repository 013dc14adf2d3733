/*
 * Doubles as a launcher: start builds Main from an intent chosen by system properties, waits for
 * the search and prints a text picture of the screen. finishSearch and screen are package-level
 * statics so MainTest can reuse them. finishSearch depends on the search running on AsyncTask's
 * serial executor; if the search ran anywhere else, the wait would not cover it. start asserts
 * nothing, so the printed output is its only result.
 */
package com.mitaria.dict.enfa.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mitaria.utils.ExtendedCheckBox;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, run only by the README's start command: Robolectric starts Main as the launcher
 * does, or, given -Dword (and -Dlanguage), with the app's own search intent as another app would,
 * and the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

	@Test
	public void start() throws Exception {
		// With no word property the launcher path is used; otherwise the language property
		// defaults to "en".
		String word = System.getProperty("word");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		if (word == null) {
			intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		} else {
			intent.setAction(Constants.INTENT_ACTION_SEARCH).setType("text/plain")
					.putExtra(Constants.INTENT_EXTRA_QUERY, word)
					.putExtra(Constants.INTENT_EXTRA_LANGUAGE, System.getProperty("language", "en"));
		}
		Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		finishSearch();
		System.out.println(screen(main));
	}

	/**
	 * Waits for the search task, then runs what it posted to the main thread.
	 */
	static void finishSearch() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs one task at a time in order, so this countDown runs only after
		// the background work queued before it is done.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// The result of await is ignored, so after ten seconds the method carries on even if the
		// search has not finished.
		done.await(10, TimeUnit.SECONDS);
		// Runs the search's results step and anything else posted to the main thread, which fill
		// the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What the screen shows: the box's hint and text, each row with its star, an open dialog.
	 */
	static String screen(Main main) {
		TextView box = main.findViewById(R.id.edit_text_search);
		StringBuilder sb = new StringBuilder("Box: \"").append(box.getText())
				.append("\" (hint: ").append(box.getHint()).append(")\n");
		ListAdapter list = main.getListAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			ExtendedCheckBox row = (ExtendedCheckBox) list.getItem(i);
			// Each row prints as, for example, "[*] cat | گربه", with "[ ]" for an unstarred row.
			sb.append(row.getChecked() ? "[*] " : "[ ] ").append(row.getText())
					.append(" | ").append(row.getText2()).append('\n');
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs already dismissed are skipped, and only AlertDialogs are printed because the
			// message is read through the AlertDialog shadow.
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				sb.append("Dialog: ").append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
			}
		}
		return sb.toString();
	}
}
