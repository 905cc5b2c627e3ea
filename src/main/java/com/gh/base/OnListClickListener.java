package com.gh.base;

import android.view.View;

/**
 * Click on an item of a list, with its position and entity.
 */
public interface OnListClickListener {
    <T> void onListClick(View v, int position, T entity);
}
