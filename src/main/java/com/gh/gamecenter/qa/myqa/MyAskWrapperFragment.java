/*
 * Tabbed screen that groups four lists: followed questions, my questions, my answers and my posts.
 * Each tab gets the entrance from this fragment's arguments. createFragments and createTitles add
 * entries in the same order, so each tab index matches its title. Selecting a tab records an event
 * named after that title. The toolbar menu's draft item logs an event and opens the community
 * draft screen.
 */
package com.gh.gamecenter.qa.myqa;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.article.MyArticleFragment;
import com.gh.gamecenter.qa.draft.CommunityDraftWrapperActivity;

import java.util.List;

public class MyAskWrapperFragment extends BaseFragment_TabLayout {
    @Override
    protected void createFragments(List<Fragment> f) {

        // The entrance stays null when there are no arguments, and each tab then receives null.
        String entrance = null;

        if (getArguments() != null) {
            entrance = getArguments().getString("entrance");
        }

        // The order here must match createTitles: index 0 is the followed-questions tab, and index
        // 3 is the posts tab, which also takes the user id.
        f.add(ConcernQuestionsFragment.newInstance(entrance));
        f.add(MyQuestionsFragment.newInstance(entrance));
        f.add(MyAnswerFragment.newInstance(entrance));
        f.add(MyArticleFragment.newInstance(entrance, UserManager.getInstance().getUserId()));
    }

    @Override
    protected void createTitles(List<String> t) {
        t.add("关注问题");
        t.add("我的问题");
        t.add("我的回答");
        t.add("我的帖子");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setNavigationTitle(R.string.myask);
        setToolbarMenuRes(R.menu.menu_my_ask_wrapper);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The event value is the tab title plus "Tab", so selecting index 2 records "我的回答Tab".
        MtaHelper.onEvent("我的光环_新", new String[]{"我的问答", mTabTitleList.get(position) + "Tab"});
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);

        // The parent handles the menu item first; this adds the draft action only for menu_draft.
        if (item.getItemId() == com.gh.gamecenter.R.id.menu_draft) {
            MtaHelper.onEvent("我的光环_新", new String[]{"我的问答", "草稿"});
            startActivity(CommunityDraftWrapperActivity.getIntent(requireContext()));
        }
    }

}
