/*
 * Pages the signed-in user's followed-game feed into a RecyclerView, with one footer row after the
 * items. The constructor starts the first loadMore; each response appends a page and advances
 * mPage, and a page shorter than PAGE_SIZE ends the paging. After each non-empty page, gift
 * entries of that page have their status fetched into a list the caller reads. News rows fetch
 * their comment count the first time they bind. The footer draws from the loading, error and
 * load-over flags and retries a failed page when tapped.
 */
package com.gh.gamecenter.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The feed of the followed games, news and gift packs, loaded a page at a time with a footer row
 * below the items. The first page is reported to the listener: onLoadSuccess when it has items,
 * onFinish when the feed is empty (always so when nobody is signed in), onError when it failed; a
 * later page that fails turns the footer into a retry. Gift rows get their state from the server,
 * news rows their comment count, and opened news are drawn as read.
 */
public class ConcernAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A response shorter than this marks the last page: 20 items may be followed by more, while 7
     * (or 0) sets mIsLoadOver.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final OnRequestCallBackListener mCallBackListener;
    private final OnListClickListener mListClickListener;

    /**
     * Feed entries in arrival order; index i is adapter position i, and the footer sits at
     * position size().
     */
    private final List<ConcernEntity> mConcernList = new ArrayList<>();
    /**
     * Appended once per page that holds gifts and never cleared; its order follows the server's
     * responses, not the feed.
     */
    private final List<LibaoStatusEntity> mLibaoStatusList = new ArrayList<>();
    /**
     * Comment counts keyed by news id. A stored 0 also means a request was already sent, so
     * binding never asks twice for one id.
     */
    private final Map<String, Integer> mCommentNums = new HashMap<>();
    private final Set<String> mReadNewsIds = new HashSet<>();

    /**
     * The next page to request. It starts at 1 and is raised on every successful response, even an
     * empty one, but not on failure.
     */
    private int mPage = 1;
    private boolean mIsLoading;
    private boolean mIsLoadOver;
    private boolean mIsNetworkError;
    /**
     * -1 means no row is recorded; getClickedEntity then returns null.
     */
    private int mClickedPosition = -1;

    public ConcernAdapter(Context context, OnRequestCallBackListener callBackListener, OnListClickListener listClickListener) {
        mContext = context;
        mCallBackListener = callBackListener;
        mListClickListener = listClickListener;
        // Loading starts inside the constructor, so the callback listener must already be able to
        // handle onFinish, onLoadSuccess or onError.
        loadMore();
    }

    /**
     * Requests the next page; the footer shows the loading state meanwhile.
     */
    @SuppressLint("CheckResult")
    public void loadMore() {
        mIsLoading = true;
        // With an empty feed getItemCount is 0 and there is no footer, so only an existing footer
        // is redrawn into its loading state.
        if (!mConcernList.isEmpty()) notifyItemChanged(getItemCount() - 1);
        String userId = UserManager.getInstance().getUserId();
        // When signed out, the request is just an empty list, with no network call: the response
        // then finds the feed empty and reports onFinish.
        Observable<List<ConcernEntity>> request = TextUtils.isEmpty(userId)
                ? Observable.<List<ConcernEntity>>just(new ArrayList<>())
                : RetrofitManager.getInstance(mContext).getApi().getConcernArticles(userId, mPage);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ConcernEntity>>() {
                    @Override
                    public void onResponse(List<ConcernEntity> response) {
                        mIsLoading = false;
                        // Read before addAll, because afterwards the list is non-empty whenever
                        // the response was, and the first page could no longer be told apart.
                        boolean firstPage = mConcernList.isEmpty();
                        mConcernList.addAll(response);
                        mPage++;
                        if (response.size() < PAGE_SIZE) mIsLoadOver = true;
                        // The feed can only be empty here if the first page came back empty; the
                        // listener hears onFinish and nothing is drawn.
                        if (mConcernList.isEmpty()) {
                            mCallBackListener.onFinish();
                            return;
                        }
                        // Only this page's entries are scanned for gifts, so earlier pages are
                        // never asked for again.
                        loadLibaoStatus(response);
                        notifyDataSetChanged();
                        // Only the first page is reported to the listener; later pages just
                        // redraw.
                        if (firstPage) mCallBackListener.onLoadSuccess();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mIsLoading = false;
                        // A failed first page has no footer to show it, so it goes to onError. A
                        // later failure sets the error flag and turns the footer into a retry.
                        // Because mPage was not advanced, the retry asks for the same page.
                        if (mConcernList.isEmpty()) {
                            mCallBackListener.onError();
                        } else {
                            mIsNetworkError = true;
                            notifyItemChanged(getItemCount() - 1);
                        }
                    }
                });
    }

    /**
     * Joins this page's gift ids with '-' (for example, ids a and b give "a-b") into a libao_ids
     * filter query and appends the returned statuses to mLibaoStatusList.
     */
    @SuppressLint("CheckResult")
    private void loadLibaoStatus(List<ConcernEntity> page) {
        StringBuilder ids = new StringBuilder();
        for (ConcernEntity entity : page) {
            if (!"libao".equals(entity.getType())) continue;
            if (ids.length() > 0) ids.append('-');
            ids.append(entity.getId());
        }
        // A page without gifts sends no status request.
        if (ids.length() == 0) return;
        RetrofitManager.getInstance(mContext).getApi()
                .getLibaoStatus(UrlFilterUtils.getFilterQuery("libao_ids", ids.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoStatusEntity>>() {
                    @Override
                    public void onResponse(List<LibaoStatusEntity> response) {
                        mLibaoStatusList.addAll(response);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadCommentNum(String newsId) {
        // The 0 is stored before the request, so rebinding the row while the count is in flight
        // starts no second request.
        mCommentNums.put(newsId, 0);
        RetrofitManager.getInstance(mContext).getApi()
                .getNewsCommentnum(newsId, Utils.getTime(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentnumEntity>>() {
                    @Override
                    public void onResponse(List<CommentnumEntity> response) {
                        // An empty answer leaves the 0 in place, so the row keeps the plain
                        // comment label and the count is never asked for again.
                        if (response.isEmpty()) return;
                        mCommentNums.put(newsId, response.get(0).getNum());
                        // Every row with this id is redrawn, since an id can appear more than once
                        // in the feed.
                        for (int i = 0; i < mConcernList.size(); i++) {
                            if (newsId.equals(mConcernList.get(i).getId())) notifyItemChanged(i);
                        }
                    }
                });
    }

    /**
     * Returns 0 both for ids never requested and for counts still pending.
     */
    public int getCommentNum(String newsId) {
        Integer num = mCommentNums.get(newsId);
        return num == null ? 0 : num;
    }

    /**
     * The news was opened from the given row: it is drawn as read from now on.
     */
    public void recordNewsClick(ConcernEntity newsEntity, int position) {
        mReadNewsIds.add(newsEntity.getId());
        notifyItemChanged(position);
    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller also sees statuses added
     * later.
     */
    public List<LibaoStatusEntity> getLibaoStatusList() {
        return mLibaoStatusList;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isLoadOver() {
        return mIsLoadOver;
    }

    public boolean isNetworkError() {
        return mIsNetworkError;
    }

    /**
     * Only the flag changes here; the footer shows it the next time it is bound.
     */
    public void setNetworkError(boolean networkError) {
        mIsNetworkError = networkError;
    }

    public int getClickedPosition() {
        return mClickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        mClickedPosition = clickedPosition;
    }

    public ConcernEntity getClickedEntity() {
        // The bounds check makes -1, or a position beyond the feed, give null instead of throwing.
        return mClickedPosition >= 0 && mClickedPosition < mConcernList.size() ? mConcernList.get(mClickedPosition) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the feed size is the footer; an empty feed has no positions at
        // all.
        return position == mConcernList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            FooterViewHolder footer = new FooterViewHolder(inflater.inflate(R.layout.refresh_footerview, parent, false));
            // A footer showing the retry hint loads the failed page again.
            footer.itemView.setOnClickListener(v -> {
                // Taps count only in the error state. Clearing the flag before loadMore makes the
                // footer redraw as loading rather than as retry.
                if (mIsNetworkError) {
                    mIsNetworkError = false;
                    loadMore();
                }
            });
            return footer;
        }
        return new ConcernViewHolder(inflater.inflate(R.layout.concern_item, parent, false), mListClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.initFooter();
            footer.bindFooter(mIsLoading, mIsNetworkError, mIsLoadOver, R.string.ask_loadover_hint);
            return;
        }
        ConcernEntity entity = mConcernList.get(position);
        ConcernViewHolder item = (ConcernViewHolder) holder;
        item.setClickData(entity);
        item.icon.setImageURI(entity.getGameIcon());
        item.gameName.setText(entity.getGameName());
        // Only the type "libao" marks a gift; every other type is drawn as news.
        boolean libao = "libao".equals(entity.getType());
        item.type.setText(libao ? R.string.concern_type_libao : R.string.concern_type_news);
        item.title.setText(libao ? entity.getName() : entity.getTitle());
        item.title.setTextColor(ContextCompat.getColor(mContext,
                mReadNewsIds.contains(entity.getId()) ? R.color.text_999999 : R.color.text_333333));
        // Gifts always show their content. News shows its brief, falling back to content only when
        // the brief is null, not when it is empty; an empty result hides the view.
        String brief = libao || entity.getBrief() == null ? entity.getContent() : entity.getBrief();
        item.brief.setText(brief);
        item.brief.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        List<String> img = entity.getImg();
        // The strip is hidden when there are no images. For example, two images show the first two
        // slots and make the third INVISIBLE, so it keeps its space. Images past the third are not
        // shown.
        item.images.setVisibility(img.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < item.imageViews.length; i++) {
            item.imageViews[i].setVisibility(i < img.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < img.size()) item.imageViews[i].setImageURI(img.get(i));
        }
        item.actions.setVisibility(libao ? View.GONE : View.VISIBLE);
        if (!libao) {
            // The first bind of a news row starts the count request; later binds read the cached
            // value. A count above 0 shows the number, and otherwise the plain label.
            if (!mCommentNums.containsKey(entity.getId())) loadCommentNum(entity.getId());
            int num = getCommentNum(entity.getId());
            item.comment.setText(num > 0 ? mContext.getString(R.string.concern_comment_count, num) : mContext.getString(R.string.concern_comment));
        }
    }

    /**
     * The items and, once there is any, the footer.
     */
    @Override
    public int getItemCount() {
        return mConcernList.isEmpty() ? 0 : mConcernList.size() + 1;
    }

    /**
     * Holds the views of one feed row; the listener is passed to the base holder together with the
     * row's view.
     */
    static class ConcernViewHolder extends BaseRecyclerViewHolder<ConcernEntity> {
        final SimpleDraweeView icon;
        final TextView gameName;
        final TextView type;
        final TextView title;
        final TextView brief;
        final View images;
        final SimpleDraweeView[] imageViews;
        final View actions;
        final TextView comment;

        ConcernViewHolder(View itemView, OnListClickListener listener) {
            super(itemView, listener);
            icon = itemView.findViewById(R.id.concern_item_icon);
            gameName = itemView.findViewById(R.id.concern_item_game_name);
            type = itemView.findViewById(R.id.concern_item_type);
            title = itemView.findViewById(R.id.concern_item_title);
            brief = itemView.findViewById(R.id.concern_item_brief);
            images = itemView.findViewById(R.id.concern_item_images);
            // Exactly three image slots, which cap how many images onBindViewHolder can show.
            imageViews = new SimpleDraweeView[]{itemView.findViewById(R.id.concern_item_img1),
                    itemView.findViewById(R.id.concern_item_img2), itemView.findViewById(R.id.concern_item_img3)};
            actions = itemView.findViewById(R.id.concern_item_actions);
            comment = itemView.findViewById(R.id.news_digest_comment);
            // The share and comment buttons report their own view, so the fragment tells them
            // from a tap on the row.
            comment.setOnClickListener(this);
            itemView.findViewById(R.id.news_digest_share).setOnClickListener(this);
        }
    }
}
