/*
 * Caps text length by subclassing InputFilter.LengthFilter and reacting when super.filter returns
 * non-null, which happens only when the input was cut or dropped. getFilter shows a toast; the
 * caller must attach the returned filter. limitTextLength adds its filter to the EditText itself
 * and calls a callback. getLengthFilter and createLengthFilter only forward to getFilter.
 */
package com.gh.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;



public class TextHelper {

    /**
     * Keeps the text at most maxLength characters; input that would pass it is cut and the hint
     * is shown.
     */
    public static InputFilter getFilter(final int maxLength, final String hint) {
        return new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // For example, with maxLength 10 and 9 characters already typed, pasting "abc"
                // keeps only "a" and shows the hint. ToastUtils shows nothing when the hint is
                // empty.
                if (result != null) {
                    ToastUtils.INSTANCE.showToast(hint);
                }
                return result;
            }
        };
    }

    public static InputFilter getLengthFilter(int maxLength, String hint) {
        return getFilter(maxLength, hint);
    }

    public static InputFilter createLengthFilter(int maxLength, String hint) {
        return getFilter(maxLength, hint);
    }

    public interface ExceedTextLengthLimitCallback {
        void onExceed();
    }

    /**
     * Keeps the field at most maxLength characters; input that would pass it is cut and the
     * callback is told.
     */
    public static void limitTextLength(EditText editText, final int maxLength, final ExceedTextLengthLimitCallback callback) {
        // setFilters replaces every filter, so the old ones are copied first and this cap is added
        // after them. Each call adds one more cap.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // A null callback is allowed; the input is still cut.
                if (result != null && callback != null) {
                    callback.onExceed();
                }
                return result;
            }
        };
        editText.setFilters(filters);
    }
}
