package com.lightgame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lightgame.listeners.OnBackPressedListener;

/**
 * Root activity of the app: sets the layout that the subclass names (0 for none) and offers the
 * back press to visible fragments that implement OnBackPressedListener before handling it.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the subclass sets no layout of its own.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    public void onBackPressed() {
        // The first visible listener that returns true takes the press; the others are not asked.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnBackPressedListener && fragment.isVisible()
                    && ((OnBackPressedListener) fragment).onHandleBackPressed()) {
                return;
            }
        }
        // Reached only when no fragment took the press.
        super.onBackPressed();
    }
}
