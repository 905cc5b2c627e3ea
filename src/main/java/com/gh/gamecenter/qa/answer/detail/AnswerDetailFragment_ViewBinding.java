/*
 * Binds the answer detail fragment's views. It finds each view by id in the source layout and
 * stores, as fragment fields, the views the fragment keeps: the error states, three picture slots,
 * the question description, the question container and the video overlay pieces. Clicks from
 * eighteen views all go to the fragment's single onClick(View), which must tell them apart by id.
 * unbind reverses this: it nulls the fragment's fields and then removes every listener. After that
 * the fragment's view fields are null, so no later code may use them.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.common.view.ExpandAndCloseTextView;

public final class AnswerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields; null marks a binding that is already
   * cleared.
   */
  private AnswerDetailFragment target;

  /**
   * This field and each View field below hold a clicked view only so that unbind can remove its
   * listener.
   */
  private View noConnectionView;

  private View pic1View;

  private View pic2View;

  private View pic3View;

  private View questionsDescView;

  private View commentIconView;

  private View commentCountView;

  private View collectIconView;

  private View collectTextView;

  private View shareIconView;

  private View shareTextView;

  private View dislikeContainerView;

  private View statusView;

  private View answerCountContainerView;

  private View likeContainerView;

  private View followView;

  private View userIconView;

  private View titleView;

  public AnswerDetailFragment_ViewBinding(final AnswerDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method. It appears in the exception
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConn' and method 'onClick'");
    // The same view object is both a fragment field and a click source.
    target.mNoConn = view;
    noConnectionView = view;
    // The debouncing listener drops repeat clicks until the main thread has re-enabled clicks. A
    // quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoData'");
    // From here the ids come from com.gh.gamecenter.R, while the first two come from
    // com.gh.assistant.R. Either way each id must exist in the inflated layout.
    target.mNoDataTv = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.questionsdetail_item_pic1, "field 'mPic1' and method 'onClick'");
    // castView checks the found view against SimpleDraweeView and throws, naming the field, if the
    // layout uses another type. The pic2 and pic3 slots follow the same order: find, cast, keep,
    // listen.
    target.mPic1 = Utils.castView(view, com.gh.gamecenter.R.id.questionsdetail_item_pic1, "field 'mPic1'", SimpleDraweeView.class);
    pic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.questionsdetail_item_pic2, "field 'mPic2' and method 'onClick'");
    target.mPic2 = Utils.castView(view, com.gh.gamecenter.R.id.questionsdetail_item_pic2, "field 'mPic2'", SimpleDraweeView.class);
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.questionsdetail_item_pic3, "field 'mPic3' and method 'onClick'");
    target.mPic3 = Utils.castView(view, com.gh.gamecenter.R.id.questionsdetail_item_pic3, "field 'mPic3'", SimpleDraweeView.class);
    pic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields have no listener, so unbind just nulls their fields.
    target.mImgLl = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.questionsdetail_item_picll, "field 'mImgLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.questionsdetail_item_des, "field 'mQuestionsDescTv' and method 'onClick'");
    // The description view is both a typed field and a click source, like the picture slots.
    target.mQuestionsDescTv = Utils.castView(view, com.gh.gamecenter.R.id.questionsdetail_item_des, "field 'mQuestionsDescTv'", ExpandAndCloseTextView.class);
    questionsDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPic3Mask = Utils.findRequiredView(source, com.gh.gamecenter.R.id.questiondetail_item_pic3_mask, "field 'mPic3Mask'");
    target.mPic3Desc = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.questiondetail_item_pic3_desc, "field 'mPic3Desc'", TextView.class);
    target.mQuestionContent = Utils.findRequiredView(source, com.gh.gamecenter.R.id.question_container, "field 'mQuestionContent'");
    target.mVideoPlay = Utils.findRequiredView(source, com.gh.gamecenter.R.id.video_play, "field 'mVideoPlay'");
    target.mVideoStatus = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.video_status, "field 'mVideoStatus'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.video_duration, "field 'mVideoDuration'", TextView.class);
    // From here to the end, every view is bound to the method only. The fragment gets no field for
    // it and sees it only as the argument v to onClick.
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.iv_comment, "method 'onClick'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.tv_comment_count, "method 'onClick'");
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.iv_collect, "method 'onClick'");
    collectIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.tv_collect, "method 'onClick'");
    collectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.iv_share, "method 'onClick'");
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.tv_share, "method 'onClick'");
    shareTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.container_dislike, "method 'onClick'");
    dislikeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.status_tv, "method 'onClick'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The answer count container, the like container, the follow text, the user icon and the title
    // below follow the same method-only pattern.
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.answer_count_container, "method 'onClick'");
    answerCountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.container_like, "method 'onClick'");
    likeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.follow_tv, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.user_icon_iv, "method 'onClick'");
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.title_tv, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is set to null.
    // Calling unbind a second time throws.
    AnswerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, so the fragment no longer holds its views once it
    // is unbound.
    target.mNoConn = null;
    target.mNoData = null;
    target.mNoDataTv = null;
    target.mPic1 = null;
    target.mPic2 = null;
    target.mPic3 = null;
    target.mImgLl = null;
    target.mQuestionsDescTv = null;
    target.mPic3Mask = null;
    target.mPic3Desc = null;
    target.mQuestionContent = null;
    target.mVideoPlay = null;
    target.mVideoStatus = null;
    target.mVideoDuration = null;

    // Each listener captured target, so removing it stops the views from reaching the fragment.
    // The constructor set every one of these fields, and the check above blocks a second pass, so
    // none is null here.
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
    pic1View.setOnClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View = null;
    pic3View.setOnClickListener(null);
    pic3View = null;
    questionsDescView.setOnClickListener(null);
    questionsDescView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    collectIconView.setOnClickListener(null);
    collectIconView = null;
    collectTextView.setOnClickListener(null);
    collectTextView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    shareTextView.setOnClickListener(null);
    shareTextView = null;
    dislikeContainerView.setOnClickListener(null);
    dislikeContainerView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    answerCountContainerView.setOnClickListener(null);
    answerCountContainerView = null;
    likeContainerView.setOnClickListener(null);
    likeContainerView = null;
    followView.setOnClickListener(null);
    followView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
