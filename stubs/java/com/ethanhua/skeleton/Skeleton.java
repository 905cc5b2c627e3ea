/*
 * Stand-in for the Skeleton library (com.ethanhua:skeleton), which no registry serves: it shows a
 * placeholder layout in place of a view until the content is ready.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
