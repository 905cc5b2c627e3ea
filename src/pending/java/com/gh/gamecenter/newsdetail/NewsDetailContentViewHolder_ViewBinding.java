/*
 * Fills the news-detail content holder's title, time and author text views and its rich-text
 * content view from the item layout, and nulls all four on unbind.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.RichEditor;
import com.gh.gamecenter.R;

public class NewsDetailContentViewHolder_ViewBinding implements Unbinder {
  private NewsDetailContentViewHolder target;

  public NewsDetailContentViewHolder_ViewBinding(NewsDetailContentViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_time, "field 'timeTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_author, "field 'authorTv'", TextView.class);
    // contentTv is typed as RichEditor, so the view at this id must be that class or the typed
    // lookup fails.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_wv_content, "field 'contentTv'", RichEditor.class);
  }

  @Override
  public void unbind() {
    NewsDetailContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind throws instead of running
    // twice.
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.authorTv = null;
    target.contentTv = null;
  }
}
