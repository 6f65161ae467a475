/*
 * Shows a grid of other apps, described by five parallel resource arrays, and opens the store page
 * of whichever app is tapped. onCreate loads the arrays. MyAppAdapter binds row position n to the
 * n-th icon, name, description and price, while the click handler uses the n-th package name. The
 * grid's row count comes from the icon array, so the name, description and price arrays need at
 * least as many entries.
 */
package com.rallato.coloring.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.coloring.R;
import com.markupartist.android.widget.ActionBar;

import org.dalritro.ad.AdUtil;

public class MyAppActivity extends Activity {
  protected static final int BOOK_DETAIL_ACTIVITY = 0;
  public static final int LOAD_IMAGE = 0;
  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.myapp_activity);
    AdUtil.setup(this, R.id.ad_container);
    setupActionBar();
    mTextEmpty = (TextView) findViewById(R.id.text_empty);
    mListview = (GridView) findViewById(R.id.gridView1);
    // The empty view appears while the adapter reports no rows, which happens when the icon array
    // is empty.
    mListview.setEmptyView(mTextEmpty);
    mTextEmpty.setText(R.string.downloading);
    findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        finish();
      }
    });

    mMyAppIcons = getResources().obtainTypedArray(R.array.myapp_icons);
    mMyAppName = getResources().getStringArray(R.array.myapp_name);
    mMyAppDesc = getResources().getStringArray(R.array.myapp_desc);
    mMyAppPrice = getResources().getStringArray(R.array.myapp_price);
    mMyAppPackage = getResources().getStringArray(R.array.myapp_package);
    mAdapter = new MyAppAdapter();
    mListview.setAdapter(mAdapter);
    mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Bounds are checked against the package array because the row count comes from the icon
        // array, and the two may differ in length.
        if (position >= 0 && position < mMyAppPackage.length) {
          final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mMyAppPackage[position]));
          try {
            startActivity(intent);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  private ActionBar mActionBar;

  private void setupActionBar() {
    mActionBar = (ActionBar) findViewById(R.id.actionbar);
    mActionBar.setTitle(R.string.myapp_title);
  }

  private TextView mTextEmpty;
  private GridView mListview;

  class MyAppAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public MyAppAdapter() {
      mInflater = LayoutInflater.from(getApplicationContext());
    }

    @Override
    public int getCount() {
      return mMyAppIcons.length();
    }

    /**
     * Rows are bound by position alone, so no item object or id is exposed.
     */
    @Override
    public Void getItem(int location) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row reuses the Holder stored in its tag, and this new Holder is then dropped.
      Holder holder = new Holder();
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.myapp_item, null);
        holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon);
        holder.mName = (TextView) convertView.findViewById(R.id.text_name);
        holder.mDesc = (TextView) convertView.findViewById(R.id.text_desc);
        holder.mPrice = (TextView) convertView.findViewById(R.id.text_price);
        convertView.setTag(holder);
      } else {
        holder = (Holder) convertView.getTag();
      }

      holder.mImage.setImageDrawable(mMyAppIcons.getDrawable(position));
      holder.mName.setText(mMyAppName[position]);
      holder.mDesc.setText(mMyAppDesc[position]);
      holder.mPrice.setText(mMyAppPrice[position]);
      return convertView;
    }

    class Holder {
      TextView mDesc;
      TextView mName;
      TextView mPrice;
      ImageView mImage;
    }
  }

  private MyAppAdapter mAdapter;
  private TypedArray mMyAppIcons;
  private String[] mMyAppName;
  private String[] mMyAppDesc;
  private String[] mMyAppPrice;
  private String[] mMyAppPackage;
}
