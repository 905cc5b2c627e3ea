package com.gh.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row holder that keeps the entity it shows and, when given a listener, reports a tap on the
 * row with its adapter position and that entity.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnListClickListener listener;
    protected T data;

    /**
     * Without a listener no click listener is set, so the row takes no tap.
     */
    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRecyclerViewHolder(View itemView, OnListClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    /**
     * Call on every bind; otherwise a recycled holder still holds the entity of the row it showed
     * before.
     */
    public void setClickData(T data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position is read at tap time, so it follows moves. It is -1 (NO_POSITION) when
            // the row has just been removed.
            listener.onListClick(v, getAdapterPosition(), data);
        }
    }
}
