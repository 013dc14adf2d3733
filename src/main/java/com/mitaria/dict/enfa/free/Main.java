/*
 * A two-direction dictionary lookup screen. Text from the search box, the search key or an
 * incoming intent goes to queryDb. queryDb either shows the sorted favorites (for empty text) or
 * runs a background task that queries the database and fills the list with ExtendedCheckBox rows.
 * mSpinnerPos (0 or 1) holds the direction and is shared by updateUI, the query task and
 * list-click speech; onPause saves it with favorites and history. Text-to-speech exists only after
 * the voice-data check returns a pass, and onInit then sets its language from mPrefLocale. The
 * options menu manages favorites, history, settings and sharing.
 */
package com.mitaria.dict.enfa.free;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mitaria.dict.db.DBAdapter;
import com.mitaria.dict.db.DBConstants;
import com.mitaria.utils.ExtendedCheckBox;
import com.mitaria.utils.ExtendedCheckBoxListAdapter;
import com.mitaria.utils.FavoritesManager;
import com.mitaria.utils.FileUtil;
import com.mitaria.utils.HistoryManager;
import com.mitaria.utils.Typefaces;
import com.mitaria.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Main extends ListActivity implements TextToSpeech.OnInitListener {

	private final static String TAG = "Main";

	/**
	 * The two values mSpinnerPos can take. Position 0 shows flag1 before flag2 and queries with
	 * isEnglishToOther true; position 1 reverses both.
	 */
	private static final int DICT_POS_LANG_1 = 0;
	private static final int DICT_POS_LANG_2 = 1;

	/**
	 * Current direction, 0 or 1. Read from preferences in onCreate, toggled by
	 * changeDictionaryDirection, overwritten by an intent's language extra, and saved in onPause.
	 */
	private int mSpinnerPos;
	private View mFlagsView;
	private ImageView mFlagFrom;
	private ImageView mFlagTo;
	private Animation mFadeInAnimation;

	private DBAdapter db;
	private AutoCompleteTextView mSearchBox;
	/**
	 * Replaced with a new adapter by showFavorites and by each finished query. The click and
	 * long-click handlers read rows from it by position, so it must be the adapter currently
	 * shown.
	 */
	private ExtendedCheckBoxListAdapter arrayAdapter;
	private int mSdkVersion = Build.VERSION.SDK_INT;

	private SharedPreferences mSharedPrefs;
	private ProgressDialog mProgdialog;
	/**
	 * Holds only the most recently started query task; onDestroy cancels this one alone.
	 */
	private AsyncTask<Void, Void, Void> mTaskDb = null;

	/**
	 * One of the DBConstants query types, refreshed from preferences in onCreate and onResume
	 * through getSearchType.
	 */
	private int mSearchType = DBConstants.QUERY_TYPE_WORD_START;

	// TTS attributes
	private boolean mIsSpeechEnabled = true;
	/**
	 * Stays null until the voice-data check passes; speak tests for null.
	 */
	private TextToSpeech mTts;
	/**
	 * Set only in onCreate. It chooses both the speech language and which column of a row is
	 * spoken.
	 */
	private String mPrefLocale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// A count of 0 means first run, so the welcome dialog shows once; the incremented count (1
		// after the first run) is committed straight away.
		int numExecs = mSharedPrefs.getInt("num_execs", 0);
		if (numExecs == 0) {
			Util.showInfoDialog(this, R.string.welcome);
		}

		SharedPreferences.Editor editor = mSharedPrefs.edit();
		editor.putInt("num_execs", ++numExecs);
		editor.commit();

		db = new DBAdapter(this);
		// Opened here and closed in onDestroy; the query task reads through it on a background
		// thread.
		db.open();

		// TTS initializations
		mIsSpeechEnabled = mSharedPrefs.getBoolean(Constants.PREF_ENABLE_TTS, true);
		mPrefLocale = mSharedPrefs.getString(Constants.PREF_TTS_LOCALE, null);
		// Without a saved choice, a device country of "US" selects the US English name and any
		// other country, for example "GB" or "DE", selects the UK one.
		if (mPrefLocale == null) {
			if (Locale.getDefault().getCountry().equals("US"))
				mPrefLocale = Constants.LOCALE_NAME_EN_US;
			else
				mPrefLocale = Constants.LOCALE_NAME_EN_UK;
		}

		// check for TTS data
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The request code is matched in onActivityResult; mTts is created only there, so speak does
		// nothing until the data check passes.
		startActivityForResult(checkIntent, Constants.TTS_DATA_CHECK_CODE);

		mSearchBox = findViewById(R.id.edit_text_search);
		mSearchBox.setTypeface(Typefaces.get(this));

		ImageButton btnSearch = findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = mSearchBox.getText().toString();
				// An empty box still reaches queryDb, which shows favorites. The query is
				// lowercased, but history stores the text as typed.
				queryDb(text.toLowerCase());
				// add to search history
				HistoryManager.addToHistory(text);
				// set history adapter
				setHistoryArrayAdapter();
			}
		});

		ImageButton btnClear = findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing is skipped when the box is already empty, so the favorites list is not
				// rebuilt for nothing; queryDb("") shows favorites.
				if (mSearchBox.getText().toString().length() > 0) {
					mSearchBox.setText("");
					queryDb("");
				}
			}
		});

		mFlagFrom = findViewById(R.id.flag_from);
		mFlagTo = findViewById(R.id.flag_to);
		mFlagsView = findViewById(R.id.flags_layout);
		mSpinnerPos = mSharedPrefs.getInt(Constants.PREF_SPINNER_POS,
				DICT_POS_LANG_1);

		mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

		// Needs the flag views, the search box and the fade animation set above.
		updateUI();

		mFlagsView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				changeDictionaryDirection();
			}
		});

		// load user preferences
		String st = mSharedPrefs.getString(Constants.PREF_SEARCH_TYPE,
				Constants.SEARCH_TYPE_DEFAULT);
		mSearchType = getSearchType(st);

		// show favorites after loading user preferences
		FavoritesManager.setFavoritesFromString(mSharedPrefs.getString(
				Constants.PREF_FAVORITES, null));
		// Favorites are loaded first so the list starts filled; this also sets arrayAdapter before
		// any row handler can run.
		showFavorites();

		// load search history
		HistoryManager.setHistoryFromString(mSharedPrefs.getString(
				Constants.PREF_HISTORY, null));
		setHistoryArrayAdapter();

		// A long press shares both texts of the pressed row and consumes the event.
		getListView().setOnItemLongClickListener( new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
				ExtendedCheckBox ecb = (ExtendedCheckBox) arrayAdapter.getItem(pos);
				Util.share(Main.this, ecb.getText(), ecb.getText2());
				return true;
			}
			
		});

		mSearchBox.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press
					String text = mSearchBox.getText().toString();
					// Enter on an empty box runs no search but is still consumed, because true is
					// returned below.
					if (text.length() > 0) { // search (or browse) only if the
												// search box is not empty
						queryDb(text.toLowerCase());
						// add to search history
						HistoryManager.addToHistory(text);
						// set history adapter
						setHistoryArrayAdapter();
					}
					return true;
				}
				return false;
			}
		});

		// when the activity is recreated, restore the view and query the
		// database, otherwise check the intent and query the database
		if (savedInstanceState != null) {
			// Restores the search box text so it can be queried again; the list itself is rebuilt
			// by that fresh query.
			super.onRestoreInstanceState(savedInstanceState);
			String text = mSearchBox.getText().toString();
			if (text.length() > 0)
				queryDb(text.toLowerCase());
		} else {
			// check if application was called as intent (from other
			// applications)
			Intent i = getIntent();
			String action = i.getAction();
			String type = i.getType();

			// The custom action also needs type text/plain. A language of "en" in any case selects
			// direction 0 and any other value selects 1. Without a language extra the text is
			// filled in, but the direction is unchanged and no query runs.
			if (Constants.INTENT_ACTION_SEARCH.equals(action)
					&& "text/plain".equals(type)) {
				String query = i
						.getStringExtra(Constants.INTENT_EXTRA_QUERY);
				if (query != null) {
					mSearchBox.setText(query);
					String language = i
							.getStringExtra(Constants.INTENT_EXTRA_LANGUAGE);

					// if language info is provided from other application
					if (language != null) {
						if (language.equalsIgnoreCase("en")) {
							mSpinnerPos = DICT_POS_LANG_1;
						} else {
							mSpinnerPos = DICT_POS_LANG_2;
						}
						updateUI();
						queryDb(query.toLowerCase());
					}
				}
			}
		}
	}

	private void changeDictionaryDirection() {
		// main direction's 0 or 1
		mSpinnerPos = (mSpinnerPos + 1) % 2;

		updateUI();
	}

	private void updateUI() {
		if (mSpinnerPos == DICT_POS_LANG_1) {
			mFlagFrom.setImageResource(R.drawable.flag1);
			mFlagTo.setImageResource(R.drawable.flag2);
			// Gravity is set only below HONEYCOMB; newer versions keep the layout's gravity.
			if (mSdkVersion < Build.VERSION_CODES.HONEYCOMB)
				mSearchBox.setGravity(Gravity.LEFT);// search text should be
			// left aligned
			mSearchBox.setHint(R.string.search);
		} else {
			mFlagFrom.setImageResource(R.drawable.flag2);
			mFlagTo.setImageResource(R.drawable.flag1);
			if (mSdkVersion < Build.VERSION_CODES.HONEYCOMB)
				mSearchBox.setGravity(Gravity.RIGHT);// search text should be
			// right aligned
			mSearchBox.setHint(R.string.search_ar);
		}
		// Both flags fade in after every direction change, including the first call from onCreate.
		mFlagTo.startAnimation(mFadeInAnimation);
		mFlagFrom.startAnimation(mFadeInAnimation);
	}

	private void setHistoryArrayAdapter() {
		// set history adapter
		int size = HistoryManager.HISTORY.size();
		// The adapter takes an array copy of HISTORY, so it must be rebuilt after each history
		// change, as the search handlers and the clear-history item do.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item, HistoryManager.HISTORY
						.toArray(new String[size]));
		mSearchBox.setAdapter(adapter);
	}

	@Override
	protected void onNewIntent(Intent i) {
		String action = i.getAction();
		String type = i.getType();

		// called when a search is started from the system search
		if (Intent.ACTION_SEARCH.equals(action)) {
			String search = i.getStringExtra(SearchManager.QUERY);
			if (search != null) {
				mSearchBox.setText(search);
				queryDb(search.toLowerCase());
			}
			// check if application was called with the dictionary search intent
		} else if (Constants.INTENT_ACTION_SEARCH.equals(action)
				&& "text/plain".equals(type)) {
			String query = i
					.getStringExtra(Constants.INTENT_EXTRA_QUERY);
			if (query != null) {
				mSearchBox.setText(query);

				String language = i
						.getStringExtra(Constants.INTENT_EXTRA_LANGUAGE);
				
				if (language != null) {
					if (language.equalsIgnoreCase("en")) {
						mSpinnerPos = DICT_POS_LANG_1;
					} else {
						mSpinnerPos = DICT_POS_LANG_2;
					}
					updateUI();
					queryDb(query.toLowerCase());
				}
			}
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		// In direction 0 rows are (en, other) and in direction 1 they are (other, en), so these
		// branches make an "en" locale always speak the en column. For example, direction 1 with
		// an "en" locale speaks getText2, which is the en word.
		if (v != null && mIsSpeechEnabled) {
			ExtendedCheckBox ecb = (ExtendedCheckBox) arrayAdapter.getItem(pos);
			if (mSpinnerPos == DICT_POS_LANG_1) {
				if(mPrefLocale.startsWith("en")) speak(ecb.getText());
				else  speak(ecb.getText2());
			} else {
				if(mPrefLocale.startsWith("en")) speak(ecb.getText2());
				else speak(ecb.getText());
			}
		}
	}
	

	@Override
	public void onResume() {
		// check if tts status has been changed from preferences
		mIsSpeechEnabled = mSharedPrefs.getBoolean(Constants.PREF_ENABLE_TTS,
				true);
		String st = mSharedPrefs.getString(Constants.PREF_SEARCH_TYPE,
				Constants.SEARCH_TYPE_DEFAULT);
		mSearchType = getSearchType(st);
		// An empty box shows the favorites; shown results stay.
		if (mSearchBox.getText().length() == 0)
			showFavorites();
		super.onResume();
	}

	@Override
	public void onPause() {
		// save user favorites if preferences is not null
		if (mSharedPrefs != null) {
			// Favorites, history and direction are written here, and onCreate reads them back.
			SharedPreferences.Editor editor = mSharedPrefs.edit();
			editor.putString(Constants.PREF_FAVORITES, FavoritesManager
					.favoritesToString());
			editor
					.putString(Constants.PREF_HISTORY, HistoryManager
							.historyToString());
			editor.putInt(Constants.PREF_SPINNER_POS, mSpinnerPos);
			editor.commit();
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		// dismiss the progressDialog if it is showing
		if (mProgdialog != null && mProgdialog.isShowing())
			mProgdialog.dismiss();
		// cancel AsyncTasks
		if (mTaskDb != null && mTaskDb.getStatus() != AsyncTask.Status.FINISHED) {
			// A task cancelled this way does not run onPostExecute, so it will not touch views
			// after the database is closed.
			mTaskDb.cancel(true);
		}
		// close the database
		db.close();
		// TTS shutdown
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
	
		super.onDestroy();
	}

	/**
	 * Builds the adapter with false, the same flag a direction-0 query uses, whatever the current
	 * direction. Favorites are ordered by ExtendedCheckBox's natural order.
	 */
	private void showFavorites() {
		// clear the adapter
		arrayAdapter = new ExtendedCheckBoxListAdapter(this, false);

		// set the adapter
		List<ExtendedCheckBox> sortedFavs = new ArrayList<ExtendedCheckBox>(FavoritesManager.FAVORITES.values());
	
		Collections.sort(sortedFavs);
		
		for (ExtendedCheckBox e : sortedFavs) {
			arrayAdapter.addItem(e);
		}
	
		setListAdapter(arrayAdapter);
	}

	private void queryDb(String text) {
		try {
			// Hide soft keyboard
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// A failure to hide the keyboard is only printed, and the search still goes on.
			imm.hideSoftInputFromWindow(mSearchBox.getApplicationWindowToken(),
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Empty or null text shows favorites at once, without starting a task.
		if (text == null || text.length() == 0) {
			showFavorites();
		} else {
			mTaskDb = getDbTask(text);
			mTaskDb.execute();
		}
	}

	private AsyncTask<Void, Void, Void> getDbTask(final String text) {
		return new AsyncTask<Void, Void, Void>() {
			// Filled on the background thread and read in onPostExecute on the UI thread.
			private List<ExtendedCheckBox> elems = new LinkedList<ExtendedCheckBox>();
			private ProgressDialog progdialog;

			@Override
			protected void onPreExecute() {
				// The shared field lets onDestroy dismiss the dialog. The local copy lets this
				// task dismiss its own dialog even if a newer task has replaced the field. The
				// dialog cannot be cancelled by the user.
				mProgdialog = progdialog = ProgressDialog.show(Main.this, null,
						getString(R.string.loading_wait), true, false);
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// The direction and search type are read when the task runs, not when it is
				// created.
				boolean isEnglishToOther = (mSpinnerPos == DICT_POS_LANG_1);
				
				String normText = Util.normalizeString(text);
				Cursor c = db.query(normText, mSearchType, isEnglishToOther);
	
				try {
					if (c.moveToFirst()) {
						while (!c.isAfterLast()) {
							String en = c.getString(c
									.getColumnIndex(DBConstants.COLUMN_EN));
							String other = c.getString(c
									.getColumnIndex(DBConstants.COLUMN_OTHER));
							
							// The key always uses the (en, other) order, so the same pair matches
							// in both directions.
							boolean isFavorite = FavoritesManager.isFavorite(FavoritesManager.getFavoriteKey(en,other));
							
							ExtendedCheckBox enOther;
							// The column in the search language comes first, so in direction 1 the
							// other word is the row's first text.
							if (isEnglishToOther) {
								enOther = new ExtendedCheckBox(en, other, isFavorite);
							} else {
								enOther = new ExtendedCheckBox(other, en, isFavorite);
							}
							elems.add(enOther);							
							c.moveToNext();
						}
					}
				} finally {
					// The cursor is closed even if reading a row throws.
					c.close();
				}
				return null;
			}
	
			@Override
			protected void onPostExecute(Void v) {
				// Only direction 1 passes true to the adapter; the direction is read again when
				// results arrive.
				boolean isArabicToEnglish = (mSpinnerPos == DICT_POS_LANG_2);
				arrayAdapter = new ExtendedCheckBoxListAdapter(Main.this, isArabicToEnglish);
				for (ExtendedCheckBox e : elems) {
					arrayAdapter.addItem(e);
				}
				setListAdapter(arrayAdapter);
				progdialog.dismiss();
				// Nulled so onDestroy does not try to dismiss this dialog a second time; a newer
				// task's dialog stays for that task.
				if (mProgdialog == progdialog)
					mProgdialog = null;
			}
	
		};
	}

	// CREATE THE MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.favorites:
			// Backup and restore are offered only while external storage is mounted, so item
			// indexes 2 and 3 exist only then; 0 and 1 always exist.
			boolean isSDPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			CharSequence items[] = { getString(R.string.export_favorites),
					getString(R.string.clear_favorites) };

			if (isSDPresent)
				items = new CharSequence[] {
						getString(R.string.export_favorites),
						getString(R.string.clear_favorites),
						getString(R.string.backup_favorites),
						getString(R.string.restore_favorites) };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.favorites));
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					String sFavs;
					Intent intentExport;
					switch (item) {
					case 0:
						// get the favorites string
						sFavs = FavoritesManager.exportFavorites();
						// send
						intentExport = new Intent(Intent.ACTION_SEND);
						intentExport.setType("text/plain");
						intentExport.putExtra(Intent.EXTRA_TEXT,
								sFavs);
						startActivity(Intent.createChooser(intentExport,
								getString(R.string.export_favorites)));
						break;

					case 1:
						AlertDialog.Builder builderPrompt = new AlertDialog.Builder(
								Main.this);
						builderPrompt
								.setMessage(
										getString(R.string.clear_favorites_prompt))
								.setCancelable(true)
								.setPositiveButton(getString(R.string.yes),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Favorites are cleared by parsing an empty string,
												// and the list is refreshed so it matches.
												FavoritesManager
														.setFavoritesFromString("");
												showFavorites();
											}
										})
								.setNegativeButton(getString(R.string.no),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertPrompt = builderPrompt.create();
						alertPrompt.show();
						break;

					case 2:
						builderPrompt = new AlertDialog.Builder(Main.this);
						builderPrompt
								.setMessage(
										getString(R.string.backup_favorites_prompt))
								.setCancelable(true)
								.setPositiveButton(getString(R.string.yes),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// Backup writes the same string format that onPause
												// saves and that restore parses with
												// setFavoritesFromString.
												String sFavs = FavoritesManager
														.favoritesToString();
												if (FileUtil
														.writeInSdCard(
																Constants.BACKUP_FILE_NAME,
																sFavs)) {
													Toast
															.makeText(
																	getApplicationContext(),
																	R.string.backup_favorites_success,
																	Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast
															.makeText(
																	getApplicationContext(),
																	R.string.backup_favorites_error,
																	Toast.LENGTH_SHORT)
															.show();
												}
											}
										})
								.setNegativeButton(getString(R.string.no),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						alertPrompt = builderPrompt.create();
						alertPrompt.show();
						break;

					case 3:
						builderPrompt = new AlertDialog.Builder(Main.this);
						builderPrompt
								.setMessage(
										getString(R.string.restore_favorites_prompt))
								.setCancelable(true)
								.setPositiveButton(getString(R.string.yes),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												String sFavs = FileUtil
														.readFromSdCard(Constants.BACKUP_FILE_NAME);
												// A null read gives the error toast; otherwise the
												// text is trimmed before parsing.
												if (sFavs != null) {

													FavoritesManager
															.setFavoritesFromString(sFavs
																	.trim());
													showFavorites();
													Toast
															.makeText(
																	getApplicationContext(),
																	R.string.restore_favorites_success,
																	Toast.LENGTH_SHORT)
															.show();
												} else {
													Toast
															.makeText(
																	getApplicationContext(),
																	R.string.restore_favorites_error,
																	Toast.LENGTH_SHORT)
															.show();
												}
											}
										})
								.setNegativeButton(getString(R.string.no),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						alertPrompt = builderPrompt.create();
						alertPrompt.show();
						break;
					}
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		case R.id.settings:
			// launch the preferences
			Intent i = new Intent(Main.this, Preferences.class);
			startActivity(i);
			break;
		case R.id.clear_history:
			// clear search history
			HistoryManager.HISTORY.clear();
			// reset the adapter
			setHistoryArrayAdapter();
			break;
		case R.id.share:
			// share this app
			i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, getText(
					R.string.android_market_share_link).toString());
			startActivity(Intent.createChooser(i, getString(R.string.share)));
			break;
		case R.id.more_apps:
			// market link
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(getText(
					R.string.android_market_link).toString()));
			startActivity(i);
			break;
		default:
			// Items not handled above go to the superclass; handled items return true below.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if (requestCode == Constants.TTS_DATA_CHECK_CODE) {
			// Only a pass creates the engine. Otherwise, if speech is enabled, the user is asked
			// to install voice data. Answering no stores the speech preference as false, and
			// onResume rereads that preference.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// Data exists, so we instantiate the TTS engine
				mTts = new TextToSpeech(this, this);
			} else if (mIsSpeechEnabled) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.tts_prompt))
						.setCancelable(false).setPositiveButton(
								getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										// data is missing, launch the
										// installer
										Intent installIntent = new Intent();
										installIntent
												.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
										startActivity(installIntent);
									}
								}).setNegativeButton(getString(R.string.no),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										SharedPreferences.Editor editor = mSharedPrefs.edit();
										editor.putBoolean(
												Constants.PREF_ENABLE_TTS,
												false);
										editor.commit();
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Called by the engine created in onActivityResult; failures are only logged.
	 */
	public final void onInit(final int status) {

		if (status == TextToSpeech.SUCCESS) {
			int result = mTts.setLanguage(getLocaleFromPrefs());
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e(TAG, "Language is not available.");
			}
		} else {
			Log.e(TAG, "Could not initialize TextToSpeech.");
		}

	}

	protected final void speak(final String text) {
		if (mTts != null) {
			// QUEUE_FLUSH drops any speech in progress, so a new tap replaces the previous word.
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	private Locale getLocaleFromPrefs() {

		// Maps the stored locale name to a Locale, and any unknown name gives DEFAULT_LOCALE. For
		// example, the US English name gives US_LOCALE.
		return ((mPrefLocale.equals(Constants.LOCALE_NAME_OTHER)) ? Constants.OTHER_LOCALE
				: (mPrefLocale.equals(Constants.LOCALE_NAME_EN_US)) ? Constants.US_LOCALE
						: (mPrefLocale.equals(Constants.LOCALE_NAME_EN_UK)) ? Constants.UK_LOCALE
								: Constants.DEFAULT_LOCALE);
	}

	private int getSearchType(String sSearchType) {
		// Exact match and any substring map to their query types; any other string, including the
		// default, gives QUERY_TYPE_WORD_START, the field's initial value.
		return (sSearchType.equals(Constants.SEARCH_TYPE_EXACT_MATCH) ? DBConstants.QUERY_TYPE_EXACT_MATCH
				: (sSearchType.equals(Constants.SEARCH_TYPE_ANY_SUBSTRING) ? DBConstants.QUERY_TYPE_ANY_SUBSTRING
						: DBConstants.QUERY_TYPE_WORD_START));
	}
}
