package vn.bribevik.lib.widget.gesture.dragdrop;

import static android.view.MotionEvent.*;
import static vn.bribevik.lib.widget.gesture.GestureHost.*;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import vn.bribevik.lib.widget.gesture.*;
import vn.bribevik.lib.widget.gesture.listener.SimpleGestureListener;
import vn.bribevik.lib.widget.gesture.widget.*;

/**
 * Example, not a test: a grid item is long-pressed and dragged onto a GestureLinearLayout.
 * GestureHost is the container that hands its touch events to the observer.
 * Run: mvn -q test -Dtest=DragDropExample
 */
@RunWith(RobolectricTestRunner.class)
public class DragDropExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragDropObverser observer = new DragDropObverser(activity);
		final GestureGridView grid = new GestureGridView(activity);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"cat", "dog", "fox"}));
		GestureLinearLayout basket = new GestureLinearLayout(activity);
		LinearLayout column = new LinearLayout(activity);
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(grid, new LinearLayout.LayoutParams(-1, 150));
		column.addView(basket, new LinearLayout.LayoutParams(-1, 150));
		GestureHost.install(activity, observer, column);

		grid.setGestureObserver(observer);
		observer.addDroppable(basket);
		basket.setGestureListener(new SimpleGestureListener() {
			@Override
			public void onGestureExcute(GestureSource source, GestureTarget target, GestureArgs args) {
				int position = ((AdapterItemDragArgs) args).getPosition();
				System.out.println("Basket heard a drop: item " + position + " \""
						+ grid.getItemAtPosition(position) + "\" from the grid");
			}
		});

		// Long-press "dog", drag it down into the basket and let go.
		int[] dog = centre(grid.getChildAt(1)), into = centre(basket);
		longPress(activity, dog);
		touch(activity, ACTION_MOVE, dog);
		touch(activity, ACTION_MOVE, into);
		touch(activity, ACTION_UP, into);
	}
}
