package com.gh.gamecenter.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gh.base.OnViewClickListener;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.ServerCalendarEntity;

import java.util.List;

/**
 * Binding of activity_kaifu_add: one kaifu_add_item row (time, name, remark) per server entry of
 * the list, the first being the entry the screen starts from (shown, not edited), and the submit
 * button. Edits of a row's name and remark go into its entry; clicks on a row's time and name go
 * to the listener with the row's position. The rows follow the list before each draw (and after
 * each click), as data binding rebinds on the next frame.
 */
public class ActivityKaifuAddBinding {

    public final LinearLayout list;
    public final TextView cancel;
    private List<ServerCalendarEntity> viewmodel;
    private OnViewClickListener<Object> listener;

    private ActivityKaifuAddBinding(View root) {
        list = root.findViewById(R.id.kaifu_add_list);
        // Holds the kaifu_add_submit view.
        cancel = root.findViewById(R.id.kaifu_add_submit);
        // Runs before every draw. Returning true lets the draw go ahead.
        root.getViewTreeObserver().addOnPreDrawListener(() -> {
            bindRows();
            return true;
        });
    }

    public static ActivityKaifuAddBinding bind(View root) {
        return new ActivityKaifuAddBinding(root);
    }

    public List<ServerCalendarEntity> getViewmodel() {
        return viewmodel;
    }

    public void setViewmodel(List<ServerCalendarEntity> viewmodel) {
        this.viewmodel = viewmodel;
        // Rows are rebuilt for the new list, so no watcher writes into the new entries by an old
        // position.
        list.removeAllViews();
        bindRows();
    }

    public OnViewClickListener<Object> getListener() {
        return listener;
    }

    public void setListener(OnViewClickListener<Object> listener) {
        this.listener = listener;
    }

    private void bindRows() {
        if (viewmodel == null) return;
        while (list.getChildCount() > viewmodel.size()) list.removeViewAt(list.getChildCount() - 1);
        for (int i = list.getChildCount(); i < viewmodel.size(); i++) list.addView(newRow(i));
        // Starts at 1 so row 0 keeps its fixed label.
        for (int i = 1; i < viewmodel.size(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.kaifu_add_time);
            ServerCalendarEntity entity = viewmodel.get(i);
            // A time of 0 shows as empty text.
            String text = entity.getTime() == 0 ? "" : entity.getFormatTime();
            // This runs before every draw. Setting unchanged text would ask for another layout and
            // draw each frame.
            if (!text.contentEquals(time.getText())) time.setText(text);
        }
    }

    private View newRow(int position) {
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.kaifu_add_item, list, false);
        ServerCalendarEntity entity = viewmodel.get(position);
        TextView time = row.findViewById(R.id.kaifu_add_time);
        EditText name = row.findViewById(R.id.kaifu_add_name);
        EditText remark = row.findViewById(R.id.kaifu_add_remark);
        name.setText(entity.getNote());
        remark.setText(entity.getRemark());
        // Row 0 gets no watchers and no focus, so its entry is never edited here.
        if (position == 0) {
            time.setText(R.string.kaifu_add_new);
            name.setFocusable(false);
            remark.setFocusable(false);
            remark.setHintTextColor(ContextCompat.getColor(list.getContext(), R.color.hint));
        } else {
            // The position is fixed when the row is made: row i always writes to entry i.
            name.addTextChangedListener(new Watcher(position, true));
            remark.addTextChangedListener(new Watcher(position, false));
        }
        time.setOnClickListener(v -> click(v, position));
        name.setOnClickListener(v -> click(v, position));
        return row;
    }

    private void click(View view, int position) {
        if (listener != null) listener.onClick(view, position);
        // A time the listener set shows at once.
        bindRows();
    }

    /** Writes a row's edited name or remark back to its entry. */
    private final class Watcher implements TextWatcher {
        private final int position;
        private final boolean note;

        Watcher(int position, boolean note) {
            this.position = position;
            this.note = note;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every keystroke and writes the whole text.
            if (note) viewmodel.get(position).setNote(s.toString());
            else viewmodel.get(position).setRemark(s.toString());
        }
    }
}
