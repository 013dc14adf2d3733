/*
 * Loads one font from the assets on first use and hands the same Typeface to every later caller.
 * Because the method is synchronized, concurrent first calls load it only once, and the contexts
 * passed by later calls go unused.
 */
package com.mitaria.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the search box and the word lists, a font with Persian letters. It is made once
 * from the assets and kept.
 */
public class Typefaces {

	private static final String FONT_FILE = "fonts/DejaVuSans.ttf";

	private static Typeface sTypeface;

	public static synchronized Typeface get(Context context) {
		if (sTypeface == null) {
			sTypeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
		}
		return sTypeface;
	}
}
