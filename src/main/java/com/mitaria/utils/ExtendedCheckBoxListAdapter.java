/*
 * Feeds a ListView from a list of entries that callers fill through addItem; a position is both
 * the index into that list and the item id. getView ignores convertView and builds a fresh row for
 * every call, passing on the isText1Arabic flag given at construction.
 */
package com.mitaria.utils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a word list. Each row is an ExtendedCheckBoxListView made for its own entry, so the
 * star of a row always acts on the entry it shows.
 */
public class ExtendedCheckBoxListAdapter extends BaseAdapter {

	private Context mContext;
	private boolean mIsText1Arabic;
	/**
	 * Entries stay in the order they were added; the adapter never sorts them itself.
	 */
	private List<ExtendedCheckBox> mItems = new ArrayList<ExtendedCheckBox>();

	public ExtendedCheckBoxListAdapter(Context context, boolean isText1Arabic) {
		mContext = context;
		mIsText1Arabic = isText1Arabic;
	}

	/**
	 * No notifyDataSetChanged happens here, so the caller must refresh the list after adding to an
	 * adapter that is already shown.
	 */
	public void addItem(ExtendedCheckBox item) {
		mItems.add(item);
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return new ExtendedCheckBoxListView(mContext, mItems.get(position), mIsText1Arabic);
	}
}
