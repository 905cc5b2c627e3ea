/*
 * List screen of the questions the current user has asked. It supplies a MyQuestionsAdapter and
 * loads each page from the API by user id and page number, adding the app channel and version
 * name. When the footer is tapped after a network error it retries the load. Page sync is turned
 * on and uses the same adapter instance.
 */
package com.gh.gamecenter.qa.myqa;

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
import com.fenrovio.assistant.HaloApp;
import com.lightgame.utils.Utils;

import io.reactivex.Observable;

import java.util.List;

public class MyQuestionsFragment extends ListFragment<Questions, NormalListViewModel> {

    private MyQuestionsAdapter adapter;

    /**
     * The entrance goes into the arguments under "entrance", the key the wrapper reads for its own
     * value.
     */
    public static MyQuestionsFragment newInstance(String entrance) {

        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListAdapter provideListAdapter() {
        // The adapter is built once, so provideSyncAdapter returns the instance that holds the
        // loaded questions.
        if (adapter == null) {
            adapter = new MyQuestionsAdapter(getContext(), mEntrance, this);
        }
        return adapter;
    }

    @Override
    public Observable<List<Questions>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext()).getApi().getMyQuestions(UserManager.getInstance().getUserId(), page,
                HaloApp.getInstance().getChannel(), Utils.getVersionName(getContext()));
    }

    @Override
    public void onListClick(View view, int position, Object item) {
        // A retry is requested only for a footer tap while the adapter shows a network error;
        // other taps are ignored.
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
