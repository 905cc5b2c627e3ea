/*
 * Connects WebFragment's fields to an inflated layout and releases them. The constructor finds the
 * web view, comment label, bottom bar and close button by id and routes clicks on the comment
 * label to onWebClick through a debouncing listener; unbind clears those fields and the listener.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.common.view.dsbridge.DWebView;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  /**
   * Kept separately because unbind nulls the fragment's webComment field but still has to remove
   * the click listener.
   */
  private View webCommentView;

  public WebFragment_ViewBinding(final WebFragment target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'mWebView'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.web_comment, "field 'webComment' and method 'onWebClick'");
    target.webComment = Utils.castView(view, R.id.web_comment, "field 'webComment'", TextView.class);
    webCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWebClick(clicked);
      }
    });
    target.newsBottom = Utils.findRequiredViewAsType(source, R.id.news_bottom, "field 'newsBottom'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.webComment = null;
    target.newsBottom = null;
    target.closeBtn = null;

    webCommentView.setOnClickListener(null);
    webCommentView = null;
  }

}
