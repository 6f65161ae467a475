package com.rallato.coloring.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter over the caller's list itself, not a copy. Subclasses make the views.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
	protected Context mContext;
	ArrayList<T> mObjects;

	public ArrayAdapter(Context context, ArrayList<T> objects) {
		mContext = context;
		mObjects = objects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
