/*
 * Adapter for the questions the current user has asked. It shows each question as a card and adds
 * one trailing footer row for loading, error or end state. A card tap opens the question detail
 * with startActivity, with no result, so returning does not refresh the list. getSyncData gives
 * page sync an id and question pair for card rows and none for the footer.
 */
package com.gh.gamecenter.qa.myqa;

import android.content.Context;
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

public class MyQuestionsAdapter extends ListAdapter<Questions> implements ISyncAdapterHandler {

    private String entrance = "";
    private OnListClickListener listener;

    public MyQuestionsAdapter(Context context, String entrance, OnListClickListener listener) {
        super(context);
        this.entrance = entrance;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(final int position) {
        // The last row is the footer. With 4 questions, positions 0 to 3 are cards (100) and
        // position 4 is the footer (101).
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
                final CommunityQuestionViewHolder viewHolder = (CommunityQuestionViewHolder) holder;
                // The card is bound with the entrance from the fragment and this list's fixed
                // source label, which openDetail passes on as well.
                viewHolder.bindQuestion(data, entrance, "我的光环-我的问答-我的问题");
                holder.itemView.setOnClickListener(view -> {
                    openDetail(data, view);
                });

                break;
            case 101:
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.initFooter();
                // The footer text follows the base adapter's loading, error and end flags, with
                // ask_loadover_hint once the list is over.
                footerViewHolder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint);
                break;
        }
    }

    private void openDetail(Questions data, View view) {
        mContext.startActivity(QuestionsDetailActivity.getIntent(mContext, data.getId(), entrance, "我的光环-我的问答-我的问题"));
    }

    @Override
    public int getItemCount() {
        // The footer row is counted only with data: 4 questions give 5 rows, and a null or empty
        // list gives 0.
        return !(mEntityList == null || mEntityList.isEmpty()) ? mEntityList.size() + 1 : 0;
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {

        // Positions at or past the data size are the footer. With 4 questions, position 4 returns
        // null and sync skips it.
        if (position >= mEntityList.size()) {
            return null;
        }
        final Questions data = mEntityList.get(position);
        return new Pair<String, Object>(data.getId(), data);
    }
}
