package com.gh.gamecenter.qa.questions

import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.databinding.CommunityQuestionItemBinding
import com.gh.gamecenter.qa.entity.Questions

/**
 * A question row: its title, the start of its text and how many answers it has.
 */
class CommunityQuestionViewHolder(val binding: CommunityQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindQuestion(question: Questions, entrance: String?, path: String) {
        binding.questionTitle.text = question.title
        binding.questionContent.text = question.description
        // The answer count fills the format argument of question_answer_count. A null title or
        // description shows as empty text.
        binding.questionAnswerCount.text = itemView.context.getString(R.string.question_answer_count, question.answerCount)
    }
}
