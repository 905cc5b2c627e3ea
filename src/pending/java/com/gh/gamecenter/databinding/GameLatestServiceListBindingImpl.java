/*
 * Binds two optional integers onto the root ConstraintLayout of a layout with five more mapped
 * views, which are handed to the superclass only as handles. setFirstValue and setSecondValue each
 * store a value, set their own dirty bit and request a rebind. executeBindings then passes only
 * the changed values to ViewBindingAdapter: firstValue to its b method and secondValue to its a
 * method. invalidateAll sets a bit that counts as both values changed.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;

public class GameLatestServiceListBindingImpl extends GameLatestServiceListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 5, which the private constructor reads; slot 0 is the root
        // layout.
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(com.gh.gamecenter.R.id.tipsIv, 2);
        sViewsWithIds.put(com.gh.gamecenter.R.id.moreTv, 3);
        sViewsWithIds.put(com.gh.gamecenter.R.id.serviceRv, 4);
        sViewsWithIds.put(com.gh.gamecenter.R.id.tipsTv, 5);
    }

    public GameLatestServiceListBindingImpl(
            DataBindingComponent dataBindingComponent, View view) {
        this(
                dataBindingComponent,
                view,
                mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private GameLatestServiceListBindingImpl(
            DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(
                dataBindingComponent,
                view,
                0,
                (TextView) objArr[3],
                (RecyclerView) objArr[4],
                (ImageView) objArr[2],
                (TextView) objArr[5],
                (TextView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the all-ones value with bit 4, which both masks in
        // executeBindings include, so the first pass binds both values.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing observable is tracked, so only the two setters and invalidateAll can cause a
        // rebind.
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
            // Bit 1 marks firstValue as changed; it belongs to mask 5 in executeBindings.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setSecondValue(Integer num) {
        this.secondValue = num;
        synchronized (this) {
            // Bit 2 marks secondValue as changed; it belongs to mask 6.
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
            this.mDirtyFlags = 0L;
        }
        Integer num = this.firstValue;
        Integer num2 = this.secondValue;
        // Mask 5 is firstValue's bit 1 plus invalidate bit 4, and mask 6 is bit 2 plus bit 4;
        // after only setSecondValue(8), j is 2, so only ViewBindingAdapter.a runs, with 8.
        long firstDirty = 5L & j;
        int i = 0;
        // safeUnbox turns a null Integer into 0, so a value that was never set or was cleared is
        // passed on as 0.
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
