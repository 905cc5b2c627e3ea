/*
 * Holds the views of the home layout for a data-binding subclass and declares how the bound user
 * and unread counts are handed in. The subclass builds it with the component, the root, the local
 * field count and 45 views in one fixed order. Each view goes into a final field of the same name,
 * and two more views are then looked up under the root by id. The user and unread entities travel
 * only through the two abstract setters, whose bodies live in the subclass, and the protected
 * fields beside them are where that subclass may keep them.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.AvatarBorderView;
import com.gh.common.view.StatusBarView;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_home: the views FragmentHomeBindingImpl hands in, in its order, the two
 * that only UserHomeFragment uses (found by id), and the bound user and unread counts.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * From here through viewpager, each field is assigned once, from the constructor argument of
     * the same name, so it points at the same view for the binding's whole life; none of these is
     * looked up here.
     */
    public final AppBarLayout appbar;
    public final RelativeLayout badgeContainer;
    public final SimpleDraweeView badgeIcon;
    public final TextView badgeTv;
    public final TextView checkMoreTv;
    public final CoordinatorLayout container;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View divider;
    public final ImageView ivBack;
    public final ImageView ivShare;
    public final ConstraintLayout playedGameContainer;
    public final RecyclerView playedGameRecyclerView;
    public final TextView playedGameTitleTv;
    public final RelativeLayout recentVisitContainer;
    public final TextView recentVisitHintTv;
    public final SimpleDraweeView recentVisitIcon;
    public final TextView recentVisitTv;
    public final LinearLayout regulationAndBadgeContainer;
    public final RelativeLayout regulationTestContainer;
    public final StatusBarView statusBar;
    public final ConstraintLayout tabContainer;
    public final TabIndicatorView tabIndicator;
    public final TabLayout tabLayout;
    public final TextView todayVisitTv;
    public final Toolbar toolbar;
    public final SimpleDraweeView userBackground;
    public final LinearLayout userBadge;
    public final LinearLayout userBadgeList;
    public final TextView userBadgeTips;
    public final TextView userBadgeTitle;
    public final TextView userChangeBgBtn;
    public final TextView userConcernBtn;
    public final LinearLayout userCountContainer;
    public final TextView userEditBtn;
    public final LinearLayout userFansContainer;
    public final TextView userFansCountTv;
    public final TextView userFansUnreadTv;
    public final LinearLayout userFollowerContainer;
    public final TextView userFollowerCountTv;
    public final AvatarBorderView userIcon;
    public final TextView userIntroduceTv;
    public final TextView userNameTv;
    public final LinearLayout userVoteContainer;
    public final TextView userVoteCountTv;
    public final View viewBadgeMessageTip;
    public final ViewPager viewpager;
    /**
     * Unlike the fields above, this one and userInfoContainer are not constructor arguments; the
     * constructor fills them by looking up ids under root.
     */
    public final TextView iconDialogBtn;
    public final LinearLayout userInfoContainer;

    /**
     * Protected for the implementing subclass; nothing in this class assigns or reads it, so it
     * stays null unless that subclass sets it.
     */
    protected MessageUnreadEntity mMessageUnread;
    /**
     * Same rule as mMessageUnread: it is left to the subclass and stays null until the subclass
     * assigns it.
     */
    protected PersonalEntity mPersonal;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, along with the component and root. The 45
     * view arguments bind purely by position, and many share a type (runs of TextViews and
     * LinearLayouts), so swapping two of them in a call still compiles but wires the wrong views.
     */
    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount,
                                  AppBarLayout appbar, RelativeLayout badgeContainer, SimpleDraweeView badgeIcon,
                                  TextView badgeTv, TextView checkMoreTv, CoordinatorLayout container, View divider,
                                  ImageView ivBack, ImageView ivShare, ConstraintLayout playedGameContainer,
                                  RecyclerView playedGameRecyclerView, TextView playedGameTitleTv,
                                  RelativeLayout recentVisitContainer, TextView recentVisitHintTv,
                                  SimpleDraweeView recentVisitIcon, TextView recentVisitTv,
                                  LinearLayout regulationAndBadgeContainer, RelativeLayout regulationTestContainer,
                                  StatusBarView statusBar, ConstraintLayout tabContainer, TabIndicatorView tabIndicator,
                                  TabLayout tabLayout, TextView todayVisitTv, Toolbar toolbar,
                                  SimpleDraweeView userBackground, LinearLayout userBadge, LinearLayout userBadgeList,
                                  TextView userBadgeTips, TextView userBadgeTitle, TextView userChangeBgBtn,
                                  TextView userConcernBtn, LinearLayout userCountContainer, TextView userEditBtn,
                                  LinearLayout userFansContainer, TextView userFansCountTv, TextView userFansUnreadTv,
                                  LinearLayout userFollowerContainer, TextView userFollowerCountTv,
                                  AvatarBorderView userIcon, TextView userIntroduceTv, TextView userNameTv,
                                  LinearLayout userVoteContainer, TextView userVoteCountTv, View viewBadgeMessageTip,
                                  ViewPager viewpager) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
        this.badgeTv = badgeTv;
        this.checkMoreTv = checkMoreTv;
        this.container = container;
        this.divider = divider;
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.playedGameContainer = playedGameContainer;
        this.playedGameRecyclerView = playedGameRecyclerView;
        this.playedGameTitleTv = playedGameTitleTv;
        this.recentVisitContainer = recentVisitContainer;
        this.recentVisitHintTv = recentVisitHintTv;
        this.recentVisitIcon = recentVisitIcon;
        this.recentVisitTv = recentVisitTv;
        this.regulationAndBadgeContainer = regulationAndBadgeContainer;
        this.regulationTestContainer = regulationTestContainer;
        this.statusBar = statusBar;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.todayVisitTv = todayVisitTv;
        this.toolbar = toolbar;
        this.userBackground = userBackground;
        this.userBadge = userBadge;
        this.userBadgeList = userBadgeList;
        this.userBadgeTips = userBadgeTips;
        this.userBadgeTitle = userBadgeTitle;
        this.userChangeBgBtn = userChangeBgBtn;
        this.userConcernBtn = userConcernBtn;
        this.userCountContainer = userCountContainer;
        this.userEditBtn = userEditBtn;
        this.userFansContainer = userFansContainer;
        this.userFansCountTv = userFansCountTv;
        this.userFansUnreadTv = userFansUnreadTv;
        this.userFollowerContainer = userFollowerContainer;
        this.userFollowerCountTv = userFollowerCountTv;
        this.userIcon = userIcon;
        this.userIntroduceTv = userIntroduceTv;
        this.userNameTv = userNameTv;
        this.userVoteContainer = userVoteContainer;
        this.userVoteCountTv = userVoteCountTv;
        this.viewBadgeMessageTip = viewBadgeMessageTip;
        this.viewpager = viewpager;
        // Searched from the root argument after all 45 assignments; findViewById returns null when
        // no view under root has the id, and since the field is final it then stays null for the
        // binding's life.
        this.iconDialogBtn = root.findViewById(R.id.icon_dialog_btn);
        this.userInfoContainer = root.findViewById(R.id.user_info_container);
    }

    /**
     * Abstract: the subclass decides how the unread entity reaches the views; this class gives no
     * default and never calls it.
     */
    public abstract void setMessageUnread(MessageUnreadEntity messageUnread);

    /**
     * Abstract like setMessageUnread; the subclass maps the user entity onto the views, and this
     * class neither stores nor checks what is passed.
     */
    public abstract void setPersonal(PersonalEntity personal);
}
