package com.rallato.coloring.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallato.coloring.view.ColoringImageView;

/**
 * The Class BrushAdapter.
 */
public class BrushAdapter extends BaseAdapter {
  
  /** The m context. */
  private Context mContext;
  
  /** The m brush type. */
  private ColoringImageView.ColoringMode mBrush;
    
  /** The m icons. */
  private TypedArray mIcons;
    
  /** The m gallery item background. */
  int mGalleryItemBackground;
    
  /**
   * Instantiates a new brush adapter.
   *
   * @param c the c
   * @param icons the icons
   * @param type the type
   */
  public BrushAdapter(Context c, TypedArray icons, ColoringImageView.ColoringMode type) {
    // The mode is fixed at construction and applies to every item.
    mContext = c;
    mIcons = icons;
    mBrush = type;
  }
    
  /* (non-Javadoc)
   * @see android.widget.Adapter#getCount()
   */
  public int getCount() {
    // One item per icon in the typed array.
    return mIcons.length();
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getItem(int)
   */
  public Object getItem(int position) {
    // Each call gets the drawable from the typed array again.
    return mIcons.getDrawable(position);
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getItemId(int)
   */
  public long getItemId(int position) {
    // The id is the position itself.
    return position;
  }

  /* (non-Javadoc)
   * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView i;
    if (convertView == null) {
      i = new ImageView(mContext);
      // Only newly made views get the 75 by 75 size, which is in pixels, not dp. Recycled views
      // keep theirs.
      i.setLayoutParams(new AbsListView.LayoutParams(75, 75));
      } else {
        i = (ImageView) convertView;
      }
    i.setBackgroundResource(android.R.color.transparent);
    // Brush and eraser icons are shown at their own size, centred. Clipart is scaled to fit the
    // cell, keeping its aspect ratio.
    switch (mBrush) {
      case BRUSH:
        i.setScaleType(ImageView.ScaleType.CENTER);
        i.setBackgroundResource(android.R.color.transparent);
        break;
      case ERASER:
        i.setScaleType(ImageView.ScaleType.CENTER);
        i.setBackgroundResource(android.R.color.black);
        break;
      case CLIPART:
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setBackgroundResource(android.R.color.transparent);
        break;
    }
    i.setImageDrawable(mIcons.getDrawable(position));
    return i;
  }
}
