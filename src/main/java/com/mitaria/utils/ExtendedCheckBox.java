/*
 * Holds one list row's two texts and its star flag; only the flag can change after construction,
 * since the texts have no setters. compareTo orders rows by the first text alone, through one
 * shared Collator, so sorting a list of these gives dictionary order for the collation locale.
 */
package com.mitaria.utils;

import java.text.Collator;

import com.mitaria.dict.enfa.free.Constants;

/**
 * An entry of a word list: a text, its translation and whether it is checked (a favorite).
 */
public class ExtendedCheckBox implements Comparable<ExtendedCheckBox> {

	/**
	 * Orders entries by their first text, as the collation locale sorts words
	 */
	private static final Collator COLLATOR = Collator.getInstance(Constants.COLLATOR_LOCALE);

	private String mText;
	private String mText2;
	private boolean mChecked;

	public ExtendedCheckBox(String text, String text2, boolean checked) {
		mText = text;
		mText2 = text2;
		mChecked = checked;
	}

	public String getText() {
		return mText;
	}

	public String getText2() {
		return mText2;
	}

	public boolean getChecked() {
		return mChecked;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	@Override
	public int compareTo(ExtendedCheckBox other) {
		// text2 and the star take no part, so two rows with the same first text compare as equal.
		return COLLATOR.compare(mText, other.getText());
	}
}
