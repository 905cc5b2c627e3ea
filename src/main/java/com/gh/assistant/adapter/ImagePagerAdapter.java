package com.gh.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.gh.gamecenter.NewsDetailActivity;
import com.gh.assistant.entity.SlideEntity;
import com.gh.common.util.ImageUtils;

import java.util.List;

/**
 * Pager adapter for slide images; with the infinite-loop flag on it reports a huge count and wraps
 * positions back onto the slide list.
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private boolean isInfiniteLoop;
    private List<SlideEntity> slideEntities;

    public ImagePagerAdapter(Context context, List<SlideEntity> slideEntityList, boolean isInfiniteLoop) {
        this.context = context;
        this.slideEntities = slideEntityList;
        this.isInfiniteLoop = isInfiniteLoop;
    }

    @Override
    public int getCount() {

        // With looping on, the pager sees Integer.MAX_VALUE pages so it can keep scrolling; an
        // empty slide list reports no pages, so getPosition is never reached.
        return isInfiniteLoop && !slideEntities.isEmpty() ? Integer.MAX_VALUE : slideEntities.size();
    }

    private int getPosition(int position) {
        // Maps a pager position onto a slide index, e.g. position 7 with 3 slides shows slide 1.
        // getCount reports no pages for an empty list, so this is never called with one.
        return isInfiniteLoop ? position % slideEntities.size() : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null)

        {
            holder = new ViewHolder();
            // The holder keeps the same ImageView that is returned as the page view, so a recycled
            // view reaches it through its tag.
            view = holder.imageView = new ImageView(context);
            view.setTag(holder);
        } else

        {
            holder = (ViewHolder) view.getTag();
        }
        ImageUtils.getInstance(context).display(slideEntities.get(getPosition(position)).getImage(), holder.imageView);
        // The listener is reset on every bind so a recycled view opens the slide for its current
        // position, not the one it first showed.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only slides typed "news" open an article; every other type shows a toast
                // instead.
                if ("news".equals(slideEntities.get(getPosition(position)).getType())) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("newsId", slideEntities.get(getPosition(position)).getLink());
                    intent.putExtra("title", slideEntities.get(getPosition(position)).getText());
                    intent.putExtra("type", "新闻");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "请安装光环助手", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
