/*
 * Lets the user walk the device's folders and pick a file, returning its absolute path under
 * Intent.EXTRA_STREAM with RESULT_OK. Browsing starts at external storage, or at "/" when that is
 * not a directory. browseTo either lists a directory through fill, which rebuilds directoryEntries
 * and the list adapter, or returns the file and finishes. List taps map back to entries by
 * position and either call browseTo again or go up through "..".
 */
package com.rallato.coloring.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.rallato.coloring.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser extends ListActivity {
	private enum DISPLAYMODE {
		ABSOLUTE, RELATIVE;
	}

	/**
	 * Fixed at RELATIVE, so entries hold bare names and taps rebuild the path from
	 * currentDirectory.
	 */
	private final DISPLAYMODE displayMode = DISPLAYMODE.RELATIVE;
	private List<String> directoryEntries = new ArrayList<String>();
	private File currentDirectory = new File("/");

	private static final String ROOT = "/";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		browseToDefaultFolder();
	}

	private void browseToDefaultFolder() {
		// try to go to external storage;
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		if (!file.isDirectory()) {
			file = new File(ROOT);
		}
		browseTo(file);
	}

	private void upOneLevel() {
		// At the root getParent is null, so going up does nothing there.
		if (this.currentDirectory.getParent() != null)
			this.browseTo(this.currentDirectory.getParentFile());
	}

	private void browseTo(final File aDirectory) {
		// Anything that is not a directory, including a path that does not exist, is returned as
		// the chosen file.
		if (aDirectory.isDirectory()) {
			this.currentDirectory = aDirectory;
			fill(aDirectory.listFiles());
		} else {
			openFile(aDirectory);
		}
	}

	private void openFile(File aFile) {
		Intent i = new Intent();
		i.putExtra(Intent.EXTRA_STREAM, aFile.getAbsolutePath());
		setResult(RESULT_OK, i);
		finish();
	}

	private void fill(File[] files) {
		this.directoryEntries.clear();

		// listFiles gives null for a directory it cannot read. In that case, as with an empty one,
		// a toast is shown and only the ".." entry is listed.
		if (files == null || files.length == 0) {
			Toast.makeText(this, "No entry found", Toast.LENGTH_SHORT).show();
			files = new File[0];
		}

		// Add the ".." entry
		if (this.currentDirectory.getParent() != null)
			this.directoryEntries.add("..");

		switch (this.displayMode) {
		case ABSOLUTE:
			for (File file : files) {
				this.directoryEntries.add(file.getPath());
			}
			break;
		case RELATIVE:
			for (File file : files) {
				this.directoryEntries.add(file.getName());
			}
			break;
		}

		// The adapter is built over directoryEntries, so entry i is row i, which onListItemClick
		// relies on.
		ArrayAdapter<String> directoryList = new ArrayAdapter<String>(this,
				R.layout.file_row, this.directoryEntries);

		this.setListAdapter(directoryList);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// ArrayAdapter gives each row its position as its id, so the id doubles as the index into
		// directoryEntries.
		int selectionRowID = (int) id;
		String selectedFileString = this.directoryEntries.get(selectionRowID);
		if (selectedFileString.equals("..")) {
			this.upOneLevel();
		} else {
			File clickedFile = null;
			switch (this.displayMode) {
			case RELATIVE:
				clickedFile = new File(
						this.currentDirectory.getAbsolutePath(),
						this.directoryEntries.get(selectionRowID));
				break;
			case ABSOLUTE:
				clickedFile = new File(this.directoryEntries.get(selectionRowID));
				break;
			}
			if (clickedFile != null)
				this.browseTo(clickedFile);
		}
	}
}
