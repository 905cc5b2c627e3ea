/*
 * Stand-in for the skeleton library (com.ethanhua:skeleton), which no registry serves: bind gives
 * the builder of a ViewSkeletonScreen over the given view.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
