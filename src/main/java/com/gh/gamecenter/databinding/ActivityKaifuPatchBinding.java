/*
 * Looks up the patch form's views once from the root. setViewmodel copies a server entry's
 * formatted time, note and remark into the time, name and remark fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.ServerCalendarEntity;

/**
 * Binding of activity_kaifu_patch: the views by id, and the server entry whose time, name and
 * remark fill the form.
 */
public class ActivityKaifuPatchBinding {

    public final TextView time;
    public final EditText inName;
    public final EditText reasonOther;
    public final CheckBox statusmySelf;
    public final CheckBox statusOther;
    public final TextView submit;
    private ServerCalendarEntity viewmodel;

    private ActivityKaifuPatchBinding(View root) {
        time = root.findViewById(R.id.kaifu_patch_time);
        inName = root.findViewById(R.id.kaifu_patch_name);
        reasonOther = root.findViewById(R.id.kaifu_patch_remark);
        statusmySelf = root.findViewById(R.id.kaifu_patch_status_edit);
        statusOther = root.findViewById(R.id.kaifu_patch_status_delete);
        submit = root.findViewById(R.id.kaifu_patch_submit);
    }

    public static ActivityKaifuPatchBinding bind(View root) {
        return new ActivityKaifuPatchBinding(root);
    }

    public ServerCalendarEntity getViewmodel() {
        return viewmodel;
    }

    /**
     * A null entry is stored but leaves the fields as they were. The copy is one-way: this class
     * writes no edits from the fields back into the entry, and it never touches the two check
     * boxes.
     */
    public void setViewmodel(ServerCalendarEntity viewmodel) {
        this.viewmodel = viewmodel;
        if (viewmodel == null) return;
        time.setText(viewmodel.getFormatTime());
        inName.setText(viewmodel.getNote());
        reasonOther.setText(viewmodel.getRemark());
    }
}
