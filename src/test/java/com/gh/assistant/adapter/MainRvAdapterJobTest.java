/*
 * Binds MainRvAdapter rows one position at a time, as RecyclerView would, and checks the holder
 * type and text at each position. The first test has one game and three news entries: position 0
 * is a game header, 1 the game, 2 the news header, 3 to 5 the news rows and 6 the footer. The
 * games are parsed from JSON with Gson, so the keys must match the entity's serialized names. The
 * second test binds one holder to two different games to check that binding restores the download
 * button.
 */
package com.gh.assistant.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.gh.assistant.entity.GameEntity;
import com.gh.assistant.viewholder.FooterViewHolder;
import com.gh.assistant.viewholder.GameHeadViewHolder;
import com.gh.assistant.viewholder.GameNormalViewHolder;
import com.gh.assistant.viewholder.NewsItemViewHolder;
import com.gh.assistant.viewholder.NewsOnePicViewHolder;
import com.gh.assistant.viewholder.NewsThreePicViewHolder;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.entity.NewsEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old home list: a plugin-game section, then the news rows (drawn by thumbnail shape), then
 * the footer; a news row opens the news detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRvAdapterJobTest {

    private final Gson gson = new Gson();

    /**
     * Builds a news entry whose thumbnail shape and URL count decide which news row kind it gets.
     * The type is fixed so the type label has a known string to check.
     */
    private NewsEntity news(String id, String title, String shape, String... urls) {
        NewsEntity n = new NewsEntity();
        n.setId(id);
        n.setTitle(title);
        n.setType("公告");
        n.setThumbnail(new NewsEntity.Thumbnail(shape, Arrays.asList(urls)));
        return n;
    }

    private RecyclerView.ViewHolder bind(MainRvAdapter adapter, FrameLayout parent, int position) {
        // Creates a holder for the type at that position, then binds it, the same two steps
        // RecyclerView takes for a fresh row. The parent is a bare FrameLayout used only to create
        // the holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void bindsGamesThenNewsByThumbnailShapeThenTheFooter() {
        // The activity is built but never set up, so it gives a Context and records started
        // intents without running its lifecycle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        FrameLayout parent = new FrameLayout(activity);
        List<GameEntity> games = new ArrayList<>();
        games.add(gson.fromJson("{\"_id\":\"g1\",\"name\":\"游戏一\",\"brief\":\"简介\",\"tag\":[\"热门\"],"
                + "\"apk\":[{\"package\":\"com.example.g1\",\"size\":\"12MB\",\"url\":\"http://localhost/g1.apk\"}]}", GameEntity.class));
        MainRvAdapter adapter = new MainRvAdapter(activity, games, new ProgressBarCircularIndeterminate(activity, null));
        // News entries go straight into the adapter's own list, so getItemCount counts them
        // without any load.
        adapter.getNewsList().add(news("n1", "一图", "4x3", "http://localhost/1.jpg"));
        // A "3x1" shape with one URL is expected to bind NewsOnePicViewHolder, while "4x3" with
        // one URL binds the plain NewsItemViewHolder.
        adapter.getNewsList().add(news("n2", "横幅", "3x1", "http://localhost/2.jpg"));
        // "4x3" with three URLs binds NewsThreePicViewHolder, so the URL count, not the shape
        // alone, decides the row.
        adapter.getNewsList().add(news("n3", "三图", "4x3", "http://localhost/3.jpg", "http://localhost/4.jpg", "http://localhost/5.jpg"));

        // The count is 7 = 1 game header + 1 game + 1 news header + 3 news rows + 1 footer.
        assertEquals(7, adapter.getItemCount());
        // The header text carries the number of games, 1 here.
        assertEquals("你有1个游戏可以升级插件版", ((GameHeadViewHolder) bind(adapter, parent, 0)).title.getText().toString());
        GameNormalViewHolder game = (GameNormalViewHolder) bind(adapter, parent, 1);
        assertEquals("游戏一", game.gameNameAndSize.getText().toString());
        // The description joins the apk size and the brief with " | ": "12MB" then "简介".
        assertEquals("12MB | 简介", game.gameDes.getText().toString());
        assertEquals("下载", game.downloadBtn.getText().toString());
        assertEquals("资讯头条", ((GameHeadViewHolder) bind(adapter, parent, 2)).title.getText().toString());
        NewsItemViewHolder one = (NewsItemViewHolder) bind(adapter, parent, 3);
        assertEquals("一图", one.fm_read_tv_title.getText().toString());
        assertEquals("公告", one.fm_read_tv_type.getText().toString());
        assertEquals("横幅", ((NewsOnePicViewHolder) bind(adapter, parent, 4)).fm_read2_special1_title.getText().toString());
        NewsThreePicViewHolder three = (NewsThreePicViewHolder) bind(adapter, parent, 5);
        assertEquals("三图", three.fm_read2_special2_title.getText().toString());
        assertTrue(bind(adapter, parent, 6) instanceof FooterViewHolder);

        // The click must start NewsDetailActivity with the row's id under "newsId". Getting "n3"
        // proves it used the item at position 5 and not another row.
        three.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n3", next.getStringExtra("newsId"));
    }

    @Test
    public void aRowReusedForAGameWithApksShowsTheDownloadButtonAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        List<GameEntity> games = new ArrayList<>();
        // The first game has an empty apk list and the second has one apk. Position 1 is the first
        // game because position 0 is the header.
        games.add(gson.fromJson("{\"_id\":\"g0\",\"name\":\"无包游戏\",\"brief\":\"简介\",\"apk\":[]}", GameEntity.class));
        games.add(gson.fromJson("{\"_id\":\"g1\",\"name\":\"游戏一\",\"brief\":\"简介\","
                + "\"apk\":[{\"package\":\"com.example.g1\",\"size\":\"12MB\",\"url\":\"http://localhost/g1.apk\"}]}", GameEntity.class));
        MainRvAdapter adapter = new MainRvAdapter(activity, games, new ProgressBarCircularIndeterminate(activity, null));

        GameNormalViewHolder row = (GameNormalViewHolder) bind(adapter, new FrameLayout(activity), 1);
        assertEquals(View.GONE, row.downloadBtn.getVisibility());
        // Rebinding the same holder to position 2, the second game, must set the button back to
        // VISIBLE. A bind that only ever hides the button would leave it GONE.
        adapter.onBindViewHolder(row, 2);

        assertEquals(View.VISIBLE, row.downloadBtn.getVisibility());
        assertEquals("下载", row.downloadBtn.getText().toString());
    }
}
