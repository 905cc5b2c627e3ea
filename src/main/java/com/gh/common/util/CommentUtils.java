/*
 * Copies text to the system clipboard as an unlabelled plain-text clip, then shows a
 * copy-succeeded toast.
 */
package com.gh.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CommentUtils {
    /**
     * Puts text on the clipboard and says so.
     */
    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.INSTANCE.showToast("复制成功");
    }
}
