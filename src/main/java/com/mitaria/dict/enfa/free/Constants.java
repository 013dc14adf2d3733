/*
 * Holds shared values for the app: locale tags and Locale objects, the package name, a backup
 * location, preference keys, search mode labels, and intent names.
 */
package com.mitaria.dict.enfa.free;

import java.util.Locale;

public class Constants {

    public static final String LOCALE_NAME_EN_UK = "en-UK";
    public static final String LOCALE_NAME_EN_US = "en-US";
    public static final String LOCALE_NAME_OTHER = "fa-IR";
    public static final String DEFAULT_LOCALE_NAME = LOCALE_NAME_EN_UK;

    /**
     * These use the three-letter language code "eng". DEFAULT_LOCALE has no country, and the
     * collator locale reuses it.
     */
    public static final Locale UK_LOCALE = new Locale("eng", "GB");
    public static final Locale US_LOCALE = new Locale("eng", "US");
    public static final Locale OTHER_LOCALE = new Locale("fa", "IR");
    public static final Locale DEFAULT_LOCALE = new Locale("eng");
    public static final Locale COLLATOR_LOCALE = DEFAULT_LOCALE;
    
    /**
     * The value is taken at class load from the package of Main. DBConstants.DB_BASEPATH builds
     * its "/data/data/<package>/databases/" path from it.
     */
    public static final String PACKAGE_NAME = Main.class.getPackage().getName();

	public static final String SD_BACKUP_DIR = "/com.mitaria.dict/";
    public static final String BACKUP_FILE_NAME = "en-fa.txt";


    public static final String PREF_FAVORITES = "PREF_FAVORITES";

    public static final String PREF_HISTORY = "PREF_HISTORY";

    public static final String PREF_SPINNER_POS = "PREF_SPINNER_POS";

    public static final String PREF_TTS_LOCALE = "tts_locale";

    public static final String PREF_ENABLE_TTS = "enable_tts";
    
    public static final String PREF_SEARCH_TYPE = "pref_search_type";
    public static final String SEARCH_TYPE_ANY_SUBSTRING = "Any substring";
    public static final String SEARCH_TYPE_WORD_START = "Word start";
    public static final String SEARCH_TYPE_EXACT_MATCH = "Exact match";
    /**
     * The default search mode is the word-start label.
     */
    public static final String SEARCH_TYPE_DEFAULT = SEARCH_TYPE_WORD_START;

    public static final int TTS_DATA_CHECK_CODE = 1;
    public static final String INTENT_EXTRA_LANGUAGE = "com.mitaria.dict.intent.extra.LANGUAGE";
    public static final String INTENT_EXTRA_QUERY = "com.mitaria.dict.intent.extra.QUERY";
	public static final String INTENT_ACTION_SEARCH = "com.mitaria.dict.intent.ACTION_SEARCH";

}
