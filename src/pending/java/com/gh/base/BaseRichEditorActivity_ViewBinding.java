/*
 * Binds eighteen views of a BaseRichEditorActivity to its single onRichClick method through
 * ButterKnife. The constructor finds each view by id in source, stores it and sets a debouncing
 * click listener that passes the clicked view to the target. unbind removes every listener and
 * drops the references. Each field exists only so unbind can reach its view again, and each
 * binding may be unbound once.
 */
package com.gh.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

public class BaseRichEditorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Once it is null, the binding is spent and a further unbind throws.
   */
  private BaseRichEditorActivity target;

  /**
   * There is one field per bound view, in the order the constructor binds them and unbind releases
   * them. Adding a view takes a field, a binding block and a matching release in unbind.
   */
  private View viewEditorImage;

  private View viewEditorFont;

  private View viewEditorLink;

  private View viewEditorParagraph;

  private View viewEditorFontBold;

  private View viewEditorFontItalic;

  private View viewEditorFontStrikethrough;

  private View viewEditorParagraphH1;

  private View viewEditorParagraphH2;

  private View viewEditorParagraphH3;

  private View viewEditorParagraphH4;

  private View viewEditorFontContainer;

  private View viewEditorParagraphContainer;

  private View viewEditorParagraphQuote;

  private View viewEditorLinkAnswer;

  private View viewEditorLinkArticle;

  private View viewEditorLinkGame;

  private View viewEditorLinkVideo;

  /**
   * Views are bound in field order. If one id is missing, findRequiredView throws, and the views
   * before it keep their listeners with no binding returned to unbind them.
   */
  public BaseRichEditorActivity_ViewBinding(final BaseRichEditorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editor_image, "method 'onRichClick'");
    viewEditorImage = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks, on this view or any other it
    // guards, until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eighteen views call this same method, so onRichClick has to tell them apart by the
        // view it is given, for example by its id.
        target.onRichClick(v);
      }
    });
    // Every block repeats the same three steps: look up the required view, keep it in its field,
    // then attach a listener that forwards to onRichClick.
    view = Utils.findRequiredView(source, R.id.editor_font, "method 'onRichClick'");
    viewEditorFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link, "method 'onRichClick'");
    viewEditorLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph, "method 'onRichClick'");
    viewEditorParagraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_bold, "method 'onRichClick'");
    viewEditorFontBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_italic, "method 'onRichClick'");
    viewEditorFontItalic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_font_strikethrough, "method 'onRichClick'");
    viewEditorFontStrikethrough = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h1, "method 'onRichClick'");
    viewEditorParagraphH1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h2, "method 'onRichClick'");
    viewEditorParagraphH2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h3, "method 'onRichClick'");
    viewEditorParagraphH3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_h4, "method 'onRichClick'");
    viewEditorParagraphH4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    // The two views bound here get listeners too, so clicks landing on them reach onRichClick with
    // that view as the argument.
    view = Utils.findRequiredView(source, R.id.editor_font_container, "method 'onRichClick'");
    viewEditorFontContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_container, "method 'onRichClick'");
    viewEditorParagraphContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_paragraph_quote, "method 'onRichClick'");
    viewEditorParagraphQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_answer, "method 'onRichClick'");
    viewEditorLinkAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_article, "method 'onRichClick'");
    viewEditorLinkArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_game, "method 'onRichClick'");
    viewEditorLinkGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_link_video, "method 'onRichClick'");
    viewEditorLinkVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRichClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call throws here,
    // before any view is touched.
    BaseRichEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled. The anonymous listeners hold the
    // target, so removing them stops the views from keeping the activity reachable.
    viewEditorImage.setOnClickListener(null);
    viewEditorImage = null;
    viewEditorFont.setOnClickListener(null);
    viewEditorFont = null;
    viewEditorLink.setOnClickListener(null);
    viewEditorLink = null;
    viewEditorParagraph.setOnClickListener(null);
    viewEditorParagraph = null;
    viewEditorFontBold.setOnClickListener(null);
    viewEditorFontBold = null;
    viewEditorFontItalic.setOnClickListener(null);
    viewEditorFontItalic = null;
    viewEditorFontStrikethrough.setOnClickListener(null);
    viewEditorFontStrikethrough = null;
    viewEditorParagraphH1.setOnClickListener(null);
    viewEditorParagraphH1 = null;
    viewEditorParagraphH2.setOnClickListener(null);
    viewEditorParagraphH2 = null;
    viewEditorParagraphH3.setOnClickListener(null);
    viewEditorParagraphH3 = null;
    viewEditorParagraphH4.setOnClickListener(null);
    viewEditorParagraphH4 = null;
    viewEditorFontContainer.setOnClickListener(null);
    viewEditorFontContainer = null;
    viewEditorParagraphContainer.setOnClickListener(null);
    viewEditorParagraphContainer = null;
    viewEditorParagraphQuote.setOnClickListener(null);
    viewEditorParagraphQuote = null;
    viewEditorLinkAnswer.setOnClickListener(null);
    viewEditorLinkAnswer = null;
    viewEditorLinkArticle.setOnClickListener(null);
    viewEditorLinkArticle = null;
    viewEditorLinkGame.setOnClickListener(null);
    viewEditorLinkGame = null;
    viewEditorLinkVideo.setOnClickListener(null);
    viewEditorLinkVideo = null;
  }
}
