package com.gh.gamecenter.baselist;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lightgame.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list adapter: the loaded entities (mEntityList) and the state of the next page
 * (loading, failed on the network, all pages in) for the footer row. The entity rows come first;
 * any rows a subclass counts beyond mEntityList (its footer) follow them.
 */
public abstract class ListAdapter<T> extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * setListData replaces this list rather than changing it; a page may remove an item through
     * getEntityList.
     */
    protected List<T> mEntityList = new ArrayList<>();

    protected boolean mIsLoading;
    protected boolean mIsNetworkError;
    protected boolean mIsOver;

    public ListAdapter(Context context) {
        super(context);
    }

    /**
     * Whether two entities are the same row; by default, equal entities are.
     */
    protected boolean areItemsTheSame(T oldItem, T newItem) {
        // Entities must be non-null. T's equals decides both identity and content unless a
        // subclass overrides these.
        return oldItem.equals(newItem);
    }

    protected boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem.equals(newItem);
    }

    /**
     * The entities shown; a page may take one out and tell the adapter.
     */
    public List<T> getEntityList() {
        return mEntityList;
    }

    public boolean isNetworkError() {
        return mIsNetworkError;
    }

    /**
     * Takes the state of the next page and rebinds the footer row (the last row), if there is one.
     */
    public void setLoadState(boolean loading, boolean networkError, boolean over) {
        mIsLoading = loading;
        mIsNetworkError = networkError;
        mIsOver = over;
        // More rows than entities means there is a footer, and it is the last row.
        if (getItemCount() > mEntityList.size()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Shows the given list in place of the current one, updating only the rows that changed. The
     * rows after the entities are always rebound, so a footer shows the current page state.
     */
    public void setListData(List<T> updateData) {
        // The old list and count are taken before the swap, since the diff compares them with the
        // new ones.
        final List<T> oldList = mEntityList;
        final int oldCount = getItemCount();
        // A copy, so later changes to the caller's list do not reach the adapter unseen.
        mEntityList = new ArrayList<>(updateData);
        final List<T> newList = mEntityList;
        final int newCount = getItemCount();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldCount;
            }

            @Override
            public int getNewListSize() {
                return newCount;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows past the entities (the footer) match each other, never an entity.
                boolean oldIsEntity = oldItemPosition < oldList.size();
                boolean newIsEntity = newItemPosition < newList.size();
                if (oldIsEntity && newIsEntity) {
                    return ListAdapter.this.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
                }
                return !oldIsEntity && !newIsEntity;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (oldItemPosition < oldList.size() && newItemPosition < newList.size()) {
                    return ListAdapter.this.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
                }
                // False for the footer makes DiffUtil rebind it every time. For example, 3
                // entities growing to 5: the old footer at 3 matches the new one at 5 and is
                // rebound.
                return false;
            }
        }).dispatchUpdatesTo(this);
    }
}
