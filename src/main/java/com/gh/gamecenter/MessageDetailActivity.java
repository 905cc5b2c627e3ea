/*
 * Shows the comment count passed in "commentNum" and sets that count as the OK result right away.
 * The page that opened it gets the same count back whenever it closes.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;

/**
 * The comments of a news article: their count, which it hands back to the page that opened it.
 */
public class MessageDetailActivity extends ToolBarActivity {

    public static Intent getNewsIntent(Context context, String newsId, int commentNum, Boolean openSoftInput, String entrance) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("commentNum", commentNum);
        intent.putExtra("openSoftInput", openSoftInput);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("评论");
        // A missing extra reads as 0, shown as "共0条评论".
        int commentNum = getIntent().getIntExtra("commentNum", 0);
        ((TextView) findViewById(R.id.toolbar_text_content)).setText("共" + commentNum + "条评论");
        // The result is set in onCreate rather than on finish, so it holds however the page is
        // left, back key included.
        setResult(RESULT_OK, new Intent().putExtra("commentNum", commentNum));
    }
}
