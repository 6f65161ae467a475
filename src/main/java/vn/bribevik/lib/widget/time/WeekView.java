/*
 * Shows the seven day labels of a week from an inflated layout. setWeekDay marks the days flagged
 * true in bold with the active colour and draws the other days with the default typeface and the
 * inactive colour.
 */
package vn.bribevik.lib.widget.time;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivavan.common.R;

public class WeekView extends LinearLayout {

    private TextView mMonTxt;
    private TextView mTueTxt;
    private TextView mWedTxt;
    private TextView mThuTxt;
    private TextView mFriTxt;
    private TextView mSatTxt;
    private TextView mSunTxt;

    /**
     * Both colours are fixed here and have no setters.
     */
    private int mActiveColor = Color.WHITE;
    private int mUnActiveColor = 0xFF666666;

    /**
     * This view declares just this constructor, so it can only be built from XML. The layout is
     * inflated into this view first, because the findViewById lookups that follow need those
     * children to exist.
     */
    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_week_day,
                this);

        mMonTxt = (TextView) findViewById(R.id.text_mon);
        mTueTxt = (TextView) findViewById(R.id.text_tue);
        mWedTxt = (TextView) findViewById(R.id.text_wed);
        mThuTxt = (TextView) findViewById(R.id.text_thu);
        mFriTxt = (TextView) findViewById(R.id.text_fri);
        mSatTxt = (TextView) findViewById(R.id.text_sat);
        mSunTxt = (TextView) findViewById(R.id.text_sun);
    }

    /**
     * Index 0 drives the Monday label and index 6 the Sunday label. A shorter array throws
     * ArrayIndexOutOfBoundsException and null throws NullPointerException, while entries past
     * index 6 are ignored.
     */
    public void setWeekDay(boolean[] week) {
        mMonTxt.setTypeface(week[0] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mMonTxt.setTextColor(week[0] ? mActiveColor : mUnActiveColor);

        mTueTxt.setTypeface(week[1] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTueTxt.setTextColor(week[1] ? mActiveColor : mUnActiveColor);

        mWedTxt.setTypeface(week[2] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mWedTxt.setTextColor(week[2] ? mActiveColor : mUnActiveColor);

        mThuTxt.setTypeface(week[3] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mThuTxt.setTextColor(week[3] ? mActiveColor : mUnActiveColor);

        mFriTxt.setTypeface(week[4] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mFriTxt.setTextColor(week[4] ? mActiveColor : mUnActiveColor);

        mSatTxt.setTypeface(week[5] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mSatTxt.setTextColor(week[5] ? mActiveColor : mUnActiveColor);

        mSunTxt.setTypeface(week[6] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mSunTxt.setTextColor(week[6] ? mActiveColor : mUnActiveColor);
    }

}
