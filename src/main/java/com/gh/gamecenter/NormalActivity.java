/*
 * Hosts a single NormalFragment chosen at launch. The static helpers write the fragment's class
 * name under "normalFragmentName" and its arguments under "normalFragmentBundle".
 * showFragmentFromIntent reads these back, finds or instantiates the fragment and puts it in the
 * container. currentFragment holds the fragment that is shown, and menu clicks, back presses and
 * touch events are routed to it when it is a NormalFragment. Subclasses can supply the fragment
 * name through getOuterIntent when the intent carries none.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.gh.base.ToolBarActivity;
import com.gh.gamecenter.normal.NormalFragment;

public class NormalActivity extends ToolBarActivity {
    /**
     * The fragment shown, or found again after recreation. It stays null while no fragment has
     * been shown or found.
     */
    private Fragment currentFragment;

    protected static Intent createIntentWithBundle(Context context, Class<? extends NormalActivity> clazz, Class<? extends NormalFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("normalFragmentName", fragmentClass.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        return intent;
    }

    /**
     * Both getTargetIntent overloads only delegate to the matching create helper.
     */
    protected static Intent getTargetIntent(Context context, Class<? extends NormalActivity> clazz, Class<? extends NormalFragment> fragmentClass, Bundle bundle) {
        return createIntentWithBundle(context, clazz, fragmentClass, bundle);
    }

    protected static Intent getTargetIntent(Context context, Class<? extends NormalActivity> clazz, Class<? extends NormalFragment> fragmentClass) {
        return createIntent(context, clazz, fragmentClass);
    }

    /**
     * No bundle is attached, so showFragmentFromIntent gets null from getBundleExtra and
     * instantiates the fragment with null arguments.
     */
    protected static Intent createIntent(Context context, Class<? extends NormalActivity> clazz, Class<? extends NormalFragment> fragmentClass) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("normalFragmentName", fragmentClass.getCanonicalName());
        return intent;
    }

    /**
     * Same as startFragment, except that a fixed flag value is set on the intent before it is
     * started.
     */
    public static void startNewTask(Context context, Class<? extends NormalFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.putExtra("normalFragmentName", fragmentClass.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    public static void startFragment(Context context, Class<? extends NormalFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.putExtra("normalFragmentName", fragmentClass.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent nothing is shown and currentFragment stays null.
        if (getIntent() == null) {
            return;
        }
        // On first creation the fragment comes from the intent. After recreation the fragment
        // manager has already restored it, so the loop only finds it again instead of adding a
        // second copy. If several NormalFragments are listed, the last one wins.
        if (savedInstanceState == null) {
            showFragmentFromIntent(getIntent());
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NormalFragment) {
                this.currentFragment = fragment;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The check is on the activity's current intent, while the fragment is taken from the new
        // one and replaces the shown fragment.
        if (getIntent() != null) {
            showFragmentFromIntent(intent);
        }
    }

    private void showFragmentFromIntent(Intent intent) {
        Bundle bundle;
        String normalFragmentName = intent.getStringExtra("normalFragmentName");
        Bundle bundle2 = intent.getBundleExtra("normalFragmentBundle");
        // When the intent names no fragment, the name comes from getOuterIntent. That returns null
        // here, which ends the call, so this branch works only in subclasses that override it. Its
        // arguments are the bundle extra or, if that is missing, all extras of getIntent().
        if (TextUtils.isEmpty(normalFragmentName)) {
            if (getOuterIntent() == null) {
                return;
            }
            normalFragmentName = getOuterIntent().getStringExtra("normalFragmentName");
            if (bundle2 == null) {
                bundle = getIntent().getExtras();
            } else {
                bundle = bundle2;
            }
            if (TextUtils.isEmpty(normalFragmentName)) {
                return;
            }
        } else {
            bundle = bundle2;
        }
        // The class name is also used as the fragment tag. A fragment of the same class already in
        // the manager is therefore reused instead of created again, and it keeps its old
        // arguments.
        this.currentFragment = getSupportFragmentManager().findFragmentByTag(normalFragmentName);
        if (this.currentFragment == null) {
            this.currentFragment = Fragment.instantiate(this, normalFragmentName, bundle);
        }
        // commitAllowingStateLoss lets the replace run even after state has been saved, for
        // example from onNewIntent. The cost is that the change can be lost if the activity is
        // later restored from that saved state.
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), this.currentFragment, normalFragmentName).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_normal;
    }

    public int getContainerId() {
        return R.id.normal_content;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Fragment fragment = this.currentFragment;
        if (fragment instanceof NormalFragment) {
            ((NormalFragment) fragment).onMenuItemSelected(item);
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = this.currentFragment;
        // Back goes to the default handling only when the current fragment is added, is a
        // NormalFragment and has swipe-back disabled. In every other case the press is consumed
        // here.
        if (fragment.isAdded() && (fragment instanceof NormalFragment) && !((NormalFragment) fragment).isSwipeBackEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the current fragment before normal dispatch, and the fragment's
        // handling cannot stop that dispatch.
        Fragment fragment = this.currentFragment;
        if (fragment instanceof NormalFragment) {
            ((NormalFragment) fragment).onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the page under its name, as the toolbar title.
     */
    protected void showPage(String name) {
        setToolbarTitle(name);
    }

    /**
     * Whether the page was entered through a special entrance (one that offers a way back to its
     * source); none by default, subclasses tell.
     */
    public boolean hasSpecialEntrance() {
        return false;
    }

    /**
     * Returns null here, so the name fallback in showFragmentFromIntent takes effect only in
     * subclasses that override this method.
     */
    protected Intent getOuterIntent() {
        return null;
    }
}
