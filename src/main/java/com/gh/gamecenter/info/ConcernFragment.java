/*
 * Shows a paged news feed for the games the user follows, with pull-to-refresh, a full-screen
 * no-connection page, and an empty page that offers a grid of recommended games. ConcernAdapter
 * loads the pages and reports back through onLoadSuccess, onError and onFinish, which choose which
 * of the list, loading, error, empty and recommend views is visible. An empty feed starts
 * fetchConcern, and its result builds MyConcernRecommendAdapter. Pull-to-refresh, login,
 * reconnection and follow changes all reload by running reloadTask, which replaces the feed
 * adapter. Row taps store the adapter's clicked position so onActivityResult can update and redraw
 * that row when request 3 or 4 returns.
 */
package com.gh.gamecenter.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.StringUtils;
import com.gh.common.view.Concern_LinearLayout;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.ShareCardActivity;
import com.gh.gamecenter.ShareCardPicActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBNetworkState;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.fragment.myconcern.MyConcernRecommendAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConcernFragment extends NormalFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(com.gh.gamecenter.R.id.news1_srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.gh.gamecenter.R.id.news1_rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.reuse_ll_loading)
    View loadingLayout;
    @BindView(R.id.reuse_no_connection)
    LinearLayout noConnectionLayout;
    @BindView(com.gh.gamecenter.R.id.news1_ll_empty)
    LinearLayout emptyLayout;
    @BindView(com.gh.gamecenter.R.id.news1_empty_tv)
    TextView mEmptyTv;
    @BindView(com.gh.gamecenter.R.id.concern_rv_recommend)
    RecyclerView mRecommendRv;
    @BindView(com.gh.gamecenter.R.id.concern_rl_title)
    RelativeLayout mConcernTitleRl;

    private ConcernAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MyConcernRecommendAdapter recommendAdapter;
    /**
     * Throws away the current feed adapter and its loaded pages by building a new ConcernAdapter
     * with this fragment as both listener arguments, as onCreate does. Each reload path in this
     * class posts this task instead of calling it directly.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            adapter = new ConcernAdapter(getContext(), ConcernFragment.this, ConcernFragment.this);
            recyclerView.setAdapter(adapter);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitleRes(R.string.discover_game_trends);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout.setColorSchemeResources(R.color.theme);
        // A pull calls onRefresh, which rebuilds the adapter after a one-second delay.
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8, true));

        adapter = new ConcernAdapter(getContext(), this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped (state 0 is SCROLL_STATE_IDLE) and
                // the last adapter position is on screen. For example, with an item count of 11 it
                // fires when position 10 is the last visible one.
                if (newState == 0 && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Skips while a page is in flight, after the last page, or while the footer is
                    // in its network-error state. That state is cleared by the EBNetworkState
                    // handler, not by scrolling.
                    if (!adapter.isLoading() && !adapter.isLoadOver() && !adapter.isNetworkError()) {
                        adapter.loadMore();
                    }
                }
            }
        });

        // This listener can later be replaced by onRetryClick when a follow change arrives while
        // the list is empty.
        mEmptyTv.setOnClickListener(this::onEmptyTextClick);
    }

    /**
     * Compares the shown text with the login hint, so a tap opens the login check only in the
     * logged-out empty state that onFinish sets. Any other text ignores the tap.
     */
    private void onEmptyTextClick(View v) {
        if (mEmptyTv.getText().equals(getString(R.string.login_hint))) {
            CheckLoginUtils.checkLogin(getContext(), "游戏动态-请先登录", null);
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == com.gh.gamecenter.R.id.menu_concern) {
            MtaHelper.onEvent("我的光环_新", new String[]{"游戏动态", "关注按钮"});
            startActivity(ConcernActivity.createIntent(getContext(), "(游戏动态：工具栏)"));
        }
    }

    /**
     * 请求分页成功
     */
    @Override
    public void onLoadSuccess() {
        // Runs when a page arrives. It turns pull-to-refresh back on after onFinish disabled it,
        // hides the empty page and recommend grid, and rebuilds the toolbar from menu_concern,
        // whose concern item onMenuItemSelected handles.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        emptyLayout.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.GONE);
        mConcernTitleRl.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        clearToolbarMenu();
        setToolbarMenuRes(R.menu.menu_concern);
    }

    /**
     * 请求分页失败
     */
    @Override
    public void onError() {
        // Replaces the list with the full-screen no-connection page. Tapping that page, or
        // regaining the network while it is visible, calls reconnection.
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求分页无数据
     */
    @Override
    public void onFinish() {
        // Runs when the feed has no data. It shows the empty page, disables pull-to-refresh until
        // onLoadSuccess turns it back on, and starts loading the followed games for the recommend
        // grid.
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(false);
        fetchConcern();

        // 判断是否登录
        if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            // An empty token means no logged-in user. The hint is drawn in the theme font colour
            // and becomes a login button through onEmptyTextClick.
            mEmptyTv.setText(getString(R.string.login_hint));
            mEmptyTv.setTextColor(getResources().getColor(R.color.theme_font));
        } else {
            mEmptyTv.setText(getString(R.string.ask_none));
            mEmptyTv.setTextColor(getResources().getColor(R.color.c7c7c7));
        }
        // The follow menu is removed while the feed is empty.
        clearToolbarMenu();
    }

    /**
     * Requests the games followed by the current user id and filters them through
     * RegionSettingHelper.filterGame and ApkActiveUtils.filterMapperList. The work runs on the io
     * scheduler and the result arrives on the main thread. A failure is passed on as an empty
     * list, so setupRecommend still runs.
     */
    private void fetchConcern() {
        RetrofitManager.getInstance(requireContext())
                .getApi()
                .getConcern(UserManager.getInstance().getUserId())
                .map(RegionSettingHelper.filterGame)
                .map(ApkActiveUtils.filterMapperList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        setupRecommend(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                       setupRecommend(new ArrayList<>());
                    }
                });
    }

    private void setupRecommend(List<GameEntity> data) {
        // The response can arrive after the fragment is detached, when getContext would return
        // null, so nothing is built then.
        if (!isAdded()) {
            return;
        }

        // Builds the recommend adapter from the followed-game list and the entrance. The grid and
        // its title only become visible once this adapter calls onLoadSuccess or onSuccess.
        recommendAdapter = new MyConcernRecommendAdapter(getContext(), new OnRequestCallBackListener() {
            @Override
            public void onLoadSuccess() {
                mConcernTitleRl.setVisibility(View.VISIBLE);
                mRecommendRv.setVisibility(View.VISIBLE);
                int itemCount = recommendAdapter.getItemCount();
                mRecommendRv.setAdapter(recommendAdapter);
                // The column count is the item count capped at 4. For example, 3 games give 3
                // columns, and 9 games give 4 columns over three rows.
                mRecommendRv.setLayoutManager(new GridLayoutManager(getContext(),
                        itemCount > 4 ? 4 : itemCount));
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object object) {
                mConcernTitleRl.setVisibility(View.VISIBLE);
                mRecommendRv.setVisibility(View.VISIBLE);
                int itemCount = recommendAdapter.getItemCount();
                mRecommendRv.setAdapter(recommendAdapter);
                mRecommendRv.setLayoutManager(new GridLayoutManager(getContext(),
                        itemCount > 4 ? 4 : itemCount));
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                // When the recommend adapter finishes, the feed reloads after onRefresh's
                // one-second delay.
                onRefresh();
            }
        }, data, mEntrance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (adapter.getClickedPosition() == -1) {
            return;
        }
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Attaches the returned UserDataLibaoEntity to the clicked entity's user data,
                    // creating the MeEntity or its list when either is null. The row is then
                    // redrawn with it.
                    UserDataLibaoEntity entity = data.getParcelableExtra("UserDataLibaoEntity");
                    ConcernEntity libaoDetail = adapter.getClickedEntity();

                    if (libaoDetail != null) {
                        MeEntity user = libaoDetail.getMe();
                        if (user == null) {
                            user = new MeEntity();
                            ArrayList<UserDataLibaoEntity> list = new ArrayList<>();
                            list.add(entity);
                            user.setUserDataLibaoList(list);
                        } else {
                            if (user.getUserDataLibaoList() == null) {
                                ArrayList<UserDataLibaoEntity> list = new ArrayList<>();
                                list.add(entity);
                                user.setUserDataLibaoList(list);

                            } else {
                                user.getUserDataLibaoList().add(entity);
                            }
                        }
                        libaoDetail.setMe(user);
                    }

                    adapter.notifyItemChanged(adapter.getClickedPosition());
                    adapter.setClickedPosition(-1);
                }
                break;
            case 4:
                // Request 4 carries no data. The row is only redrawn so it rebinds from the
                // adapter's current state.
                adapter.notifyItemChanged(adapter.getClickedPosition());
                adapter.setClickedPosition(-1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNetworkState event) {
        if (event.isNetworkConnected()) {
            // 自动联网重新加载
            if (noConnectionLayout.getVisibility() == View.VISIBLE) {
                reconnection();
            } else {
                if (adapter.isNetworkError()) {
                    adapter.setNetworkError(false);
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    adapter.loadMore();
                }
            }
        }
    }

    @OnClick(R.id.reuse_no_connection)
    public void reconnection() {
        reloadConcern();
    }

    private void reloadConcern() {
        // Shows the refreshing and loading views and hides the error page, then posts reloadTask.
        // The adapter callbacks above set the final visible state.
        refreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        postRunnable(reloadTask);
    }

    @Override
    @OnClick(com.gh.gamecenter.R.id.concern_rl_title)
    public void onClick(View v) {
        if (v.getId() == com.gh.gamecenter.R.id.concern_rl_title) {
            if (mRecommendRv.getVisibility() == View.VISIBLE) {
                ((Concern_LinearLayout) mCachedView).hideRecyclerView();
            } else {
                ((Concern_LinearLayout) mCachedView).showRecyclerView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged event) {
        // When the fragment is not resumed, the feed reloads at once so it is current when shown.
        // When it is resumed and the list is empty, only the empty text changes, to a retry
        // prompt, and the user starts the reload.
        if (!isResumed()) {
            reloadConcern();
        } else {
            if (adapter.getItemCount() == 0) {
                mEmptyTv.setText("点击刷新");
                mEmptyTv.setTextColor(getResources().getColor(R.color.theme_font));
                mEmptyTv.setOnClickListener(this::onRetryClick);
            }
        }
        // 推荐列表只在关注列表为空时创建
        if (recommendAdapter != null) {
            // Passes the changed game id so the recommend grid can update that game's follow
            // state.
            recommendAdapter.updateConcern(event.getGameId());
        }
    }

    /**
     * Reloads once and then removes itself, so further taps on the empty text do nothing until a
     * listener is set again.
     */
    private void onRetryClick(View v) {
        reloadConcern();
        mEmptyTv.setOnClickListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse event) {
        // On a "login_tag" event, the empty page is hidden, pull-to-refresh is turned back on and
        // shown as refreshing, and the feed reloads at once rather than after onRefresh's delay.
        if (event.getType().equals("login_tag")) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
            recyclerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            postRunnable(reloadTask);
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before rebuilding the adapter. Used by pull-to-refresh and by the
        // recommend adapter's onFinish.
        postDelayedRunnable(reloadTask, 1000);
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        super.onListClick(view, position, data);

        ConcernEntity newsEntity = (ConcernEntity) data;
        // The entrance tag includes the row position; for example, position 2 gives "(资讯:关注[2])".
        String entrance = StringUtils.buildString("(资讯:关注[" + position + "])");

        switch (view.getId()) {
            case com.gh.gamecenter.R.id.news_digest_share:
                // Entries with at least one image get a picture share card. Others get a text card
                // using the brief, or the full content when the brief is null.
                if (newsEntity.getImg() != null && newsEntity.getImg().size() > 0) {
                    ShareCardPicActivity.start(getContext(), newsEntity, entrance);
                } else {
                    String content = newsEntity.getBrief() != null ? newsEntity.getBrief() : newsEntity.getContent();
                    startActivity(ShareCardActivity.createShareCardIntent(getContext(), newsEntity, content));
                }

                break;

            case com.gh.gamecenter.R.id.news_digest_comment:
                // Stores the position before launching so onActivityResult can redraw this row
                // when request 4 returns.
                adapter.setClickedPosition(position);
                startActivityForResult(MessageDetailActivity.getNewsIntent(getContext(), newsEntity.getId(), adapter.getCommentNum(newsEntity.getId()), false, entrance), 4);
                break;

            default:
                adapter.setClickedPosition(position);
                // For gift entries, the gift status with the same id is merged into a LibaoEntity.
                // If several statuses match, the last one wins; if none match, null is passed to
                // the detail screen.
                if ("libao".equals(newsEntity.getType())) {
                    LibaoEntity entity = null;
                    List<LibaoStatusEntity> arrayList = adapter.getLibaoStatusList();
                    for (LibaoStatusEntity entity2 : arrayList) {
                        if (newsEntity.getId().equals(entity2.getId())) {
                            entity = LibaoEntity.Companion.createLibaoEntity(newsEntity, entity2);
                        }
                    }
                    startActivityForResult(LibaoDetailActivity.newIntent(getContext(), entity, entrance), 3);
                } else {
                    // Other entries log the click and record it in the adapter. They then open the
                    // link in WebActivity when one is present, or the native news detail
                    // otherwise.
                    DataCollectionUtils.uploadClick(getContext(), "列表", "资讯-关注", newsEntity.getTitle());
                    adapter.recordNewsClick(newsEntity, position);
                    if (newsEntity.getLink() != null) {
                        startActivityForResult(WebActivity.createNewsIntent(this.getContext(), newsEntity, entrance), 4);
                    } else {
                        startActivityForResult(NewsDetailActivity
                                .createIntent(getContext(), newsEntity.getId(), entrance), 4);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_concern;
    }
}
