/*
 * Works out each cell's offsets from its adapter position and the span count of a
 * GridLayoutManager, using 1 for any other manager. getItemOffsets reserves the gaps around each
 * cell. On every draw, onDraw paints the left, right and top bands of each child's decorated
 * bounds, which cover the space getItemOffsets added plus any margins.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid: horizontalDp between columns and verticalDp between rows, the gaps painted
 * in the given colour.
 */
public class GridSpacingItemColorDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;
    private final Paint mPaint = new Paint();

    public GridSpacingItemColorDecoration(Context context, int horizontalDp, int verticalDp, int colorRes) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds dp to the nearest pixel: 10dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        mHorizontal = (int) (horizontalDp * density + 0.5f);
        mVertical = (int) (verticalDp * density + 0.5f);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so the left and right offsets both come
        // out as 0 and only the top gap applies.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        // Each column gives up the same width, so the cells stay equal.
        outRect.left = column * mHorizontal / spanCount;
        // With 3 columns and mHorizontal 30, column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each cell gives up 20, and two neighbouring sides
        // always add up to 30.
        outRect.right = mHorizontal - (column + 1) * mHorizontal / spanCount;
        // Rows and columns are counted from the position, one span per item; only the first row
        // has no gap above it.
        outRect.top = position >= spanCount ? mVertical : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // After the next call, insets holds the child's bounds grown by its decoration offsets
            // and its margins.
            Rect insets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, insets);
            c.drawRect(insets.left, insets.top, child.getLeft() - lp.leftMargin, insets.bottom, mPaint);
            c.drawRect(child.getRight() + lp.rightMargin, insets.top, insets.right, insets.bottom, mPaint);
            c.drawRect(insets.left, insets.top, insets.right, child.getTop() - lp.topMargin, mPaint);
        }
    }
}
