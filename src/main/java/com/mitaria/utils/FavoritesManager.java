package com.mitaria.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FavoritesManager {

	/**
	 * Separator between a favorite item and another
	 */
	private static final String SEP_FAVS = "#";

	/**
	 * Separator between the English entry and its translation
	 */
	private static final String SEP_FAV_ITEMS = "@";

	/**
	 * Favorite items. It is a map for easier manipulation
	 */
	public static Map<String, ExtendedCheckBox> FAVORITES = new HashMap<String, ExtendedCheckBox>();

	/**
	 * Determines if a certain key is in the favorites
	 * 
	 * @param key
	 *            the favorite key
	 * @return true if the key passed is in the favorites
	 */
	public static boolean isFavorite(final String key) {
		return FAVORITES.containsKey(key);
	}

	/**
	 * Create favorites object using a string favorites that was backed up previously
	 * 
	 * @param sFavs
	 *            the string backed up of favorites
	 */
	public static void setFavoritesFromString(final String sFavs) {
		// The map is replaced, not cleared. A later item with the same key overwrites an earlier
		// one.
		FAVORITES = new HashMap<String, ExtendedCheckBox>();
		if (sFavs != null && sFavs.length() != 0) {			
			String[] items = sFavs.split(SEP_FAVS);
			for (int i = 0; i < items.length; i++) {
				// Each item must hold "@", or fav[1] throws ArrayIndexOutOfBoundsException. An
				// empty translation after it is kept.
				String[] fav = items[i].split(SEP_FAV_ITEMS, -1);
				ExtendedCheckBox ecb = new ExtendedCheckBox(fav[0], fav[1], true);
				FAVORITES.put(getFavoriteKey(fav[0], fav[1]), ecb);
			}
		}
	}

	/**
	 * Create a favorites string for a favorites object previously populated
	 * 
	 * @return if favorites exists, it creates and returns a string for it; otherwise returns null
	 */
	public static String favoritesToString() {
		// Entries come out in HashMap order, "#" goes only between them, e.g. "cat@gorbe#dog@sag".
		// An empty map gives "", which setFavoritesFromString reads back as no favorites.
		if (FAVORITES != null) {
			StringBuilder sbFavs = new StringBuilder();
			ExtendedCheckBox e;
			Iterator<Map.Entry<String, ExtendedCheckBox>> it = FAVORITES.entrySet().iterator();
			while (it.hasNext()) {
				e = it.next().getValue();
				sbFavs.append(e.getText()).append(SEP_FAV_ITEMS).append(e.getText2());
				if (it.hasNext()) {
					sbFavs.append(SEP_FAVS);
				}

			}
			return sbFavs.toString();
		} else {
			return null;
		}
	}

	/**
	 * Creates a readable string of the favorites, one "word: translation" entry per line
	 * 
	 * @return returns the created string
	 */
	public static String exportFavorites() {
		StringBuilder sbFavs = new StringBuilder();
		ExtendedCheckBox e;
		Iterator<Map.Entry<String, ExtendedCheckBox>> it = FAVORITES.entrySet().iterator();
		while (it.hasNext()) {
			e = it.next().getValue();
			sbFavs.append(e.getText()).append(": ").append(e.getText2());
			if (it.hasNext()) {
				sbFavs.append("\n");
			}

		}
		return sbFavs.toString();
	}

	/**
	 * Adds an entry to the favorites
	 * 
	 * @param e
	 *            the entry to add
	 */
	public static void addToFavorites(ExtendedCheckBox e) {
		FAVORITES.put(getFavoriteKey(e), e);
	}

	/**
	 * Removes an entry from the favorites
	 * 
	 * @param e
	 *            the entry to remove
	 */
	public static void removeFromFavorites(ExtendedCheckBox e) {
		FAVORITES.remove(getFavoriteKey(e));
	}

	/**
	 * From the checkboxtext passes, gets the key used in the hashtable (FAVORITES) related to it
	 * 
	 * @param e
	 *            the ExtendedCheckBox object (i.e. an entry in English with its translation)
	 * @return the hashtable key
	 */
	public static String getFavoriteKey(final ExtendedCheckBox e) {
		return getFavoriteKey(e.getText(), e.getText2());
	}

	/**
	 * @param en
	 *            English word
	 * @param other
	 *            the translation
	 * @return the hashtable key
	 */
	public static String getFavoriteKey(final String en, final String other) {
		// The texts are joined with no separator: ("cat", "gorbe") gives "catgorbe". A null part
		// becomes "null".
		return new StringBuilder(String.valueOf(en)).append(other).toString();
	}

}
