/*
 * Builds its list from the R.xml.settings resource when created, and PreferenceActivity saves
 * every change itself, so no saving code is needed here.
 */
package com.mitaria.dict.enfa.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. It writes the default shared preferences that Main reads.
 */
public class Preferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
