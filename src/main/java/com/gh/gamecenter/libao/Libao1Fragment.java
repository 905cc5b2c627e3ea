package com.gh.gamecenter.libao;

import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment;

/**
 * The 最新 tab: LibaoNewFragment under a pull-to-refresh that the child answers (onRefresh) and
 * stops once its list is in again (onChildLoadFinished).
 */
public class Libao1Fragment extends BaseFragment<Object> {

    private SwipeRefreshLayout mRefreshLayout;
    private LibaoNewFragment mNewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao1;
    }

    @Override
    protected void initViews(View view) {
        mRefreshLayout = view.findViewById(R.id.libao1_refresh);
        // After recreation the child manager already holds the list fragment, so it is reused
        // rather than added twice.
        mNewFragment = (LibaoNewFragment) getChildFragmentManager().findFragmentById(R.id.libao1_content);
        if (mNewFragment == null) {
            mNewFragment = new LibaoNewFragment();
            // The list fragment gets this tab's arguments unchanged.
            mNewFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.libao1_content, mNewFragment).commit();
        }
        // The child answers the pull, then calls onChildLoadFinished to stop the spinner.
        mRefreshLayout.setOnRefreshListener(mNewFragment);
    }

    public void onChildLoadFinished() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The gift centre hands on the screen's touches. A pull down refreshes only when it starts with
     * the newest list at its top and in place (the history not pulled over it); else the pull
     * scrolls the list or closes the history.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Decided once at the start of each gesture, so a pull keeps one meaning until the finger
        // lifts. A zero translation means the history is not pulled over the list.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mNewFragment.mRecyclerView != null) {
            mRefreshLayout.setEnabled(!mNewFragment.mRecyclerView.canScrollVertically(-1)
                    && mNewFragment.mRecyclerView.getTranslationY() == 0);
        }
    }
}
