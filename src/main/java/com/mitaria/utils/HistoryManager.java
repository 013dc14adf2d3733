/*
 * Keeps the search history in a single static list shared by the whole process, and converts it to
 * and from one '#'-joined string for storage. Every addition goes through addToHistory, so texts
 * rebuilt by setHistoryFromString drop empty pieces and repeats exactly as live searches do.
 */
package com.mitaria.utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager {

	/**
	 * Separator between a searched text and another
	 */
	private static final String SEP_HISTORY = "#";

	/**
	 * Searched texts, oldest first, each kept once
	 */
	public static List<String> HISTORY = new ArrayList<String>();

	/**
	 * Adds a searched text to the history. An empty text is not a search, and a text already in
	 * the history is not added again.
	 * 
	 * @param text
	 *            the text searched
	 */
	public static void addToHistory(final String text) {
		// contains uses equals, so the check is case-sensitive: "Tree" and "tree" would both be
		// kept.
		if (text != null && text.length() != 0 && !HISTORY.contains(text)) {
			HISTORY.add(text);
		}
	}

	/**
	 * Create the history using a string that was backed up previously
	 * 
	 * @param sHistory
	 *            the string backed up of history
	 */
	public static void setHistoryFromString(final String sHistory) {
		// The list is replaced rather than cleared, so a reference taken earlier keeps the old
		// entries; passing null or "" leaves the history empty.
		HISTORY = new ArrayList<String>();
		if (sHistory != null && sHistory.length() != 0) {
			// Worked example: "#cat##cat#dog" splits to "", "cat", "", "cat", "dog", and
			// addToHistory keeps only cat and dog, in that order.
			String[] items = sHistory.split(SEP_HISTORY);
			for (int i = 0; i < items.length; i++) {
				addToHistory(items[i]);
			}
		}
	}

	/**
	 * Create a history string for the history, e.g. "cat#dog"
	 * 
	 * @return the string, "" when the history is empty
	 */
	public static String historyToString() {
		StringBuilder sbHistory = new StringBuilder();
		for (int i = 0; i < HISTORY.size(); i++) {
			if (i > 0) {
				sbHistory.append(SEP_HISTORY);
			}
			sbHistory.append(HISTORY.get(i));
		}
		return sbHistory.toString();
	}
}
