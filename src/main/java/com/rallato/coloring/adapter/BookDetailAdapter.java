/*
 * Supplies one thumbnail view per Page of a book, reading the caller's list on each call. Each
 * view is inflated once and keeps its ImageView in a Holder tag, so a recycled view is only
 * rebound to another page's bitmap or to the app icon.
 */
package com.rallato.coloring.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallato.coloring.R;
import com.rallato.coloring.activity.BookDetails;
import com.rallato.coloring.model.Page;

import java.util.ArrayList;

/**
 * The pages of one book. Like BookAdapter, it holds the caller's list itself, not a copy.
 */
public class BookDetailAdapter extends BaseAdapter {

  /**
   * getCount and getItem read this list directly, so a caller's change to it shows on the next
   * call.
   */
  ArrayList<Page> mPages;

  private LayoutInflater mInflater;

  public BookDetailAdapter(BookDetails context, final ArrayList<Page> pages) {
    mPages = pages;
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return mPages.size();
  }

  @Override
  public Page getItem(int position) {
    return mPages.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every position reports the same id, 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The fresh Holder is used only for a newly inflated view. A recycled view replaces it with
    // the Holder stored in its tag.
    Holder holder = new Holder();
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.book_detail_item, null);
      holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon);
      convertView.setTag(holder);
    } else {
      // A recycled view already carries the Holder set when it was inflated, so findViewById runs
      // once per view.
      holder = (Holder) convertView.getTag();
    }
    // A page whose bitmap is not loaded yet shows the app icon instead.
    final Bitmap bitmap = getItem(position).getImage();
    if (bitmap != null) {
      holder.mImage.setImageBitmap(bitmap);
    } else {
      holder.mImage.setImageResource(R.drawable.icon);
    }
    return convertView;
  }

  /**
   * Caches the thumbnail ImageView of one row so getView skips repeated lookups.
   */
  class Holder {
    ImageView mImage;
  }
}
