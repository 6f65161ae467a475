/*
 * Lets the user pick one of the built-in pictures stored under the images asset folder, and
 * returns that picture's asset path to the calling activity. On creation, a LoadIconTask lists the
 * folder on a background thread and hands each matching name to the UI thread. The UI thread
 * appends the name to mData and refreshes the gallery, and ImageAdapter decodes each picture when
 * its item is shown. Tapping an item finishes the activity with RESULT_OK and the path in
 * EXTRA_STREAM. The search pane is hidden, and a search run reloads the same folder, because the
 * task never reads the typed term.
 */
package com.rallato.coloring.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallato.coloring.L;
import com.rallato.coloring.R;
import com.rallato.coloring.adapter.ArrayAdapter;
import com.rallato.coloring.model.Configuration;
import com.rallato.coloring.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity implements View.OnClickListener {
  public static String SOURCE_TYPE = "type";
  public static String SELECTED_IMAGE = "_i";

  private Gallery mGallery;
  /**
   * Names of the assets on show. The list is filled only on the UI thread by onProgressUpdate, and
   * the click handler reads it by position.
   */
  private ArrayList<String> mData;
  private ArrayAdapter<String> mAdapter;
  private EditText mEditSearchTerm;
  private Button mButtonSearch;
  private TextView mTitle;
  private ProgressBar mProgress;
  /**
   * Asset folder that the task lists. It is also put in front of each name when a picture is
   * loaded or returned.
   */
  private static final String IMAGE_SRC = "images";



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_picker_activity);
    mTitle = (TextView) findViewById(R.id.textview_title);
    mGallery = (Gallery) findViewById(R.id.gallery1);
    mData = new ArrayList<String>();
    mAdapter = new ImageAdapter(this, mData);
    mGallery.setAdapter(mAdapter);
    mEditSearchTerm = (EditText) findViewById(R.id.edittext_search);
    mButtonSearch = (Button) findViewById(R.id.button_search);
    mProgress = (ProgressBar) findViewById(R.id.progressBar1);
    mButtonSearch.setOnClickListener(this);
    mEditSearchTerm.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down of Enter or the D-pad centre is consumed, even when the term is empty.
        // Every other key, and the matching key-up, falls through to the field's default handling.
        boolean consumed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
              if (!TextUtils.isEmpty(mEditSearchTerm.getText().toString())) {
                new LoadIconTask().execute();
              }

              consumed = true;
              break;
          }
        }
        return consumed;
      }

    });

    mEditSearchTerm.setText(Configuration.getInstance(this).getSearchTerm());
    mTitle.setText(R.string.buildin_image_screen);
    findViewById(R.id.pane_search).setVisibility(View.GONE);
    // Starts the first load at once, so the gallery fills without any search.
    new LoadIconTask().execute();
    mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes mData directly. For an asset named image3.png, the caller receives
        // images/image3.png.
        String item = mData.get(pos);
        Intent data = new Intent();
        data.putExtra(Intent.EXTRA_STREAM, ImagePickerActivity.IMAGE_SRC + File.separator + item);
        setResult(RESULT_OK, data);
        finish();
      }

    });
  }


  @Override
  public void onClick(View v) {
    if (v == mButtonSearch && !TextUtils.isEmpty(mEditSearchTerm.getText().toString())) {
      new LoadIconTask().execute();
    }
  }

  public class ImageAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;

    public ImageAdapter(Context c, ArrayList<String> objects) {
      super(c, objects);
      mInflater = LayoutInflater.from(c);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        // Inflated with no parent. The casts below expect the layout's root to be an ImageView.
        convertView = mInflater.inflate(R.layout.image_item, null);
      }
      Bitmap img;
      try {
        // Decoded on the UI thread each time an item is bound, so scrolling back to an item loads
        // its file again.
        img = BitmapUtil.loadBitmap(getApplicationContext(), true, IMAGE_SRC + File.separator + getItem(position), 1);
        ((ImageView) convertView).setImageBitmap(img);
      } catch (Throwable e) {
        // an image that fails to load leaves the item empty, not showing a recycled row's picture
        ((ImageView) convertView).setImageBitmap(null);
      }
      return convertView;
    }

  }

  class LoadIconTask extends AsyncTask<Boolean, String, Void> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Disables the search controls while the folder is listed, so no other load can be started
      // from them until onPostExecute enables them again.
      mButtonSearch.setEnabled(false);
      mEditSearchTerm.setEnabled(false);
      mProgress.setVisibility(View.VISIBLE);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      mButtonSearch.setEnabled(true);
      mEditSearchTerm.setEnabled(true);
      mProgress.setVisibility(View.GONE);
      Log.e(L.TAG, "loaded " + mData.size() + " items");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground(Boolean... params) {
      loadBuildIn();
      return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onProgressUpdate(String... values) {
      super.onProgressUpdate(values);
      // Only the first value is read, because loadBuildIn publishes one name per call.
      mData.add(values[0]);
      mAdapter.notifyDataSetChanged();
    }

    private void loadBuildIn() {
      final AssetManager asm = getApplicationContext().getAssets();
      try {
        // list returns bare entry names without the folder prefix. The prefix is added again
        // wherever a name is loaded or returned.
        final String[] names = asm.list(IMAGE_SRC);
        String item;
        for (int i = 0, count = names.length; i < count; i++) {
          item = names[i];
          // Keeps only names that start with image, so image5.png passes and icon.png is skipped.
          if (item != null && item.startsWith("image")) {
            // onProgressUpdate runs on the UI thread, where it adds the name and refreshes the
            // gallery.
            publishProgress(item);
          }
        }
      } catch (final IOException e) {
        // A listing failure leaves mData as it was. onPostExecute still runs and enables the
        // controls again.
        e.printStackTrace();
      }
    }
  }
}
