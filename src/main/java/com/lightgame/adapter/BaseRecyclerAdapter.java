package com.lightgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter that keeps the context and its inflater for the item views.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        // The inflater comes from the given context, so item views inflate with that context's
        // theme.
        mLayoutInflater = LayoutInflater.from(context);
    }
}
