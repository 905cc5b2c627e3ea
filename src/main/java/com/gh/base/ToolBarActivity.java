package com.gh.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.gh.assistant.R;
import com.gh.gamecenter.normal.ToolbarController;

/**
 * Activity whose layout holds a toolbar (id normal_toolbar): its navigation icon goes back, and
 * its title and menu are set by the activity or its fragments.
 */
public abstract class ToolBarActivity extends BaseActivity implements ToolbarController, Toolbar.OnMenuItemClickListener {

    protected Toolbar mToolbar;

    /**
     * The entrance handed to the next page: where the user came from, then the page they came
     * through in brackets ("entrance+(path)"); an empty path adds nothing.
     */
    public static String mergeEntranceAndPath(String entrance, String path) {
        return TextUtils.isEmpty(path) ? entrance : entrance + "+(" + path + ")";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.normal_toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            mToolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if (mToolbar != null) mToolbar.setTitle(title);
    }

    @Override
    public void setToolbarTitleRes(int titleResId) {
        setToolbarTitle(getString(titleResId));
    }

    @Override
    public void setToolbarMenuRes(int menuResId) {
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
            mToolbar.inflateMenu(menuResId);
            // An item shown through its own layout gets no menu click, so its view hands it on.
            for (int i = 0; i < mToolbar.getMenu().size(); i++) {
                MenuItem item = mToolbar.getMenu().getItem(i);
                if (item.getActionView() != null) {
                    item.getActionView().setOnClickListener(v -> onMenuItemClick(item));
                }
            }
        }
    }

    @Override
    public MenuItem getToolbarMenuItem(int itemId) {
        return mToolbar == null ? null : mToolbar.getMenu().findItem(itemId);
    }

    @Override
    public void clearToolbarMenu() {
        if (mToolbar != null) mToolbar.getMenu().clear();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Returns true when the activity handles the exit itself (for instance after asking); the back
     * press then goes no further.
     */
    protected boolean confirmExit() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!confirmExit()) {
            super.onBackPressed();
        }
    }
}
