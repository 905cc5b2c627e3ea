/*
 * Keeps the picked picture paths in mFileList. getItemCount adds one add cell after them while the
 * list is under the limit, and onBindViewHolder tells picture cells from that cell by position.
 * addPicture and the delete mark change the list and redraw the whole grid. The layout and add
 * icon setters are read only when cells are created or bound, so they should be called before the
 * grid is shown.
 */
package com.gh.gamecenter.suggest;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnListClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by one add cell while fewer than maxCount are held. A tap on any
 * cell goes to the click listener with the position and the list of picture paths; the delete mark
 * on a picture removes it and tells the delete listener, when there is one.
 */
public class SuggestPicAdapter extends RecyclerView.Adapter<SuggestPicAdapter.PicViewHolder> {

    private final Context mContext;
    private final int mMaxCount;
    private final OnListClickListener mClickListener;
    private final OnListClickListener mDeleteListener;
    private final List<String> mFileList = new ArrayList<>();

    private int mItemLayout = R.layout.suggest_pic_item;
    private int mAddIcon = R.drawable.icon_pic_add;

    public SuggestPicAdapter(Context context, OnListClickListener clickListener) {
        // Defaults to at most 5 pictures and no delete listener.
        this(context, 5, clickListener, null);
    }

    public SuggestPicAdapter(Context context, int maxCount, OnListClickListener clickListener, OnListClickListener deleteListener) {
        mContext = context;
        mMaxCount = maxCount;
        mClickListener = clickListener;
        mDeleteListener = deleteListener;
    }

    public void setItemLayout(int itemLayout) {
        mItemLayout = itemLayout;
    }

    public void setAddIcon(int addIcon) {
        mAddIcon = addIcon;
    }

    public void addPicture(String path) {
        // A path past the limit is dropped without notice.
        if (mFileList.size() >= mMaxCount) return;
        mFileList.add(path);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by callers show up in the adapter after the next
     * redraw.
     */
    public List<String> getFileList() {
        return mFileList;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(mContext).inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        if (position < mFileList.size()) {
            // Each path is loaded as a file URI.
            holder.picIv.setImageURI(Uri.fromFile(new File(mFileList.get(position))));
            holder.deleteIv.setVisibility(View.VISIBLE);
            holder.deleteIv.setOnClickListener(v -> {
                // The position is read at tap time, because earlier deletions shift the pictures
                // after them.
                int index = holder.getAdapterPosition();
                // Guards against NO_POSITION (-1) and against a stale index.
                if (index < 0 || index >= mFileList.size()) return;
                mFileList.remove(index);
                notifyDataSetChanged();
                if (mDeleteListener != null) {
                    // The listener gets the former index of the removed picture and the list
                    // already without it.
                    mDeleteListener.onListClick(v, index, mFileList);
                }
            });
        } else {
            holder.picIv.setImageResource(mAddIcon);
            holder.deleteIv.setVisibility(View.GONE);
        }
        // On the add cell the position passed equals the picture count, which is how a listener
        // can tell it from a picture.
        holder.itemView.setOnClickListener(v -> mClickListener.onListClick(v, holder.getAdapterPosition(), mFileList));
    }

    @Override
    public int getItemCount() {
        // With a limit of 5: 3 pictures give 4 cells, the last being the add cell; 5 pictures give
        // 5 cells and no add cell.
        return mFileList.size() < mMaxCount ? mFileList.size() + 1 : mFileList.size();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {
        final ImageView picIv;
        final View deleteIv;

        PicViewHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.suggest_pic_iv);
            deleteIv = itemView.findViewById(R.id.suggest_pic_delete);
        }
    }
}
