/*
 * Shows one question fetched by the id in its intent, with the title in the toolbar and the
 * description below, or a retry message if the request fails. The request is started in onCreate
 * and kept in mRequest so that onDestroy can dispose it. Both getIntent overloads build the intent
 * this activity reads, and the shorter one fills fromConcern with false.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A question: its title in the toolbar and its text below, read from the server by id.
 */
public class QuestionsDetailActivity extends ToolBarActivity {

    /**
     * Assigned in onCreate and disposed in onDestroy, so an answer arriving after the activity is
     * gone does not touch its views.
     */
    private Disposable mRequest;

    public static Intent getIntent(Context context, String questionsId, String entrance, String path) {
        // Same as the full overload with fromConcern false.
        return getIntent(context, questionsId, entrance, path, false);
    }

    /**
     * fromConcern: opened from the list of the questions the user follows.
     */
    public static Intent getIntent(Context context, String questionsId, String entrance, String path, boolean fromConcern) {
        Intent intent = new Intent(context, QuestionsDetailActivity.class);
        intent.putExtra("questionsId", questionsId);
        intent.putExtra("entrance", entrance);
        intent.putExtra("path", path);
        intent.putExtra("fromConcern", fromConcern);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = findViewById(R.id.toolbar_text_content);
        // The id comes straight from the intent extra, and is null if the intent was built without
        // it.
        mRequest = RetrofitManager.getInstance(this).getApi()
                .getQuestion(getIntent().getStringExtra("questionsId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(question -> {
                    setToolbarTitle(question.getTitle());
                    content.setText(question.getDescription());
                }, error -> content.setText(R.string.loading_failed_retry));
    }

    /**
     * On error only the text changes, and the toolbar keeps whatever title it had.
     */
    @Override
    protected void onDestroy() {
        // Disposed before super so that no callback runs on a destroyed activity.
        mRequest.dispose();
        super.onDestroy();
    }
}
