/*
 * Shows a searchable, pull-to-refresh list of tools loaded by ToolBoxRvAdapter, with this activity
 * passed in as the adapter's OnRequestCallBackListener. onLoadDone, onFinish and onError switch
 * between the list, the empty view and the no-connection view. Searching swaps in a fresh adapter
 * for the keyword. Leaving search restores a cached browse adapter unless a refresh forces a new
 * one. When started with both "gameId" and "url" extras, it also fetches that game's tools and
 * opens the web page of each tool whose url matches.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.TextHelper;
import com.gh.common.util.UrlFilterUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.adapter.ToolBoxRvAdapter;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestType;
import com.google.android.material.appbar.AppBarLayout;
import com.lightgame.utils.Util_System_Keyboard;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ToolBoxActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnRequestCallBackListener {

    @BindView(R.id.toolbox_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.toolbox_rv)
    RecyclerView mToolboxRv;

    @BindView(com.gh.assistant.R.id.reuse_none_data)
    LinearLayout mNoneData;

    @BindView(R.id.reuse_tv_none_data)
    TextView mNoneDataTv;

    @BindView(com.gh.assistant.R.id.reuse_no_connection)
    LinearLayout mNoConnection;

    @BindView(R.id.toolbox_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(com.gh.assistant.R.id.reuse_ll_loading)
    View mLoading;

    @BindView(R.id.et_search)
    public EditText searchEt;

    @BindView(R.id.tv_search)
    public TextView searchTv;

    @BindView(R.id.tv_back)
    public View backTv;

    private LinearLayoutManager layoutManager;
    /**
     * adapter is the one on screen. cachedAdapter keeps the browse-mode adapter, so leaving search
     * can restore its already loaded pages without a new adapter.
     */
    private ToolBoxRvAdapter adapter, cachedAdapter;
    /**
     * Current mode and keyword; reloadAdapter reads them to pick or build the adapter.
     */
    private boolean searchMode;
    private String searchKeyword;

    /**
     * Only "entrance" is set here. The "gameId" and "url" extras read in onCreate have to come
     * from other callers.
     */
    public static Intent createIntent(Context context, String entrance) {
        Intent intent = new Intent(context, ToolBoxActivity.class);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_toolbox;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("光环工具箱");
        mRefresh.setColorSchemeResources(com.gh.assistant.R.color.theme);
        mRefresh.setOnRefreshListener(this);


        String gameId = getIntent().getStringExtra("gameId");
        String url = getIntent().getStringExtra("url");
        // Both extras must be non-empty. The request then runs alongside the normal list setup
        // below.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gameId)) {
            loadGameToolBox(gameId, url);
        }

        layoutManager = new LinearLayoutManager(this);
        mToolboxRv.setLayoutManager(layoutManager);
        // At this point searchMode is false and searchKeyword is null, so the first adapter is the
        // browse list, and it also becomes the cached one.
        adapter = new ToolBoxRvAdapter(this, this, searchMode, searchKeyword);
        mToolboxRv.addItemDecoration(new VerticalItemDecoration(this, 8F, false));
        mToolboxRv.setAdapter(adapter);
        cachedAdapter = adapter;
        mToolboxRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last item visible. For
                // example, with 20 items and last visible position 19, 19 + 1 == 20. The loading,
                // finished and network-error states block the call, so a list that is mid-request,
                // exhausted or failed is not asked again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() &&
                        !adapter.isLoading() && !adapter.isOver() && !adapter.isNetworkError()) {
                    adapter.loadMore();
                }
            }
        });
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onAppBarOffsetChanged(layout, offset));

        bindListeners();
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded, that is, at offset
        // 0.
        if(offset == 0) {
            mRefresh.setEnabled(true);
        } else {
            mRefresh.setEnabled(false);
        }

        // The offset turns negative as the bar collapses. With a total scroll range of 200, the
        // bar is fully collapsed at offset -200.
        if (layout.getTotalScrollRange() == -offset) {
            // 往上收起 AppBarLayout 时隐藏软键盘
            Util_System_Keyboard.hideSoftKeyboard(ToolBoxActivity.this);
        }
    }

    private void loadGameToolBox(String gameId, String url) {
        // The response is observed on the main thread, so onResponse can start activities
        // directly.
        RetrofitManager.getInstance(this)
                .getApi()
                .getGameToolBoxData(1, UrlFilterUtils.getFilterQuery("game_id", gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<ToolBoxEntity>>() {
                    @Override
                    public void onResponse(List<ToolBoxEntity> response) {
                        openMatchingTool(response);
                    }

                    // Every entry whose url equals the launch url starts its own WebActivity. A
                    // null list is ignored.
                    public void openMatchingTool(List<ToolBoxEntity> entities) {
                        if (entities == null) return;
                        for (ToolBoxEntity entity : entities) {
                            if (url.equals(entity.getUrl())) {
                                Intent intent = WebActivity.getToolBoxIntent(ToolBoxActivity.this, entity, false);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Back leaves search mode but passes the current text as the keyword, so the text stays in the
     * search box.
     */
    private void onBackClicked(View view) {
        search(false, searchEt.getText().toString());
    }

    private void bindListeners() {
        backTv.setOnClickListener(view -> onBackClicked(view));

        // Input is capped at 20 characters, and a toast appears when the limit is hit.
        TextHelper.limitTextLength(searchEt, 20, () -> showMaxLengthToast());

        searchTv.setOnClickListener(view -> onSearchClicked(view));
        searchEt.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));

        searchEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void showMaxLengthToast() {
        Utils.toast(this, "最多输入20字");
    }

    private void onSearchClicked(View view) {
        MtaHelper.onEvent("我的光环_新", "工具箱", "点击搜索");

        // Empty input only shows the hint toast; no search runs.
        if (TextUtils.isEmpty(searchEt.getText().toString())) {
            Utils.toastRes(this, com.gh.assistant.R.string.search_hint);
            return;
        }
        Util_System_Keyboard.hideSoftKeyboardForView(this, searchEt);
        search(true, searchEt.getText().toString());
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            Util_System_Keyboard.hideSoftKeyboardForView(this, searchEt);
        }
    }

    /**
     * The IME search key reuses the search button's click path, including its empty-input check.
     * Returning false lets the editor apply its default handling as well.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchTv.performClick();
        }
        return false;
    }

    @OnClick({com.gh.assistant.R.id.reuse_no_connection, com.gh.assistant.R.id.reuse_none_data})
    public void onClick(View view) {
        if (view.getId() == com.gh.assistant.R.id.reuse_no_connection) {// 点击加载失败
            mLoading.setVisibility(View.VISIBLE);
            mNoConnection.setVisibility(View.GONE);
            // Swaps the error view for the loading view and retries after one second through
            // refreshRunnable, which rebuilds the adapter.
            mLoading.postDelayed(refreshRunnable, 1000);
        } else if (view.getId() == com.gh.assistant.R.id.reuse_none_data) {// 搜索无结果时, 跳转到反馈页面
            // The empty view opens feedback only in search mode; in browse mode a tap does
            // nothing.
            if (searchMode) {
                MtaHelper.onEvent("我的光环_新", "工具箱", "点击反馈");
                SuggestionActivity.start(this, SuggestType.functionSuggest, null, null);
            }
        }
    }

    /**
     * Shared by the retry tap and pull-to-refresh; both post it with a one-second delay.
     */
    Runnable refreshRunnable = () -> {
        refreshData();
    };

    @Override
    public void onLoadDone() {
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view, with a feedback prompt when searching and the generic empty text
     * otherwise.
     */
    @Override
    public void onFinish() {
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if (searchMode) {
            mNoneDataTv.setText("未找到结果，点我反馈");
        } else {
            mNoneDataTv.setText(getResources().getString(com.gh.assistant.R.string.game_empty));
        }
    }

    @Override
    public void onError() {
        mRefresh.setRefreshing(false);
        mNoneData.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // The refresh spinner stays up for the one-second delay before the reload begins.
        mRefresh.postDelayed(refreshRunnable, 1000);
    }

    @Override
    public void onDataLoaded(Object response) {
    }

    /**
     * The loading view is shown only when entering search. Leaving search may restore a cached
     * list that already has items.
     */
    public void search(boolean searchMode, String keyword) {
        if (mNoneData.getVisibility() == View.VISIBLE) {
            mNoneData.setVisibility(View.GONE);
        }
        if (searchMode) {
            mLoading.setVisibility(View.VISIBLE);
        }
        this.searchMode = searchMode;
        this.searchKeyword = keyword;
        reloadAdapter(false);
    }

    private void refreshData() {
        reloadAdapter(true);
    }

    /**
     * Search always builds a new adapter for the keyword, including on refresh. Browse mode reuses
     * cachedAdapter unless refresh is true. So search(false, ...) from the back button brings back
     * the cached list, while pull-to-refresh in browse mode builds a new adapter and caches it.
     */
    private void reloadAdapter(boolean refresh) {
        if (searchMode) {
            adapter = new ToolBoxRvAdapter(ToolBoxActivity.this, ToolBoxActivity.this,
                    searchMode, searchKeyword);
        } else {
            if (cachedAdapter != null && !refresh) {
                adapter = cachedAdapter;
            } else {
                adapter = new ToolBoxRvAdapter(ToolBoxActivity.this, ToolBoxActivity.this,
                        this.searchMode, null);
                cachedAdapter = adapter;
            }
        }
        mToolboxRv.setAdapter(adapter);
        // Writes the keyword back into the box after each reload and moves the cursor to the end
        // of it.
        if (searchKeyword != null) {
            searchEt.setText(searchKeyword);
            searchEt.setSelection(searchEt.getText().length());
        }
        if (searchMode) {
            backTv.setVisibility(View.VISIBLE);
        } else {
            backTv.setVisibility(View.GONE);
        }
    }
}
