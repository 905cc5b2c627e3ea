/*
 * Hosts three gift-pack list tabs, whose fragments and titles are added in matching order, keeps
 * the soft keyboard hidden, and talks to other screens over the event bus under the source
 * "LibaoActivity". Tab changes are announced as EBUISwitch events, and a query for position 1 is
 * answered with the checked tab. EBReuse "openPage" and "closePage" events swap the tab row for a
 * history title and lock or unlock pager swiping. Touch events are forwarded to the first tab's
 * fragment.
 */
package com.gh.gamecenter.libao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gh.assistant.R;
import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibaoFragment extends BaseFragment_TabLayout {
    @BindView(R.id.fragment_tab_rl)
    View mTabRl;
    @BindView(R.id.libao_history_title)
    TextView mHistoryTitle;

    private Libao1Fragment newestFragment;

    @Override
    protected void createFragments(List<Fragment> fragmentsList) {
        // The first tab is kept in a field so onTouchEvent can forward touches to it; the order of
        // the adds fixes the tab indices 0, 1 and 2, which must line up with the titles in
        // createTitles.
        newestFragment = new Libao1Fragment();
        fragmentsList.add(newestFragment);
        fragmentsList.add(new Libao2Fragment());
        fragmentsList.add(new Libao3Fragment());
    }

    @Override
    protected void createTitles(List<String> titlesList) {
        // Titles are added in the same order as the fragments, so title index n labels fragment
        // index n.
        titlesList.add(getString(R.string.libao_newest));
        titlesList.add(getString(R.string.libao_concern));
        titlesList.add(getString(R.string.libao_chunhaoxiang));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_wrapper;
    }

    /**
     * 始终隐藏软键盘
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The soft input mode can only be set through an Activity's window, so a non-Activity
        // context leaves the keyboard mode untouched.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setNavigationTitle(R.string.title_libao);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static method reference holds no reference to this fragment; 100 ms after the view
        // is created, tab 0 is announced as selected on the main thread.
        view.postDelayed(LibaoFragment::postUiSwitch, 100);
    }

    private static void postUiSwitch() {
        EventBus.getDefault().post(new EBUISwitch("LibaoActivity", 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        // Answers a query for position 1 by posting the currently checked tab index back under the
        // same "LibaoActivity" source. With tab 1 checked the answer would be the query again and
        // be answered without end, so none is posted then.
        if ("LibaoActivity".equals(ebuis.getFrom()) && ebuis.getPosition() == 1 && mCheckedIndex != 1) {
            EventBus.getDefault().post(new EBUISwitch("LibaoActivity", mCheckedIndex));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eb) {
        // Any other EBReuse type is ignored. "closePage" restores visibility and swiping but
        // leaves the hint text color set by "openPage".
        if ("openPage".equals(eb.getType())) {
            mTabRl.setVisibility(View.GONE);
            mHistoryTitle.setVisibility(View.VISIBLE);
            mHistoryTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.hint));
            mViewPager.setScrollable(false);
        } else if ("closePage".equals(eb.getType())) {
            mTabRl.setVisibility(View.VISIBLE);
            mHistoryTitle.setVisibility(View.GONE);
            mViewPager.setScrollable(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes mTabTitleList, so it must stay within the three titles added in
        // createTitles.
        MtaHelper.onEvent("我的光环_新", new String[]{"礼包中心", mTabTitleList.get(position) + "Tab"});
        EventBus.getDefault().post(new EBUISwitch("LibaoActivity", position));
    }

    @Override
    public void onTouchEvent(MotionEvent ev) {
        // Null until createFragments has run, in which case the touch is dropped.
        if (newestFragment != null) {
            newestFragment.dispatchTouchEvent(ev);
        }
    }
}
