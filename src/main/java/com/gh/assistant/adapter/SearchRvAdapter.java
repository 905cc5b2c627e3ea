/*
 * Shows game search results in a RecyclerView. The constructor starts one network search for the
 * keyword at once. The JSON array reply is parsed with Gson into GameEntity objects and appended
 * to gameList, which backs getItemCount and onBindViewHolder. The loading and no-data views passed
 * in are switched only when the reply arrives. Every row uses one layout and one view holder type,
 * and its button either sends a broadcast to another installed app asking it to open the game's
 * details, or offers to install that app.
 */
package com.gh.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.gh.assistant.R;
import com.gh.assistant.app.AppController;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.assistant.entity.GameEntity;
import com.gh.assistant.util.AssetsUtils;
import com.gh.assistant.util.CheckAppInstalled;
import com.gh.assistant.util.Constants;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.assistant.util.GameViewUtils;
import com.gh.common.util.ImageUtils;
import com.gh.assistant.util.PlatformUtils;
import com.gh.assistant.util.TimestampUtils;
import com.gh.assistant.view.CardLinearLayout;
import com.gh.assistant.viewholder.GameNormalViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.stat.StatService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;

public class SearchRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Backing list for every row; it starts empty, so the adapter reports zero items until the
     * first response is appended.
     */
    private List<GameEntity> gameList;
    /**
     * Supplied by the caller; this adapter only ever hides mLoading and shows mNoData, and never
     * changes either back.
     */
    private LinearLayout mLoading, mNoData;

    /**
     * Because the load starts here, the adapter must be created after AppController.onCreate has
     * set up the shared request queue; the result arrives later and refreshes the list through
     * notifyDataSetChanged.
     */
    public SearchRvAdapter(final Context context, String searchKey, LinearLayout mLoading, LinearLayout noData) {
        mContext = context;
        gameList = new ArrayList<>();
        this.mLoading = mLoading;
        mNoData = noData;

        loadSearchData(searchKey);
    }

    private void loadSearchData(final String searchKey) {
        // The keyword is percent-encoded with Uri.encode so spaces and non-ASCII characters
        // survive in the query string, e.g. a space becomes %20.
        final String url = "http://api.search.example/v1d45/search/game?keyword=" + Uri.encode(searchKey);

        // The thread only builds the request and hands it to the shared Volley queue; Volley does
        // the network work itself and posts the listener callbacks to the main thread, which is
        // why views can be touched in onResponse.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // SEARCH_CD = 300000 ms, five minutes, passed to TimestampUtils.addTimestamp with
                // the URL.
                JsonArrayRequest jr = new JsonArrayRequest(TimestampUtils.addTimestamp(url, Constants.SEARCH_CD), new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The anonymous TypeToken subclass keeps the generic ArrayList<GameEntity>
                        // type, so Gson builds GameEntity objects instead of generic maps.
                        Type type = new TypeToken<ArrayList<GameEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<GameEntity> list = gson.fromJson(response.toString(), type);

                        // Results are appended rather than replacing the list, so each call to
                        // loadSearchData adds to what is already shown.
                        gameList.addAll(list);
                        notifyDataSetChanged();
                        mLoading.setVisibility(View.GONE);

                        // The no-data view appears only when the list is still empty after
                        // appending, e.g. an empty JSON array on the first search.
                        if (gameList.size() == 0)
                            mNoData.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the loading view stays visible and the list is unchanged; the
                        // toast text ends with error.networkResponse, which Volley leaves null
                        // when no HTTP response came back, e.g. on a timeout.
                        Toast.makeText(mContext, "网络异常" + error.networkResponse, Toast.LENGTH_SHORT).show();
                    }
                });
                AppController.mQueue.add(jr);

            }
        }).start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.game_normal_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new GameNormalViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GameNormalViewHolder) {
            GameNormalViewHolder gameNormalViewHolder = (GameNormalViewHolder) holder;

            ((CardLinearLayout) holder.itemView).setmTop(DisplayUtils.dip2px(mContext, 8));
            // Only the last row gets an 8dp bottom inset; with 5 results position 4 gets it and
            // positions 0 to 3 get 0. The else branch is needed because recycled holders may still
            // carry the inset from a former last row.
            if (position == gameList.size() - 1) {
                ((CardLinearLayout) holder.itemView).setmBottom(DisplayUtils.dip2px(mContext, 8));
            } else {
                ((CardLinearLayout) holder.itemView).setmBottom(0);
            }

            final GameEntity gameEntity = gameList.get(position);
            ImageUtils.getInstance(mContext).display(gameEntity.getIcon(), gameNormalViewHolder.gameThumb);
            // The size comes from the first APK only when the APK list exists and is non-empty,
            // giving text like size | brief; otherwise just the brief is shown.
            if (gameEntity.getApk() != null && !gameEntity.getApk().isEmpty())
                gameNormalViewHolder.gameDes.setText(gameEntity.getApk().get(0).getSize() + " | " + gameEntity.getBrief());
            else
                gameNormalViewHolder.gameDes.setText(gameEntity.getBrief());
            // For pluggable games the platform name of the first APK is appended, as name -
            // platform.
            if (gameEntity.isPluggable())
                gameNormalViewHolder.gameNameAndSize.setText(String.format("%s - %s", gameEntity.getName(), PlatformUtils.getInstance(mContext).getPlatformName(gameEntity.getApk().get(0).getPlatform())));
            else
                gameNormalViewHolder.gameNameAndSize.setText(gameEntity.getName());
            GameViewUtils.setLabelList(mContext, gameNormalViewHolder.labelList, gameEntity.getTag());
            gameNormalViewHolder.downloadBtn.setText("获取");
            gameNormalViewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number returned for the other app's package is compared with 2.2; at or
                    // above it, a broadcast carrying the game id and a target screen name is sent,
                    // and otherwise a warning dialog offers the upgrade.
                    if (CheckAppInstalled.isAppInstalled(mContext, "com.gh.gamecenter") >= 2.2) {
                        Intent intent = new Intent("com.gh.gamecenter.ACTIVITYSKIP");
                        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiving app
                        // even when it is in the stopped state, such as after a force stop or
                        // before its first launch.
                        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        intent.putExtra("from", "光环助手mini");
                        intent.putExtra("to", "GameDetailsActivity");
                        intent.putExtra("gameId", gameEntity.getId());
                        intent.putExtra("entrance", "光环助手mini");
                        mContext.sendBroadcast(intent);
                    } else
                        DialogUtils.showWarningDialog(mContext, "提示", "获取《" + gameEntity.getName() + "》加速版，需要先升级光环助手2.2版本！",
                                "暂不升级", "立即升级", new DialogUtils.ConfiremListener() {
                                    @Override
                                    public void onConfirem() {
                                        // The upgrade tap is recorded as a custom key-value event
                                        // through StatService before the install is started.
                                        Properties prop = new Properties();
                                        prop.setProperty("游戏搜索", "点击获取");
                                        StatService.trackCustomKVEvent(mContext, "立即升级", prop);
                                        AssetsUtils.installGh(mContext);
                                    }
                                }, new DialogUtils.CancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }
}
