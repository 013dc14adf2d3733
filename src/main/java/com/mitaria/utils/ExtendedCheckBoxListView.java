/*
 * Builds one list row: a star-styled checkbox beside a vertical pair of text views showing an
 * entry and its translation, with the Arabic text right-aligned and the English left-aligned. The
 * row keeps the ExtendedCheckBox it was built from and writes check changes into it. A click on
 * the box also adds the entry to, or removes it from, FavoritesManager's shared static map.
 */
package com.mitaria.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitaria.dict.enfa.free.R;

/**
 * Only this three-argument constructor exists, so the row must be built in code rather than
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class ExtendedCheckBoxListView extends LinearLayout {

	private ExtendedCheckBox mCheckBoxText;
	private CheckBox mCheckBox;
	private TextView mText;
	private TextView mText2;
	protected LinearLayout mLl;

	public ExtendedCheckBoxListView(Context context, ExtendedCheckBox aCheckBoxifiedText, final boolean isText1Arabic) {
		super(context);

		this.setOrientation(HORIZONTAL);

		mCheckBoxText = aCheckBoxifiedText;

		// Create the CheckBox next to the text
		mCheckBox = new CheckBox(context);
		mCheckBox.setButtonDrawable(R.drawable.checkbox_star);
		mCheckBox.setPadding(0, 0, 20, 0);
		mCheckBox.setChecked(aCheckBoxifiedText.getChecked());
		mCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box has already flipped when onClick runs, so its new state is copied into
				// the entry before choosing add or remove.
				mCheckBoxText.setChecked(getCheckBoxState());

				// Favorites are always stored with the English text first
				if (isText1Arabic) {
					// The favorite key is text followed by text2, so an Arabic-first row must swap
					// them to match. For example, English "dog" with translation "X" gives the key
					// "dogX", not "Xdog".
					ExtendedCheckBox newCbt = new ExtendedCheckBox(mCheckBoxText.getText2(), mCheckBoxText.getText(), mCheckBoxText.getChecked());
					if (newCbt.getChecked()) {
						FavoritesManager.addToFavorites(newCbt);
					} else {
						FavoritesManager.removeFromFavorites(newCbt);
					}
				} else {
					if (mCheckBoxText.getChecked()) {
						FavoritesManager.addToFavorites(mCheckBoxText);
					} else {
						FavoritesManager.removeFromFavorites(mCheckBoxText);
					}
				}

			}
		});
		addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The box is made non-focusable so that the row, not the box, takes focus.
		mCheckBox.setFocusable(false);
		mCheckBox.setFocusableInTouchMode(false);

		mLl = new LinearLayout(context);
		mLl.setOrientation(VERTICAL);
		addView(mLl, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// First text entry
		mText = new TextView(context);
		mText.setText(aCheckBoxifiedText.getText());
		mLl.addView(mText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mText.setClickable(false);
		mText.setFocusable(false);
		mText.setFocusableInTouchMode(false);
		mText.setTypeface(Typefaces.get(context));
		mText.setPadding(6, 6, 6, 2);

		if (isText1Arabic) {
			mText.setGravity(Gravity.RIGHT);
			mText.setTextAppearance(context, R.style.text_arabic);
		} else {
			mText.setGravity(Gravity.LEFT);
			mText.setTextAppearance(context, R.style.text_english);
		}

		// Second text entry
		mText2 = new TextView(context);
		mText2.setText(aCheckBoxifiedText.getText2());
		mLl.addView(mText2, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mText2.setClickable(false);
		mText2.setFocusable(false);
		mText2.setFocusableInTouchMode(false);
		mText2.setTypeface(Typefaces.get(context));
		mText2.setPadding(6, 6, 6, 2);

		if (isText1Arabic) {
			mText2.setGravity(Gravity.LEFT);
			mText2.setTextAppearance(context, R.style.text_english);
		} else {
			mText2.setGravity(Gravity.RIGHT);
			mText2.setTextAppearance(context, R.style.text_arabic);
		}
	}

	public void setText(String words) {
		mText.setText(words);
	}

	public String getText() {
		return mText.getText().toString();
	}

	public void setText2(String words) {
		mText2.setText(words);
	}

	public String getText2() {
		return mText2.getText().toString();
	}

	public void toggleCheckBoxState() {
		setCheckBoxState(!getCheckBoxState());
	}

	/**
	 * Updates both the box and the entry but never calls FavoritesManager, so only a user click on
	 * the box changes the stored favorites.
	 */
	public void setCheckBoxState(boolean bool) {
		mCheckBox.setChecked(bool);
		mCheckBoxText.setChecked(bool);
	}

	public boolean getCheckBoxState() {
		return mCheckBox.isChecked();
	}
}
