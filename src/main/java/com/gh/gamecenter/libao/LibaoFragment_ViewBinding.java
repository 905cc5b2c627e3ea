/*
 * Binds the history title and the tab row from the inflated layout into LibaoFragment, after the
 * base class has bound its own views.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gh.base.fragment.BaseFragment_TabLayout_ViewBinding;
import com.gh.gamecenter.R;

public class LibaoFragment_ViewBinding extends BaseFragment_TabLayout_ViewBinding {
    private LibaoFragment target;

    @UiThread
    public LibaoFragment_ViewBinding(LibaoFragment target, View source) {
        // The base binding runs first so the inherited tab layout fields are set before the two
        // fields declared on LibaoFragment.
        super(target, source);

        this.target = target;

        // findRequiredView fails at bind time when the layout lacks the id, with the quoted field
        // name in the message.
        target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.libao_history_title, "field 'mHistoryTitle'", TextView.class);
        target.mTabRl = Utils.findRequiredView(source, R.id.fragment_tab_rl, "field 'mTabRl'");
    }
}
