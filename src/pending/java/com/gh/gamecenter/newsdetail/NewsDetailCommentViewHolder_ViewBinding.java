/*
 * Fills the comment view holder's single text view from its item layout and nulls it again on
 * unbind.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

public class NewsDetailCommentViewHolder_ViewBinding implements Unbinder {
  private NewsDetailCommentViewHolder target;

  public NewsDetailCommentViewHolder_ViewBinding(NewsDetailCommentViewHolder target, View source) {
    this.target = target;

    target.commentTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_comment, "field 'commentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailCommentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTv = null;
  }
}
