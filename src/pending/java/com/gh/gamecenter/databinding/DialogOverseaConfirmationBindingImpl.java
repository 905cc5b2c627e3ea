/*
 * Concrete binding for the overseas-download confirmation dialog, which shows a game entity's icon
 * and a hint line built from its name. setEntity stores the entity, sets dirty bit 0x1 and asks
 * for a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under
 * a lock. When either bit is set, it reads the name, formats the hint string resource with it and
 * pushes the icon and the text to their views.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public class DialogOverseaConfirmationBindingImpl extends DialogOverseaConfirmationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 are not in this map: 0 is the root, and 1 and 2 are the icon and hint text
        // views that the expressions write to.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(com.gh.gamecenter.R.id.urlTv, 4);
        sViewsWithIds.put(R.id.downloadBtn, 5);
        sViewsWithIds.put(R.id.closeIv, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView2;
    /**
     * The constructor's invalidateAll replaces this with 0x2, so the first executeBindings runs
     * even before any entity is set.
     */
    private long mDirtyFlags = -1L;

    public DialogOverseaConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogOverseaConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.gh.common.view.GameIconView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.gameIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setEntity(com.gh.gamecenter.entity.GameEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.GameEntity entity = mEntity;
        java.lang.String stringValueOfEntityName = null;

        // The mask 3L covers both bits. Example: right after construction the flags are 0x2, and
        // 0x2 & 3 is 2, so the views are bound with a null entity and a null name.
        long dirtyFlagsAndEntityNullOrNull = dirtyFlags & 3L;
        if (dirtyFlagsAndEntityNullOrNull != 0) {


            // read entity.name
            stringValueOfEntityName = (entity != null) ? entity.getName() : null;
        if (dirtyFlagsAndEntityNullOrNull != 0) {
            // read @{@string/dialog_oversea_hint(entity.name)}
            stringValueOfEntityName = this.mboundView2.getResources().getString(R.string.dialog_oversea_hint, stringValueOfEntityName);
        }
        }
        if (dirtyFlagsAndEntityNullOrNull != 0) {

            com.gh.common.databind.BindingAdapters.setGameIcon(this.gameIcon, entity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfEntityName);
        }
    }
}
