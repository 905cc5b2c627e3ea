// Stands in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding runtime, not
// served): android:text set from a binding, leaving the view alone when the text is unchanged.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text == null ? "" : text)) view.setText(text);
    }
}
