package com.gh.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical space of intervalDp between the items of a vertical list; with showFirstSpace the
 * first item gets the same space above it.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int mInterval;
    private final boolean mShowFirstSpace;

    public VerticalItemDecoration(Context context, float intervalDp, boolean showFirstSpace) {
        // Rounded to the nearest pixel: 3dp at density 2.75 is 8.25, so 8px.
        mInterval = (int) (intervalDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mShowFirstSpace = showFirstSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Only tops are set, so the last item has no space below it.
        if (position == 0) {
            outRect.top = mShowFirstSpace ? mInterval : 0;
        } else {
            outRect.top = mInterval;
        }
    }
}
