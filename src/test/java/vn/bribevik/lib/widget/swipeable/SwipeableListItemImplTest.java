/*
 * Feeds SwipeableListItemImpl START, MOVE and CLOSE events for item 2 at five offsets and expects
 * only swipes beyond 100 px to be heard: 150 reports left-to-right and -101 right-to-left, while
 * 100, -100 and 0 report nothing.
 */
package vn.bribevik.lib.widget.swipeable;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeableListItemImplTest {

	@Test
	public void swipeBeyond100PixelsReportsItsDirection() {
		Context ctx = RuntimeEnvironment.getApplication();
		ListView list = new ListView(ctx);
		list.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		SwipeableListItemImpl item = new SwipeableListItemImpl(ctx);
		final StringBuilder heard = new StringBuilder();
		item.setSwipeListener(new OnSwipeListner() {
			public void onItemSwipe(int position, long id, int direction) {
				heard.append(position + "/" + id + "/" + direction + " ");
			}
		});
		for (int offset : new int[] {150, -101, 100, -100, 0}) {
			item.onViewSwipe(list, SwipeEvent.START, 0, 2);
			item.onViewSwipe(list, SwipeEvent.MOVE, offset, 2);
			item.onViewSwipe(list, SwipeEvent.CLOSE, offset, 2);
		}
		// The id heard is also 2, as ArrayAdapter gives each item its position as id.
		assertEquals("2/2/" + OnSwipeListner.LEFT_TO_RIGHT + " 2/2/" + OnSwipeListner.RIGHT_TO_LEFT + " ", heard.toString());
	}
}
