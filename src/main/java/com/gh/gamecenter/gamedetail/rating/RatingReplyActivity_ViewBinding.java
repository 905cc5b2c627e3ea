/*
 * Extends the list activity's view binding: once the parent constructor has bound its views, the
 * reply send button is found in the source view, and each click on it is passed to the activity's
 * onViewClick through a debouncing listener.
 */
package com.gh.gamecenter.gamedetail.rating;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.R;
import com.gh.gamecenter.baselist.ListActivity_ViewBinding;

public final class RatingReplyActivity_ViewBinding extends ListActivity_ViewBinding {
  private RatingReplyActivity target;

  private View sendBtn;

  public RatingReplyActivity_ViewBinding(RatingReplyActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, and the quoted text names
    // the method in that error.
    sendBtn = Utils.findRequiredView(source, R.id.answer_comment_send_btn, "method 'onViewClick'");
    sendBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }
}
