/*
 * Hosts a DWebView page whose URL or inline HTML and behaviour flags all come from the fragment
 * arguments read in onCreate. onCreate configures the WebView and installs clients that route
 * links through DefaultUrlHandler or open them in a new WebActivity, then loads the content.
 * onActivityCreated then chooses between a close button and a toolbar menu with share and
 * toolkit-favourite actions. For news pages the comment count is fetched, shown on the comment
 * link and passed to the comment screen, which returns an updated count under request code 9.
 * Lifecycle callbacks and login events drive JavaScript handlers and page reloads.
 */
package com.fenrovio.assistant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.assistant.R;
import com.gh.base.BaseActivity;
import com.gh.common.DefaultJsApi;
import com.gh.common.DefaultUrlHandler;
import com.gh.common.TimeElapsedHelper;
import com.gh.common.iinterface.IScrollable;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.CollectionUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.ShareUtils;
import com.gh.common.view.dsbridge.DWebView;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.entity.WebShareEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFragment extends NormalFragment implements IScrollable {

    @BindView(R.id.news_webview)
    DWebView mWebView;

    @BindView(R.id.news_bottom)
    RelativeLayout newsBottom;

    @BindView(R.id.web_comment)
    TextView webComment;

    @BindView(R.id.closeBtn)
    RelativeLayout closeBtn;

    /**
     * Looked up in setupMenu; both stay null in close-button mode, so the share branch of
     * onMenuItemSelected then does nothing.
     */
    MenuItem shareMenuItem;
    MenuItem collectMenuItem;

    private boolean isBindWechat;
    private boolean webShare;
    private String gameName;
    private String newsId;

    private ToolBoxEntity toolBoxEntity;

    private int commentNum;

    /**
     * Defaults to true in onCreate; together with empty newsId and gameName and isTools false, it
     * lets the page's received title fill the toolbar.
     */
    private boolean completionTitle;

    private boolean isTools;

    /**
     * Read from the "game_name" argument, separate from gameName; when non-empty it can enable
     * close-button mode, disables swipe back and triggers the dwell-time event in onDestroy.
     */
    private String statsGameName;

    private TimeElapsedHelper timeElapsedHelper;
    private boolean openNativePage;
    private boolean requireBackConfirmation;
    private boolean leaveWebPageToHandleBackPressed;
    private boolean hideScrollbar;
    private String backConfirmationContent;

    private String closeButtonType;

    private WebShareEntity webShareEntity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 matches the one used in onWebClick, so this picks up the count returned
        // by the comment screen; a missing result Intent or missing extras leave the label
        // unchanged.
        if (requestCode == 9 && data != null && data.getExtras() != null) {
            int commentnum = data.getExtras().getInt("commentNum");
            webComment.setText(getString(R.string.web_newscomment_count, commentnum));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The close button replaces the toolbar menu only when all three conditions hold, e.g.
        // game_name "x", require_back_confirmation true and close_button "open"; any other
        // combination, such as close_button null, sets up the menu instead.
        if (!TextUtils.isEmpty(statsGameName) && requireBackConfirmation && "open".equals(closeButtonType)) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(v -> onCloseClick(v));
        } else {
            setupMenu();
        }
    }

    private void onCloseClick(View v) {
        requireActivity().finish();
    }

    /**
     * Share and favourite items are visible only for tool pages; for those, the ToolBoxEntity
     * argument picks the favourite icon, and a missing entity or missing me-state is shown as not
     * favourited.
     */
    private void setupMenu() {
        setToolbarTitle(gameName);
        setToolbarMenuRes(R.menu.menu_web);
        shareMenuItem = getToolbarMenuItem(R.id.menu_share);
        collectMenuItem = getToolbarMenuItem(R.id.menu_collect);
        if (shareMenuItem != null && collectMenuItem != null) {
            shareMenuItem.setVisible(isTools);
            collectMenuItem.setVisible(isTools);
            if (isTools) {
                toolBoxEntity = getArguments().getParcelable("ToolBoxEntity");
                if (toolBoxEntity == null || toolBoxEntity.getMe() == null || !toolBoxEntity.getMe().isToolkitFavorite()) {
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_unselect);
                } else {
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_select);
                }
            }
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_share:
                // Tool pages share the tool's own fields; otherwise webShareEntity is used,
                // falling back to the "url" argument when its own url is empty.
                if (shareMenuItem != null && getActivity() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (toolBoxEntity != null) {
                        activity.share(toolBoxEntity.getUrl(), toolBoxEntity.getIcon(), toolBoxEntity.getName(),
                                toolBoxEntity.getDes(), ShareUtils.ShareEntrance.tools, toolBoxEntity.getId());
                    } else {
                        if (webShareEntity == null) {
                            toast("分享实体为空");
                            return;
                        }
                        activity.share(TextUtils.isEmpty(webShareEntity.getUrl()) ? getArguments().getString("url") : webShareEntity.getUrl(),
                                webShareEntity.getIcon(), webShareEntity.getTitle(), webShareEntity.getDescription(),
                                ShareUtils.ShareEntrance.web, "");
                    }
                }
                break;
            case R.id.menu_collect:
                CheckLoginUtils.checkLogin(getActivity(), "工具详情-收藏", () -> toggleCollect());
                break;
        }
    }

    /**
     * The item stays disabled until the request reports back, so a second tap cannot start another
     * request meanwhile; both success and error re-enable it. The current favourite state decides
     * between delete and post.
     */
    private void toggleCollect() {
        if (toolBoxEntity == null) return;
        collectMenuItem.setEnabled(false);

        if (toolBoxEntity.getMe() != null && toolBoxEntity.getMe().isToolkitFavorite()) {
            CollectionUtils.INSTANCE.deleteCollection(getContext(), toolBoxEntity.getId(), CollectionUtils.CollectionType.toolkit, new CollectionUtils.OnCollectionListener() {
                @Override
                public void onSuccess() {
                    toolBoxEntity.getMe().setToolkitFavorite(false);
                    collectMenuItem.setEnabled(true);
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_unselect);
                    toast(R.string.collection_cancel);
                }

                @Override
                public void onError() {
                    collectMenuItem.setEnabled(true);
                    toast(R.string.collection_cancel_failure);
                }
            });
        } else {
            CollectionUtils.INSTANCE.postCollection(getContext(), toolBoxEntity.getId(), CollectionUtils.CollectionType.toolkit, new CollectionUtils.OnCollectionListener() {
                @Override
                public void onSuccess() {
                    // A tool with no me-state gets a new MeEntity so the favourite flag is
                    // recorded for the next toggle.
                    MeEntity me = toolBoxEntity.getMe();
                    if (me == null) {
                        me = new MeEntity();
                        toolBoxEntity.setMe(me);
                    }
                    me.setToolkitFavorite(true);

                    collectMenuItem.setEnabled(true);
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_select);
                    toast(R.string.collection_success);
                }

                @Override
                public void onError() {
                    collectMenuItem.setEnabled(true);
                    toast(R.string.collection_failure);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Every flag comes from the arguments set via with(), so with() must run before the
        // fragment is created; missing booleans default to false except completion_title, which
        // defaults to true.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        webShare = bundle.getBoolean("webShare", false);
        isBindWechat = bundle.getBoolean("is_bind_wechat", false);
        isTools = bundle.getBoolean("isTools", false);
        completionTitle = bundle.getBoolean("completion_title", true);
        gameName = bundle.getString("gameName");
        newsId = bundle.getString("newsId");
        requireBackConfirmation = bundle.getBoolean("require_back_confirmation");
        leaveWebPageToHandleBackPressed = bundle.getBoolean("leave_web_page_to_handel_back_pressed");
        backConfirmationContent = bundle.getString("back_confirmation_content");
        openNativePage = bundle.getBoolean("open_native_page", false);
        statsGameName = bundle.getString("game_name");
        closeButtonType = bundle.getString("close_button");
        hideScrollbar = bundle.getBoolean("hide_scrollbar");
        boolean leaveWebPageToHandleTitle = bundle.getBoolean("leave_web_page_to_handle_title", false);
        // mWebView is dereferenced here, so the view binding must already be in place when
        // onCreate runs.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置是否支持js交互
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }

        timeElapsedHelper = new TimeElapsedHelper(this);

        DWebView.setWebContentsDebuggingEnabled(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 支持DomStorage
        webSettings.setDomStorageEnabled(true);

        // TEXT_AUTOSIZING is requested on API 19 and later; any throwable from the call is
        // swallowed, leaving the default layout algorithm.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Throwable ignored) {
            }
        }

        if (hideScrollbar) {
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setScrollbarFadingEnabled(true);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A detached fragment lets the WebView navigate on its own. Otherwise a URL that
                // DefaultUrlHandler handles is consumed, and an unhandled one loads in place
                // unless openNativePage is set, in which case it opens in a new WebActivity while
                // this page stays put; e.g. openNativePage false and unhandled returns false.
                if (isAdded()) {
                    boolean handled = DefaultUrlHandler.interceptUrl(requireContext(), url, entrance + "+(星云浏览器)");
                    if (!openNativePage || handled) {
                        return handled;
                    }
                    startActivity(WebActivity.getWebIntent(requireContext(), url, "", true, true));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is read 100 ms after the page finishes and applied only if the
                // fragment is still resumed.
                if (leaveWebPageToHandleTitle) {
                    postDelayedRunnable(() -> refreshTitle(view), 100);
                }
            }

            private void refreshTitle(WebView view) {
                if(isResumed()) {
                    setToolbarTitle(view.getTitle());
                }
            }
        });

        mWebView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) ->
                onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);

                // Page titles fill the toolbar only for plain pages with no news id, game name or
                // tool flag. The first title is stored in gameName, so later titles fail the empty
                // check and the toolbar keeps the first one.
                if (TextUtils.isEmpty(newsId)
                        && TextUtils.isEmpty(gameName)
                        && !isTools
                        && completionTitle) {
                    gameName = s;
                    setToolbarTitle(gameName);
                }
            }
        });

        // URLs starting with "http" load as addresses, with an extra Referer header when
        // is_security_certification is set; anything else, including a null url, is passed as
        // inline HTML with no base URL.
        if (bundle.getBoolean("is_security_certification", false)) {
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://www.portal.example");
            if (url != null && url.startsWith("http")) {
                mWebView.loadUrl(url, extraHeaders);
            } else {
                mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            }
        } else if (url != null && url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }

        mWebView.addJavascriptObject(new DefaultJsApi(requireContext()), null);

        if (newsId != null) {
            loadCommentCount();
        }
    }

    /**
     * The WebView does not download; the URL goes to whichever activity handles ACTION_VIEW for
     * it, and the other parameters are ignored.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dwell time is measured by the TimeElapsedHelper created in onCreate and reported only
        // for pages opened with a game_name argument.
        if (!TextUtils.isEmpty(statsGameName)) {
            MtaHelper.onEventWithTime("H5页面",
                    timeElapsedHelper.getElapsedTime(), new String[]{"停留", statsGameName});
        }
    }

    public void loadCommentCount() {
        RetrofitManager.getInstance(getContext()).getApi()
                .getNewsCommentnum(newsId, Utils.getTime(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentnumEntity>>() {
                    @Override
                    public void onNext(List<CommentnumEntity> data) {
                        super.onNext(data);
                        // Only the first entry counts, and only a number above zero updates the
                        // label and commentNum; an empty list or a zero keeps the existing text.
                        if (data.size() > 0 && data.get(0).getNum() > 0) {
                            commentNum = data.get(0).getNum();
                            webComment.setText("查看评论（" + data.get(0).getNum() + "）");
                        }
                    }
                });
    }

    @OnClick({R.id.web_comment})
    public void onWebClick(View v) {
        if (v == webComment) {
            startActivityForResult(MessageDetailActivity.getNewsIntent(getContext(),
                    newsId, commentNum, null, entrance + "+(星云浏览器)"), 9);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    /**
     * Sets the arguments and returns this for chaining, e.g. new WebFragment().with(bundle).
     */
    public WebFragment with(Bundle bundle) {
        setArguments(bundle);
        return this;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Back confirmation and a game_name argument both take precedence over
        // leave_web_page_to_handel_back_pressed; only when neither applies is the page's
        // onBackPressed handler called and true returned.
        if (requireBackConfirmation) return false;

        if (!TextUtils.isEmpty(statsGameName)) {
            return false;
        }

        if (leaveWebPageToHandleBackPressed) {
            // the web page takes over the back press
            mWebView.callHandler("onBackPressed", value -> onBackPressedCallback(value));
            return true;
        }

        return false;
    }

    private static void onBackPressedCallback(Object value) {
    }

    private static void onVideoPlay(Object value) {
    }

    private static void onVideoPause(Object value) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the page to resume its video when the fragment resumes; onPause sends the matching
        // videoPause.
        mWebView.callHandler("videoPlay", value -> onVideoPlay(value));
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.callHandler("videoPause", value -> onVideoPause(value));
    }

    // 实现一个方法接口 等待其他Event消息
    // 强制刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse ebReuse) {
        // Only pages opened with is_bind_wechat reload, and only on login or logout events, so
        // they reflect the new account state.
        if (isBindWechat &&
                (ebReuse.getType().equals("login_tag")
                        || ebReuse.getType().equals("quit_login"))) {
            mWebView.reload();
        }
    }

    @Override
    public void scrollToTop() {
        mWebView.scrollTo(0, 0);
    }
}
