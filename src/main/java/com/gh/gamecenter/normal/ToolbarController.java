package com.gh.gamecenter.normal;

import android.view.MenuItem;

/**
 * An activity with a toolbar that its fragments may title and give a menu.
 */
public interface ToolbarController {
    void setToolbarTitle(String title);

    void setToolbarTitleRes(int titleResId);

    void setToolbarMenuRes(int menuResId);

    MenuItem getToolbarMenuItem(int itemId);

    void clearToolbarMenu();
}
