/*
 * Shows the packs held in the inherited mEntityList and adds one footer row after them, drawn from
 * the inherited mIsLoading, mIsNetworkError and mIsOver flags. getItemCount counts that extra row,
 * getItemViewType marks its position, and the create and bind steps branch on the type. Both
 * holder kinds receive the same mListener.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.entity.LibaoEntity;

/**
 * The gift pack rows of the 关注 and 存号箱 tabs, with a footer row for the next page's state. Taps
 * on a row (with its pack) and on the footer go to the listener.
 */
public class LibaoListAdapter extends ListAdapter<LibaoEntity> {

    private final OnListClickListener mListener;

    public LibaoListAdapter(Context context, OnListClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mEntityList.size(), one past the last pack: with 3 packs,
        // positions 0 to 2 get 15 and position 3 gets 14.
        return position == mEntityList.size() ? 14 : 15;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 15 builds the footer.
        if (viewType == 15) {
            return new LibaoNormalViewHolder(mLayoutInflater.inflate(R.layout.libao_item, parent, false), mListener);
        }
        return new FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            ((LibaoNormalViewHolder) holder).bindLibao(mEntityList.get(position));
        } else {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.initFooter();
            // The flags are read only at bind time, so a change to them shows once this position
            // is notified again.
            footer.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list holds, so an empty list still shows the footer alone.
        return mEntityList.size() + 1;
    }
}
