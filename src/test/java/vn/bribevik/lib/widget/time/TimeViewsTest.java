/*
 * Renders TimeArc into a 100x100 bitmap and samples pixels around the centre at 50,50 to find
 * which clock sectors carry the red period mark. It also checks that WeekView labels the days and
 * shows the chosen ones bold.
 */
package vn.bribevik.lib.widget.time;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mivavan.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import vn.bribevik.lib.widget.time.TimeArc.BasicTime;

@RunWith(RobolectricTestRunner.class)
public class TimeViewsTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/** Draws the arc at 100x100; the dial's centre is 50,50. */
	private static Bitmap draw(TimeArc arc) {
		int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
		arc.measure(spec, spec);
		arc.layout(0, 0, 100, 100);
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		arc.draw(new Canvas(b));
		return b;
	}

	/** True where the red mark covers the pixel. */
	private static boolean marked(Bitmap b, int x, int y) {
		int p = b.getPixel(x, y);
		// The 40 margin keeps grey or white pixels, whose channels are equal, from counting as
		// marked.
		return Color.red(p) > Color.green(p) + 40;
	}

	@Test
	public void timeArcMarksAmPeriodOverClock() {
		TimeArc arc = new TimeArc(mContext);
		// 3 to 6 o'clock covers the lower-right quarter, so of the three sampled points only 70,70
		// should be marked.
		arc.setTime(new BasicTime(3, 0), new BasicTime(6, 0));
		Bitmap b = draw(arc);
		assertTrue(marked(b, 70, 70));
		assertFalse(marked(b, 70, 30));
		assertFalse(marked(b, 30, 70));
		// The clock face shows where no period is.
		assertEquals(0xFFEEEEEE, b.getPixel(30, 30));
	}

	@Test
	public void timeArcInPmModeMapsAfternoonAndSkipsMorning() {
		TimeArc arc = new TimeArc(mContext);
		arc.setIsAM(false);
		arc.addTime(new BasicTime(13, 0), new BasicTime(15, 0)); // 1 to 3 o'clock
		arc.addTime(new BasicTime(7, 0), new BasicTime(8, 0)); // morning: left out
		arc.addTime(new BasicTime(23, 0), new BasicTime(1, 0)); // 11 to 12 o'clock
		Bitmap b = draw(arc);
		// 67,40 points near 2 o'clock, inside 1 to 3, while 36,64 points near half past seven,
		// where only the left-out morning period would fall.
		assertTrue(marked(b, 67, 40));
		assertFalse(marked(b, 36, 64));
		// 45,30 lies just before 12 and 55,30 just after, so the period from 23 to 1 is drawn only
		// up to 12.
		assertTrue(marked(b, 45, 30));
		assertFalse(marked(b, 55, 30));
	}

	@Test
	public void weekViewShowsMarkedDaysBoldInActiveColour() {
		WeekView week = new WeekView(mContext, null);
		// Seven flags from Monday to Sunday, with Monday and Sunday set.
		week.setWeekDay(new boolean[] {true, false, false, false, false, false, true});
		TextView mon = (TextView) week.findViewById(R.id.text_mon);
		TextView tue = (TextView) week.findViewById(R.id.text_tue);
		TextView sun = (TextView) week.findViewById(R.id.text_sun);
		assertEquals("Mon", mon.getText().toString());
		assertTrue(mon.getTypeface().isBold());
		assertEquals(0xFFFFFFFF, mon.getCurrentTextColor());
		assertFalse(tue.getTypeface().isBold());
		assertEquals(0xFF666666, tue.getCurrentTextColor());
		assertTrue(sun.getTypeface().isBold());
	}
}
