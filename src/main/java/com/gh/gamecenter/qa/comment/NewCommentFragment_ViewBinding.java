/*
 * The constructor sets each view field on the target and throws if a required view is missing from
 * source. It then puts one debouncing listener on the two close views, the send button and the
 * shadow view. unbind is meant to be called once after the constructor: it drops the target and
 * removes those listeners.
 */
package com.gh.gamecenter.qa.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;

/**
 * Binds NewCommentFragment's view fields and routes its clickable views (the optional close views
 * only where the layout has them) to its onClick handler.
 */
public class NewCommentFragment_ViewBinding implements Unbinder {
  private NewCommentFragment target;

  private final View[] clickViews;

  public NewCommentFragment_ViewBinding(final NewCommentFragment target, View source) {
    this.target = target;

    target.commentContainer = Utils.findRequiredView(source, R.id.comment_container, "field 'commentContainer'");
    target.commentInputContainer = Utils.findRequiredView(source, R.id.commentInputContainer, "field 'commentInputContainer'");
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
    target.commentSendBtn = Utils.findRequiredViewAsType(source, R.id.answer_comment_send_btn, "field 'commentSendBtn' and method 'onClick'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCountTv, "field 'commentCountTv'", TextView.class);
    target.mAnswerContent = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'mAnswerContent'", LinearLayout.class);
    target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mShadowView = Utils.findRequiredView(source, R.id.shadowView, "field 'mShadowView' and method 'onClick'");
    // The close views are looked up with findViewById and may be null when the layout lacks them;
    // the loop below skips null entries.
    clickViews = new View[]{source.findViewById(R.id.answer_comment_close_iv), source.findViewById(R.id.comment_close_iv),
        target.commentSendBtn, target.mShadowView};
    for (View view : clickViews) {
      if (view == null) continue;
      // DebouncingOnClickListener drops clicks that follow too closely on one another, so a quick
      // double tap does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewCommentFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    for (View view : clickViews) {
      // Views missing from the layout never got a listener and are skipped.
      if (view != null) view.setOnClickListener(null);
    }
  }
}
