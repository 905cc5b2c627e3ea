/*
 * Wraps a community_my_answer_item row: bind looks up its question title and answer content texts
 * once, and getRoot gives back the view the wrapper was built from.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;

/**
 * The views of layout community_my_answer_item (a row of the user's answers).
 */
public final class CommunityMyAnswerItemBinding {

    private final View root;
    public final TextView questionTitle;
    public final TextView answerContent;

    private CommunityMyAnswerItemBinding(View root) {
        this.root = root;
        questionTitle = root.findViewById(R.id.question_title);
        answerContent = root.findViewById(R.id.answer_content);
    }

    /**
     * Any view may be passed in; ids it lacks leave their fields null.
     */
    public static CommunityMyAnswerItemBinding bind(View view) {
        return new CommunityMyAnswerItemBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
