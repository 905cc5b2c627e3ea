/*
 * Tracks one drag gesture across onInterceptTouchEvent and onTouchEvent through shared fields: the
 * down point, whether a drag has begun, and mOffset, the distance the surface is pulled. Once the
 * pull passes the touch slop, the layout takes the events and moves the surface by translation. On
 * release it snaps the surface to whichever end is nearer. Listeners hear the start, every
 * position change, the release and the final open or closed state.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two layers: the last child (the surface) lies over the one before it (the bottom view). While
 * swiping is enabled, a drag from the drag edge (Bottom: upwards, Left: to the right) pulls the
 * surface away and uncovers the bottom view; let go past half way, it opens, else it closes
 * again. Dragging back the other way closes an open layout.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Bottom
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    /**
     * Bottom moves the surface up through translationY; Left moves it right through translationX.
     */
    private DragEdge mDragEdge = DragEdge.Bottom;
    private boolean mSwipeEnabled = true;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * Current pull in pixels, from 0 when closed to size() when open; only a drag or a release
     * changes it.
     */
    private float mOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
    }

    public DragEdge getDragEdge() {
        return mDragEdge;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    private View surface() {
        // The child drawn last, which lies on top in a FrameLayout.
        return getChildAt(getChildCount() - 1);
    }

    /**
     * How far the pointer has gone from where it went down, towards opening.
     */
    private float pulled(MotionEvent ev) {
        return mDragEdge == DragEdge.Bottom ? mDownY - ev.getY() : ev.getX() - mDownX;
    }

    private int size() {
        return mDragEdge == DragEdge.Bottom ? getHeight() : getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no bottom view to uncover, so touches pass
        // through.
        if (!mSwipeEnabled || !isEnabled() || getChildCount() < 2) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float pulled = pulled(ev);
            // A drag starts only after a pull past the slop in the opening direction while closed,
            // or in the closing direction while open. For example, with a 24px slop a closed
            // layout needs more than 24px towards opening.
            if (mOpen ? -pulled > mTouchSlop : pulled > mTouchSlop) {
                mDragging = true;
                // Listeners are iterated over a copy, so a listener that adds another from its
                // callback does not break the loop.
                for (SwipeListener l : new ArrayList<>(mListeners)) {
                    if (mOpen) l.onStartClose(this);
                    else l.onStartOpen(this);
                }
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child took the touch, events arrive here without passing through interception,
        // so interception runs here to detect the drag. Returning true for a down keeps the rest
        // of the gesture coming to this layout.
        if (!mDragging && !onInterceptTouchEvent(ev)) {
            return super.onTouchEvent(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                    && mSwipeEnabled && isEnabled() && getChildCount() >= 2);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The pull is added to where the surface started. Open with a height of 300, a 100px
            // pull downward gives a pulled value of -100, so the offset is 300 - 100 = 200,
            // clamped to 0..300.
            mOffset = Math.max(0, Math.min(size(), (mOpen ? size() : 0) + pulled(ev)));
            place();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // Velocity is not tracked, so listeners always get 0 for both.
            for (SwipeListener l : new ArrayList<>(mListeners)) l.onHandRelease(this, 0, 0);
            // Past half way opens. With a width of 400, an offset of 250 opens and snaps to 400,
            // while 150 closes and snaps to 0.
            mOpen = mOffset > size() / 2f;
            mOffset = mOpen ? size() : 0;
            place();
            for (SwipeListener l : new ArrayList<>(mListeners)) {
                if (mOpen) l.onOpen(this);
                else l.onClose(this);
            }
        }
        return true;
    }

    private void place() {
        View surface = surface();
        if (mDragEdge == DragEdge.Bottom) surface.setTranslationY(-mOffset);
        else surface.setTranslationX(mOffset);
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            // Offsets reach listeners as whole pixels. For Bottom the top offset is negative, for
            // example -120 when the surface is pulled 120px up.
            l.onUpdate(this, (int) surface.getTranslationX(), (int) surface.getTranslationY());
        }
    }
}
