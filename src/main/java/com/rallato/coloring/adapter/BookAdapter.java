/*
 * Binds a list of Book objects to grid rows that show icon, name, description, status and page
 * count. getView reuses rows through the Holder kept in each view's tag. It falls back to the app
 * icon when a book has none, and setInfo1 picks the status text from the book's state. When
 * Configuration reports asset mode, the status and description views are hidden.
 */
package com.rallato.coloring.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.coloring.DbHelper;
import com.rallato.coloring.R;
import com.rallato.coloring.activity.BookManager;
import com.rallato.coloring.model.Book;
import com.rallato.coloring.model.Configuration;

import java.util.ArrayList;

/**
 * The Class BookAdapter.
 */
public class BookAdapter extends BaseAdapter {

  /**
   * Holds the caller's own list, so changes made to that list show once notifyDataSetChanged is
   * called.
   */
  ArrayList<Book> mBooks;

  private LayoutInflater mInflater;

  private BookManager mContext;

  private Configuration mConf;

  private DbHelper mHelper;

  private int mWidth, mHeight;

  @Override
  public int getCount() {
    return mBooks.size();
  }

  @Override
  public Book getItem(int position) {
    return mBooks.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = new Holder();
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.book_item, null);
      holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon);
      holder.mName = (TextView) convertView.findViewById(R.id.text_name);
      holder.mDesc = (TextView) convertView.findViewById(R.id.text_desc);
      holder.mInfo1 = (TextView) convertView.findViewById(R.id.text_info1);
      holder.mInfo2 = (TextView) convertView.findViewById(R.id.text_info2);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    // position must lie within mBooks, because ArrayList.get throws otherwise.
    final Book b = getItem(position);
    final Bitmap bitmap = b.getIcon();
    if (bitmap != null) {
      holder.mImage.setImageBitmap(bitmap);
    } else {
      holder.mImage.setImageResource(R.drawable.icon);
    }
    // Status and page count are set first. In asset mode the status is then hidden.
    setInfo1(holder, b);
    holder.mDesc.setText(b.getDesc());
    holder.mName.setText(b.getName());
    if (mConf.isInAsset()) {
      holder.mInfo1.setVisibility(View.GONE);
      holder.mDesc.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Instantiates a new book adapter.
   *
   * @param context the context
   * @param books the books
   */
  public BookAdapter(BookManager context, final ArrayList<Book> books) {
    mContext = context;
    mBooks = books;
    mConf = Configuration.getInstance(context);
    mInflater = LayoutInflater.from(context);
    mHelper = DbHelper.getInstance(mContext);
    // getDimension returns pixels as a float, and the cast drops the fraction.
    mWidth = (int) mContext.getResources().getDimension(R.dimen.grid_item_width);
    mHeight = (int) mContext.getResources().getDimension(R.dimen.grid_item_height);
  }

  class Holder {
    TextView mName;
    TextView mDesc;
    ImageView mImage;
    TextView mInfo1;
    TextView mInfo2;
  }

  private void setInfo1(Holder h, Book b) {
    // States 1, 5, 2 and 3 map to downloaded, new, working and finished, and each also shows the
    // page count. Any other state sets neither text, so a recycled row keeps what it last showed.
    switch (b.getState()) {
      case 1:
        h.mInfo1.setText(R.string.status_downloaded);
        h.mInfo2.setText(mContext.getString(R.string.page_count_, b.getPageCount()));
        break;
      case 5:
        h.mInfo1.setText(R.string.status_new);
        h.mInfo2.setText(mContext.getString(R.string.page_count_, b.getPageCount()));
        break;
      case 2:
        h.mInfo1.setText(R.string.status_working);
        h.mInfo2.setText(mContext.getString(R.string.page_count_, b.getPageCount()));
        break;
      case 3:
        h.mInfo1.setText(R.string.status_finished);
        h.mInfo2.setText(mContext.getString(R.string.page_count_, b.getPageCount()));
        break;
    }
  }
}
