/*
 * Drives the real Main activity under Robolectric, one user job per test, and checks what ends up
 * in its list adapter, dialogs, toasts, started intents and preferences. Every test starts Main
 * through start, which uses finishSearch to wait for the background search so the rows are settled
 * before any assertion. newProcess wipes the static favorites and history and deletes the unzipped
 * dictionary, both before each test and inside restart, so a restart sees only what was stored in
 * preferences or files. rows renders the adapter as short strings, so a whole result list can be
 * checked with one assertEquals.
 */
package com.mitaria.dict.enfa.free;

import static com.mitaria.dict.enfa.free.StartMain.finishSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitaria.dict.db.DBConstants;
import com.mitaria.utils.ExtendedCheckBox;
import com.mitaria.utils.ExtendedCheckBoxListView;
import com.mitaria.utils.FavoritesManager;
import com.mitaria.utils.HistoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of Main, each through Main as Robolectric starts it from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Set by start and used by end and restart; every test must call start, or end fails on a null
	 * controller.
	 */
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void newProcess() {
		// A new process: no static state, and no dictionary copy from an earlier run.
		FavoritesManager.setFavoritesFromString(null);
		HistoryManager.setHistoryFromString(null);
		// Forces DBAdapterHelper.openDataBase to unzip the asset again, so each test reads a fresh
		// copy.
		new File(DBConstants.DB_BASEPATH + DBConstants.DB_NAME).delete();
	}

	@After
	public void end() {
		controller.destroy();
	}

	private void start(Intent intent) throws Exception {
		// Callers build only the action and extras; setup then takes Main through create, start
		// and resume.
		intent.setClass(RuntimeEnvironment.getApplication(), Main.class);
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
		// Main may start a search as it opens, for example from a search intent, and it must
		// finish before the test looks at the list.
		finishSearch();
	}

	private void start() throws Exception {
		start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Ends the activity and the process, keeping the stored preferences, and starts again. */
	private void restart() throws Exception {
		// The full stop sequence lets Main save whatever it writes while stopping before
		// newProcess wipes the in-memory state; start then replaces controller and main.
		controller.pause().stop().destroy();
		newProcess();
		start();
	}

	private AutoCompleteTextView box() {
		return main.findViewById(R.id.edit_text_search);
	}

	/**
	 * Presses the search button; the Enter key path is checked separately.
	 */
	private void search(String text) throws Exception {
		box().setText(text);
		main.findViewById(R.id.btn_search).performClick();
		finishSearch();
	}

	private void setPref(String key, String value) {
		// commit writes at once, but Main only picks up the value on its next resume, which is why
		// tests pause and resume or restart after calling this.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString(key, value).commit();
	}

	/** Each row as "text|text2", with "*" before a starred one. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter list = main.getListAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			ExtendedCheckBox e = (ExtendedCheckBox) list.getItem(i);
			rows.add((e.getChecked() ? "*" : "") + e.getText() + "|" + e.getText2());
		}
		return rows;
	}

	private List<String> firstTexts() {
		List<String> texts = new ArrayList<String>();
		for (String row : rows()) {
			// Worked example: "*book|کتاب" loses its star, and the split at the escaped bar (split
			// takes a regex) leaves "book".
			texts.add(row.replace("*", "").split("\\|")[0]);
		}
		return texts;
	}

	private View row(int pos) {
		ListView list = main.getListView();
		// Robolectric does not lay the list out by itself; without populateItems, getChildAt
		// returns null.
		shadowOf(list).populateItems();
		return list.getChildAt(pos);
	}

	/**
	 * Child 0 of a row is its star; clicking it toggles that entry's favorite through the row's
	 * own listener.
	 */
	private void tapStar(int pos) {
		((ExtendedCheckBoxListView) row(pos)).getChildAt(0).performClick();
	}

	private static String sharedText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Shares arrive wrapped in a chooser, and the text sits in the inner intent.
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static AlertDialog dialog() {
		// The latest alert dialog may already be dismissed, so callers check isShowing where that
		// matters.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void answer(int button) {
		dialog().getButton(button).performClick();
		// Runs whatever the button's handler posted, such as a toast or a list refresh, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void favoritesMenu(int item) {
		shadowOf(main).clickMenuItem(R.id.favorites);
		// Item indexes as used below are 0 export, 1 clear, 2 back up and 3 restore.
		shadowOf(dialog()).clickOnItem(item);
	}

	private int flag(int id) {
		// Compares the resource id the flag's drawable was created from, not the bitmap.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsWelcomeOnceFavoritesAndEnglishToPersianFlags() throws Exception {
		start();
		assertEquals(main.getString(R.string.welcome), shadowOf(dialog()).getMessage());
		assertEquals(R.drawable.flag1, flag(R.id.flag_from));
		assertEquals(R.drawable.flag2, flag(R.id.flag_to));
		search("cat");
		tapStar(0);
		dialog().dismiss();
		restart();
		// After the restart the welcome dialog stays away while the favorite is still listed, so
		// both the shown-once state and the favorites outlive the process.
		assertFalse(dialog() != null && dialog().isShowing());
		assertEquals(List.of("*cat|گربه"), rows());
	}

	@Test
	public void searchTypesListEnglishEntriesFirst() throws Exception {
		start();
		// The capital letter and trailing space still match lowercase entries, and the default
		// type finds "address book" but not "notebook", so it matches the starts of words.
		search("Book ");
		assertEquals(List.of("address book", "book", "book lover", "bookcase", "booklet", "bookshop"),
				firstTexts());
		assertEquals("book|کتاب", rows().get(1));
		// Exact match keeps only entries that contain "book" as a whole word.
		setPref(Constants.PREF_SEARCH_TYPE, Constants.SEARCH_TYPE_EXACT_MATCH);
		controller.pause().resume();
		search("book");
		assertEquals(List.of("address book", "book", "book lover"), firstTexts());
		setPref(Constants.PREF_SEARCH_TYPE, Constants.SEARCH_TYPE_ANY_SUBSTRING);
		controller.pause().resume();
		search("book");
		// Any-substring adds "notebook", which raises the count from six to seven.
		assertEquals(7, rows().size());
		assertTrue(firstTexts().contains("notebook"));
		// the quote of o'clock stays inside DBAdapter's SQL literal
		search("o'clock");
		assertEquals(List.of("five o'clock", "o'clock"), firstTexts());
	}

	@Test
	public void enterSearchesAndEmptyBoxShowsFavoritesOrNothing() throws Exception {
		start();
		box().setText("dog");
		// Enter in the box searches the same way the button does.
		box().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		finishSearch();
		assertEquals(List.of("dog|سگ"), rows());
		tapStar(0);
		search("cat");
		box().setText("");
		box().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		finishSearch();
		// Enter on an empty box leaves the earlier "cat" results in place, while the search button
		// with an empty box lists the favorites instead.
		assertEquals(List.of("cat|گربه"), rows());
		search("");
		assertEquals(List.of("*dog|سگ"), rows());
	}

	@Test
	public void flagsSwapDirectionWhichIsKeptAfterRestart() throws Exception {
		start();
		// Tapping the flags swaps the direction, which shows in the flag images and in the box's
		// hint.
		main.findViewById(R.id.flags_layout).performClick();
		assertEquals(R.drawable.flag2, flag(R.id.flag_from));
		assertEquals(main.getString(R.string.search_ar), box().getHint().toString());
		// Arabic kaf and yeh are folded to the Persian letters the dictionary uses
		search("كتاب");
		assertEquals(List.of("قفسهٔ کتاب|bookcase", "کتاب|book", "کتابخانه|library",
				"کتابچه|booklet", "کتاب‌دوست|book lover", "کتاب‌فروشی|bookshop"), rows());
		setPref(Constants.PREF_SEARCH_TYPE, Constants.SEARCH_TYPE_EXACT_MATCH);
		// The direction is restored after the restart, so it is kept in stored state and not only
		// in memory.
		restart();
		assertEquals(R.drawable.flag2, flag(R.id.flag_from));
		// "سيب" is written with the Arabic yeh and still matches the stored "سیب" exactly, because
		// the search text is normalized first.
		search("سيب");
		assertEquals(List.of("سیب|apple"), rows());
		setPref(Constants.PREF_SEARCH_TYPE, Constants.SEARCH_TYPE_ANY_SUBSTRING);
		controller.pause().resume();
		search("دوست");
		assertEquals(List.of("دوست|friend", "دوستی|friendship", "کتاب‌دوست|book lover"), rows());
	}

	@Test
	public void settingsScreenChangesSearchTypeAndSpeech() throws Exception {
		start();
		shadowOf(main).clickMenuItem(R.id.settings);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		// Main is paused while Preferences runs, as during a real switch of screens, and resume
		// lets it reload the new values.
		controller.pause();
		Preferences prefs = Robolectric.buildActivity(Preferences.class, settings).setup().get();
		((android.preference.ListPreference) prefs.findPreference(Constants.PREF_SEARCH_TYPE))
				.setValue(Constants.SEARCH_TYPE_EXACT_MATCH);
		((android.preference.CheckBoxPreference) prefs.findPreference(Constants.PREF_ENABLE_TTS))
				.setChecked(false);
		controller.resume();
		// With speech data passing, a TTS engine exists, so an empty spoken text shows that the
		// switched-off setting blocked speech.
		shadowOf(main).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		search("friend");
		assertEquals(List.of("friend"), firstTexts());
		shadowOf(main.getListView()).performItemClick(0);
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void starredResultsAreFavoritesInBothDirectionsAndAfterRestart() throws Exception {
		start();
		search("good");
		// In the "good" results, index 2 is "good night" and index 0 is "good".
		tapStar(2);
		tapStar(0);
		search("bo");
		// Tapping the same star twice leaves the entry as it was before.
		tapStar(1);
		tapStar(1);
		search("good");
		assertEquals(List.of("*good|خوب", "good morning|صبح بخیر", "*good night|شب بخیر"), rows());
		// The clear button empties the box, and the list then shows only the favorites.
		main.findViewById(R.id.btn_clear).performClick();
		assertEquals(List.of("*good|خوب", "*good night|شب بخیر"), rows());
		main.findViewById(R.id.flags_layout).performClick();
		search("شب");
		// A favorite starred in the English direction appears starred in the Persian direction
		// too, with its texts swapped.
		assertEquals(List.of("*شب بخیر|good night"), rows());
		// Unstarring here removes "good night", and خوب is toggled twice, so after the restart
		// only "good" is left.
		tapStar(0);
		search("خوب");
		tapStar(0);
		tapStar(0);
		restart();
		assertEquals(List.of("*good|خوب"), rows());
		search("خوب");
		assertEquals(List.of("*خوب|good"), rows());
	}

	@Test
	public void favoritesMenuExportsClearsBacksUpAndRestores() throws Exception {
		start();
		search("cat");
		tapStar(0);
		search("dog");
		tapStar(0);
		favoritesMenu(0);
		String export = sharedText(shadowOf(main).getNextStartedActivity());
		// Export gives one "word: translation" line per favorite, joined by newlines, in an order
		// that is not fixed.
		assertTrue(export.equals("cat: گربه\ndog: سگ") || export.equals("dog: سگ\ncat: گربه"));

		// restoring a missing or an empty backup fails
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The path is spelled out here rather than built from Constants, so it must follow the
		// backup folder and file name that Main uses.
		File backup = new File(Environment.getExternalStorageDirectory(), "com.mitaria.dict/en-fa.txt");
		// The first pass has no file, the second an empty one created by the first pass;
		// FileUtil.readFromSdCard returns null for both, so both report the restore error.
		for (int i = 0; i < 2; i++) {
			favoritesMenu(3);
			answer(DialogInterface.BUTTON_POSITIVE);
			assertEquals(main.getString(R.string.restore_favorites_error), ShadowToast.getTextOfLatestToast());
			backup.getParentFile().mkdirs();
			backup.createNewFile();
		}
		// Failed restores leave the two favorites untouched.
		assertEquals(2, FavoritesManager.FAVORITES.size());
		favoritesMenu(2);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.backup_favorites_success), ShadowToast.getTextOfLatestToast());
		assertTrue(backup.length() > 0);

		favoritesMenu(1);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Clearing favorites with an empty box leaves nothing to list.
		assertEquals(List.of(), rows());
		favoritesMenu(3);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.restore_favorites_success), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("*cat|گربه", "*dog|سگ"), rows());
	}

	@Test
	public void searchedWordsAreSuggestedAfterRestartUntilHistoryIsCleared() throws Exception {
		start();
		// The empty search in between is not recorded, and the second "tree" is not added again,
		// so the history holds one entry.
		search("tree");
		search("");
		search("tree");
		restart();
		// The box's suggestions come from the history, which came back after the restart.
		assertEquals(1, box().getAdapter().getCount());
		assertEquals("tree", box().getAdapter().getItem(0));
		shadowOf(main).clickMenuItem(R.id.clear_history);
		assertEquals(0, box().getAdapter().getCount());
		restart();
		assertEquals(0, box().getAdapter().getCount());
	}

	@Test
	public void longPressSharesTheEntry() throws Exception {
		start();
		search("apple");
		ListView list = main.getListView();
		// Calls the long-click listener directly, passing the row built by row.
		list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals("apple: سیب", sharedText(chooser));
		assertEquals(main.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void tapSpeaksOnceSpeechDataPasses() throws Exception {
		start();
		search("water");
		shadowOf(main.getListView()).performItemClick(0);
		// No TTS instance exists before the data check passes, so the tap cannot speak.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
		shadowOf(main).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		shadowOf(main.getListView()).performItemClick(0);
		assertEquals("water", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void missingSpeechDataPromptsAndNoTurnsSpeechOff() throws Exception {
		start();
		shadowOf(main).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
				TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		assertEquals(main.getString(R.string.tts_prompt), shadowOf(dialog()).getMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		// The default of true means a false result proves that the No answer stored the setting.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main)
				.getBoolean(Constants.PREF_ENABLE_TTS, true));
	}

	@Test
	public void searchesFromOtherApps() throws Exception {
		// The app's own search intent, as another app would send it, with the query and language
		// extras.
		Intent appSearch = new Intent(Constants.INTENT_ACTION_SEARCH).setType("text/plain")
				.putExtra(Constants.INTENT_EXTRA_QUERY, "city").putExtra(Constants.INTENT_EXTRA_LANGUAGE, "en");
		start(appSearch);
		assertEquals("city", box().getText().toString());
		assertEquals(List.of("city|شهر"), rows());

		// a second search arrives while the first still runs
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Water"));
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Bread"));
		finishSearch();
		assertEquals(List.of("bread|نان"), rows());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

		// LANGUAGE "fa" looks the word up in the Persian column
		controller.newIntent(appSearch.putExtra(Constants.INTENT_EXTRA_QUERY, "شهر")
				.putExtra(Constants.INTENT_EXTRA_LANGUAGE, "fa"));
		finishSearch();
		// The query from the intent is also put into the box.
		assertEquals("شهر", box().getText().toString());
		assertEquals(List.of("شهر|city"), rows());
	}

	@Test
	public void storeMenuItemsShareAndOpenTheStoreLinks() throws Exception {
		start();
		shadowOf(main).clickMenuItem(R.id.share);
		// The share menu item shares the store link text through a chooser.
		assertEquals(main.getString(R.string.android_market_share_link), sharedText(shadowOf(main).getNextStartedActivity()));
		shadowOf(main).clickMenuItem(R.id.more_apps);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(main.getString(R.string.android_market_link), store.getDataString());
	}

	@Test
	public void turnedScreenSearchesTheBoxAgain() throws Exception {
		start();
		search("year");
		// Recreating the activity, as turning the screen does, makes a new Main, so main must be
		// fetched again before its box is read.
		controller.recreate();
		main = controller.get();
		finishSearch();
		assertEquals("year", box().getText().toString());
		assertEquals(List.of("year|سال"), rows());
	}
}
