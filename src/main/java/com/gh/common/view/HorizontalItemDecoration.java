package com.gh.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal space of intervalDp between the items of a horizontal list of itemCount items;
 * with edgeSpace the first and the last item also get it on their outer side.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private final int mInterval;
    private final int mItemCount;
    private final boolean mEdgeSpace;

    public HorizontalItemDecoration(Context context, int intervalDp, int itemCount, boolean edgeSpace) {
        mInterval = (int) (intervalDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mItemCount = itemCount;
        mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Every item but the first carries the gap on its left; the first has it only with edge
        // space.
        outRect.left = position == 0 ? (mEdgeSpace ? mInterval : 0) : mInterval;
        // The last item is found by the count given at construction, not by the adapter's current
        // count.
        outRect.right = position == mItemCount - 1 && mEdgeSpace ? mInterval : 0;
    }
}
