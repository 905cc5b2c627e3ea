package com.gh.gamecenter.qa.answer.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The answers the answer page pages through (pull down: the one before, pull up: the one after)
 * and the one shown (currentAnswerId).
 */
class AnswerDetailContainerViewModel : ViewModel() {

    private val answerItemIds = ArrayList<String>()
    val currentAnswerId = MutableLiveData<String>()

    fun setAnswerItemIds(ids: List<String>, current: String) {
        answerItemIds.clear()
        answerItemIds.addAll(ids)
        currentAnswerId.value = current
    }

    /**
     * This is the live list, not a copy, so a later setAnswerItemIds changes what callers hold.
     */
    fun getAnswerItemIds(): List<String> = answerItemIds

    fun loadLastRecentAnswerDetail() = move(-1)

    fun loadNextRecentAnswerDetail() = move(1)

    private fun move(step: Int) {
        // indexOf gives -1 for an id not in the list. A step of 1 then lands on the first answer,
        // and a step of -1 gives -2, which is ignored.
        val index = answerItemIds.indexOf(currentAnswerId.value) + step
        // At either end nothing changes and no value is posted.
        if (index in answerItemIds.indices) currentAnswerId.value = answerItemIds[index]
    }
}
