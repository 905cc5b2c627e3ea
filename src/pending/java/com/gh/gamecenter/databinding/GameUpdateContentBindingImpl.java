/*
 * Binds two optional integers to the root ConstraintLayout of a layout with three further mapped
 * views, an ExpandTextView and two TextViews, which the superclass receives only as handles. Each
 * setter records its value, marks its own bit and asks for a rebind. executeBindings sends only
 * the changed values to ViewBindingAdapter: firstValue through b and secondValue through a.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.assistant.R;
import com.gh.common.view.ExpandTextView;

public class GameUpdateContentBindingImpl extends GameUpdateContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3; the private constructor passes them to the superclass in the order 2, 3,
        // 1.
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.contentTv, 2);
        sViewsWithIds.put(com.gh.gamecenter.R.id.historyVersionTv, 3);
    }

    public GameUpdateContentBindingImpl(
            DataBindingComponent dataBindingComponent, View view) {
        this(
                dataBindingComponent,
                view,
                mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private GameUpdateContentBindingImpl(
            DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(
                dataBindingComponent,
                view,
                0,
                (ExpandTextView) objArr[2],
                (TextView) objArr[3],
                (TextView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll overwrites the all-ones value with bit 4, which lies in both masks, so the
        // first pass binds both values.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so only the setters and invalidateAll schedule
        // rebinds.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFirstValue(Integer num) {
        this.firstValue = num;
        synchronized (this) {
            // Bit 1 marks firstValue, which is checked through mask 5.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setSecondValue(Integer num) {
        this.secondValue = num;
        synchronized (this) {
            // Bit 2 marks secondValue, which is checked through mask 6.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // Clearing under the lock means a setter that runs after this point schedules its own
            // pass rather than being lost.
            this.mDirtyFlags = 0L;
        }
        Integer num = this.firstValue;
        Integer num2 = this.secondValue;
        // Right after invalidateAll, j is 4, so both masks match and both adapters run, each
        // receiving 0 for a value never set.
        long firstDirty = 5L & j;
        int i = 0;
        int i2 = firstDirty != 0L ? ViewDataBinding.safeUnbox(num) : 0;
        long secondDirty = j & 6L;
        if (secondDirty != 0L) {
            i = ViewDataBinding.safeUnbox(num2);
        }
        if (firstDirty != 0L) {
            ViewBindingAdapter.b(this.rootLayout, i2);
        }
        if (secondDirty != 0L) {
            ViewBindingAdapter.a(this.rootLayout, i);
        }
    }
}
