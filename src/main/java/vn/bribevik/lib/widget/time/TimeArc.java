/*
 * Draws filled pie wedges over a clock-face image for time periods given as hour and minute.
 * addTime clips each period to the half of the day chosen by setIsAM, rewrites it in 12-hour face
 * units and stores it in mTimes. onDraw turns each stored pair into angles with toDegree and
 * sweeps a wedge clockwise from twelve o'clock. Stored periods keep the half that was selected
 * when they were added, so setIsAM should come before addTime or setTime.
 */
package vn.bribevik.lib.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivavan.common.R;

import java.util.ArrayList;

/**
 * A clock view which support draw some time period which have start and end
 * time. Time is only on HH:MM value and start > end is consider as cross over
 * day.
 */
public class TimeArc extends ImageView {

    private Paint mArcPaint;
    /**
     * Each entry holds a start and end pair already clipped to the selected half of the day.
     */
    private ArrayList<BasicTime[]> mTimes;
    private RectF mRect = null;
    /**
     * Set once the first onDraw computes mRect and never cleared, so later size changes keep the
     * first square.
     */
    private boolean mPrepared = false;
    private int markColor = 0x999D0807;
    private boolean mIsAM = true;

    public TimeArc(Context context) {
        super(context);
        initialize();
    }

    public TimeArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        mTimes = new ArrayList<BasicTime[]>();
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(markColor);

        setImageResource(R.drawable.clock);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Hours 0 to 11 count as AM and 12 to 23 as PM; any other hour is in neither half.
     */
    protected boolean isInclude(BasicTime t) {
        return mIsAM ? isAM(t) : isPM(t);
    }

    protected boolean isInclude(BasicTime t1, BasicTime t2) {
        return mIsAM ? isAM(t1) || isAM(t2) : isPM(t1) || isPM(t2);
    }

    public void setIsAM(boolean isAM) {
        mIsAM = isAM;
    }

    public void setMarkColor(int color) {
        markColor = color;
        mArcPaint.setColor(color);
        invalidate();
    }

    public void setTime(BasicTime start, BasicTime end) {
        mTimes.clear();
        addTime(start, end);
    }

    public void addTime(BasicTime start, BasicTime end) {
        // Equal start and end take this branch too. For example, 9:00 to 14:30 is stored as 9:00
        // to 12:00 in AM mode and as 0:00 to 2:30 in PM mode.
        boolean isSimple = end.compareTo(start) >= 0;
        if (isSimple) {
            // A period lying wholly in the other half of the day is dropped here.
            if (isInclude(start) || isInclude(end)) {
                BasicTime startTime, endTime;
                if (mIsAM) {
                    startTime = new BasicTime(start.getHour(),
                            start.getMinute());
                    if (isInclude(end)) {
                        endTime = new BasicTime(end.getHour(),
                                end.getMinute());
                    } else {
                        // 12:00 maps to 360 degrees in toDegree, which is the top of the face.
                        endTime = new BasicTime(12, 0);
                    }
                } else {
                    if (isInclude(start)) {
                        // PM hours are shifted down by 12 so they land on the same 12-hour face.
                        startTime = new BasicTime(start.getHour() - 12,
                                start.getMinute());
                    } else {
                        startTime = new BasicTime(0, 0);
                    }
                    endTime = new BasicTime(end.getHour() - 12, end.getMinute());
                }
                mTimes.add(new BasicTime[] {
                        startTime, endTime
                });
            }
        } else {
            // This branch handles a start after the end and always adds an entry. In AM mode,
            // 22:00 to 3:00 becomes 0:00 to 3:00. Hours here are not shifted, so 22:00 gives 660
            // degrees, which the canvas draws at the ten o'clock position.
            BasicTime startTime, endTime;
            if (isInclude(start)) {
                startTime = new BasicTime(start.getHour(), start.getMinute());
            } else {
                startTime = new BasicTime(0, 0);
            }
            if (isInclude(end)) {
                endTime = new BasicTime(end.getHour(), end.getMinute());
            } else {
                endTime = new BasicTime(12, 0);
            }
            mTimes.add(new BasicTime[] {
                    startTime, endTime
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width, height, left, top;

        // Fits the largest centred square into the view. For example, a 300x200 view gives left
        // 50, top 0 and a 200x200 square.
        if (!mPrepared) {
            width = getWidth();
            height = getHeight();
            if (width > height) {
                top = 0;
                left = (width - height) / 2;
                width = height;
            } else if (width < height) {
                left = 0;
                top = (height - width) / 2;
                height = width;
            }
            else
                top = left = 0;

            mRect = new RectF(left, top, left + width, top + height);

            mPrepared = true;
        }

        float startDegree, endDegree;
        for (BasicTime[] period : mTimes) {
            startDegree = toDegree(period[0]);
            endDegree = toDegree(period[1]);
            float diff;
            // A pair whose end is not after its start wraps past twelve. Equal times such as 9:00
            // to 9:00 give a full 360 sweep.
            if (period[1].compareTo(period[0]) > 0)
                diff = endDegree - startDegree;
            else
                diff = endDegree - startDegree + 360;

            // Canvas angles start at three o'clock, so subtracting 90 puts zero at twelve. Passing
            // true for useCenter fills a pie wedge rather than an outline arc.
            canvas.drawArc(mRect, startDegree - 90, diff, true, mArcPaint);
        }

    }

    public static boolean isAM(BasicTime time) {
        if (time.getHour() >= 0 && time.getHour() <= 11){
            return true;
        }
    	return false;
    }

    public static boolean isPM(BasicTime time) {
        if (time.getHour() >= 12 && time.getHour() <= 23){
        	return true;
        }
    	return false;
    }

    /**
     * Convert hour and minute to draw arc degree.
     * 
     * @param time
     * @return degree.
     */
    public static float toDegree(BasicTime time) {
        // Each hour is 30 degrees and each minute half a degree. For example, 2:30 gives 60 + 15 =
        // 75.
        float degree = (float) time.getHour() / 12 * 360;
        degree += (float) time.getMinute() / 60 * 30;
        return degree;
    }

    /**
     * Hour and minute pair with no range check. isAM and isPM read hours 0 to 23 as a 24-hour day.
     */
    public static class BasicTime implements Comparable<BasicTime> {
        private int hour;
        private int minute;

        public BasicTime(int h, int m) {
            hour = h;
            minute = m;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        @Override
        public int compareTo(BasicTime another) {
            // Returns the hour difference, or the minute difference when the hours are equal, so
            // only the sign is meaningful.
            int hCompare = hour - another.getHour();
            if (hCompare == 0) {
                hCompare = minute - another.getMinute();
            }
            return hCompare;
        }

        @Override
        public String toString() {
            return String.format("%d:%d", hour, minute);
        }
    }
}
