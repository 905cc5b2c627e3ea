package com.gh.gamecenter.info;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseLazyTabFragment;
import com.gh.gamecenter.eventbus.EBUISwitch;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The 资讯文章 tab of the home screen: the followed games' news (关注) and the strategies (攻略).
 * Each switch of page is posted as EBUISwitch from "InfoWrapperFragment", which the strategy page
 * waits for before its first load.
 */
public class InfoFragment extends BaseLazyTabFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initFragmentList(List<Fragment> fragments) {
        // The order here must match the titles below: page 0 is 关注, page 1 is 攻略.
        fragments.add(new ConcernFragment());
        fragments.add(new StrategyFragment());
    }

    @Override
    protected void initTabTitleList(List<String> tabTitleList) {
        tabTitleList.add("关注");
        tabTitleList.add("攻略");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only on a change of page, not for the page shown first; the tag
                // "InfoWrapperFragment" is what listeners match.
                EventBus.getDefault().post(new EBUISwitch("InfoWrapperFragment", position));
            }
        });
    }
}
