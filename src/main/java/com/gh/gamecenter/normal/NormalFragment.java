/*
 * Base fragment that picks up an optional "entrance" argument when created and forwards toolbar
 * title and menu requests to the host activity when that activity implements ToolbarController.
 * Each toolbar helper does nothing when the host is anything else, and the touch, menu and
 * swipe-back hooks are inert defaults for subclasses to override.
 */
package com.gh.gamecenter.normal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.gh.base.fragment.BaseFragment;

public abstract class NormalFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty string overwrites entrance, so a missing or empty argument keeps
        // whatever value entrance already had.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("entrance"))) {
            entrance = getArguments().getString("entrance");
        }

    }


    protected void setToolbarTitle(String title) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController)getActivity()).setToolbarTitle(title);
        }
    }

    protected void setToolbarTitleRes(int titleResId) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController)getActivity()).setToolbarTitleRes(titleResId);
        }
    }

    protected void setToolbarMenuRes(int menuResId) {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController)getActivity()).setToolbarMenuRes(menuResId);
        }
    }

    protected void clearToolbarMenu() {
        if (getActivity() instanceof ToolbarController) {
            ((ToolbarController)getActivity()).clearToolbarMenu();
        }
    }

    protected MenuItem getToolbarMenuItem(int itemId) {

        if (getActivity() instanceof ToolbarController) {
            return ((ToolbarController)getActivity()).getToolbarMenuItem(itemId);
        }
        // Callers get null when the host activity is not a ToolbarController, so they must check
        // the result before using it.
        return null;
    }

    public void onMenuItemSelected(MenuItem item) {

    }

    public void onTouchEvent(MotionEvent motionEvent) {

    }

    public boolean isSwipeBackEnabled() {
        return false;
    }
}
