package com.gh.base;

import android.view.View;

/**
 * A click on a view of a bound row, with the row's data (for instance its position).
 */
public interface OnViewClickListener<T> {
    void onClick(View view, T data);
}
