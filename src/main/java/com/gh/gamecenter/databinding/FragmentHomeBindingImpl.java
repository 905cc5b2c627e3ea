/*
 * Binds a personal home page layout to two variables, a PersonalEntity and a MessageUnreadEntity,
 * and pushes their fields into a name, an introduction, counts, images, visibility toggles and a
 * fans-unread badge. Each setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock, then updates
 * only the views tied to the bits it saw. Bit 0x1 marks the unread entity, 0x2 the personal entity
 * and 0x4 a full invalidation, so the masks 0x5 and 0x6 each mean "this variable changed, or
 * everything did". All views are located once, in the constructor, through one mapped slot array.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.entity.BackgroundImageEntity;
import com.gh.gamecenter.entity.LastVisitor;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.gh.gamecenter.entity.RegulationTest;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that is found only by its id to a fixed slot in the 48-entry array that
        // mapBindings fills. Slots 0 to 12 are not listed here; they belong to the views whose
        // tags the constructor clears after lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.gh.assistant.R.id.container, 13);
        sViewsWithIds.put(com.gh.assistant.R.id.appbar, 14);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_icon, 15);
        sViewsWithIds.put(com.gh.gamecenter.R.id.regulation_and_badge_container, 16);
        sViewsWithIds.put(com.gh.gamecenter.R.id.badge_container, 17);
        sViewsWithIds.put(com.gh.gamecenter.R.id.badge_tv, 18);
        sViewsWithIds.put(com.gh.gamecenter.R.id.badge_icon, 19);
        sViewsWithIds.put(com.gh.gamecenter.R.id.recent_visit_container, 20);
        sViewsWithIds.put(com.gh.gamecenter.R.id.recent_visit_tv, 21);
        sViewsWithIds.put(com.gh.gamecenter.R.id.today_visit_tv, 22);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_count_container, 23);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_follower_container, 24);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_fans_container, 25);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_vote_container, 26);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_concern_btn, 27);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_edit_btn, 28);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_change_bg_btn, 29);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_badge, 30);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_badge_title, 31);
        sViewsWithIds.put(com.gh.gamecenter.R.id.view_badge_message_tip, 32);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_badge_list, 33);
        sViewsWithIds.put(com.gh.gamecenter.R.id.user_badge_tips, 34);
        sViewsWithIds.put(com.gh.gamecenter.R.id.divider, 35);
        sViewsWithIds.put(com.gh.assistant.R.id.playedGameContainer, 36);
        sViewsWithIds.put(com.gh.gamecenter.R.id.playedGameTitleTv, 37);
        sViewsWithIds.put(com.gh.assistant.R.id.checkMoreTv, 38);
        sViewsWithIds.put(com.gh.assistant.R.id.playedGameRecyclerView, 39);
        sViewsWithIds.put(com.gh.assistant.R.id.toolbar, 40);
        sViewsWithIds.put(com.gh.gamecenter.R.id.statusBar, 41);
        sViewsWithIds.put(com.gh.gamecenter.R.id.iv_back, 42);
        sViewsWithIds.put(com.gh.gamecenter.R.id.iv_share, 43);
        sViewsWithIds.put(com.gh.gamecenter.R.id.tabContainer, 44);
        sViewsWithIds.put(com.gh.assistant.R.id.tabLayout, 45);
        sViewsWithIds.put(com.gh.assistant.R.id.tabIndicator, 46);
        sViewsWithIds.put(com.gh.assistant.R.id.viewpager, 47);
    }
    /**
     * Root of the layout, kept privately because the base class takes no parameter for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Plain view whose visibility follows showBackgroundHint in executeBindings.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Shows today's visit count, or "0" when the count is missing.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the root view tree once and returns the 48 slots that the private
     * constructor then casts by index.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional and must match the base constructor's parameter order. A layout
        // change that moves a view to another slot or type makes the cast fail with a
        // ClassCastException as soon as the binding is built.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[38]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
            , (android.view.View) bindings[35]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.gh.common.view.StatusBarView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (com.gh.common.view.TabIndicatorView) bindings[46]
            , (com.google.android.material.tabs.TabLayout) bindings[45]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[40]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (com.gh.common.view.AvatarBorderView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[32]
            , (androidx.viewpager.widget.ViewPager) bindings[47]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag used to find this view during mapping, since the view is now held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.recentVisitHintTv.setTag(null);
        this.recentVisitIcon.setTag(null);
        this.regulationTestContainer.setTag(null);
        this.userBackground.setTag(null);
        this.userFansCountTv.setTag(null);
        this.userFansUnreadTv.setTag(null);
        this.userFollowerCountTv.setTag(null);
        this.userIntroduceTv.setTag(null);
        this.userNameTv.setTag(null);
        this.userVoteCountTv.setTag(null);
        // Links the root view to this binding so that later lookups from the view can find it.
        setRootTag(root);
        // Called last, so that every field above is assigned before the first binding pass is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Earlier bits, including the all-ones starting value,
                // are replaced by 0x4, which both masks in executeBindings include, so every view
                // is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only stored bits count. Derived bits such as 0x8 or 0x100 live in executeBindings'
            // local copy and never reach the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes id 13 to setMessageUnread and id 54 to setPersonal; any other id leaves
        // variableSet false so the caller learns this layout has no such variable.
        boolean variableSet = true;
        if (13 == variableId) {
            setMessageUnread((com.gh.gamecenter.entity.MessageUnreadEntity) variable);
        }
        else if (54 == variableId) {
            setPersonal((com.gh.gamecenter.entity.PersonalEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageUnread(@Nullable com.gh.gamecenter.entity.MessageUnreadEntity MessageUnread) {
        // Only the fans-unread badge depends on this value, through mask 0x5, so a change here
        // leaves every personal view untouched.
        this.mMessageUnread = MessageUnread;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPersonal(@Nullable com.gh.gamecenter.entity.PersonalEntity Personal) {
        // Every view except the unread badge reads from this entity, through mask 0x6.
        this.mPersonal = Personal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given a local field count of 0, so there are no observed fields to
        // react to and the answer is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs during this pass sets
        // fresh bits and triggers another rebind instead of having its change wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so the whole pass works from one value per variable
        // even if a setter replaces it meanwhile.
        MessageUnreadEntity messageUnread = mMessageUnread;
        PersonalEntity personal = mPersonal;
        int messageUnreadFans = 0;
        // With a null entity the count stays 0, and the badge is later given 0.
        if ((dirtyFlags & 0x5L) != 0 && messageUnread != null) {
            // read messageUnread.fans
            messageUnreadFans = messageUnread.getFans();
        }

        String personalIntroduce = null;
        BackgroundImageEntity personalBackground = null;
        boolean introduceEmpty = false;
        boolean hasRegulationTest = false;
        Integer personalCountTodayVisit = null;
        boolean lastVisitorIconEmpty = false;
        boolean todayVisitNull = false;
        boolean hasBackgroundUrl = false;
        String personalBackgroundUrl = null;
        String personalLastVisitorIcon = null;
        String personalName = null;
        int personalCountFans = 0;
        boolean hasLastVisitorIcon = false;
        int personalCountVote = 0;
        int personalCountFollower = 0;
        // Runs when the personal entity changed or all bindings were invalidated. A null entity
        // leaves every string null, every boolean at its false start value before the emptiness
        // checks, and every count at 0.
        if ((dirtyFlags & 0x6L) != 0) {
            RegulationTest personalRegulationTest = null;
            LastVisitor personalLastVisitor = null;
            PersonalEntity.Count personalCount = null;
            if (personal != null) {
                personalIntroduce = personal.getIntroduce();
                personalRegulationTest = personal.getRegulationTest();
                personalBackground = personal.getBackground();
                personalName = personal.getName();
                personalLastVisitor = personal.getLastVisitor();
                personalCount = personal.getCount();
            }

            introduceEmpty = TextUtils.isEmpty(personalIntroduce);
            hasRegulationTest = personalRegulationTest != null;
            if (introduceEmpty) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }

            // read personal.background.url
            personalBackgroundUrl = personalBackground == null ? null : personalBackground.getUrl();
            // read personal.lastVisitor.icon
            personalLastVisitorIcon = personalLastVisitor == null ? null : personalLastVisitor.getIcon();

            Integer personalCountVoteBoxed = null;
            // A null count object leaves follower, fans and vote at 0 and todayVisit null, which
            // later shows as "0".
            if (personalCount != null) {
                personalCountFollower = personalCount.getFollower();
                personalCountTodayVisit = personalCount.getTodayVisit();
                personalCountFans = personalCount.getFans();
                personalCountVoteBoxed = personalCount.getVote();
            }

            boolean backgroundUrlEmpty = TextUtils.isEmpty(personalBackgroundUrl);
            lastVisitorIconEmpty = TextUtils.isEmpty(personalLastVisitorIcon);
            todayVisitNull = personalCountTodayVisit == null;
            // A null vote unboxes to 0 instead of throwing; for example, a vote of 7 stays 7.
            personalCountVote = ViewDataBinding.safeUnbox(personalCountVoteBoxed);
            // Bit 0x8 is set only for a non-null visit count, and it gates the toString call
            // below.
            if (todayVisitNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            hasBackgroundUrl = !backgroundUrlEmpty;
            hasLastVisitorIcon = !lastVisitorIconEmpty;
            // Bit 0x100 is set only when the background URL is non-empty, and it gates reading the
            // background id further down.
            if (hasBackgroundUrl) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }

        String todayVisitText = null;
        // Checks for null as well, because bit 0x8 comes from an earlier pass-local decision while
        // the value itself may still be null.
        if ((dirtyFlags & 0x8L) != 0 && personalCountTodayVisit != null) {
            // read personal.count.todayVisit.toString()
            todayVisitText = personalCountTodayVisit.toString();
        }

        String introduceText = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // fall back to a default text when the introduction is empty
            introduceText = introduceEmpty ? "\u8fd9\u662f\u4e00\u4e2a\u5f88\u795e\u79d8\u7684\u5d3d~" : personalIntroduce;
        }

        boolean backgroundIdEmpty = false;
        // Reads the id only when a background URL exists; otherwise backgroundIdEmpty stays false.
        if ((dirtyFlags & 0x100L) != 0) {
            // read android.text.TextUtils.isEmpty(personal.background.id)
            backgroundIdEmpty = TextUtils.isEmpty(personalBackground != null ? personalBackground.getId() : null);
        }

        boolean showBackgroundHint = false;
        String todayVisitDisplay = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // The hint shows only when a background URL exists and its id is empty. For example,
            // URL "a.jpg" with id "" gives true, while an empty URL gives false whatever the id.
            showBackgroundHint = hasBackgroundUrl ? backgroundIdEmpty : false;
            // A null count displays "0"; a count of 12 displays "12".
            todayVisitDisplay = todayVisitNull ? "0" : todayVisitText;
        }

        // All personal views are refreshed together, so a change to any single field of the entity
        // rebinds every one of them.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setVisible(this.mboundView2, showBackgroundHint);
            TextViewBindingAdapter.setText(this.mboundView7, todayVisitDisplay);
            // The hint text and the visitor icon get opposite visibility, because
            // lastVisitorIconEmpty and hasLastVisitorIcon are negations of each other.
            BindingAdapters.setVisible(this.recentVisitHintTv, lastVisitorIconEmpty);
            BindingAdapters.setVisible(this.recentVisitIcon, hasLastVisitorIcon);
            BindingAdapters.loadImage(this.recentVisitIcon, personalLastVisitorIcon);
            BindingAdapters.setVisible(this.regulationTestContainer, hasRegulationTest);
            BindingAdapters.loadImage(this.userBackground, personalBackgroundUrl);
            // Counts missing from the entity arrive here as 0.
            BindingAdapters.setCountText(this.userFansCountTv, personalCountFans);
            BindingAdapters.setCountText(this.userFollowerCountTv, personalCountFollower);
            TextViewBindingAdapter.setText(this.userIntroduceTv, introduceText);
            TextViewBindingAdapter.setText(this.userNameTv, personalName);
            BindingAdapters.setCountText(this.userVoteCountTv, personalCountVote);
        }
        // Runs for bit 0x1 or a full invalidation only, so setting the personal entity never
        // touches this badge.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setUnreadCount(this.userFansUnreadTv, messageUnreadFans);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
