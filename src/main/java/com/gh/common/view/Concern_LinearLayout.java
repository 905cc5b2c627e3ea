package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gh.assistant.R;

/**
 * The followed-games page's root: folds the recommended games grid (concern_rv_recommend) away
 * below its title and opens it again.
 */
public class Concern_LinearLayout extends LinearLayout {

    public Concern_LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideRecyclerView() {
        // The layout must contain concern_rv_recommend, or findViewById returns null and this
        // throws.
        findViewById(R.id.concern_rv_recommend).setVisibility(GONE);
    }

    public void showRecyclerView() {
        findViewById(R.id.concern_rv_recommend).setVisibility(VISIBLE);
    }
}
