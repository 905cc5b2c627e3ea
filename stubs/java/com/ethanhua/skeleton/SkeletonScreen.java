/*
 * Stand-in for the Skeleton library's SkeletonScreen (com.ethanhua:skeleton): a skeleton that is
 * shown in place of a view until hidden.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
