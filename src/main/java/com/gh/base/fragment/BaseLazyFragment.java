package com.gh.base.fragment;

import android.os.Bundle;

/**
 * A fragment that does its first work when it is first shown: onFragmentFirstVisible runs once,
 * at the first resume while it is the visible page of its pager (or not in a pager at all).
 */
public abstract class BaseLazyFragment extends BaseFragment<Object> {

    private boolean firstVisibleDone;

    protected void onFragmentFirstVisible() {
    }

    private void checkFirstVisible() {
        // Both conditions must hold, so whichever of resume and the visible hint comes last starts
        // the work. The flag keeps it to once per instance.
        if (!firstVisibleDone && isResumed() && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before or after the resume, so both paths check.
        checkFirstVisible();
    }

    public BaseLazyFragment withArguments(Bundle arguments) {
        setArguments(arguments);
        return this;
    }
}
