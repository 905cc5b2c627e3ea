/*
 * Looks up the answer detail page's views once from the root, binds the bottom bar's views through
 * its own binding, and keeps the root for getRoot. setAnswerDetailEntity stores the answer, copies
 * its question's title into titleTv and passes its content as HTML to the rich editor. All other
 * views are left for the caller to fill.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.common.view.RichEditor;
import com.gh.gamecenter.R;
import com.gh.gamecenter.qa.entity.AnswerDetailEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_answer_detail: the views by id, and the answer whose question title and
 * content fill the page.
 */
public class FragmentAnswerDetailBinding {

    private final View root;
    public final SmartRefreshLayout mRefreshLayout;
    public final ScrollView scrollView;
    /**
     * mAnswerDetailRv is a LinearLayout looked up by the id answer_detail_rv, not a RecyclerView.
     */
    public final LinearLayout mAnswerDetailRv;
    public final LinearLayout titleContainer;
    public final TextView titleTv;
    public final TextView answerCountTv;
    public final AvatarBorderView userIconIv;
    public final TextView usernameTv;
    public final SimpleDraweeView sdvUserBadge;
    public final TextView tvBadgeName;
    public final TextView followHintTv;
    public final TextView followTv;
    public final RichEditor richEditor;
    public final TextView timeTv;
    public final TextView statusTv;
    public final LayoutAnswerDetailBottomBinding bottomController;
    private AnswerDetailEntity answerDetailEntity;

    private FragmentAnswerDetailBinding(View root) {
        this.root = root;
        mRefreshLayout = root.findViewById(R.id.refresh_layout);
        scrollView = root.findViewById(R.id.scroll_view);
        mAnswerDetailRv = root.findViewById(R.id.answer_detail_rv);
        titleContainer = root.findViewById(R.id.title_container);
        titleTv = root.findViewById(R.id.title_tv);
        answerCountTv = root.findViewById(R.id.answer_count_tv);
        userIconIv = root.findViewById(R.id.user_icon_iv);
        usernameTv = root.findViewById(R.id.username_tv);
        sdvUserBadge = root.findViewById(R.id.sdv_user_badge);
        tvBadgeName = root.findViewById(R.id.tv_badge_name);
        followHintTv = root.findViewById(R.id.follow_hint_tv);
        followTv = root.findViewById(R.id.follow_tv);
        richEditor = root.findViewById(R.id.rich_editor);
        timeTv = root.findViewById(R.id.time_tv);
        statusTv = root.findViewById(R.id.status_tv);
        // The bottom bar is bound from the same root, so its ids are searched through this page's
        // whole view tree; each must be unique in that tree for the intended view to be found.
        bottomController = LayoutAnswerDetailBottomBinding.bind(root);
    }

    public static FragmentAnswerDetailBinding bind(View root) {
        return new FragmentAnswerDetailBinding(root);
    }

    public View getRoot() {
        return root;
    }

    public AnswerDetailEntity getAnswerDetailEntity() {
        return answerDetailEntity;
    }

    /**
     * A null answer is stored but leaves the title and content as they were. A non-null answer
     * needs a non-null question, because the result of getQuestion() is dereferenced directly.
     */
    public void setAnswerDetailEntity(AnswerDetailEntity answerDetailEntity) {
        this.answerDetailEntity = answerDetailEntity;
        if (answerDetailEntity == null) return;
        titleTv.setText(answerDetailEntity.getQuestion().getTitle());
        richEditor.setHtml(answerDetailEntity.getContent(), true);
    }
}
