/*
 * Lists the gift packs of games the signed-in user follows, paged through the base ListFragment,
 * which asks provideDataObservable for each page. When signed out the page is an empty list and a
 * login hint is visible. Login and logout events update the hint and refresh the list. A tap on a
 * gift opens its detail screen, and a tap on the footer after a failed page makes the view model
 * retry.
 */
package com.gh.gamecenter.libao;

import android.text.TextUtils;
import android.view.View;

import com.gh.assistant.R;
import com.gh.common.util.CheckLoginUtils;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The 关注 tab: the gift packs of the games the signed-in user follows. Signed out, the page shows
 * the login hint, which opens the login screen; signing in loads the list.
 */
public class Libao2Fragment extends ListFragment<LibaoEntity, NormalListViewModel> {

    private LibaoListAdapter mAdapter;
    private View mLoginHint;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mLoginHint = view.findViewById(R.id.libao_login_hint);
        // The entrance string gets the suffix "+(礼包中心)", the same value passed to the detail
        // screen.
        mLoginHint.setOnClickListener(v -> CheckLoginUtils.checkLogin(getContext(), mEntrance + "+(礼包中心)", null));
        mLoginHint.setVisibility(CheckLoginUtils.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected ListAdapter provideListAdapter() {
        // The adapter is created once and reused, so the footer-tap check below reads the same
        // adapter that the list draws.
        if (mAdapter == null) mAdapter = new LibaoListAdapter(getContext(), this);
        return mAdapter;
    }

    @Override
    public Observable<List<LibaoEntity>> provideDataObservable(int page) {
        String userId = UserManager.getInstance().getUserId();
        // Signed out, an empty page is returned without a network call, so the list ends up empty
        // behind the login hint.
        if (TextUtils.isEmpty(userId)) return Observable.just(new ArrayList<>());
        return RetrofitManager.getInstance(getContext()).getApi().getConcernLibaos(userId, page);
    }

    @Override
    public void onListClick(View view, int position, Object item) {
        if (item instanceof LibaoEntity) {
            startActivity(LibaoDetailActivity.newIntent(getContext(), (LibaoEntity) item, mEntrance + "+(礼包中心)"));
        } else if (view.getId() == R.id.footerview_item && mAdapter.isNetworkError()) {
            mListViewModel.load(LoadType.RETRY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // Only the login and logout types matter: the hint is recomputed from the current login
        // state, then the list reloads, showing the followed gifts or an empty page.
        if ("login_tag".equals(reuse.getType()) || "logout_tag".equals(reuse.getType())) {
            mLoginHint.setVisibility(CheckLoginUtils.isLogin() ? View.GONE : View.VISIBLE);
            refresh();
        }
    }
}
