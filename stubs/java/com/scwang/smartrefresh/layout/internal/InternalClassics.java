// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header or footer, a
// title in the middle with an arrow (while pulled) or a progress image (while refreshing) to its
// left.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract implements RefreshInternal {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected ArrowDrawable mArrowDrawable;
    protected Drawable mProgressDrawable;
    protected int mFinishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil density = new DensityUtil();
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setId(generateViewId());
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mCenterLayout.addView(mTitleText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams lpCenter = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(mCenterLayout, lpCenter);

        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);
        mProgressView.setVisibility(GONE);
        for (ImageView image : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(density.dip2px(20), density.dip2px(20));
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, mCenterLayout.getId());
            addView(image, lp);
        }
        setMinimumHeight(density.dip2px(60));
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        mProgressView.setVisibility(VISIBLE);
        Drawable progress = mProgressView.getDrawable();
        if (progress instanceof Animatable) ((Animatable) progress).start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Drawable progress = mProgressView.getDrawable();
        if (progress instanceof Animatable) ((Animatable) progress).stop();
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    /** The first colour is the background, the second the text and arrow. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setPrimaryColor(colors[0]);
        if (colors.length > 1) setAccentColor(colors[1]);
    }

    public T setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    public T setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        if (mArrowDrawable != null) mArrowDrawable.setColor(accentColor);
        return (T) this;
    }

    /** A null drawable shows no arrow. */
    public T setArrowDrawable(Drawable drawable) {
        mArrowDrawable = null;
        mArrowView.setImageDrawable(drawable);
        return (T) this;
    }

    /** Resource 0 shows no progress image. */
    public T setProgressResource(int resId) {
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return (T) this;
    }
}
