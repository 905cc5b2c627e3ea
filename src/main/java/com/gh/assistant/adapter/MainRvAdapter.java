/*
 * Shows a two-part home list: an optional block of upgradable games with its own header, then a
 * news header, news rows and a loading footer. The constructor starts paging news at once. Each
 * news page is fetched from two endpoints in turn, merged in sortNewsList, sorted newest first and
 * appended to newsList. A follow-up request then fills viewsMap with read counts and rebinds the
 * rows. isLoading and isDone tell a caller whether another page may be requested; getItemViewType,
 * onBindViewHolder and getItemCount must agree on the same position offsets.
 */
package com.gh.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.assistant.R;
import com.gh.assistant.app.AppController;
import com.gh.assistant.entity.GameEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.assistant.util.DownloadItemUtils;
import com.gh.assistant.util.GameViewUtils;
import com.gh.common.util.ImageUtils;
import com.gh.assistant.util.PlatformUtils;
import com.gh.assistant.util.TimestampUtils;
import com.gh.assistant.viewholder.FooterViewHolder;
import com.gh.assistant.viewholder.GameHeadViewHolder;
import com.gh.assistant.viewholder.GameNormalViewHolder;
import com.gh.assistant.viewholder.NewsItemViewHolder;
import com.gh.assistant.viewholder.NewsOnePicViewHolder;
import com.gh.assistant.viewholder.NewsThreePicViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With n plugin games and m news items, rows run: position 0 plugin header, 1..n games, n+1 news
 * header, then m news rows, then the footer. For example, n = 2 and m = 5 gives positions 0 to 9.
 * With n = 0 the news header sits at 0.
 */
public class MainRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; FOOTER_ITEM
     * is also returned when a position has no news entity behind it.
     */
    private final static int GAME_ITEM = 100;
    private final static int HEAD_ITEM = 101;
    private final static int NEWS_ITEM = 102;
    private final static int NEWS_THREE_PIC_ITEM = 103;
    private final static int NEWS_ONE_PIC_ITEM = 104;
    private final static int FOOTER_ITEM = 105;

    /**
     * Kept as the caller's list; its size sets the offset of every news position, so changing it
     * needs a notify call.
     */
    private List<GameEntity> canPluginList;
    private List<NewsEntity> newsList;
    /**
     * Staging buffer shared by the two chained requests of one page; it is cleared only after a
     * successful second request.
     */
    private List<NewsEntity> sortNewsList;
    private Context mContext;
    /**
     * Screen density, used by setType to turn dp sizes into pixels.
     */
    private float dp;
    /**
     * Read counts keyed by news id; a missing key hides that row's read label.
     */
    private ArrayMap<String, Integer> viewsMap;
    /**
     * Each view-count URL is added once; nothing else in this class reads it.
     */
    private List<String> urlList;
    /**
     * True from the start of loadNewsData until a page's second request succeeds or either request
     * fails.
     */
    private boolean isLoading;
    /**
     * Set once newsList holds 100 or more items and never reset here; it switches the footer to
     * its end text.
     */
    private boolean isDone;
    private ProgressBarCircularIndeterminate mLoading;

    public MainRvAdapter(MainActivity mainActivity, List<GameEntity> canPluginList, ProgressBarCircularIndeterminate mLoading) {
        mContext = mainActivity;
        this.canPluginList = canPluginList;
        this.mLoading = mLoading;
        isDone = false;
        isLoading = false;
        newsList = new ArrayList<NewsEntity>();
        viewsMap = new ArrayMap<String, Integer>();
        urlList = new ArrayList<String>();
        sortNewsList = new ArrayList<NewsEntity>();
        dp = mContext.getResources().getDisplayMetrics().density;
        // First page is requested during construction, so the mLoading spinner must already be
        // visible for the result to hide it.
        loadNewsData(1, false);
    }

    /**
     * Called with isLoadYc false, it fetches one page from the first endpoint and then calls
     * itself for the same page with isLoadYc true. Only the second step publishes the merged
     * batch.
     */
    public void loadNewsData(final int page, final boolean isLoadYc) {
        isLoading = true;
        String path;
        if (isLoadYc) {
            path = "http://api.app.example/v1d50/news/yuanchuang?limit=5&page=" + page;
        } else {
            path = "http://api.app.example/v1d50/news/zixun?limit=5&page=" + page;
        }
        // The second argument is 300,000 ms, five minutes, handed to TimestampUtils.addTimestamp
        // together with the URL.
        JsonArrayRequest newsRequest = new JsonArrayRequest(TimestampUtils.addTimestamp(path, 1000 * 60 * 5), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                Type listType = new TypeToken<ArrayList<NewsEntity>>() {
                }.getType();
                Gson gson = new Gson();
                List<NewsEntity> tempNewsList = gson.fromJson(jsonArray.toString(), listType);
                // Both responses for a page collect here before anything reaches newsList.
                sortNewsList.addAll(tempNewsList);
                if (isLoadYc) {
                    // The comparator compares rhs to lhs, so newer publishOn values come first.
                    // Only this page's batch is sorted, so earlier pages keep their place above
                    // it.
                    Collections.sort(sortNewsList, new Comparator<NewsEntity>() {
                        @Override
                        public int compare(NewsEntity lhs, NewsEntity rhs) {
                            return rhs.getPublishOn().compareTo(lhs.getPublishOn());
                        }
                    });
                    newsList.addAll(sortNewsList);
                    // Each endpoint is asked for 5 items, so a page adds at most 10 and the cap is
                    // reached after about ten full pages.
                    if (newsList.size() >= 100) {
                        isDone = true;
                    }
                    notifyDataSetChanged();
                    // getNewsViews builds its id string from this list before returning, so it has
                    // to run before the list is cleared.
                    getNewsViews(sortNewsList);
                    sortNewsList.clear();
                    mLoading.setVisibility(View.GONE);
                    isLoading = false;
                } else {
                    // The first endpoint's items wait in sortNewsList while the same page is
                    // fetched from the second endpoint.
                    loadNewsData(page, true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any failed request hides the spinner and clears isLoading so a later load can
                // start; isDone is left as it was.
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                mLoading.setVisibility(View.GONE);
                isLoading = false;
            }
        });
        AppController.mQueue.add(newsRequest);
    }

    /**
     * Asks for read counts of one batch in a single request and refreshes the rows when they
     * arrive.
     */
    private void getNewsViews(List<NewsEntity> entities) {
        // Also guards the substring below, which would get an end index of -1 on an empty builder.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            ids.append(entities.get(i).getId()).append("-");
        }
        // The trailing dash is trimmed, so ids 11, 12 and 13 give "11-12-13" in the path.
        String path = "http://data.app.example/v1d46/news/" + ids.substring(0, ids.length() - 1) + "/visit";
        if (!urlList.contains(path)) {
            urlList.add(path);
        }
        JsonArrayRequest readCountRequest = new JsonArrayRequest(path, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                try {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element needs "id" and "views". A JSONException stops the loop,
                        // keeps the counts already stored and skips the refresh.
                        viewsMap.put(jsonObject.getString("id"), jsonObject.getInt("views"));
                    }
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failure is ignored, so the read labels of that batch stay hidden.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        AppController.mQueue.add(readCountRequest);
    }

    @Override
    public int getItemViewType(int position) {
        // position relative to the news header, after the plugin header and game rows
        int true_position;
        if (canPluginList.size() > 0) {
            // Shifts past the plugin header and games. With n = 2, position 3 gives 0, the news
            // header, and position 4 gives 1, which maps to newsList.get(0).
            true_position = position - canPluginList.size() - 1;
        } else {
            true_position = position;
        }
        // Position 0 is the plugin header only when games exist; otherwise the news header is the
        // one at true_position 0, and only while news exist.
        if ((position == 0 && canPluginList.size() > 0) || (newsList.size() > 0 && true_position == 0)) {
            return HEAD_ITEM;
        } else if (canPluginList.size() > 0 && position <= canPluginList.size()) {
            return GAME_ITEM;
        } else {
            NewsEntity newsEntity = null;
            // The row after the last news item has true_position m + 1, so no entity is found and
            // it becomes the footer. For example, n = 2 and m = 5: position 9 gives 6.
            if (true_position <= newsList.size()) {
                newsEntity = newsList.get(true_position - 1);
            }
            // Layout is picked from the thumbnail: "4x3" with exactly three URLs gets three
            // pictures, "3x1" gets one wide picture, and "4x3" with one URL gets the plain row.
            if (newsEntity != null && "4x3".equals(newsEntity.getThumbnail().getType()) && newsEntity.getThumbnail().getUrl().size() == 3) {
                return NEWS_THREE_PIC_ITEM;
            } else if (newsEntity != null && "3x1".equals(newsEntity.getThumbnail().getType())) {
                return NEWS_ONE_PIC_ITEM;
            } else if (newsEntity != null && "4x3".equals(newsEntity.getThumbnail().getType()) && newsEntity.getThumbnail().getUrl().size() == 1) {
                return NEWS_ITEM;
            } else {
                return FOOTER_ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (i) {
            case GAME_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.game_normal_item, viewGroup, false);
                viewHolder = new GameNormalViewHolder(view);
                break;
            case HEAD_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_game_head_item, viewGroup, false);
                viewHolder = new GameHeadViewHolder(view);
                break;
            case NEWS_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_item, viewGroup, false);
                viewHolder = new NewsItemViewHolder(view);
                break;
            case NEWS_THREE_PIC_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_item_three_pic, viewGroup, false);
                viewHolder = new NewsThreePicViewHolder(view);
                break;
            case NEWS_ONE_PIC_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.news_item_one_pic, viewGroup, false);
                viewHolder = new NewsOnePicViewHolder(view);
                break;
            case FOOTER_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.refresh_footerview, viewGroup, false);
                viewHolder = new FooterViewHolder(view);
                break;
            // Logs and returns null for a type not listed above.
            default:
                viewHolder = null;
                Log.e("MainRvAdapter", "无法正确获取列表样式");
                break;
        }
        return viewHolder;
    }

    /**
     * Picks the binding by holder class and recomputes the same true_position offset as
     * getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int true_position;
        if (canPluginList.size() > 0) {
            true_position = i - canPluginList.size() - 1;
        } else {
            true_position = i;
        }
        if (viewHolder instanceof GameNormalViewHolder) {
            GameNormalViewHolder gameNormalViewHolder = (GameNormalViewHolder) viewHolder;
            // Minus one because position 0 is the plugin header; the same index is passed on as
            // the game's list position.
            GameEntity gameEntity = canPluginList.get(i - 1);
            initGameNormal(gameNormalViewHolder, gameEntity, i - 1);
        } else if (viewHolder instanceof NewsItemViewHolder) {
            NewsItemViewHolder newsItemViewHolder = (NewsItemViewHolder) viewHolder;
            // Minus one because true_position 0 is the news header.
            NewsEntity newsEntity = newsList.get(true_position - 1);
            initNewsNormal(newsItemViewHolder, newsEntity);
        } else if (viewHolder instanceof NewsOnePicViewHolder) {
            NewsOnePicViewHolder newsOnePicViewHolder = (NewsOnePicViewHolder) viewHolder;
            NewsEntity newsEntity = newsList.get(true_position - 1);
            initNewsOnePic(newsOnePicViewHolder, newsEntity);
        } else if (viewHolder instanceof NewsThreePicViewHolder) {
            NewsThreePicViewHolder newsThreePicViewHolder = (NewsThreePicViewHolder) viewHolder;
            NewsEntity newsEntity = newsList.get(true_position - 1);
            initNewsThreePic(newsThreePicViewHolder, newsEntity);
        } else if (viewHolder instanceof GameHeadViewHolder) {
            // The news header is at 0 when there are no games, and at n + 1, which is at least 2,
            // when there are games. Any other header is the plugin header at 0.
            if ((canPluginList.size() == 0 && i == 0) || (canPluginList.size() > 0 && i > 1)) {
                ((GameHeadViewHolder) viewHolder).thumb.setVisibility(View.GONE);
                ((GameHeadViewHolder) viewHolder).title.setText("资讯头条");
                ((GameHeadViewHolder) viewHolder).title.setTextColor(Color.parseColor("#3A3A3A"));
                ((GameHeadViewHolder) viewHolder).line.setVisibility(View.GONE);
            } else {
                ((GameHeadViewHolder) viewHolder).thumb.setVisibility(View.VISIBLE);
                ((GameHeadViewHolder) viewHolder).title.setText("你有" + canPluginList.size() + "个游戏可以升级插件版");
                ((GameHeadViewHolder) viewHolder).title.setTextColor(Color.parseColor("#1BA4FC"));
                ((GameHeadViewHolder) viewHolder).line.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            // The footer is changed only once isDone is set; until then it keeps its inflated
            // layout.
            if (isDone) {
                ((FooterViewHolder) viewHolder).footerview_progressbar.setVisibility(View.GONE);
                ((FooterViewHolder) viewHolder).footerview_tv_loading.setText("---文章都看完了!休息一下吧---");
            }
        }
    }

    /**
     * getItemViewType already checked that there are three URLs, so indices 0 to 2 exist.
     */
    private void initNewsThreePic(NewsThreePicViewHolder newsThreePicViewHolder, final NewsEntity newsEntity) {
        newsThreePicViewHolder.fm_read2_special2_title.setText(newsEntity.getTitle());
        // A null count means getNewsViews has not returned for this id, so the label is hidden
        // instead of showing zero.
        Integer read_num = viewsMap.get(newsEntity.getId());
        if (read_num == null) {
            newsThreePicViewHolder.fm_read2_special2_tv_read.setVisibility(View.GONE);
        } else {
            newsThreePicViewHolder.fm_read2_special2_tv_read.setVisibility(View.VISIBLE);
            newsThreePicViewHolder.fm_read2_special2_tv_read.setText("阅读 " + read_num);
        }
        setType(newsThreePicViewHolder.fm_read2_special2_tv_type, newsEntity.getType());
        ImageUtils.getInstance(mContext).display(newsEntity.getThumbnail().getUrl().get(0), newsThreePicViewHolder.fm_read2_special2_thumb1);
        ImageUtils.getInstance(mContext).display(newsEntity.getThumbnail().getUrl().get(1), newsThreePicViewHolder.fm_read2_special2_thumb2);
        ImageUtils.getInstance(mContext).display(newsEntity.getThumbnail().getUrl().get(2), newsThreePicViewHolder.fm_read2_special2_thumb3);
        // The detail screen gets the news id, title and type as extras.
        newsThreePicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsId", newsEntity.getId());
                intent.putExtra("title", newsEntity.getTitle());
                intent.putExtra("type", newsEntity.getType());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Uses only the first thumbnail URL of the "3x1" thumbnail.
     */
    private void initNewsOnePic(NewsOnePicViewHolder newsOnePicViewHolder, final NewsEntity newsEntity) {
        ImageUtils.getInstance(mContext).display(newsEntity.getThumbnail().getUrl().get(0), newsOnePicViewHolder.fm_read2_special1_thumb);
        newsOnePicViewHolder.fm_read2_special1_title.setText(newsEntity.getTitle());
        Integer read_num = viewsMap.get(newsEntity.getId());
        if (read_num == null) {
            newsOnePicViewHolder.fm_read2_special1_tv_read.setVisibility(View.GONE);
        } else {
            newsOnePicViewHolder.fm_read2_special1_tv_read.setVisibility(View.VISIBLE);
            newsOnePicViewHolder.fm_read2_special1_tv_read.setText("阅读 " + read_num);
        }
        setType(newsOnePicViewHolder.fm_read2_special1_tv_type, newsEntity.getType());
        newsOnePicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsId", newsEntity.getId());
                intent.putExtra("title", newsEntity.getTitle());
                intent.putExtra("type", newsEntity.getType());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The plain row shows getThumb() rather than the thumbnail URL list used for choosing its
     * type.
     */
    private void initNewsNormal(NewsItemViewHolder newsItemViewHolder, final NewsEntity newsEntity) {
        ImageUtils.getInstance(mContext).display(newsEntity.getThumb(), newsItemViewHolder.fm_read_iv_thumb);
        newsItemViewHolder.fm_read_tv_title.setText(newsEntity.getTitle());
        Integer read_num = viewsMap.get(newsEntity.getId());
        if (read_num == null) {
            newsItemViewHolder.fm_read_tv_read.setVisibility(View.GONE);
        } else {
            newsItemViewHolder.fm_read_tv_read.setVisibility(View.VISIBLE);
            newsItemViewHolder.fm_read_tv_read.setText("阅读 " + read_num);
        }
        setType(newsItemViewHolder.fm_read_tv_type, newsEntity.getType());
        newsItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("newsId", newsEntity.getId());
                intent.putExtra("title", newsEntity.getTitle());
                intent.putExtra("type", newsEntity.getType());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * real_position is the game's index in canPluginList, which download handling receives along
     * with this adapter.
     */
    private void initGameNormal(GameNormalViewHolder gameNormalViewHolder, GameEntity gameEntity, int real_position) {
        ImageUtils.getInstance(mContext).display(gameEntity.getIcon(), gameNormalViewHolder.gameThumb);
        // With no APK entries only the brief is shown; otherwise the first APK's size is put
        // before it.
        if (gameEntity.getApk() == null || gameEntity.getApk().isEmpty()) {
            gameNormalViewHolder.gameDes.setText(gameEntity.getBrief());
        } else {
            gameNormalViewHolder.gameDes.setText(gameEntity.getApk().get(0).getSize() + " | " + gameEntity.getBrief());
        }
        // Pluggable games show the platform name of their first APK after the game name.
        if (gameEntity.isPluggable()) {
            gameNormalViewHolder.gameNameAndSize.setText(String.format("%s - %s", gameEntity.getName(), PlatformUtils.getInstance(mContext).getPlatformName(gameEntity.getApk().get(0).getPlatform())));
        } else {
            gameNormalViewHolder.gameNameAndSize.setText(gameEntity.getName());
        }
        GameViewUtils.setLabelList(mContext, gameNormalViewHolder.labelList, gameEntity.getTag());
        DownloadItemUtils.setOnClickListener(mContext, gameNormalViewHolder.downloadBtn, gameNormalViewHolder.download_speed, gameNormalViewHolder.download_percentage, gameEntity, real_position, this, "", "");
        DownloadItemUtils.updateItem(mContext, gameNormalViewHolder.gameDes, gameNormalViewHolder.game_progressbar, gameNormalViewHolder.game_ll_info, gameNormalViewHolder.download_speed, gameNormalViewHolder.download_percentage, gameNormalViewHolder.downloadBtn, gameEntity, !gameEntity.isPluggable());
    }

    /**
     * With n = 2 and m = 5 this returns 5 + 2 + 2 + 1 = 10. With no news and no games it returns
     * 0.
     */
    @Override
    public int getItemCount() {
        int pos = 0;
        if (newsList.size() > 0) {
            // The two extra rows are the news header and the footer.
            pos = newsList.size() + 2;
        }
        if (canPluginList.size() > 0) {
            // The extra row is the plugin header.
            pos = pos + canPluginList.size() + 1;
        }
        return pos;
    }

    /**
     * Gives the type badge a fixed 28 by 17 dp size and white text. "活动" and "公告" get the orange
     * and red backgrounds; any other type, including null, gets blue.
     */
    private void setType(TextView tv, String read_tv_type) {
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        // The (int) cast applies after multiplying, e.g. density 2.75 gives 77x46 px.
        layoutParams.width = (int) (dp * 28);
        layoutParams.height = (int) (dp * 17);
        tv.setLayoutParams(layoutParams);
        if ("活动".equals(read_tv_type)) {
            tv.setTextColor(0xffffffff);
            tv.setBackgroundResource(R.drawable.textview_orange_style);
        } else if ("公告".equals(read_tv_type)) {
            tv.setTextColor(0xffffffff);
            tv.setBackgroundResource(R.drawable.textview_red_style);
        } else {
            tv.setTextColor(0xffffffff);
            tv.setBackgroundResource(R.drawable.textview_blue_style);
        }
        tv.setText(read_tv_type);
    }

    /**
     * Returns the adapter's own list, so changes made through it alter the rows without a notify
     * call.
     */
    public List<NewsEntity> getNewsList() {
        return newsList;
    }

    /**
     * Lets a caller hold back a new page request while one is still running.
     */
    public boolean isLoading() {
        return isLoading;
    }
}
