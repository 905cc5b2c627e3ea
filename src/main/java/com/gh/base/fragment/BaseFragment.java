package com.gh.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.lightgame.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;

/**
 * Base fragment that inflates its layout and binds its ButterKnife views already in onCreate, so
 * subclasses may use their views there; the view is kept and handed out by onCreateView. It also
 * registers with EventBus, reads the entrance argument and relays Handler messages to
 * handleMessage. Subclasses set up their views in initViews, and hear list clicks and paging
 * callbacks (request steps, showContent/showError/showEmpty) from their adapters.
 */
public abstract class BaseFragment<T> extends Fragment implements View.OnClickListener,
        OnRequestCallBackListener<T>, OnListClickListener {

    protected View mCachedView;
    protected String entrance;
    protected String mEntrance;
    protected final Handler handler = new BaseHandler(this);

    protected static class BaseHandler extends Handler {
        private final WeakReference<BaseFragment> fragmentRef;

        BaseHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.handleMessage(msg);
        }
    }

    protected abstract int getLayoutId();

    /**
     * The fragment's view, made once in onCreate: by default its layout inflated; a page that
     * makes its view itself (through a binding class) returns that.
     */
    protected View createContentView() {
        return LayoutInflater.from(requireContext()).inflate(getLayoutId(), null, false);
    }

    protected void handleMessage(Message msg) {
    }

    protected boolean shouldUseButterKnife() {
        return true;
    }

    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entrance = getArguments() != null ? getArguments().getString("entrance") : null;
        if (TextUtils.isEmpty(entrance)) entrance = "(unknown)";
        mEntrance = entrance;
        mCachedView = createContentView();
        if (shouldUseButterKnife()) {
            ButterKnife.bind(this, mCachedView);
        }
        initViews(mCachedView);
        if (shouldRegisterEventBus()) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A fragment without @Subscribe methods has nothing to hear.
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is detached from an earlier parent when the fragment's view is rebuilt.
        if (mCachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCachedView.getParent()).removeView(mCachedView);
        }
        return mCachedView;
    }

    @Override
    public void onDestroy() {
        if (shouldRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initViews(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <E> void onListClick(View v, int position, E entity) {
    }

    public void onNewsItemClick(View v, int position, Object item) {
    }

    public void showContent() {
    }

    public void showError() {
    }

    public void showEmpty() {
    }

    /**
     * Called by BaseActivity as soon as the hosting activity is finishing.
     */
    public void onParentActivityFinish() {
    }

    /**
     * Called with the game picked in a game list the fragment shows (SuggestSelectGameAdapter).
     */
    public void onGameEntityReceived(Object gameEntity) {
    }

    protected void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    protected void postDelayedRunnable(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    protected void toast(String msg) {
        if (getContext() != null) Utils.toast(getContext(), msg);
    }

    protected void toast(int resId) {
        if (getContext() != null) toast(getString(resId));
    }
}
