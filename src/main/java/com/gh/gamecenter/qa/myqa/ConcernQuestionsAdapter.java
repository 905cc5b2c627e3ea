/*
 * Adapter for the questions the user follows. It shows each question as a card and adds one
 * trailing footer row that shows loading, network error or end-of-list state. A card tap opens the
 * question detail for a result, and ConcernQuestionsFragment refreshes when that result comes back
 * OK. getSyncData gives page sync an id and entity pair for each card row and none for the footer.
 */
package com.gh.gamecenter.qa.myqa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnListClickListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.databinding.CommunityQuestionItemBinding;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.qa.questions.CommunityQuestionViewHolder;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;

import kotlin.Pair;

class ConcernQuestionsAdapter extends ListAdapter<Questions> implements ISyncAdapterHandler {

    private String entrance = "";
    private OnListClickListener listener;

    public ConcernQuestionsAdapter(Context mContext, String entrance, OnListClickListener listener) {
        super(mContext);
        this.entrance = entrance;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there is data: with 3 questions this gives 4 rows, and a
        // null or empty list gives 0, so no lone footer is shown.
        return !(mEntityList == null || mEntityList.isEmpty()) ? mEntityList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 questions, positions 0 to 2 are cards (100) and
        // position 3 is the footer (101).
        if (position == getItemCount() - 1) {
            return 101;
        }
        return 100;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 100:
                view = mLayoutInflater.inflate(R.layout.community_question_item, parent, false);
                return new CommunityQuestionViewHolder(CommunityQuestionItemBinding.bind(view));
            case 101:
                view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(view, listener);
        }

        // Only reached for a view type other than 100 or 101, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 100:
                final Questions data = mEntityList.get(position);
                final CommunityQuestionViewHolder viewholder = (CommunityQuestionViewHolder) holder;
                // The fixed label names this list as the source when the card is bound, next to
                // the entrance passed in from the fragment.
                viewholder.bindQuestion(data, entrance, "我的问答-关注问题");

                holder.itemView.setOnClickListener(view -> {
                    openDetail(data, view);
                });

                break;
            case 101:
                final FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.initFooter();
                // The footer's text comes from the base adapter's loading, error and end flags,
                // with ask_loadover_hint shown once the list is over.
                viewHolder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint);

                break;
        }
    }

    private void openDetail(Questions data, View itemView) {
        // startActivityForResult needs an Activity, so when the context is not one the tap does
        // nothing.
        if (this.mContext instanceof Activity) {
            // Request code 105 must match the check in ConcernQuestionsFragment.onActivityResult,
            // or the list will not refresh after returning.
            Intent intent = QuestionsDetailActivity.getIntent(mContext, data.getId(), entrance, "我的问答-关注问题", true);
            ((Activity) this.mContext).startActivityForResult(intent, 105);
        }
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {
        // Positions at or past the data size are the footer. With 3 questions, position 3 returns
        // null, so sync skips that row.
        if (position >= mEntityList.size()) {
            return null;
        }
        final Questions data = mEntityList.get(position);
        return new Pair<String, Object>(data.getId(), data);
    }
}
