package com.gh.gamecenter.info;

import com.gh.assistant.R;
import com.gh.gamecenter.normal.NormalFragment;

/**
 * The 资讯文章 tab of the home screen.
 */
public class InfoFragment extends NormalFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }
}
