/*
 * Adapts a list of NewsEntity items to a RecyclerView and adds one footer row after them for the
 * loading, error or end state. getItemCount returns the entity count plus one, or zero when there
 * are none. getItemViewType gives the last position footer type 14 and every other position type
 * 8. onCreateViewHolder inflates a holder for the type, and onBindViewHolder sends it to a bind
 * method that fills title, thumbnails, view count and news-type label. List diffing treats items
 * as the same when they share a non-empty id, and as unchanged when their view counts match.
 */
package com.gh.gamecenter.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnListClickListener;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.NumberUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsImage1ViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsImage2ViewHolder;
import com.gh.gamecenter.adapter.viewholder.NewsImage3ViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.entity.NewsEntity;

import java.util.Locale;

class InfoAdapter extends ListAdapter<NewsEntity> {

    /**
     * Passed to every holder, the footer included, so taps reach the caller.
     */
    private OnListClickListener clickListener;

    InfoAdapter(Context context, OnListClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected boolean areItemsTheSame(NewsEntity oldItem, NewsEntity newItem) {
        // A null or empty id never matches, so such items are always treated as different.
        return !TextUtils.isEmpty(oldItem.getId()) && oldItem.getId().equals(newItem.getId());
    }

    @Override
    protected boolean areContentsTheSame(NewsEntity oldItem, NewsEntity newItem) {
        // Content equality rests only on the view count; no other field is compared.
        return oldItem.getViews() == newItem.getViews();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 8, 9 and 10 use the one-thumbnail, three-thumbnail and single wide-image layouts.
        switch (viewType) {
            case 8:
                return new NewsImage1ViewHolder(mLayoutInflater.inflate(R.layout.news_image1_item, parent, false), clickListener);
            case 9:
                return new NewsImage2ViewHolder(mLayoutInflater.inflate(R.layout.news_image2_item, parent, false), clickListener);
            case 10:
                return new NewsImage3ViewHolder(mLayoutInflater.inflate(R.layout.news_image3_item, parent, false), clickListener);
            case 14: {
                View footerView = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
                return new FooterViewHolder(footerView, clickListener);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder type
        // that onCreateViewHolder built.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 8:
                bindImage1Item((NewsImage1ViewHolder) holder, position);
                break;

            case 9:
                bindImage2Item((NewsImage2ViewHolder) holder, position);
                break;

            case 10:
                bindImage3Item((NewsImage3ViewHolder) holder, position);
                break;

            case 14: {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.initFooter();
                // Passes the base class's loading, network-error and finished flags, with
                // ask_loadover_hint as the end-of-list text.
                footerHolder.bindFooter(mIsLoading, mIsNetworkError, mIsOver, R.string.ask_loadover_hint);
                break;
            }
        }
    }

    private void bindImage1Item(NewsImage1ViewHolder holder, int position) {
        NewsEntity entity = mEntityList.get(position);

        holder.setClickData(entity);

        // Entries without a thumbnail URL load the default drawable. This replaces any image a
        // recycled holder still shows.
        if (TextUtils.isEmpty(entity.getThumb())) {
            ImageUtils.loadResImage(holder.thumb, R.drawable.bg_assistant_news_default);
        } else {
            ImageUtils.displayImage(holder.thumb, entity.getThumb());
        }

        holder.title.setText(entity.getTitle());
        int views = entity.getViews();
        // A count of zero hides the label. For example, 12 views shows "阅读 " followed by
        // NumberUtils.formatCount(12).
        if (views == 0) {
            holder.read.setVisibility(View.GONE);
        } else {
            holder.read.setVisibility(View.VISIBLE);
            holder.read.setText(String.format(Locale.getDefault(), "阅读 %s", NumberUtils.formatCount(views)));
        }

        NewsUtils.setNewsType(holder.type, entity.getType(), entity.getPriority(), position);
    }

    private void bindImage2Item(NewsImage2ViewHolder holder, int position) {
        NewsEntity entity = mEntityList.get(position);
        holder.setClickData(entity);

        DisplayMetrics metrics = new DisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int width = (screenWidth - DisplayUtils.dip2px(mContext, 56)) / 3;
        // Height is three quarters of the width; for example, 120 px wide gives 90 px high.
        int height = (int) (width * 3 / 4f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        holder.thumb1.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(width, height);
        // The second and third thumbnails get an 8dp left margin; the first has none.
        params.leftMargin = DisplayUtils.dip2px(mContext, 8);
        holder.thumb2.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = DisplayUtils.dip2px(mContext, 8);
        holder.thumb3.setLayoutParams(params);

        holder.title.setText(entity.getTitle());

        // The thumbnail must carry at least three URLs, or get throws IndexOutOfBoundsException.
        ImageUtils.displayImage(holder.thumb1, entity.getThumbnail().getUrl().get(0));
        ImageUtils.displayImage(holder.thumb2, entity.getThumbnail().getUrl().get(1));
        ImageUtils.displayImage(holder.thumb3, entity.getThumbnail().getUrl().get(2));

        int views = entity.getViews();
        if (views == 0) {
            holder.read.setVisibility(View.GONE);
        } else {
            holder.read.setVisibility(View.VISIBLE);
            holder.read.setText(String.format(Locale.getDefault(), "阅读 %s", NumberUtils.formatCount(views)));
        }

        NewsUtils.setNewsType(holder.type, entity.getType(), entity.getPriority(), position);
    }

    private void bindImage3Item(NewsImage3ViewHolder holder, int position) {
        NewsEntity entity = mEntityList.get(position);

        holder.setClickData(entity);

        holder.title.setText(entity.getTitle());

        // The target width passed is the display width minus 40dp.
        ImageUtils.loadImageWithRatio(holder.thumb, entity.getThumbnail().getUrl().get(0),
                mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(mContext, 40));

        int views = entity.getViews();
        if (views == 0) {
            holder.read.setVisibility(View.GONE);
        } else {
            holder.read.setVisibility(View.VISIBLE);
            holder.read.setText(String.format(Locale.getDefault(), "阅读 %s", NumberUtils.formatCount(views)));
        }

        NewsUtils.setNewsType(holder.type, entity.getType(), entity.getPriority(), position);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with 5 entities getItemCount is 6,
        // and position 5 returns 14.
        if (position == getItemCount() - 1) {
            return 14;
        }

        return 8;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0, so no footer row appears before any data is set.
        if (mEntityList == null || mEntityList.isEmpty()) {
            return 0;
        }
        return mEntityList.size() + 1;
    }

}
