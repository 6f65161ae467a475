/*
 * Walks the app's start-up breadth first. It opens the package's launch intent, saves a screenshot
 * of that screen, and queues every activity the screen started during its setup, opening at most
 * five screens in all. Screens start through AppTestSupport, so their AsyncTasks run inline and
 * the main looper is idled before each screenshot. The screenshots system property moves the
 * output folder.
 */
package com.rallato.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: the manifest's launcher activity and each screen that its
 * start-up opens. Prints the screens and saves a screenshot of each under target/screenshots.
 * Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.freshApp();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		File dir = new File(System.getProperty("screenshots", "target/screenshots"));
		dir.mkdirs();
		Deque<Intent> toOpen = new ArrayDeque<Intent>();
		toOpen.add(launch);
		// The cap of five ends the walk even if screens keep opening one another.
		for (int n = 1; !toOpen.isEmpty() && n <= 5; n++) {
			Intent intent = toOpen.poll();
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = AppTestSupport.start(cls, intent).get();
			File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
			screenshot(activity, png);
			System.out.println("opened " + cls.getName() + " -> " + png.getPath());
			// Drains every intent the screen recorded. Each one must name a component, since its
			// class is loaded by that name.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("  " + cls.getSimpleName() + " opens " + next.getComponent().getClassName());
				toOpen.add(next);
			}
		}
	}

	private static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		// Math.max(1, …) keeps the size at least 1x1, because createBitmap rejects a zero width or
		// height, which a decor view that was never laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
