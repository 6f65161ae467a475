package com.rallato.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rallato.coloring.model.Configuration;

import org.dalritro.ad.AdUtil;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app's screens as the app does, for tests: AsyncTasks run inline and their results are
 * delivered by idling the main looper. The app's singletons are cleared so each test starts fresh.
 */
public class AppTestSupport {

	public static void freshApp() throws Exception {
		clear(Configuration.class, "instance");
		clear(DbHelper.class, "mDbHelper");
		clear(AdUtil.class, "ad");
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private static void clear(Class<?> c, String field) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The started intents of an activity, in order, as component class names. */
	public static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}
}
