/*
 * List screen of the current user's answers. It supplies a MyAnswerAdapter and loads each page
 * from the API by user id and page number, adding the app channel and version name to the request.
 * When the footer is tapped after a network error it retries the load. Page sync is turned on and
 * uses the same adapter.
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
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.utils.Utils;

import io.reactivex.Observable;

import java.util.List;

public class MyAnswerFragment extends ListFragment<AnswerEntity, NormalListViewModel> {

    private MyAnswerAdapter adapter;

    /**
     * The entrance is stored under the "entrance" key in the arguments, the key the wrapper uses
     * for its own entrance.
     */
    public static MyAnswerFragment newInstance(String entrance) {

        Bundle args = new Bundle();
        args.putString("entrance", entrance);
        MyAnswerFragment fragment = new MyAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListAdapter provideListAdapter() {
        // The adapter is built once, so provideSyncAdapter returns the same instance that holds
        // the list data.
        if (adapter == null) {
            adapter = new MyAnswerAdapter(getContext(), this, mEntrance);
        }
        return adapter;
    }

    @Override
    public Observable<List<AnswerEntity>> provideDataObservable(int page) {
        return RetrofitManager.getInstance(getContext())
                .getApi()
                .getMyAnswers(UserManager.getInstance().getUserId(), page, HaloApp.getInstance().getChannel(),
                        Utils.getVersionName(getContext()));
    }

    @Override
    public void onListClick(View view, int position, Object item) {
        // A retry starts only for a footer tap while the adapter reports a network error; other
        // taps do nothing.
        if(view.getId() == R.id.footerview_item && adapter.isNetworkError()){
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
