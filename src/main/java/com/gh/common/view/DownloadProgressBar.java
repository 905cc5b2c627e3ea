package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The download button of a detail page: a bar filled to the download's progress (0 to 100) with
 * the button's text (下载, the percentage, 安装, 启动) over it.
 */
public class DownloadProgressBar extends FrameLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain ProgressBar is a spinner that ignores progress, so the horizontal style is
        // needed.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // The text is added after the bar, so it draws over it.
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are clamped by ProgressBar.
        mProgressBar.setProgress(progress);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
