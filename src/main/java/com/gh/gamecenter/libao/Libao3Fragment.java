package com.gh.gamecenter.libao;

import android.text.TextUtils;

import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The 存号箱 tab: the packs whose codes the signed-in user has taken, each with its code; signed
 * out, the login hint as on the 关注 tab.
 */
public class Libao3Fragment extends Libao2Fragment {

    @Override
    public Observable<List<LibaoEntity>> provideDataObservable(int page) {
        String userId = UserManager.getInstance().getUserId();
        // Signed out, getUserId gives "" rather than null, so the list gets an empty page and the
        // server is not asked.
        if (TextUtils.isEmpty(userId)) return Observable.just(new ArrayList<>());
        return RetrofitManager.getInstance(getContext()).getApi().getUserLibaoCodes(userId, page);
    }
}
