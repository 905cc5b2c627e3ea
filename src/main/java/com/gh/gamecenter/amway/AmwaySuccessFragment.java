package com.gh.gamecenter.amway;

import android.view.View;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;

/**
 * The page shown once a recommendation (安利) is posted: it says so, and 完成 closes it.
 */
public class AmwaySuccessFragment extends BaseFragment<Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_amway_success;
    }

    @Override
    protected void initViews(View view) {
        // Finishes the whole activity, not only this fragment.
        view.findViewById(R.id.amway_success_done).setOnClickListener(v -> requireActivity().finish());
    }
}
