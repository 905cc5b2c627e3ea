/*
 * Binds three optional variables to the root ConstraintLayout of a game detail info layout:
 * divider height, labels visibility and top padding. Bits 0x1, 0x2 and 0x4 mark the three setters,
 * and 0x8 marks a full invalidation. Mask 0xb therefore covers a divider or labels change, and
 * mask 0xc covers a padding change. executeBindings turns these into two ints, each passed to one
 * ViewBindingAdapter call on the root; divider height is read only while labels are hidden.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public class GameDetailInfoBindingImpl extends GameDetailInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are the views found by id, and slot 0 is the root, giving the 6 slots
        // requested from mapBindings.
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(com.gh.gamecenter.R.id.labelsLl, 3);
        sViewsWithIds.put(com.gh.gamecenter.R.id.dividerView, 4);
        sViewsWithIds.put(com.gh.gamecenter.R.id.gameInfoRv, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameDetailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GameDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks, 0xb and 0xc, so a full invalidation recomputes
                // both values.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes id 47 to divider height, id 41 to labels visibility and id 18 to top padding; any
        // other id reports false.
        if (47 == variableId) {
            setDividerHeight((java.lang.Integer) variable);
        }
        else if (41 == variableId) {
            setLabelsVisible((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setTopPadding((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDividerHeight(@Nullable java.lang.Integer DividerHeight) {
        this.mDividerHeight = DividerHeight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setLabelsVisible(@Nullable java.lang.Boolean LabelsVisible) {
        this.mLabelsVisible = LabelsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setTopPadding(@Nullable java.lang.Integer TopPadding) {
        this.mTopPadding = TopPadding;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so a single pass uses one consistent value for
        // each.
        java.lang.Integer dividerHeight = this.mDividerHeight;
        boolean androidxDatabindingViewDataBindingSafeUnboxLabelsVisible = false;
        java.lang.Boolean labelsVisible = this.mLabelsVisible;
        java.lang.Integer topPadding = this.mTopPadding;
        int androidxDatabindingViewDataBindingSafeUnboxDividerHeight = 0;
        int labelsVisibleDividerHeightZero = 0;
        int androidxDatabindingViewDataBindingSafeUnboxTopPadding = 0;

        // A null labels flag unboxes to false. That sets bit 0x10, so the divider height is then
        // used. A true flag sets bit 0x20 and forces the value to 0.
        if ((dirtyFlags & 0xbL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(labelsVisible)
                androidxDatabindingViewDataBindingSafeUnboxLabelsVisible = ViewDataBinding.safeUnbox(labelsVisible);
            if((dirtyFlags & 0xbL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLabelsVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Only a padding change or a full invalidation recomputes the padding; null unboxes to 0.
        if ((dirtyFlags & 0xcL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(topPadding)
                androidxDatabindingViewDataBindingSafeUnboxTopPadding = ViewDataBinding.safeUnbox(topPadding);
        }
        // Bit 0x10 exists only in this pass's local copy, after labels turned out hidden. When
        // labels are visible, the divider height is never read.
        if ((dirtyFlags & 0x10L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(dividerHeight)
                androidxDatabindingViewDataBindingSafeUnboxDividerHeight = ViewDataBinding.safeUnbox(dividerHeight);
        }
        // Example: labels hidden with a divider height of 8 gives 8; labels visible gives 0
        // whatever the height; a null height with hidden labels gives 0.
        if ((dirtyFlags & 0xbL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(labelsVisible) ? 0 : androidx.databinding.ViewDataBinding.safeUnbox(dividerHeight)
                labelsVisibleDividerHeightZero = androidxDatabindingViewDataBindingSafeUnboxLabelsVisible ? 0 : androidxDatabindingViewDataBindingSafeUnboxDividerHeight;
        }
        // Skipped when only the divider or labels changed, so those changes never reapply the
        // padding value.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.b(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxTopPadding);
        }
        // Skipped when only the padding changed, so the divider-derived value is not recomputed
        // then.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.a(this.mboundView0, labelsVisibleDividerHeightZero);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
