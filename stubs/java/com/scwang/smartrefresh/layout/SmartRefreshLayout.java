// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): a layout around
// one content view. Pulled down where the content cannot scroll up, it shows its header; pulled
// up where the content cannot scroll down, its footer. Released beyond the header's (footer's)
// height it refreshes (loads more) and tells its listener, until finishRefresh (finishLoadMore).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    /** How far the content is moved down (negative: up). */
    private int mSpinner;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;
    private boolean mEnableAutoLoadMore = true;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as content in this stub, while SmartRefreshLayout also
        // takes a header and footer from its XML children.
        mContent = getChildAt(0);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(RefreshState.Refreshing, mHeader, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(RefreshState.Loading, mFooter, delayed);
    }

    private RefreshLayout finish(RefreshState running, RefreshInternal internal, int delayed) {
        postDelayed(() -> {
            if (mState != running) return;
            int stay = internal == null ? 0 : internal.onFinish(this, true);
            postDelayed(() -> {
                setState(RefreshState.None);
                moveSpinner(0, true);
            }, stay);
        }, delayed);
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void moveSpinner(int spinner, boolean animate) {
        if (!animate || mReboundDuration <= 0) {
            mSpinner = spinner;
            requestLayout();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, spinner).setDuration(mReboundDuration);
        animator.addUpdateListener(a -> {
            mSpinner = (int) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    /** Whether the view, or a view inside it, can scroll further in the direction (negative: up). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState == RefreshState.Refreshing || mState == RefreshState.Loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mHeader != null && !canScroll(mContent, -1)) return true;
            if (dy < -mTouchSlop && mFooter != null && !canScroll(mContent, 1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger linearly at the drag rate with no limit in this
                // stub, while SmartRefreshLayout damps the pull beyond the header's or footer's
                // height and caps it.
                int spinner = (int) ((ev.getY() - mDownY) * mDragRate);
                if (spinner > 0 && mHeader != null) {
                    setState(spinner >= mHeader.getView().getHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && mFooter != null) {
                    setState(-spinner >= mFooter.getView().getHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    spinner = 0;
                }
                moveSpinner(spinner, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return false;
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            setState(RefreshState.Refreshing);
            int height = mHeader.getView().getHeight();
            moveSpinner(height, true);
            mHeader.onStartAnimator(this, height, height * 2);
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        } else if (mState == RefreshState.ReleaseToLoad || (mEnableAutoLoadMore && mState == RefreshState.PullUpToLoad)) {
            setState(RefreshState.LoadReleased);
            setState(RefreshState.Loading);
            int height = mFooter.getView().getHeight();
            moveSpinner(-height, true);
            mFooter.onStartAnimator(this, height, height * 2);
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        } else {
            setState(RefreshState.None);
            moveSpinner(0, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child == mContent ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        // Header and footer always move with the content in this stub, whatever their
        // SpinnerStyle, while SmartRefreshLayout can also keep them fixed behind or in front, or
        // scale them, as that style says.
        if (mContent != null) mContent.layout(0, mSpinner, width, height + mSpinner);
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(0, mSpinner - header.getMeasuredHeight(), width, mSpinner);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(0, height + mSpinner, width, height + mSpinner + footer.getMeasuredHeight());
        }
    }
}
