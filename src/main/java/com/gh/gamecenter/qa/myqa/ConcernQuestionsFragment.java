/*
 * List screen for the questions the current user follows. It supplies a ConcernQuestionsAdapter,
 * loads each page from the API by the logged-in user id and page number, and retries the load when
 * the footer is tapped after a network error. Coming back from a question detail opened with code
 * 105 and result OK refreshes the list. Page sync is turned on and uses the same adapter instance.
 */
package com.gh.gamecenter.qa.myqa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.baselist.NormalListViewModel;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.Questions;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class ConcernQuestionsFragment extends ListFragment<Questions, NormalListViewModel> {

    private ConcernQuestionsAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新详情页返回的结果
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * The entrance goes into the arguments under the key "entrance", the same key
     * MyAskWrapperFragment reads for its own arguments.
     */
    public static ConcernQuestionsFragment newInstance(String entrance) {

        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        ConcernQuestionsFragment fragment = new ConcernQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListAdapter provideListAdapter() {
        // The adapter is created only once, so later calls and provideSyncAdapter hand back the
        // same object that holds the loaded list.
        if (adapter == null) {
            adapter = new ConcernQuestionsAdapter(getContext(), mEntrance, this);
        }
        return adapter;
    }

    @Override
    public Observable<List<Questions>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext()).getApi().getConcernQuestions(UserManager.getInstance().getUserId(), page);
    }

    @Override
    public void onListClick(View view, int position, Object item) {
        // Only a footer tap while the adapter shows a network error starts a retry; taps on the
        // footer in other states do nothing.
        if (view.getId() == R.id.footerview_item && adapter.isNetworkError()) {
            mListViewModel.load(LoadType.RETRY);
        }
    }

    @Override
    protected RecyclerView.Adapter provideSyncAdapter() {
        return adapter;
    }

    @Override
    protected boolean shouldSyncPage() {
        return true;
    }
}
