/*
 * Declares the binding for the kaifu_detail_item_row layout. It holds four bindable inputs, the
 * enabled, important and highlighted flags and a ServerCalendarEntity, which a concrete subclass
 * turns into view updates through the abstract setters. No views are exposed, and bind attaches to
 * a row that is already inflated, using the default component.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;

public abstract class KaifuDetailItemRowBinding extends ViewDataBinding {

    protected Boolean enabled;
    protected Boolean important;
    protected Boolean highlighted;
    protected com.gh.gamecenter.entity.ServerCalendarEntity calendarEntity;

    /**
     * Takes no view arguments because this class declares no view fields.
     */
    protected KaifuDetailItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static KaifuDetailItemRowBinding bind(View v) {
        return bindWithComponent(v, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KaifuDetailItemRowBinding bindWithComponent(View v, Object o) {
        return (KaifuDetailItemRowBinding) bind(o, v, R.layout.kaifu_detail_item_row);
    }

    public abstract void setEnabled(Boolean Enabled);

    public abstract void setImportant(Boolean Important);

    public abstract void setHighlighted(Boolean Highlighted);

    public abstract void setCalendarEntity(com.gh.gamecenter.entity.ServerCalendarEntity CalendarEntity);
}
