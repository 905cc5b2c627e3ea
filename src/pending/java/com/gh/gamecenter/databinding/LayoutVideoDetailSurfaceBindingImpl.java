/*
 * Binds a layout of 40 views that has no variables. Its only work is locating those views once, in
 * the constructor, and handing them to the superclass fields. A static table assigns 39 view ids
 * to slots 1 to 39, and slot 0, which is not in the table, is cast to LikeView and stored as
 * likeView. Because nothing is bound or observed, executeBindings only clears the flag that
 * invalidateAll sets.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutVideoDetailSurfaceBindingImpl extends LayoutVideoDetailSurfaceBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A slot number in this table must match the index the constructor reads for that view. For
     * example, attentionIv is slot 22 and is read as bindings[22], and progress is slot 35 and is
     * read as a SeekBar.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.gh.assistant.R.id.errorContainer, 1);
        viewsWithIds.put(com.gh.assistant.R.id.errorBtn, 2);
        viewsWithIds.put(com.gh.assistant.R.id.containerRl, 3);
        viewsWithIds.put(com.gh.gamecenter.R.id.videoInfoLl, 4);
        viewsWithIds.put(com.gh.gamecenter.R.id.gameNameLl, 5);
        viewsWithIds.put(com.gh.assistant.R.id.gameName, 6);
        viewsWithIds.put(com.gh.assistant.R.id.gameNameTv, 7);
        viewsWithIds.put(com.gh.gamecenter.R.id.userNameLl, 8);
        viewsWithIds.put(com.gh.assistant.R.id.usernameTv, 9);
        viewsWithIds.put(com.gh.assistant.R.id.sdv_user_badge, 10);
        viewsWithIds.put(com.gh.assistant.R.id.tv_badge_name, 11);
        viewsWithIds.put(com.gh.assistant.R.id.videoTitleTv, 12);
        viewsWithIds.put(com.gh.assistant.R.id.censoringContainer, 13);
        viewsWithIds.put(com.gh.gamecenter.R.id.censorIv, 14);
        viewsWithIds.put(com.gh.assistant.R.id.gameContainer, 15);
        viewsWithIds.put(com.gh.assistant.R.id.gameIconView, 16);
        viewsWithIds.put(com.gh.assistant.R.id.download_btn, 17);
        viewsWithIds.put(com.gh.assistant.R.id.actionLayout, 18);
        viewsWithIds.put(com.gh.gamecenter.R.id.userContainer, 19);
        viewsWithIds.put(com.gh.assistant.R.id.userIconIv, 20);
        viewsWithIds.put(com.gh.assistant.R.id.userIconBorderIv, 21);
        viewsWithIds.put(com.gh.assistant.R.id.attentionIv, 22);
        viewsWithIds.put(com.gh.assistant.R.id.attentionLottie, 23);
        viewsWithIds.put(com.gh.assistant.R.id.likeContainer, 24);
        viewsWithIds.put(com.gh.assistant.R.id.likeIv, 25);
        viewsWithIds.put(com.gh.assistant.R.id.likeCountTv, 26);
        viewsWithIds.put(com.gh.assistant.R.id.commentContainer, 27);
        viewsWithIds.put(com.gh.assistant.R.id.commentCountTv, 28);
        viewsWithIds.put(com.gh.assistant.R.id.shareContainer, 29);
        viewsWithIds.put(com.gh.assistant.R.id.shareIv, 30);
        viewsWithIds.put(com.gh.assistant.R.id.shareCountTv, 31);
        viewsWithIds.put(com.gh.gamecenter.R.id.layout_bottom, 32);
        viewsWithIds.put(com.gh.assistant.R.id.volume, 33);
        viewsWithIds.put(com.gh.gamecenter.R.id.current, 34);
        viewsWithIds.put(com.gh.assistant.R.id.progress, 35);
        viewsWithIds.put(com.gh.gamecenter.R.id.total, 36);
        viewsWithIds.put(com.gh.gamecenter.R.id.fullscreen, 37);
        viewsWithIds.put(com.gh.gamecenter.R.id.bottom_progressbar, 38);
        viewsWithIds.put(com.gh.gamecenter.R.id.placeholderView, 39);
    }
    // dirty flag
    private long dirtyFlags = -1;

    public LayoutVideoDetailSurfaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 40 slots: slot 0 plus the 39 table entries. A view whose id is not in the table and
        // which has no binding tag gets no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, includedLayouts, viewsWithIds));
    }

    private LayoutVideoDetailSurfaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The arguments follow the superclass
        // parameter order, not slot order, so any change to the table needs a matching edit here.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[22]
                , (com.airbnb.lottie.LottieAnimationView) bindings[23]
                , (android.widget.ProgressBar) bindings[38]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.RelativeLayout) bindings[15]
                , (com.gh.common.view.GameIconView) bindings[16]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.TextView) bindings[26]
                , (android.widget.ImageView) bindings[25]
                , (com.gh.common.view.LikeView) bindings[0]
                , (android.view.View) bindings[39]
                , (android.widget.SeekBar) bindings[35]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[19]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[21]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[33]
        );
        // Only slot 0 has its tag cleared, because it is the one view found by tag instead of
        // through an id in the table.
        this.likeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses; it marks a full rebind, which does nothing
            // beyond clearing the bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings, since no setter exists
            // to set bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered, so no case applies and every change
        // is reported as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass; there are no bound expressions to evaluate.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
