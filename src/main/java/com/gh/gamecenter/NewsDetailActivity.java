/*
 * Loads one article by the "newsId" extra and shows it as the single row of a RecyclerView.
 * loadDetail shows the loading view and runs the request on an IO thread. On the main thread it
 * then either hides the loading and skeleton views and sets a ContentAdapter for the response, or
 * shows the none-data page for an HTTP 404 and the no-connection page for any other failure.
 * Tapping the no-connection page calls loadDetail again, so it also serves as the retry.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.ToolBarActivity;
import com.gh.common.util.NewsUtils;
import com.gh.gamecenter.entity.NewsDetailEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * An article: its title, publish time, author and content, fetched by id. An article the server
 * no longer has shows the none-data page; a network error shows the retry page.
 */
public class NewsDetailActivity extends ToolBarActivity {

    RecyclerView mDetailRv;
    LinearLayout mDetailBottomLl;
    LinearLayout mReuseLoading;
    LinearLayout mNoConn;
    LinearLayout mNoneData;
    TextView mNoneDataTv;
    RelativeLayout mDetailCommentLl;
    RelativeLayout mSkeletonView;

    private String newsId;

    /**
     * Takes the id from the entity and goes through createIntent, so both ways of opening the page
     * set the same extras.
     */
    public static void start(Context context, NewsEntity newsEntity, String entrance) {
        context.startActivity(createIntent(context, newsEntity.getId(), entrance));
    }

    public static Intent createIntent(Context context, String newsId, String entrance) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(com.gh.assistant.R.string.news_detail_title);
        // Kept in a field so a retry asks for the same article.
        newsId = getIntent().getStringExtra("newsId");
        mDetailRv.setLayoutManager(new LinearLayoutManager(this));
        // The retry listener is set before the first load, so a failed first load can already be
        // retried.
        mNoConn.setOnClickListener(v -> loadDetail());
        loadDetail();
    }

    private void loadDetail() {
        // Hides the no-connection page first, so a retry shows only the loading view.
        mNoConn.setVisibility(View.GONE);
        mReuseLoading.setVisibility(View.VISIBLE);
        RetrofitManager.getInstance(this).getApi().getNewsDetail(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<NewsDetailEntity>() {
                    @Override
                    public void onResponse(NewsDetailEntity response) {
                        mReuseLoading.setVisibility(View.GONE);
                        mSkeletonView.setVisibility(View.GONE);
                        mDetailRv.setVisibility(View.VISIBLE);
                        mDetailRv.setAdapter(new ContentAdapter(response));
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mReuseLoading.setVisibility(View.GONE);
                        mSkeletonView.setVisibility(View.GONE);
                        // Only 404 means the article is gone. A null e or any other code, such as
                        // 500, shows the retry page instead.
                        if (e != null && e.code() == 404) {
                            mNoneDataTv.setText(com.gh.assistant.R.string.news_detail_gone);
                            mNoneData.setVisibility(View.VISIBLE);
                        } else {
                            mNoConn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The one row of the article.
     */
    private static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final NewsDetailEntity article;

        ContentAdapter(NewsDetailEntity article) {
            this.article = article;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the view itself. The
            // empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            View view = LayoutInflater.from(parent.getContext()).inflate(com.gh.assistant.R.layout.news_detail_content_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // All parts of the article go into one item layout. A null publish time or null
            // content shows empty text instead of being passed to formatTime or Html.fromHtml.
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.news_detail_content_title)).setText(article.getTitle());
            ((TextView) view.findViewById(R.id.news_detail_content_time)).setText(
                    article.getPublishOn() == null ? "" : NewsUtils.formatTime(article.getPublishOn()));
            ((TextView) view.findViewById(R.id.news_detail_content_author)).setText(article.getAuthor());
            ((TextView) view.findViewById(R.id.news_detail_content_text)).setText(
                    article.getContent() == null ? "" : Html.fromHtml(article.getContent()));
        }

        @Override
        public int getItemCount() {
            // Always one row, holding the whole article.
            return 1;
        }
    }
}
