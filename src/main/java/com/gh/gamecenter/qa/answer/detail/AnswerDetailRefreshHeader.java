/*
 * A pull-to-refresh header for a SmartRefresh layout, built on the library's classic base. It
 * reads ClassicsHeader attributes at partly different indexes from the footer, drops the progress
 * drawable, and sets the prompt text last. onStateChanged drives the title and the arrow through
 * pulling, release and refresh. It has no no-more-data mode, so every listed state updates the
 * view. onFinish blanks the title before the base finish runs. setAccentColor goes through
 * selfDelegate so that it returns this class's type.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gh.assistant.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Classic-style pull-to-refresh header used on the answer detail page.
 */
public class AnswerDetailRefreshHeader extends InternalClassics implements RefreshHeader {

    //<editor-fold desc="InternalAbstract">

    public String pullingText = "";
    /**
     * The prompt texts are public and mutable; each matching state change reads the current value.
     */
    public String releaseText = "";


    public AnswerDetailRefreshHeader(Context context) {
        this(context, null);
    }

    public AnswerDetailRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerDetailRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullingText == null) {
            pullingText = context.getString(R.string.srl_header_pulling);
        }

        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_header_release);
        }

        View arrowView = mArrowView;
        View progressView = mProgressView;
        LinearLayout linearLayout = mCenterLayout;

        DensityUtil density = new DensityUtil();
        setProgressResource(0);
        mProgressDrawable = null;

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        LinearLayout.LayoutParams lpLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpLinearLayout.topMargin = ta.getDimensionPixelSize(13, density.dip2px(0));
        // Same margin rule as the footer: index 4, with a default of 20 dp in pixels, shared by
        // the arrow and the progress view.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Index 7, when present, overrides the separate arrow and progress sizes read just above.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        // Finish duration is read from index 9 here, where the footer uses index 8.
        mFinishDuration = ta.getInt(9, mFinishDuration);

        // The stored integer is used as a SpinnerStyle ordinal; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }

        // Title size comes from index 12 in pixels, or 16 sp when the attribute is absent.
        if (ta.hasValue(12)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(12, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        if (ta.hasValue(10)) {
            setPrimaryColor(ta.getColor(10, 0));
        }

        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        ta.recycle();

        // The title is set only after the attributes are applied; in the layout editor it stays
        // empty.
        mTitleText.setText(!isInEditMode() ? pullingText : "");

    }
    //</editor-fold>

    //<editor-fold desc="RefreshHeader">
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = mArrowView;
        // States not listed leave the text and the arrow as they are.
        switch (newState) {
            // Pulling shows the arrow at 0 degrees, and ReleaseToRefresh turns it to 180. Crossing
            // the release threshold therefore flips the arrow.
            case PullDownToRefresh:
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText("");
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                arrowView.animate().rotation(180);
                break;
            // Turns the arrow back to 0 and leaves the title unchanged.
            case ReleaseToTwoLevel:
                // two level
                arrowView.animate().rotation(0);
                break;
            // Loading hides the arrow and clears the title, the same as Refreshing.
            case Loading:
                arrowView.setVisibility(GONE);
                mTitleText.setText("");
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText("");
        } else {
            mTitleText.setText("");
        }

        // The base class's finish result is passed back unchanged.
        return super.onFinish(layout, success);
    }

    @Override
    public InternalClassics setAccentColor(int backgroundColor) {
        // selfDelegate casts the base result to this class, so the base call must return this same
        // object or the cast throws ClassCastException.
        return selfDelegate(backgroundColor);
    }


    /**
     * Public, so callers can get the concrete header type back when they set the accent color.
     */
    public AnswerDetailRefreshHeader selfDelegate(int backgroundColor) {
        return (AnswerDetailRefreshHeader) super.setAccentColor(backgroundColor);
    }
    //</editor-fold>


}
