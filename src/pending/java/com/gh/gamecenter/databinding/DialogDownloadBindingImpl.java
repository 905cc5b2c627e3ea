/*
 * Concrete binding for the download dialog layout, which binds no variables and only collects view
 * references. The constructor maps the root's views into a ten-slot array, passes slots 1 to 9 to
 * the parent as typed fields, keeps slot 0 as the root frame layout and then marks everything
 * dirty. The dirty flag is the only state: invalidateAll sets it, hasPendingBindings reports it,
 * and executeBindings clears it under the same lock.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.R;

public class DialogDownloadBindingImpl extends DialogDownloadBinding  {

    /**
     * No other layouts are included, so mapBindings has no included slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is left for the root, which is
        // why the array size passed to mapBindings is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drag_close, 1);
        sViewsWithIds.put(com.gh.assistant.R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.download_notice, 4);
        sViewsWithIds.put(R.id.content_list_container, 5);
        sViewsWithIds.put(R.id.content_list, 6);
        sViewsWithIds.put(R.id.other_version_button_container, 7);
        sViewsWithIds.put(R.id.other_version_button, 8);
        sViewsWithIds.put(R.id.collection_list, 9);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    public DialogDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns false because there are no observable fields to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout binds no variables, so only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
