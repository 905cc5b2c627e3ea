/*
 * Binds a game entity and four values onto the views of the game_item layout, recomputing only the
 * views whose inputs changed. Each setter stores its value, sets one bit in mDirtyFlags under the
 * instance lock and requests a rebind; invalidateAll sets a separate bit that stands for every
 * input. executeBindings takes a snapshot of the bits and clears them, then derives intermediate
 * values. While it does so, it ORs further bits into its local copy to record which branch was
 * taken, and finally writes to the views whose masks match. Views in slots 0 to 6 of the mapped
 * array receive data; the rest are plain handles.
 */
package com.gh.gamecenter.databinding;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.GameTagContainerView;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;

import java.util.ArrayList;

public class GameItemBindingImpl extends GameItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns; slots 0 to 6 are absent here and
     * are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2, 4, 8 and 16 mark isSubscribed, isUpdate, game, title and showNewBadge as changed,
     * and bit 32 means everything; higher bits are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_order, 7);
        sViewsWithIds.put(R.id.game_name_container, 8);
        sViewsWithIds.put(R.id.game_kaifu_type, 9);
        sViewsWithIds.put(com.gh.assistant.R.id.game_info, 10);
        sViewsWithIds.put(R.id.download_speed, 11);
        sViewsWithIds.put(R.id.download_percentage, 12);
        sViewsWithIds.put(R.id.game_progressbar, 13);
        sViewsWithIds.put(com.gh.assistant.R.id.download_btn, 14);
    }

    public GameItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 15 is the slot count, one per index 0 to 14 read by the private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private GameItemBindingImpl(
            DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(
                dataBindingComponent,
                view,
                0,
                (TextView) objArr[14],
                (TextView) objArr[12],
                (TextView) objArr[11],
                (TextView) objArr[5],
                (SimpleDraweeView) objArr[2],
                (SimpleDraweeView) objArr[1],
                (LinearLayout) objArr[10],
                (TextView) objArr[9],
                (TextView) objArr[3],
                (LinearLayout) objArr[8],
                (TextView) objArr[7],
                (ProgressBar) objArr[13],
                (TextView) objArr[4],
                (GameTagContainerView) objArr[6]);
        this.mDirtyFlags = -1L;
        // Clears the layout tags that identified the bound views once mapBindings has found them.
        this.sizeBriefTv.setTag(null);
        this.iconSubscriptIv.setTag(null);
        this.iconIv.setTag(null);
        this.statusTv.setTag(null);
        this.starTv.setTag(null);
        this.tagContainer.setTag(null);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the all-ones value set above with bit 32, so the first pass binds
        // every view.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so changes inside a GameEntity never trigger a
        // rebind; only the setters and invalidateAll do.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, but bit 32 alone satisfies every input mask
            // checked in executeBindings (39, 63, 36, 60), so all views still rebind.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any setter or invalidateAll has run since the last executeBindings
            // cleared the flags.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setIsSubscribed(Boolean bool) {
        // Bit 1 is in mask 39 but not in 36 or 60, so a new subscription state rebinds only the
        // status view.
        this.isSubscribed = bool;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setIsUpdate(Boolean bool) {
        // Bit 2 likewise reaches only mask 39, which rebinds the status view with the unboxed
        // value.
        this.isUpdate = bool;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setGame(GameEntity gameEntity) {
        // Bit 4 lies in masks 36, 39 and 60, so a new game refreshes the icons, rating, tags,
        // status and the size/brief line.
        this.game = gameEntity;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setTitle(String str) {
        // Bit 8 lies only in mask 60, so a title change recomputes just the size/brief text.
        this.title = str;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setShowNewBadge(Boolean bool) {
        // Bit 16 also lies only in mask 60; a badge explicitly set to true suppresses the apk
        // size.
        this.showNewBadge = bool;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the clearing happen under the lock, so a setter that runs during
            // this pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean isSubscribed = this.isSubscribed;
        Boolean isUpdate = this.isUpdate;
        GameEntity game = this.game;
        String title = this.title;
        Boolean showNewBadge = this.showNewBadge;
        // safeUnbox turns a null Boolean into false.
        boolean isUpdateValue = (dirtyFlags & 39L) != 0L ? ViewDataBinding.safeUnbox(isUpdate) : false;
        int starColor;
        boolean hasEnoughComments;
        boolean hasApk;
        float starTextSize;
        String rawIconInAdvanced;
        boolean iconSubscriptEmpty;
        String iconSubscript;
        // Derived values fall back to defaults when their inputs are clean; every later view write
        // checks the same masks, so those defaults never reach a view.
        if ((dirtyFlags & 63L) != 0L) {
            if ((dirtyFlags & 36L) != 0L) {
                int commentCount;
                if (game != null) {
                    rawIconInAdvanced = game.getRawIconInAdvanced();
                    commentCount = game.getCommentCount();
                    iconSubscript = game.getIconSubscript();
                } else {
                    rawIconInAdvanced = null;
                    iconSubscript = null;
                    commentCount = 0;
                }
                // The test is strictly greater than three: 3 comments gives the 10f placeholder
                // style, and 4 gives the 12f score style.
                hasEnoughComments = commentCount > 3;
                iconSubscriptEmpty = TextUtils.isEmpty(iconSubscript);
                if (hasEnoughComments) {
                    // These bits exist only on the local copy and record the branch taken; bit
                    // 2048 later gates building the score text.
                    dirtyFlags = dirtyFlags | 2048L | 8192L | 32768L;
                } else {
                    dirtyFlags = dirtyFlags | 1024L | 4096L | 16384L;
                }
                starTextSize = hasEnoughComments ? 12.0f : 10.0f;
                // One of two fixed colors, chosen by the same comment threshold.
                starColor = Color.parseColor(hasEnoughComments ? "#1383EB" : "#2496FF");
            } else {
                rawIconInAdvanced = null;
                iconSubscript = null;
                iconSubscriptEmpty = false;
                starTextSize = 0.0f;
                starColor = 0;
                hasEnoughComments = false;
            }
            if ((dirtyFlags & 60L) != 0L) {
                ArrayList<ApkEntity> apk;
                if (game != null) {
                    apk = game.getApk();
                } else {
                    apk = null;
                }
                // hasApk is false both for a missing list and for an empty one; bit 128 means at
                // least one apk, which is what later allows apk.get(0).
                hasApk = (apk != null ? apk.size() : 0) > 0;
                if (hasApk) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            } else {
                hasApk = false;
            }
        } else {
            iconSubscript = null;
            rawIconInAdvanced = null;
            iconSubscriptEmpty = false;
            starColor = 0;
            hasEnoughComments = false;
            hasApk = false;
            starTextSize = 0.0f;
        }
        // The score is turned into text by concatenating a float, so 8.5f becomes "8.5", and a
        // null game gives "0.0".
        String starText = (dirtyFlags & 2048L) != 0L ? "" + (game != null ? game.getStar() : 0.0f) : null;
        boolean canShowSize;
        if ((dirtyFlags & 128L) != 0L) {
            // A null showNewBadge unboxes to false, so the size can show unless the badge is
            // explicitly true.
            canShowSize = !ViewDataBinding.safeUnbox(showNewBadge);
        } else {
            canShowSize = false;
        }
        if ((dirtyFlags & 60L) != 0L) {
            if (!hasApk) {
                canShowSize = false;
            }
            if (canShowSize) {
                dirtyFlags |= 512L;
            } else {
                dirtyFlags |= 256L;
            }
        } else {
            canShowSize = false;
        }
        if ((dirtyFlags & 36L) != 0L) {
            // With three or fewer comments, a fixed placeholder string replaces the score text.
            if (!hasEnoughComments) {
                starText = "评分过少";
            }
        } else {
            starText = null;
        }
        boolean titleEmpty;
        if ((dirtyFlags & 512L) != 0L) {
            titleEmpty = TextUtils.isEmpty(title);
            if (titleEmpty) {
                dirtyFlags |= 524288L;
            } else {
                dirtyFlags |= 262144L;
            }
        } else {
            titleEmpty = false;
        }
        // The apk size goes before the brief when the title is empty or contains "size"
        boolean showSize;
        // Bit 262144 marks a non-empty title, so contains is consulted only then.
        if ((dirtyFlags & 262144L) != 0L && title != null) {
            showSize = title.contains("size");
        } else {
            showSize = false;
        }
        if ((dirtyFlags & 512L) != 0L) {
            if (titleEmpty) {
                // An empty title also asks for the size: title "" with one apk and no badge yields
                // size plus brief.
                showSize = true;
            }
        } else {
            showSize = false;
        }
        if ((dirtyFlags & 60L) != 0L) {
            if (!canShowSize) {
                showSize = false;
            }
            if (showSize) {
                // Bit 131072 means the size is prepended, and 65536 means the brief is shown
                // alone.
                dirtyFlags |= 131072L;
            } else {
                dirtyFlags |= 65536L;
            }
        } else {
            showSize = false;
        }
        long sizeDirty = dirtyFlags & 131072L;
        String sizeText;
        if (sizeDirty != 0L) {
            ArrayList<ApkEntity> apk;
            if (game != null) {
                apk = game.getApk();
            } else {
                apk = null;
            }
            ApkEntity firstApk;
            if (apk != null) {
                firstApk = apk.get(0);
            } else {
                firstApk = null;
            }
            // Two spaces separate size from brief; size "120MB" and brief "RPG" give "120MB  RPG".
            sizeText = (firstApk != null ? firstApk.getSize() : null) + "  ";
        } else {
            sizeText = null;
        }
        String brief;
        String sizeWithBrief;
        // 196608 is 65536 plus 131072, and one of them is set whenever mask 60 is dirty, so the
        // brief is read on every such pass.
        if ((dirtyFlags & 196608L) != 0L) {
            if (game != null) {
                brief = game.getBrief();
            } else {
                brief = null;
            }
            sizeWithBrief = sizeDirty != 0L ? sizeText + brief : null;
        } else {
            sizeWithBrief = null;
            brief = null;
        }
        long sizeBriefDirty = dirtyFlags & 60L;
        // The text is written only when mask 60 is dirty, so a status-only change leaves it
        // untouched.
        String sizeBrief = sizeBriefDirty != 0L ? (showSize ? sizeWithBrief : brief) : null;
        if (sizeBriefDirty != 0L) {
            TextViewBindingAdapter.a(this.sizeBriefTv, sizeBrief);
        }
        if ((dirtyFlags & 36L) != 0L) {
            // The subscript image view is hidden when the game has no subscript URL, including
            // when the game is null.
            BindingAdapters.goneIf(this.iconSubscriptIv, Boolean.valueOf(iconSubscriptEmpty));
            BindingAdapters.loadImage(this.iconSubscriptIv, iconSubscript);
            BindingAdapters.loadImage(this.iconIv, rawIconInAdvanced);
            // Size, text and color all come from the comment threshold computed above.
            this.starTv.setTextSize(starTextSize);
            TextViewBindingAdapter.a(this.starTv, starText);
            this.starTv.setTextColor(starColor);
            BindingAdapters.setGameTags(this.tagContainer, game);
        }
        if ((dirtyFlags & 39L) != 0L) {
            // isSubscribed is passed boxed, so setGameStatus receives null if it was never set,
            // while isUpdate arrives already unboxed.
            BindingAdapters.setGameStatus(this.statusTv, game, isUpdateValue, isSubscribed);
        }
    }
}
