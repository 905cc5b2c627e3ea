/*
 * Stand-in for the skeleton library's ViewSkeletonScreen (com.ethanhua:skeleton), which no registry
 * serves: show puts the placeholder layout into the given view and shows it, hide hides the view.
 * No shimmer is drawn.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen {

    private final View mView;
    private final int mLayoutRes;

    private ViewSkeletonScreen(Builder builder) {
        mView = builder.mView;
        mLayoutRes = builder.mLayoutRes;
    }

    public void show() {
        if (mLayoutRes != 0 && mView instanceof ViewGroup && ((ViewGroup) mView).getChildCount() == 0) {
            LayoutInflater.from(mView.getContext()).inflate(mLayoutRes, (ViewGroup) mView, true);
        }
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public static class Builder {
        private final View mView;
        private int mLayoutRes;

        Builder(View view) {
            mView = view;
        }

        public Builder load(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
