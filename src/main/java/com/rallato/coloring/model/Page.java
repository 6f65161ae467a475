/*
 * Describes one coloring page by its ids and file paths and holds its decoded bitmap in memory.
 * The parcel carries only the six strings, so a page rebuilt from a parcel has no bitmap until
 * loadBitmap runs. loadBitmap prefers the bitmap in memory, then the saved coloring, then the
 * original image. saveColoringBitmap writes a PNG under the saved-images folder and records it,
 * and resetColoringPage deletes that file and releases the bitmap. Equality depends only on
 * imagePath.
 */
package com.rallato.coloring.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.rallato.coloring.exception.ColoringException;
import com.rallato.coloring.util.BitmapUtil;
import com.rallato.coloring.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class Page implements Parcelable {
	String id;
	String bookId;
	String sid;
	String imagePath;
	Bitmap image;
	String localImage;
	String savedImage;

	public Page() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel par, int flags) {
		// The order id, sid, bookId, imagePath, localImage, savedImage must match the Parcel
		// constructor exactly, or the fields swap on read.
		par.writeString(id);
		par.writeString(sid);
		par.writeString(bookId);
		par.writeString(imagePath);
		par.writeString(localImage);
		par.writeString(savedImage);
	}

	public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
		public Page createFromParcel(Parcel in) {
			return new Page(in);
		}

		public Page[] newArray(int size) {
			return new Page[size];
		}
	};

	protected Page(Parcel in) {
		id = in.readString();
		sid = in.readString();
		bookId = in.readString();
		imagePath = in.readString();
		localImage = in.readString();
		savedImage = in.readString();
	}

	/**
	 * Only imagePath is compared: pages with different ids but the same path are equal, as are two
	 * pages whose paths are both null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Page other = (Page) obj;
		if (imagePath == null) {
			if (other.imagePath != null)
				return false;
		} else if (!imagePath.equals(other.imagePath))
			return false;
		return true;
	}

	public final String getId() {
		return id;
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public final Bitmap getImage() {
		return image;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final String getSid() {
		return sid;
	}

	public final void setSid(String sid) {
		this.sid = sid;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getBookId() {
		return bookId;
	}

	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public final String getLocalImage() {
		return localImage;
	}

	public final void setLocalImage(String localImage) {
		this.localImage = localImage;
	}

	public final String getSavedImage() {
		return savedImage;
	}

	public final void setSavedImage(String savedImage) {
		this.savedImage = savedImage;
	}

	/**
	 * forceOrig only skips the saved-coloring file; a bitmap already in memory is still returned.
	 * The saved file is always read from the file system, while localImage follows inAsset. If the
	 * saved file fails to decode, res stays null and the original is tried. factor is passed
	 * through as the decode sample size.
	 */
	public Bitmap loadBitmap(Context c, boolean inAsset, boolean forceOrig,
			int factor) throws ColoringException {
		Bitmap res = getImage();
		if (!forceOrig && res == null) {
			String path = getSavedImage();
			if (path != null) {
				res = BitmapUtil.loadBitmap(c, false, path, factor);
			}
		}
		if (res == null) {
			String path = getLocalImage();
			if (path != null) {
				res = BitmapUtil.loadBitmap(c, inAsset, path, factor);
			}
		}
		setImage(res);
		return res;
	}

	public void saveColoringBitmap(Bitmap b) throws ColoringException {
		// For example, imagePath "book1/p3.dat" gives <saved folder>/book1/p3.png; replace changes
		// every ".dat" in the full path, not only the extension.
		String savePath = (Util.getSavedImagePath() + File.separator + getImagePath())
				.replace(".dat", ".png");
		// Creates the subfolders taken from imagePath so FileOutputStream can open the file.
		new File(savePath).getParentFile().mkdirs();

		try {
			FileOutputStream out = new FileOutputStream(savePath);
			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The path and bitmap are recorded only after the file is written and closed, so a
			// failed write leaves both unchanged.
			setSavedImage(savePath);
			setImage(b);
		} catch (IOException e) {
			// Any IOException becomes SDCARD_WRITE_ERROR; the original exception is not attached.
			throw new ColoringException(ColoringException.SDCARD_WRITE_ERROR, "can not save bitmap");
		}
	}

	public void resetColoringPage() {
		// Same path rule as saveColoringBitmap, so this deletes the file that method wrote.
		String savePath = (Util.getSavedImagePath() + File.separator + getImagePath())
				.replace(".dat", ".png");
		new File(savePath).delete();
		if (image != null) {
			// After recycle, any reference obtained earlier from getImage or loadBitmap must not
			// be drawn.
			image.recycle();
		}
		image = null;
	}
}
