/*
 * Shows a refreshable, paged list of guide news and lets the user jump to the news page of one of
 * their followed games. refreshTask and the scroll listener drive StrategyAdapter's loading, and
 * the show methods switch between the list, loading, empty and no-connection views. gameList holds
 * the followed games. loadConcernGames refills it on login, logout, follow changes and the switch
 * to this tab, and the select-game row reads it to choose between the selection dialog and the
 * follow page. The dialog's adapter shares gameList and reports a pick through onGameSelected.
 */
package com.gh.gamecenter.info;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.GameNewsActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.manager.DataCollectionManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnStrategyDialogCallBackListener {

    @BindView(com.gh.gamecenter.R.id.strategy_game_name)
    TextView mGameName;

    @BindView(com.gh.gamecenter.R.id.strategy_select_game_rl)
    RelativeLayout mSelectGameRl;

    @BindView(com.gh.gamecenter.R.id.strategy_rv)
    RecyclerView mStrategyRv;

    @BindView(com.gh.gamecenter.R.id.popup_bg)
    View popupBg;

    @BindView(R.id.reuse_none_data)
    LinearLayout mNoData;

    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;

    @BindView(com.gh.gamecenter.R.id.strategy_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.reuse_ll_loading)
    View mLoading;

    private Dialog selectGameDialog;
    private LinearLayoutManager layoutManager;
    private StrategyAdapter adapter;
    /**
     * Holds the followed games and is emptied and refilled in place by loadConcernGames. The
     * dialog adapter receives this same list and removes the assistant's own game from it.
     */
    private List<GameEntity> gameList;

    /**
     * Builds a fresh adapter instead of reusing the old one, so the list starts loading anew.
     * onRefresh and reconnection post it to run after 1000ms.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            adapter = new StrategyAdapter(getContext(), StrategyFragment.this, StrategyFragment.this);
            mStrategyRv.setAdapter(adapter);
            adapter.loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_strategy;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        gameList = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new StrategyAdapter(getContext(), this, this);
        layoutManager = new LinearLayoutManager(getContext());
        mStrategyRv.setLayoutManager(layoutManager);
        mStrategyRv.setAdapter(adapter);
        mStrategyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE. A further page is requested only
                // once scrolling stops with the last item visible and the adapter reports more to
                // load.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && newState == 0) {
                    if (adapter.canLoadMore()) {
                        adapter.loadData();
                    }
                }
            }
        });

        // With no followed game other than the assistant itself, go to the follow page after login
        RxView.clicks(mSelectGameRl)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Clicks are throttled to the first one per second, so a quick double tap
                    // cannot build two dialogs within that second.
                    if (gameList.size() > 1 || (gameList.size() == 1 && !getString(R.string.ghzs_id).equals(gameList.get(0).getId()))) {
                        showSelectGameDialog();
                    } else {
                        CheckLoginUtils.checkLogin(getContext(), "资讯(攻略-我关注的游戏)", () -> openConcernPage());
                    }
                });
    }

    private void openConcernPage() {
        startActivity(ConcernActivity.createIntent(getContext(), "资讯(攻略-我关注的游戏)"));
    }

    private void loadConcernGames() {
        // Fetches the current user's followed games and passes them through
        // RegionSettingHelper.filterGame and ApkActiveUtils.filterMapperList. It replaces gameList
        // on the main thread; if no response arrives, gameList keeps its old contents.
        RetrofitManager.getInstance(getContext()).getApi().getConcern(UserManager.getInstance().getUserId())
                .map(RegionSettingHelper.filterGame)
                .map(ApkActiveUtils.filterMapperList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        super.onResponse(response);
                        // Clear followed by addAll keeps the same list object, which an open
                        // dialog's adapter still holds.
                        gameList.clear();
                        gameList.addAll(response);
                    }

                });
    }

    public void showSelectGameDialog() {
        setDialogVisible(true);
        View view = View.inflate(getContext(), R.layout.dialog_strategy_select_game, null);
        RecyclerView selectGameRv = view.findViewById(com.gh.gamecenter.R.id.dialog_strategy_select_game_rv);
        RelativeLayout layout = view.findViewById(com.gh.gamecenter.R.id.dialog_strategy_select_game_rl);
        // From 8 games on, the list is fixed at 344dp high, so the dialog stays bounded and its
        // list scrolls.
        if (gameList.size() >= 8) {
            ViewGroup.LayoutParams params = selectGameRv.getLayoutParams();
            params.height = DisplayUtils.dip2px(getContext(), 344);
            selectGameRv.setLayoutParams(params);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // The header row spans 90% of the screen width, for example 972px on a 1080px screen, and
        // is 50dp high.
        layout.setLayoutParams(new LinearLayout.LayoutParams(width * 9 / 10, DisplayUtils.dip2px(getContext(), 50)));
        layout.setOnClickListener(view1 -> {
            onSelectGameLayoutClick(view1);
        });
        selectGameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        selectGameRv.setAdapter(new StrategyDialogAdapter(this, gameList));
        // A new Dialog is created on every call, and selectGameDialog keeps only the latest one
        // for setDialogVisible to cancel.
        selectGameDialog = new Dialog(getContext());
        selectGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectGameDialog.setContentView(view);
        selectGameDialog.show();
        // Taps on the dialog's root view that no child handles dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogVisible(false);
            }
        });
    }

    private void onSelectGameLayoutClick(View view) {
        setDialogVisible(false);
        startActivity(ConcernActivity.createIntent(getContext(), "资讯(攻略-我关注的游戏)"));
    }

    /**
     * Only false has an effect: it cancels the last created dialog if there is one. True, as
     * passed by showSelectGameDialog, changes nothing.
     */
    public void setDialogVisible(boolean visible) {
        if (!visible && selectGameDialog != null) {
            selectGameDialog.cancel();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        mStrategyRv.setVisibility(View.VISIBLE);
        // Hides the empty view but leaves mNoConnection as it is; reconnection is the method that
        // hides that view.
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        super.showError();
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        mStrategyRv.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        mNoData.setVisibility(View.VISIBLE);
        mStrategyRv.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.reuse_no_connection)
    public void reconnection() {
        // Shows the list and loading views at once, then reloads through refreshTask after a
        // 1000ms delay.
        mStrategyRv.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
        postDelayedRunnable(refreshTask, 1000L);
    }

    @Override
    public void onGameSelected(int position, GameEntity gameEntity) {
        setDialogVisible(false);
        Intent newIntent = GameNewsActivity.newIntent(getContext(), gameEntity.getName(), gameEntity.getId(), "资讯-攻略(我关注的游戏)");
        getContext().startActivity(newIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch event) {
        // Acts only when the info wrapper switches to tab 1 while the loading view is visible, and
        // the show methods hide that view. Followed games are fetched only when a login token is
        // saved.
        if ("InfoWrapperFragment".equals(event.getFrom()) && event.getPosition() == 1) {
            if (mLoading.getVisibility() == View.VISIBLE) {
                adapter.loadData();
                if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    loadConcernGames();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged event) {
        loadConcernGames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse event) {
        // Login and logout both refetch, because the request is made for the current user id.
        if ("login_tag".equals(event.getType()) || "logout_tag".equals(event.getType())) {
            loadConcernGames();
        }
    }

    @Override
    public void onRefresh() {
        // The reload is delayed by 1000ms, and the swipe spinner keeps running until showContent
        // or showError stops it.
        postDelayedRunnable(refreshTask, 1000L);
    }

    @Override
    public void onNewsItemClick(View v, int position, Object item) {
        super.onNewsItemClick(v, position, item);
        NewsEntity newsEntity = (NewsEntity) item;

        // Logs a click-item event with the page, the news title and the news id before opening the
        // article.
        Map<String, Object> map = new HashMap<>();
        map.put("page", "资讯-攻略");
        map.put("news", newsEntity.getTitle());
        map.put("news_id", newsEntity.getId());
        DataCollectionManager.onEvent(getContext(), "click-item", map);

        NewsUtils.updateNewsViews(getContext(), newsEntity.getId());

        // The source label carries the item position, so position 3 gives (资讯:攻略[3]).
        NewsDetailActivity.start(getContext(), newsEntity, StringUtils.buildString("(资讯:攻略[" + position + "])"));
    }
}
