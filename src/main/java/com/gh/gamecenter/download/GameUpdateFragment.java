/*
 * Shows the games that have pending updates in a RecyclerView. onCreate gets a PackageViewModel
 * and observes its update LiveData, passing each emission to the adapter. initViews builds that
 * adapter from the loading and empty-state views and the host activity's packageName and entrance
 * extras. EventBus handlers on the main thread then refresh rows when a package's download status
 * changes or the platform changes.
 */
package com.gh.gamecenter.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.exposure.ExposureListener;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.packagehelper.PackageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUpdateFragment extends BaseFragment {

    @BindView(R.id.gameupdate_rv)
    RecyclerView mGameUpdateRv;
    @BindView(R.id.no_data_conatainer)
    LinearLayout mGameUpdateNoDataSkip;
    @BindView(R.id.loading_container)
    LinearLayout mGameUpdateLoading;
    @BindView(R.id.no_data_hint_tv)
    TextView mNoDataHintTv;
    @BindView(R.id.no_data_hint_btn)
    TextView mNoDataHintBtn;
    private GameUpdateFragmentAdapter adapter;
    private ExposureListener exposureListener;
    private PackageViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.gameupdate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this, new PackageViewModel.Factory()).get(PackageViewModel.class);
        viewModel.getGameUpdateLiveData().observe(this, this::updateList);

    }

    private void updateList(List list) {
        // A null emission becomes an empty list, so the adapter never gets null. This dereferences
        // adapter, so initViews must have run before the first emission.
        this.adapter.setUpdateList(list == null ? new ArrayList<>() : list);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // The extras are read without checks and passed straight to the adapter, so either may be
        // null.
        Intent intent = getActivity().getIntent();
        String packageName = intent.getStringExtra("packageName");
        String entrance = intent.getStringExtra("entrance");

        // The empty-state view starts hidden, and the adapter receives it along with the loading
        // container.
        mGameUpdateNoDataSkip.setVisibility(View.GONE);
        mNoDataHintTv.setText("暂无更新");
        mNoDataHintBtn.setText("去首页看看");
        mNoDataHintBtn.setOnClickListener(this::onNoDataHintClick);

        mGameUpdateRv.setHasFixedSize(true);
        mGameUpdateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GameUpdateFragmentAdapter(getActivity(), mGameUpdateLoading, mGameUpdateNoDataSkip, packageName, entrance);
        mGameUpdateRv.setAdapter(adapter);
        // The exposure listener is driven by scroll events and reads items through the adapter.
        exposureListener = new ExposureListener(this, adapter);
        mGameUpdateRv.addOnScrollListener(exposureListener);

    }

    private void onNoDataHintClick(View view) {
        MainActivity.start(getActivity(), 0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDownloadStatus event) {
        // Only these three statuses trigger a refresh, and every other status is ignored.
        if ("delete".equals(event.getStatus()) || "download".equals(event.getStatus()) || "done".equals(event.getStatus())) {

            // adapter positions of the items belonging to this package
            List<Integer> positions = adapter.getPositionMap().get(event.getPackageName());
            // A package with no entry in the position map has no rows here, so nothing is
            // refreshed for it.
            if (positions != null) {
                for (int position : positions) {
                    mGameUpdateRv.getAdapter().notifyItemChanged(position);
                }
                // Row 0 is also rebound whenever a known package changes. For example, a package
                // mapped to [3, 5] notifies rows 3, 5 and then 0.
                mGameUpdateRv.getAdapter().notifyItemChanged(0);

            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse event) {
        if ("PlatformChanged".equals(event.getType())) {
            // Events can arrive before initViews creates the adapter, and this guard skips them.
            // Otherwise every row from 0 to itemCount - 1 is rebound.
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

}
