/*
 * The question comes from the "question" extra and any earlier text from "answerContent". A tap on
 * the post view calls post, which chooses between an edit and a new answer by whether an
 * "answerId" extra is present. The request runs on an IO thread and its result is handled on the
 * main thread. On success the id and text go back to the caller and the page closes; on failure
 * the server's error body goes to ErrorHelper.
 */
package com.gh.gamecenter.qa.answer.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.common.util.ErrorHelper
import com.gh.common.util.createRequestBody
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Writes an answer to a question, or edits one (answerId given). Posting returns the answer's id
 * and text (answerId, answerContent) to the opening page; an empty answer is not posted.
 */
class AnswerEditActivity : ToolBarActivity() {

    private lateinit var contentEt: EditText

    override fun getLayoutId() = R.layout.activity_answer_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val question = intent.getParcelableExtra<Questions>("question")
        setToolbarTitle(getString(R.string.answer_edit_title))
        findViewById<TextView>(R.id.answer_edit_question).text = question?.title
        contentEt = findViewById(R.id.answer_edit_content)
        // A new answer has no answerContent extra, so the field starts empty.
        contentEt.setText(intent.getStringExtra("answerContent"))
        findViewById<TextView>(R.id.answer_edit_post).setOnClickListener { post(question) }
    }

    @SuppressLint("CheckResult")
    private fun post(question: Questions?) {
        // The text is trimmed, so text made only of spaces or line breaks counts as empty and is
        // refused with a toast before any request.
        val content = contentEt.text.toString().trim()
        if (content.isEmpty()) {
            showToast("回答内容不能为空")
            return
        }
        val answerId = intent.getStringExtra("answerId")
        val api = RetrofitManager.getInstance(this).api
        val body = createRequestBody(mapOf("content" to content))
        // An answerId means this is an edit of that answer; otherwise a new answer goes to the
        // question's id, or to an empty id when no question came in.
        val request = if (answerId != null) api.patchAnswer(answerId, body) else api.postAnswer(question?.id ?: "", body)
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // An edit keeps its known id; a new answer takes "_id" from the response
                        // JSON, and an empty body is parsed as {} and gives an empty id.
                        val id = answerId ?: JSONObject(response?.string() ?: "{}").optString("_id")
                        setResult(Activity.RESULT_OK, Intent().putExtra("answerId", id).putExtra("answerContent", content))
                        finish()
                    }

                    override fun onFailure(e: HttpException?) {
                        ErrorHelper.handleError(this@AnswerEditActivity, e?.response()?.errorBody()?.string())
                    }
                })
    }

    companion object {
        fun getIntent(context: Context, question: Questions, fromAnswer: Boolean, communityName: String?): Intent {
            return Intent(context, AnswerEditActivity::class.java)
                    .putExtra("question", question)
                    .putExtra("fromAnswer", fromAnswer)
                    .putExtra("communityName", communityName)
        }

        /**
         * This has the same extras as getIntent with fromAnswer true, plus the answer's id and
         * text, which make post an edit and fill in the field.
         */
        fun getEditIntent(context: Context, answerId: String, question: Questions, answerContent: String, communityName: String?): Intent {
            return getIntent(context, question, true, communityName)
                    .putExtra("answerId", answerId)
                    .putExtra("answerContent", answerContent)
        }
    }
}
