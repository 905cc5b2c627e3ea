/*
 * Shows the vote options of one game in a list and sends a vote when a row is tapped. initViews
 * reads gameId, attaches the adapter that reads mVotes, and starts loadVotes. A response replaces
 * mVotes and shows or hides the empty view. A failure shows the no-connection view, and a tap on
 * it shows loading and loads again. vote posts the option's id; on success it adds one to that
 * entity's count locally and redraws only that row instead of reloading.
 */
package com.fenrovio.assistant.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.VoteEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The vote of one game (arguments gameName, gameId): its options with their votes, most votes
 * first; a tap on an option votes for it.
 */
public class VoteFragment extends NormalFragment {

    private RecyclerView mVoteRv;
    private View mLoading;
    private View mNoData;
    private View mNoConnection;
    /**
     * Shared by the fragment and VoteAdapter: the adapter reads entries by position, and only
     * loadVotes replaces the contents.
     */
    private final List<VoteEntity> mVotes = new ArrayList<>();
    private final VoteAdapter mAdapter = new VoteAdapter();
    /**
     * Set in initViews before the first request, and sent by both loadVotes and vote.
     */
    private String mGameId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    protected boolean shouldUseButterKnife() {
        // Views are looked up by hand in initViews instead.
        return false;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mVoteRv = view.findViewById(R.id.vote_rv);
        mLoading = view.findViewById(R.id.reuse_ll_loading);
        mNoData = view.findViewById(R.id.reuse_none_data);
        mNoConnection = view.findViewById(R.id.reuse_no_connection);
        // Needs an arguments bundle holding gameId and gameName. With no bundle, getArguments() is
        // null and this line throws.
        mGameId = getArguments().getString("gameId");
        setToolbarTitle(getArguments().getString("gameName"));
        mVoteRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mVoteRv.setAdapter(mAdapter);
        mNoConnection.setOnClickListener(v -> {
            mNoConnection.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            loadVotes();
        });
        loadVotes();
    }

    private void loadVotes() {
        RetrofitManager.getInstance(getContext()).getApi().getGameVotes(mGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<VoteEntity>>() {
                    @Override
                    public void onResponse(List<VoteEntity> response) {
                        mLoading.setVisibility(View.GONE);
                        // Clear before addAll, so a retry replaces the list instead of appending.
                        // For example, 3 options loaded twice still give 3 rows.
                        mVotes.clear();
                        mVotes.addAll(response);
                        mAdapter.notifyDataSetChanged();
                        // The empty view follows the new size: 0 options shows it, and any other
                        // count hides it.
                        mNoData.setVisibility(mVotes.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mLoading.setVisibility(View.GONE);
                        mNoConnection.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void vote(VoteEntity entity, int position) {
        RetrofitManager.getInstance(getContext()).getApi().postGameVote(mGameId, entity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        // The count is raised locally, for example from 12 to 13. The server's
                        // total is read again only on the next loadVotes.
                        entity.setCount(entity.getCount() + 1);
                        // position is the adapter position read when the row was tapped.
                        mAdapter.notifyItemChanged(position);
                        Utils.toast(getContext(), "投票成功");
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        Utils.toast(getContext(), "投票失败");
                    }
                });
    }

    private class VoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder: the row's child views are looked up by id on every
            // bind rather than cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vote_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VoteEntity entity = mVotes.get(position);
            ((TextView) holder.itemView.findViewById(R.id.vote_item_name)).setText(entity.getName());
            ((TextView) holder.itemView.findViewById(R.id.vote_item_count)).setText(entity.getCount() + "票");
            // The entity is the one bound here, while the position is read at tap time.
            holder.itemView.setOnClickListener(v -> vote(entity, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mVotes.size();
        }
    }
}
