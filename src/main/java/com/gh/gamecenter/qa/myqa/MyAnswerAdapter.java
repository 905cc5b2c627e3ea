/*
 * Adapter for the current user's answers. It shows each answer as a card and adds one trailing
 * footer row for loading, error or end state. Each card has two tap targets: the question title
 * opens that question's detail and the rest of the card opens the answer's detail. Both open with
 * startActivity, with no result. getSyncData gives page sync an id and answer pair for card rows
 * and none for the footer.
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
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding;
import com.gh.gamecenter.qa.answer.MyAnswerViewHolder;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;

import kotlin.Pair;

class MyAnswerAdapter extends ListAdapter<AnswerEntity> implements ISyncAdapterHandler {

    private OnListClickListener listener;
    private String entrance;

    MyAnswerAdapter(Context mContext, OnListClickListener listener, String entrance) {
        super(mContext);
        this.listener = listener;
        this.entrance = entrance;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer. With 2 answers, positions 0 and 1 are cards (100) and
        // position 2 is the footer (101).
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
                view = mLayoutInflater.inflate(R.layout.community_my_answer_item, parent, false);
                return new MyAnswerViewHolder(CommunityMyAnswerItemBinding.bind(view));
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
                MyAnswerViewHolder viewHolder = (MyAnswerViewHolder) holder;
                AnswerEntity data = mEntityList.get(position);
                viewHolder.bindAnswer(data, entrance);

                // The listener sits on the title view itself, so taps on the title open the
                // question and do not reach the item listener set below.
                viewHolder.getBinding().questionTitle.setOnClickListener(view -> {
                    openQuestionDetail(data, view);
                });

                holder.itemView.setOnClickListener(view -> {
                    openAnswerDetail(data, view);
                });
                break;
            case 101:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.initFooter();
                // The footer shows the base adapter's loading, error and end flags, with
                // ask_loadover_hint once all pages are loaded.
                footerViewHolder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint);
                break;
        }
    }


    private void openQuestionDetail(AnswerEntity data, View view) {
        // The question id comes from the answer's nested question, so this relies on
        // getQuestions() being set on each answer.
        mContext.startActivity(QuestionsDetailActivity.getIntent(mContext, data.getQuestions().getId(), entrance, "我的光环-我的问答-我的回答"));
    }

    private void openAnswerDetail(AnswerEntity data, View view) {
        // The answer id and entrance are passed with this screen's fixed source label, the same
        // label used when opening the question.
        mContext.startActivity(AnswerDetailActivity.getIntent(mContext, data.getId(), entrance, "我的光环-我的问答-我的回答"));
    }

    @Override
    public int getItemCount() {
        // The footer row is added only when there is data: 2 answers give 3 rows, and a null or
        // empty list gives 0.
        return !(mEntityList == null || mEntityList.isEmpty()) ? mEntityList.size() + 1 : 0;
    }

    @Override
    public Pair<String, Object> getSyncData(int position) {
        // Positions at or past the data size are the footer. With 2 answers, position 2 returns
        // null, so sync skips it.
        if (position >= mEntityList.size()) {
            return null;
        }
        final AnswerEntity data = mEntityList.get(position);
        return new Pair<String, Object>(data.getId(), data);
    }
}
