// Stands in for PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served
// here): a row of wheels (ids year, month, day, hour, min, second) under the cancel and submit
// buttons (btnCancel, btnSubmit). Submit hands the listener the time the wheels are set to: each
// field is its wheel's current index from the field's first value (the year of the range start,
// month 1, day 1, hour, minute and second 0), as the library reads it, and closes the picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {

    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final LinearLayout container;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firsts = new int[6];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        Calendar now = options.date != null ? options.date : Calendar.getInstance();
        // When no range is set, the years here run from 100 before to 100 after the shown date;
        // the library's default span is fixed at 1900 to 2100.
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 100;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 100;
        // The day wheel here always offers 1 to 31, and the months and days of the range are not
        // applied. The library fits the day count to the month and year and limits the months at
        // the ends of the range.
        int[] lasts = {lastYear, 12, 31, 23, 59, 59};
        firsts[0] = firstYear;
        firsts[1] = 1;
        firsts[2] = 1;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(context, "btnCancel", options.cancelText, options.cancelColor);
        TextView submit = button(context, "btnSubmit", options.submitText, options.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setId(id(context, WHEEL_IDS[i]));
            wheels[i].setTextSize(options.contentTextSize);
            wheels[i].setAdapter(new NumericAdapter(firsts[i], i == 1 ? 12 : lasts[i]));
            wheels[i].setLabel(options.labels[i]);
            int value = now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setCurrentItem(value - firsts[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(row);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            options.listener.onTimeSelect(getTime().getTime(), v);
            dismiss();
        });

        if (options.dialog) {
            FrameLayout root = new FrameLayout(context);
            root.addView(container);
            dialog = new Dialog(context);
            dialog.setContentView(root);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        }
    }

    private TextView button(Context context, String name, String text, int color) {
        TextView button = new TextView(context);
        button.setId(id(context, name));
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(options.subCalSize);
        return button;
    }

    /** The id the library's layout gives the view, as it stands in the app's merged resources. */
    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The time the wheels are set to. */
    public Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        for (int i = 0; i < 6; i++) {
            int value = firsts[i] + wheels[i].getCurrentItem();
            time.set(FIELDS[i], i == 1 ? value - 1 : value);
        }
        return time;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /**
     * Without the dialog option this shows nothing, whereas the library attaches the picker to the
     * activity's window.
     */
    public void show() {
        if (dialog != null) dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** Whole numbers from first to last. */
    private static final class NumericAdapter implements WheelAdapter<Integer> {
        private final int first;
        private final int last;

        NumericAdapter(int first, int last) {
            this.first = first;
            this.last = last;
        }

        @Override
        public int getItemsCount() {
            return last - first + 1;
        }

        @Override
        public Integer getItem(int index) {
            return first + index;
        }

        @Override
        public int indexOf(Integer o) {
            return o - first;
        }
    }
}
