/*
 * Binds a read-only row of three TextViews (time, name and remark) inside a LinearLayout to a
 * ServerCalendarEntity and three Boolean flags. enabled picks the row background color,
 * highlighted adds a 1 dp padding, and important decides whether the texts come from the entity.
 * Setters and entity property changes set dirty bits. executeBindings clears them, reads the
 * entity only for the texts the flags select, and updates just the views whose bits are set.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.assistant.R;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ServerCalendarEntity;

public class KaifuDetailItemRowBindingImpl extends KaifuDetailItemRowBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView timeTv;
    private final android.widget.TextView nameTv;
    private final TextView remarkTv;
    // dirty flag
    private long dirtyFlags = -1;

    public KaifuDetailItemRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at 0, then timeTv, nameTv and remarkTv at 1 to 3; all
        // are private to this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private KaifuDetailItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeTv = (android.widget.TextView) bindings[1];
        this.timeTv.setTag(null);
        this.nameTv = (android.widget.TextView) bindings[2];
        this.nameTv.setTag(null);
        this.remarkTv = (TextView) bindings[3];
        this.remarkTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 marks a full rebind. The input bits are 0x1 entity, 0x2 enabled, 0x4
            // important, 0x8 highlighted and 0x10 for entity property 27.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCalendarEntity(com.gh.gamecenter.entity.ServerCalendarEntity CalendarEntity) {
        // Observes the new entity as local field 0 and stops observing the old one, so its
        // property changes reach onFieldChange.
        updateRegistration(0, CalendarEntity);
        this.calendarEntity = CalendarEntity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setImportant(Boolean Important) {
        this.important = Important;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(Boolean Highlighted) {
        this.highlighted = Highlighted;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEntityChanged((com.gh.gamecenter.entity.ServerCalendarEntity) object, fieldId);
        }
        return false;
    }

    // fieldId is the binding id of the changed entity property
    private boolean onEntityChanged(com.gh.gamecenter.entity.ServerCalendarEntity Entity, int fieldId) {
        // Property 0 (any property) refreshes everything that depends on the entity. Property 27
        // sets 0x10, which feeds only the name text through mask 0x35. Other ids report no change
        // and trigger no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets changes made during this pass
            // schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ServerCalendarEntity remarkEntity = calendarEntity;
        Boolean enabled = this.enabled;
        Boolean important = this.important;
        Boolean highlighted = this.highlighted;
        boolean noteEmpty = false;
        int rootLayoutBackgroundColor = 0;
        if ((dirtyFlags & 0x22L) != 0) {
            // A null enabled unboxes to false and gives the android white background; true gives
            // R.color.theme.
            boolean enabledBooleanTrue = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x22L) != 0) {
                dirtyFlags |= enabledBooleanTrue ? 0x200L : 0x100L;
            }
            rootLayoutBackgroundColor = getColorFromResource(this.rootLayout, enabledBooleanTrue ? R.color.theme : android.R.color.white);
        }
        boolean importantBooleanTrue = false;
        // Mask 0x35 holds every input of the name text (full rebind, property 27, important and
        // entity). Mask 0x25 is the narrower set for time and remark and excludes property 27.
        if ((dirtyFlags & 0x35L) != 0) {
            importantBooleanTrue = ViewDataBinding.safeUnbox(important);
            // The bits from 0x1000 up last for this pass only. 0x1000 and 0x4000 request the
            // entity remark and time, and 0x10000 the entity note. With important true none of
            // these is set, so the entity is not read at all.
            if ((dirtyFlags & 0x25L) != 0) {
                if (importantBooleanTrue) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x35L) != 0) {
                dirtyFlags |= importantBooleanTrue ? 0x20000L : 0x10000L;
            }
        }
        int rootLayoutPadding = 0;
        if ((dirtyFlags & 0x28L) != 0) {
            // A null highlighted means false, which gives padding 0.
            boolean highlightedBooleanTrue = ViewDataBinding.safeUnbox(highlighted);
            if ((dirtyFlags & 0x28L) != 0) {
                dirtyFlags |= highlightedBooleanTrue ? 0x800L : 0x400L;
            }
            if (highlightedBooleanTrue) {
                rootLayoutPadding = DisplayUtils.dp2px(1.0F);
            }
        }
        String emptyText = null;
        String remarkEntityNote = null;
        String timeText = null;
        String remarkText = null;
        if ((dirtyFlags & 0x15000L) != 0) {
            if ((dirtyFlags & 0x10000L) != 0) {
                if (remarkEntity != null) {
                    remarkEntityNote = remarkEntity.getNote();
                }
                // TextUtils.isEmpty treats null as empty, so a missing entity or a missing note
                // both count as empty.
                noteEmpty = TextUtils.isEmpty(remarkEntityNote);
                if ((dirtyFlags & 0x10000L) != 0) {
                    dirtyFlags |= noteEmpty ? 0x80L : 0x40L;
                }
            }
            // With no entity, remark and time stay null.
            if ((dirtyFlags & 0x1000L) != 0 && remarkEntity != null) {
                remarkText = remarkEntity.getRemark();
            }
            if ((dirtyFlags & 0x4000L) != 0 && remarkEntity != null) {
                timeText = remarkEntity.getFormatTime("HH:mm");
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // the important row shows the column titles instead of the entity values
            if (importantBooleanTrue) {
                remarkText = "\u5907\u6ce8";
            }
            if (importantBooleanTrue) {
                timeText = "\u65f6\u95f4";
            }
        } else {
            timeText = null;
            remarkText = null;
        }
        // Example: with important false, an empty note gives nameTv the text "-", while a
        // non-empty note is shown as it is.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (noteEmpty) {
                remarkEntityNote = "-";
            }
        } else {
            remarkEntityNote = null;
        }
        // Worked case: property 27 fires with important false. Bit 0x10 passes 0x35 and sets
        // 0x10000, the note is read again, and only nameTv changes, because the 0x22, 0x28 and
        // 0x25 tests all fail.
        String nameTvText = (dirtyFlags & 0x35L) != 0 ? importantBooleanTrue ? "\u540d\u5b57" : remarkEntityNote : emptyText;
        if ((dirtyFlags & 0x22L) != 0) {
            // Converters.convertColorToDrawable wraps the color in a ColorDrawable, which replaces
            // the root's background.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(rootLayoutBackgroundColor));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setPadding(this.rootLayout, rootLayoutPadding);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.timeTv, timeText);
            TextViewBindingAdapter.setText(this.remarkTv, remarkText);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            TextViewBindingAdapter.setText(this.nameTv, nameTvText);
        }
    }
}
