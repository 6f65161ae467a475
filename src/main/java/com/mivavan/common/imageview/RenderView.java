/*
 * GLSurfaceView that acts as its own renderer to show one image from a uri. onSurfaceCreated sets
 * fixed GL state, stores the GL11 handle in mGL and builds the Image, whose constructor calls back
 * into loadTexture. onSurfaceChanged sets the viewport and projection. onDrawFrame clears the
 * screen and lets the Image draw itself at the current view size.
 */
package com.mivavan.common.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class RenderView extends GLSurfaceView implements GLSurfaceView.Renderer {
	
	private Image image;
	private String mUri;
	private GL11 mGL;

	@Override
	public void onDrawFrame(GL10 unused) {
		// Ignores its argument and uses mGL, which both surface callbacks set.
		GL11 gl = mGL;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glLoadIdentity();

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);

		// Modulating with the white color set above leaves the texture colors unchanged.
		gl.glTexEnvf(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
		image.renderIntoScreen(mGL, getWidth(), getHeight());

	}

	public RenderView(Context context, String uri) {
		super(context);
		mUri = uri;
		// Starts the render thread, on which the surface and draw callbacks then run.
		setRenderer(this);
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		
		GL11 gl = (GL11)gl10;
		gl.glViewport(0, 0, width, height);

		/*
		 * Set our projection matrix. This doesn't have to be done each time we
		 * draw, but usually a new projection needs to be set when the viewport
		 * is resized.
		 */
		float ratio = (float) width / height;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The frustum width follows the aspect ratio, e.g. a 480x800 surface gives 0.6.
		gl.glFrustumf(-ratio, ratio, -1, 1, 3, 7);
		
		mGL = gl;

	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		
			GL11 gl = (GL11)gl10;

			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glEnable(GL10.GL_DEPTH_TEST);

			
			gl.glShadeModel(GL10.GL_SMOOTH);

			gl.glClearColor(0, 0, 0, 0);
			gl.glClearDepthf(1.0f);
			gl.glDepthFunc(GL10.GL_LEQUAL);

			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
			// Must be set before the Image is built, because loadTexture reads mGL.
			mGL = gl;
			// The texture needs the surface's GL context, so the image is made (again) here.
			image = new Image(mUri, this);
		
	}

	/**
	 * Creates one texture name, binds it, uploads the bitmap as level 0 and sets linear filtering
	 * for both shrinking and stretching. The texture stays bound on return.
	 */
	public int loadTexture(Bitmap bitmap) {
		GL11 gl = mGL;
		int[] texture = new int[1];
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		return texture[0];
	}

	

}
