package com.gh.base.fragment;

import android.view.View;
import android.widget.CheckedTextView;

import com.gh.assistant.R;
import com.gh.gamecenter.normal.NormalFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Base of the pages made of tabs.
 */
public abstract class BaseFragment_TabLayout extends NormalFragment {

    /**
     * Checks the title of the tab at index and unchecks the others' (tabs whose custom view holds
     * a CheckedTextView tab_title).
     */
    public static void updateTabStyle(TabLayout tabLayout, int index) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View title = tab == null || tab.getCustomView() == null ? null : tab.getCustomView().findViewById(R.id.tab_title);
            if (title instanceof CheckedTextView) ((CheckedTextView) title).setChecked(i == index);
        }
    }
}
