/*
 * Stand-in for the Skeleton library's ViewSkeletonScreen (com.ethanhua:skeleton): show() puts the
 * skeleton layout where the view was, hide() puts the view back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View view;
    private final int layoutRes;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.view = builder.view;
        this.layoutRes = builder.layoutRes;
    }

    public void show() {
        if (skeletonView != null || !(view.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        skeletonView = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        parent.addView(skeletonView, parent.indexOfChild(view), view.getLayoutParams());
        view.setVisibility(View.GONE);
    }

    public void hide() {
        if (skeletonView == null) return;
        ((ViewGroup) skeletonView.getParent()).removeView(skeletonView);
        skeletonView = null;
        view.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private final View view;
        private int layoutRes;

        public Builder(View view) {
            this.view = view;
        }

        /**
         * The shimmer flag is ignored in this stub, so the skeleton never animates, unlike the
         * Skeleton library, which runs a shimmer over the placeholder layout when it is set.
         */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
