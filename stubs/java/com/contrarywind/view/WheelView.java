// Stands in for PickerView's WheelView (com.contrarywind:wheelview, not served here): a text view
// that shows the current item of its adapter; the picker reads the current index back.
package com.contrarywind.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Unlike the library's wheel, this one cannot be scrolled; only setCurrentItem changes it.
 */
public class WheelView extends TextView {

    private WheelAdapter adapter;
    private int currentItem;
    private String label = "";

    public WheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item at index, kept within the adapter's items. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = Math.max(0, Math.min(index, count - 1));
        setText(count == 0 ? "" : adapter.getItem(currentItem) + label);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        setCurrentItem(currentItem);
    }
}
