package com.mivavan.common.imageview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GL does not run here: a recording GL11 stands in, and loadTexture only notes the bitmap. */
@RunWith(RobolectricTestRunner.class)
public class RenderViewTest {

	private final StringBuilder loaded = new StringBuilder();
	private final StringBuilder calls = new StringBuilder();
	private final GL11 gl = (GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL11.class, GL11Ext.class},
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					if (m.getName().equals("glDrawTexfOES")) {
						calls.append("draw " + Arrays.toString(a));
					} else if (m.getName().equals("glTexParameteriv")) {
						calls.append("crop " + Arrays.toString((int[]) a[2]) + " ");
					}
					return null;
				}
			});

	/** A view of a blue w x h picture saved to a file. */
	private RenderView view(int w, int h) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		File file = new File(ctx.getCacheDir(), "pic.png");
		Bitmap pic = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new RenderView(ctx, Uri.fromFile(file).toString()) {
			@Override
			public int loadTexture(Bitmap b) {
				loaded.append(b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(50, 100)));
				return 7;
			}
		};
	}

	/** Sizes the surface 480x800 and draws a frame. */
	private void drawFrame(RenderView view) {
		view.onSurfaceChanged(gl, 480, 800);
		view.layout(0, 0, 480, 800);
		view.onDrawFrame(gl);
	}

	@Test
	public void drawsPictureOfItsUriCentred() throws Exception {
		RenderView view = view(100, 200);
		assertEquals("", loaded.toString());
		view.onSurfaceCreated(gl, null);
		assertEquals("100x200 ff0000ff", loaded.toString());

		drawFrame(view);
		// 100x200 fills the height of 480x800: 400 wide, 40 in from either side.
		assertEquals("crop [0, 200, 100, -200] draw [40.0, 0.0, 0.8, 400.0, 800.0]", calls.toString());
	}

	@Test
	public void pictureTooWideForFullHeightFitsWidth() throws Exception {
		RenderView view = view(100, 110);
		view.onSurfaceCreated(gl, null);
		drawFrame(view);
		// At full height 100x110 would be 727 wide: it fills the width instead, 528 high, 136 from
		// top and bottom.
		assertEquals("crop [0, 110, 100, -110] draw [0.0, 136.0, 0.8, 480.0, 528.0]", calls.toString());
	}
}
