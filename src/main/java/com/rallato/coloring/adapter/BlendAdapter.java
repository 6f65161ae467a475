/*
 * Binds a list of effects built from parallel arrays of labels, ids and icons, one row per label.
 * The row whose id equals the composite id currently stored in Configuration is marked in red.
 */
package com.rallato.coloring.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.coloring.R;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Configuration;

/**
 * Adapter hien thi danh sach effect.
 */
public class BlendAdapter extends BaseAdapter {
  private LayoutInflater mInflater;
  private String[] mLabels;
  private int[] mIds;
  private TypedArray mIcons;
  private Configuration mConf;

  /**
   * Khoi tao.
   *
   * @param c Context.
   * @param labels danh sach label.
   * @param ids danh sach id.
   * @param icons danh sach icon.
   */
  public BlendAdapter(Context c, String[] labels, int[] ids, TypedArray icons) {
    mInflater = LayoutInflater.from(c);
    mLabels = labels;
    mIcons = icons;
    mIds = ids;
    mConf = Configuration.getInstance(c);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getCount() {
    // The row count comes from labels, so ids and icons must have at least as many entries.
    return mLabels.length;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Book getItem(int location) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long getItemId(int position) {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = new Holder();
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.blend_item, null);
      holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon);
      holder.mName = (TextView) convertView.findViewById(R.id.text_name);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    holder.mImage.setImageDrawable(mIcons.getDrawable(position));
    // The stored id is read on every bind, so calling notifyDataSetChanged after the id changes
    // moves the highlight. Both branches set a colour because a recycled row may still carry red
    // from another position.
    if (mConf.getCurrentCompositeId() == mIds[position]) {
      holder.mName.setTextColor(Color.RED);
    } else {
      holder.mName.setTextColor(Color.DKGRAY);
    }
    holder.mName.setText(mLabels[position]);
    return convertView;
  }

  /**
   * Chua view.
   */
  class Holder {
    TextView mName;
    ImageView mImage;
  }
}
