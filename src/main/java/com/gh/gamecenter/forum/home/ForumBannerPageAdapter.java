/*
 * Feeds a forum-home banner pager with link entries and presents a list of two or more as an
 * endless loop. getCount reports Integer.MAX_VALUE in that case, getView maps any pager position
 * back onto the list by modulo, and getInitialPosition picks a start near the middle that lands on
 * the first entry, so the user can swipe either way. Tapping a page logs an analytics event and
 * opens the entry's link. A touch listener records whether a finger is down but lets the event
 * pass on.
 */
package com.gh.gamecenter.forum.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.gh.assistant.R;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.assistant.adapter.RecyclingPagerAdapter;
import com.gh.gamecenter.databinding.AskRecommendsSubjectItemBinding;
import com.gh.gamecenter.entity.LinkEntity;

import java.util.List;

public class ForumBannerPageAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<LinkEntity> entities;
    private Boolean isTouching = false;
    private int position = 0;

    public ForumBannerPageAdapter(Context context, List<LinkEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int jumpPosition, View convertView, ViewGroup viewGroup) {

        final AskRecommendsSubjectItemBinding binding;
        // A recycled page already carries its data binding, so it is reused instead of inflating
        // the layout again; new pages are inflated with no parent.
        if (convertView != null) {
            binding = (AskRecommendsSubjectItemBinding) DataBindingUtil.getBinding(convertView);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.ask_recommends_subject_item, null, false);
        }

        // Pager positions run far past the list size, so the index wraps: with 3 entities,
        // position 7 shows entity 1. An empty list has a count of 0, so no page is asked for.
        final LinkEntity linkEntity = entities.get(jumpPosition % entities.size());
        ImageUtils.displayImage(binding.image, linkEntity.getIcon());
        binding.getRoot().setOnClickListener(view -> onBannerClick(linkEntity, view));
        // Runs before the click listener on each touch, and it must let the event through so that
        // the click still fires.
        binding.getRoot().setOnTouchListener((view, motionEvent) -> onBannerTouch(view, motionEvent));
        return binding.getRoot();
    }

    private void onBannerClick(
            LinkEntity linkEntity,
            View view
    ) {
        MtaHelper.onEvent("论坛首页", new String[]{"轮播图", linkEntity.getText()});
        DirectUtils.directToLinkPage(context, linkEntity, "论坛首页", "轮播图");
    }

    private boolean onBannerTouch(View view, MotionEvent motionEvent) {
        // DOWN and MOVE mark a finger on the banner; UP, CANCEL and any other action clear the
        // flag.
        if ((motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE)) {
            isTouching = true;
        } else {
            isTouching = false;
        }
        // 必须是 false，否则点击事件无法执行
        return false;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * No entries gives no pages, and one entry gives a single page so it cannot be swiped into
     * repeats of itself. Two or more report an effectively unbounded count for looping.
     */
    @Override
    public int getCount() {
        if (entities == null || entities.isEmpty()) {
            return 0;
        } else if (entities.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public int getInitialPosition() {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        // With two or more entries this is Integer.MAX_VALUE / 2 = 1073741823; with one entry the
        // count is 1 and the result is 0.
        int initPosition = getCount() / 2;

        // 保证 initPosition 是 entities.size 的整数倍
        int mode = initPosition % entities.size();
        // Rounding down to a multiple makes the start show entity 0. With 4 entities, 1073741823 %
        // 4 = 3, so the start becomes 1073741820; with 3 entities the remainder is already 0.
        if (mode != 0) {
            initPosition -= mode;
        }

        return initPosition;
    }

}
