/*
 * Wraps a community_question_item row: bind looks up the title, content and answer-count texts
 * once and keeps the root for getRoot. Nothing is set on these views here.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;

/**
 * The views of layout community_question_item (a question row).
 */
public final class CommunityQuestionItemBinding {

    private final View root;
    public final TextView questionTitle;
    public final TextView questionContent;
    public final TextView questionAnswerCount;

    private CommunityQuestionItemBinding(View root) {
        this.root = root;
        questionTitle = root.findViewById(R.id.question_title);
        questionContent = root.findViewById(R.id.question_content);
        questionAnswerCount = root.findViewById(R.id.question_answer_count);
    }

    /**
     * Each call looks the views up again and builds a new wrapper.
     */
    public static CommunityQuestionItemBinding bind(View view) {
        return new CommunityQuestionItemBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
