/*
 * Loads the message list in one request when the views are built and shows it through the inner
 * adapter, which reads the fragment's mMessages list. Three overlay views switch on the result.
 * The loading view hides on any outcome, the no-data view shows for an empty answer, and the
 * no-connection view shows on failure and retries when tapped. Each successful load replaces the
 * whole list rather than adding to it.
 */
package com.gh.gamecenter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

/**
 * The signed-in user's messages, newest first, each with its date (argument entrance).
 */
public class MessageFragment extends NormalFragment {

    private RecyclerView mMessageRv;
    private View mLoading;
    private View mNoData;
    private View mNoConnection;
    /**
     * Read by MessageAdapter. It is changed only in onResponse on the main thread, followed by
     * notifyDataSetChanged.
     */
    private final List<MessageEntity> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean shouldUseButterKnife() {
        // Views are looked up with findViewById in initViews instead.
        return false;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mMessageRv = view.findViewById(R.id.message_rv);
        mLoading = view.findViewById(R.id.reuse_ll_loading);
        mNoData = view.findViewById(R.id.reuse_none_data);
        mNoConnection = view.findViewById(R.id.reuse_no_connection);
        setToolbarTitle("消息中心");
        mMessageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMessageRv.setAdapter(mAdapter);
        // Tapping swaps the no-connection view for the loading view and asks again. There is no
        // paging, so this is the only way to retry.
        mNoConnection.setOnClickListener(v -> {
            mNoConnection.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            loadMessages();
        });
        loadMessages();
    }

    private void loadMessages() {
        RetrofitManager.getInstance(getContext()).getApi().getMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<MessageEntity>>() {
                    @Override
                    public void onResponse(List<MessageEntity> response) {
                        mLoading.setVisibility(View.GONE);
                        // Cleared first so that a retry replaces the list instead of doubling it.
                        mMessages.clear();
                        mMessages.addAll(response);
                        mAdapter.notifyDataSetChanged();
                        // Shown only when the answer is empty. A failure leaves this view
                        // untouched and shows the no-connection view instead.
                        mNoData.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mLoading.setVisibility(View.GONE);
                        mNoConnection.setVisibility(View.VISIBLE);
                    }
                });
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract. The bind step
            // looks its views up by id each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // getTime is multiplied by 1000, so it is read as seconds since the epoch. It is shown
            // as year-month-day in the device's default time zone.
            MessageEntity entity = mMessages.get(position);
            ((TextView) holder.itemView.findViewById(R.id.message_item_content)).setText(entity.getContent());
            ((TextView) holder.itemView.findViewById(R.id.message_item_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(entity.getTime() * 1000)));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
