/*
 * A load-more footer for a SmartRefresh layout, built on the library's classic footer base. It
 * reads styling from the ClassicsFooter attributes, drops the progress drawable, and shows a
 * prompt text with a rotating arrow. onStateChanged swaps the text and the arrow as the user drags
 * up, releases and loads. While noMoreData is set, state changes, the start animation and the
 * finish step all leave the footer alone. setNoMoreData switches between these modes and brings
 * back the pulling prompt when it is turned off.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.gh.assistant.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Classic-style load-more footer used on the answer detail page.
 */
public class AnswerDetailRefreshFooter extends InternalClassics<AnswerDetailRefreshFooter> implements RefreshFooter {

    //<editor-fold desc="InternalAbstract">

    protected boolean noMoreData = false;

    /**
     * The prompt texts are public and mutable. The next state change that shows a prompt reads the
     * current value.
     */
    public String pullingText = "";
    public String releaseText = "";

    public AnswerDetailRefreshFooter(Context context) {
        this(context, null);
    }

    public AnswerDetailRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerDetailRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullingText == null) {
            pullingText = context.getString(R.string.srl_footer_pulling);
        }

        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_footer_release);
        }

        View arrowView = mArrowView;
        View progressView = mProgressView;

        DensityUtil density = new DensityUtil();
        mTitleText.setTextColor(0xff666666);
        // In the layout editor the title stays empty instead of showing the prompt.
        mTitleText.setText(!isInEditMode() ? pullingText : "");
        setProgressResource(0);
        mProgressDrawable = null;

        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The right margin comes from attribute index 4, with a default of 20 dp converted to
        // pixels. The arrow copies it so both views sit at the same offset.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.dip2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        // Sizes are read in two passes. Indexes 3 and 6 size the arrow and the progress view
        // separately, then index 7, when present, overrides both with one value. A missing
        // attribute keeps the size from the step before.
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        mFinishDuration = ta.getInt(8, mFinishDuration);

        // The stored integer is used as a SpinnerStyle ordinal, so a value outside the enum's
        // range throws ArrayIndexOutOfBoundsException. With no value, the base class's style
        // stays.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        // A drawable from the attributes replaces the built-in arrow. Otherwise a new
        // ArrowDrawable in a fixed color is made, the same one resetArrowDrawable recreates.
        if (ta.hasValue(2)) {
            mArrowView.setImageDrawable(ta.getDrawable(2));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }

        // The attribute value is in pixels, hence COMPLEX_UNIT_PX. Without the attribute,
        // setTextSize(16) means 16 sp.
        if (ta.hasValue(10)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.dp2px(16)));
        } else {
            mTitleText.setTextSize(16);
        }

        if (ta.hasValue(9)) {
            setPrimaryColor(ta.getColor(9, 0));
        }

        if (ta.hasValue(0)) {
            setAccentColor(ta.getColor(0, 0));
        }

        // Recycled after the last read; ta must not be used after this line.
        ta.recycle();
    }

    //</editor-fold>


    //<editor-fold desc="RefreshFooter">
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = mArrowView;
        // With noMoreData true the whole switch is skipped, so the text and the arrow keep
        // whatever setNoMoreData left.
        if (!noMoreData) {
            switch (newState) {
                // None has no break: it shows the arrow and falls through to PullUpToLoad. For
                // example, after Loading hid the arrow, returning to None shows it again with the
                // pulling prompt, rotated to 180.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText("");
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                // Refresh-side states: Refreshing blanks the footer, and the two pull-down states
                // leave it as it is.
                case Refreshing:
                    mTitleText.setText("");
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToRefresh:
                    break;
                case PullDownToRefresh:
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views, and a repeated value does nothing. The method
        // returns true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText("");
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // With no more data, the base start animation is not run.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // When more data remains, the title is blanked and the base class's finish result is
        // returned. Otherwise the result is 0 and the text is left untouched.
        if (!noMoreData) {
            mTitleText.setText("");
            return super.onFinish(layout, success);
        }
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
        // Primary colors are applied only in FixedBehind style; in any other style this override
        // ignores them.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    /**
     * Restores the built-in arrow, with the same color the constructor uses, after a custom
     * drawable has replaced it.
     */
    public void resetArrowDrawable() {
        mArrowDrawable = new ArrowDrawable();
        mArrowDrawable.setColor(0xff666666);
        mArrowView.setImageDrawable(mArrowDrawable);
    }
    //</editor-fold>


}
