/*
 * Binds an AskFollowFragment's views to its fields by finding each one in the source view by id,
 * after the parent ListFragment binding has done its own lookups through super. The required
 * lookups make a missing view fail here, at bind time, rather than later as a null field. The
 * no-data text is also stored as targetView and gets a debouncing click listener that sends taps
 * to the fragment's onClick. The recommendation container, scroll view, user container and save
 * button are only looked up, with no listeners attached.
 */
package com.gh.gamecenter.qa.follow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;

public final class AskFollowFragment_ViewBinding extends ListFragment_ViewBinding {
    private AskFollowFragment target;

    private View targetView;

    public AskFollowFragment_ViewBinding(final AskFollowFragment target, View source) {
        super(target, source);

        this.target = target;

        target.noDataContainer = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'noDataContainer'");
        View view;
        // One lookup both assigns noDataTv and hands the same view to the click wiring below, so
        // the field and the listener refer to one object.
        target.noDataTv = Utils.castView(view = Utils.findRequiredView(source, com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'noDataTv' and method 'onClick'"), com.gh.gamecenter.R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
        targetView = view;
        // DebouncingOnClickListener drops taps that follow too soon after one it has just handled,
        // so a quick double tap calls target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.recommendContainer = Utils.findRequiredView(source, com.gh.gamecenter.R.id.recommend_container, "field 'recommendContainer'");
        target.recommendScrollView = (NestedScrollView) Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.recommend_scrollview, "field 'recommendScrollView'", NestedScrollView.class);
        target.recommendUserContainer = (LinearLayout) Utils.findRequiredViewAsType(source, com.gh.gamecenter.R.id.recommend_user_container, "field 'recommendUserContainer'", LinearLayout.class);
        target.saveBtn = Utils.findRequiredView(source, com.gh.gamecenter.R.id.save_btn, "field 'saveBtn'");
    }

}
