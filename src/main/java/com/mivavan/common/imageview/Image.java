/*
 * Loads an image from a uri into an OpenGL ES texture and draws it, scaled to fit and centered,
 * with the draw_texture extension. The constructor decodes the bitmap, records its size, has
 * RenderView upload it and then recycles the bitmap, so it must run on the GL thread with a
 * current context. renderIntoScreen is called each frame with the view size.
 */
package com.mivavan.common.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class Image {

	private String mUri;
	public int textureId;
	public int width = 0;
	public int height = 0;

	private RenderView view;

	public Image(String uri, RenderView v) {
		mUri = uri;
		view = v;
		genTexture();
	}

	public void renderIntoScreen(GL11 gl, int screenWidth, int screenHeight) {

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		// A negative crop height flips the texture vertically, so the bitmap's top row lands at
		// the top of the screen.
		int[] crop = new int[] { 0, height, width, -height };
		gl.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop,
				0);

		// These locals shadow the fields; the image's own size is read through Image.this.
		float x, y, width = 12, height = 12;
		
		float z = 0.8f;

		// A square image takes the shorter screen side, e.g. 480 on a 480x800 screen.
		if (Image.this.width == Image.this.height) {
			if (screenWidth <= screenHeight) {
				width = screenWidth;
				height = screenWidth;
			} else if (screenWidth > screenHeight) {
				width = screenHeight;
				height = screenHeight;
			}
		} else if (Image.this.width < Image.this.height) {
			// Example: a 100x200 image on a 480x800 screen gets width 100*800/200 = 400 and height
			// 800. A 100x110 one would be 727 wide, so it gets width 480 and height 110*480/100 =
			// 528.
			width = Math.min(Image.this.width * ((float) screenHeight / Image.this.height), screenWidth);
			height = Image.this.height * (width / Image.this.width);
		} else if (Image.this.width > Image.this.height) {
			// Landscape example: a 200x100 image on a 480x800 screen gets height min(100*480/200,
			// 800) = 240 and width 200*240/100 = 480.
			height = Math.min(Image.this.height * ((float) screenWidth / Image.this.width), screenHeight);
			width = Image.this.width * (height / Image.this.height);
		}

		// This equals (screenWidth - width) / 2, which centers the image: a 480-wide screen and a
		// 400-wide image give x = 40.
		x = screenWidth - (screenWidth - width) / 2 - width;
		y = screenHeight - (screenHeight - height) / 2 - height;
		((GL11Ext) gl).glDrawTexfOES(x, y, z, width, height);
	}

	private void genTexture() {
		Bitmap bMap = loadBitmap();
		width = bMap.getWidth();
		height = bMap.getHeight();
		textureId = view.loadTexture(bMap);
		// The pixels are already in the texture, so the bitmap memory can be freed.
		bMap.recycle();
	}

	private Bitmap loadBitmap() {
		// Any uri the content resolver opens: file://, content:// or android.resource://.
		try {
			InputStream is = view.getContext().getContentResolver().openInputStream(android.net.Uri.parse(mUri));
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (java.io.IOException e) {
			return null;
		}
	}

}
