/*
 * Exposes typed handles to the five views of the gamedetail_item_answer layout, which declares no
 * variables. The constructor stores them in parameter order, and bind resolves the default
 * DataBindingComponent before building the binding for that layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;

public abstract class GamedetailItemAnswerBinding extends ViewDataBinding {
    public final RelativeLayout answerLayout;
    public final TextView answerTitleTv;
    public final RecyclerView answerRv;
    public final TextView answerContentTv;
    public final TextView answerTimeTv;

    protected GamedetailItemAnswerBinding(Object obj,
                                          View view,
                                          int i,
                                          RelativeLayout relativeLayout,
                                          TextView textView,
                                          RecyclerView recyclerView,
                                          TextView textView2,
                                          TextView textView3
    ) {
        // The int is passed on as ViewDataBinding's count of observed local fields.
        super(obj, view, i);
        this.answerLayout = relativeLayout;
        this.answerTitleTv = textView;
        this.answerRv = recyclerView;
        this.answerContentTv = textView2;
        this.answerTimeTv = textView3;
    }

    public static GamedetailItemAnswerBinding bind(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemAnswerBinding inflate(View view, Object obj) {
        // The cast holds only when the view was inflated from gamedetail_item_answer.
        return (GamedetailItemAnswerBinding) bind(
                obj, view, R.layout.gamedetail_item_answer);
    }
}
