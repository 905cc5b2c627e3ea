package com.gh.gamecenter.qa.answer

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding
import com.gh.gamecenter.qa.entity.AnswerEntity

/**
 * A row of the user's answers: the question's title and the answer's text.
 */
class MyAnswerViewHolder(val binding: CommunityMyAnswerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindAnswer(answer: AnswerEntity, entrance: String?) {
        binding.questionTitle.text = answer.questions.title
        // The answer's HTML is reduced to plain text. trim drops the trailing newlines that
        // fromHtml leaves after block tags.
        binding.answerContent.text = HtmlCompat.fromHtml(answer.content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }
}
