/*
 * Concrete binding for game_pluggable_item that has no variables of its own and exists to drive
 * the included game_item binding. sIncludes tells mapBindings to bind game_item into slot 1 under
 * the root. The include is observed as local field 0, so a wholesale change in that child marks
 * this binding dirty. invalidateAll and hasPendingBindings both reach through to the child, and
 * executeBindings clears its own flags and then runs the child's pending bindings.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public class GamePluggableItemBindingImpl extends GamePluggableItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        // Three slots: the root at 0, the included game_item at 1 and the mapped never_remind view
        // at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"game_item"}, new int[]{1}, new int[]{R.layout.game_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gh.gamecenter.R.id.never_remind, 2);
    }

    public GamePluggableItemBindingImpl(
            DataBindingComponent dataBindingComponent, View view) {
        this(
                dataBindingComponent,
                view,
                mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private GamePluggableItemBindingImpl(
            DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 tells ViewDataBinding that one local field, the included binding, is observed.
        super(dataBindingComponent, view, 1, (GameItemBinding) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the included game_item binding, the only field registered.
        if (i != 0) {
            return false;
        }
        return onGameItemChange((GameItemBinding) obj, i2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation, and the child is invalidated too so that its own
            // views rebind.
            this.mDirtyFlags = 2L;
        }
        this.gameItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only inside the included binding still counts, so callers that wait for
        // pending bindings also wait for the child.
        if (this.gameItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onGameItemChange(GameItemBinding gameItemBinding, int i) {
        // Only field id 0, meaning the whole child changed, sets bit 1; changes to single
        // properties inside the child return false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The flags are not consulted; the pass only flushes the included binding's pending work.
        executeBindingsOn(this.gameItem);
    }
}
