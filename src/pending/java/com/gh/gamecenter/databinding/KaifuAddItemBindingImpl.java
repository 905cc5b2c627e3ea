/*
 * Binds one editable row of three EditTexts (time, note and remark) inside a LinearLayout to a
 * ServerCalendarEntity, a position, a click listener and a highlighted flag. Each setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings later copies and clears the
 * bits and refreshes only the views whose inputs changed. Property changes on the observed entity
 * arrive through onFieldChange and set bits of their own. Edits flow back through two text
 * watchers that write the note and remark into the entity, and clicks on the time and note fields
 * go to the click listener together with the position.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.assistant.R;
import com.gh.base.OnViewClickListener;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.gh.gamecenter.generated.callback.OnClickListener;

public class KaifuAddItemBindingImpl extends KaifuAddItemBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts and no id-to-slot table, so mapBindings fills its four slots
     * from binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private InverseBindingListener noteChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited note back to the entity
            String noteEtText = TextViewBindingAdapter.getTextString(noteEt);
            ServerCalendarEntity remarkEntity = calendarEntity;
            // With no entity set, the edited text is not stored anywhere.
            boolean remarkEntityJavaLangObjectNull = false;
            remarkEntityJavaLangObjectNull = (remarkEntity) != (null);
            if (remarkEntityJavaLangObjectNull) {
                remarkEntity.setNote(noteEtText);
            }
        }
    };
    private InverseBindingListener remarkChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited remark back to the entity
            String remarkEtText = TextViewBindingAdapter.getTextString(remarkEt);
            ServerCalendarEntity remarkEntity = calendarEntity;
            boolean calendarEntityJavaLangObjectNull = false;
            calendarEntityJavaLangObjectNull = (remarkEntity) != (null);
            if (calendarEntityJavaLangObjectNull) {
                remarkEntity.setRemark(remarkEtText);
            }
        }
    };
    /**
     * These carry source ids 1 and 2, which onClick switches on; executeBindings attaches id 1 to
     * timeEt and id 2 to noteEt.
     */
    private final android.view.View.OnClickListener secondClickListener;
    private final android.view.View.OnClickListener firstClickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public KaifuAddItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at 0, then timeEt, noteEt and remarkEt at 1, 2 and 3,
        // as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private KaifuAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for the one observed object, the entity that
        // setCalendarEntity registers at index 0.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[1]
        );
        // Clearing the binding tags frees each view's tag once the view has been mapped.
        this.noteEt.setTag(null);
        this.remarkEt.setTag(null);
        this.timeEt.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so the library can find it from that view.
        setRootTag(root);
        // listeners
        secondClickListener = new OnClickListener(this, 2);
        firstClickListener = new OnClickListener(this, 1);
        // Schedules the first full pass; only passes carrying bit 0x80 install the click listeners
        // and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 means a full rebind. The input bits are 0x1 entity, 0x2 position, 0x4 click
            // listener, 0x8 highlighted, and 0x10, 0x20 and 0x40 for entity property changes.
            // Assigning rather than OR-ing drops the -1 start value, whose bits would all pass
            // every mask.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending until executeBindings clears it, including 0x4, which no
            // view depends on.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPosition(Integer Position) {
        // All setters follow one pattern: store the value, mark its bit under the lock, notify
        // observers of this binding, then request a rebind that runs later instead of updating
        // views now.
        this.position = Position;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setCalendarEntity(com.gh.gamecenter.entity.ServerCalendarEntity CalendarEntity) {
        // Moves observation to the new entity as local field 0 so its property changes reach
        // onFieldChange; the previous entity is no longer observed.
        updateRegistration(0, CalendarEntity);
        this.calendarEntity = CalendarEntity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setClickListener(com.gh.base.OnViewClickListener ClickListener) {
        // No view update depends on bit 0x4. onClick reads this field when the click happens, so a
        // new listener applies to the next click without a rebind.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(Boolean Highlighted) {
        // executeBindings unboxes a null value as false, which gives no padding.
        this.highlighted = Highlighted;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the entity, is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onEntityChanged((com.gh.gamecenter.entity.ServerCalendarEntity) object, fieldId);
        }
        return false;
    }

    // fieldId is the binding id of the changed entity property
    private boolean onEntityChanged(com.gh.gamecenter.entity.ServerCalendarEntity Entity, int fieldId) {
        // Each recognised id sets one bit that executeBindings maps to views: 0 (any property) to
        // 0x1, 51 to 0x10 for the time field, 5 to 0x20 for the data marks, and 27 to 0x40 for the
        // note text. Other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 51: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 5: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter called during this pass
        // schedules a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // inputs.
        Integer position = this.position;
        ServerCalendarEntity remarkEntity = calendarEntity;
        OnViewClickListener clickListener = this.clickListener;
        Boolean highlighted = this.highlighted;
        int rootLayoutPadding = 0;
        boolean positionNotZero = false;
        int remarkEtHintColor = 0;
        // Mask 0xb3 lets more bits into this block, but only 0x82 (position or full rebind)
        // recomputes focus and hint color.
        if ((dirtyFlags & 0xb3L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                // the item at position 0 is not focusable and gets the hint color
                boolean positionIsZero = ViewDataBinding.safeUnbox(position) == 0;
                if ((dirtyFlags & 0x82L) != 0) {
                    if (positionIsZero) {
                        // The bits from 0x100 to 0x2000 only record which branch ran; no later
                        // mask in this pass tests them.
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                positionNotZero = !positionIsZero;
                // Example: position 3 makes positionIsZero false, so both fields become focusable
                // and the remark hint uses R.color.title.
                remarkEtHintColor = getColorFromResource(this.remarkEt, positionIsZero ? R.color.hint : R.color.title);
            }
        }
        String remarkEntityNote = null;
        long remarkEntityTime = 0L;
        String remarkEntityRemark = null;
        int calendarEntityDataMark = 0;
        // Each getter runs only when a bit in its mask is set and the entity is non-null;
        // otherwise the defaults null, 0L, null and 0 are bound. Example: property 27 sets only
        // 0x40, so the note passes its 0xc1 test while the 0x93, 0x81 and 0xa3 tests fail, and
        // only the note is read again.
        if ((dirtyFlags & 0xf3L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (remarkEntity != null) {
                    remarkEntityNote = remarkEntity.getNote();
                }
            }
            if ((dirtyFlags & 0x93L) != 0) {
                if (remarkEntity != null) {
                    remarkEntityTime = remarkEntity.getTime();
                }
            }
            // The remark has no property bit of its own. It is read again only when the entity is
            // replaced, when property 0 fires, or on a full rebind.
            if ((dirtyFlags & 0x81L) != 0) {
                if (remarkEntity != null) {
                    remarkEntityRemark = remarkEntity.getRemark();
                }
            }
            if ((dirtyFlags & 0xa3L) != 0) {
                if (remarkEntity != null) {
                    calendarEntityDataMark = remarkEntity.getDataMark();
                }
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // A null highlighted unboxes to false, which leaves the padding at 0.
            boolean highlightedBooleanTrue = ViewDataBinding.safeUnbox(highlighted);
            if ((dirtyFlags & 0x88L) != 0) {
                dirtyFlags |= highlightedBooleanTrue ? 0x800L : 0x400L;
            }
            if (highlightedBooleanTrue) {
                // Example: highlighted true gives 1 dp converted to pixels on all four sides of
                // the root; false resets the padding to 0.
                rootLayoutPadding = DisplayUtils.dp2px(1.0F);
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // A position change can flip focusability, so focus is applied again on bit 0x2 as
            // well as on full rebinds.
            this.noteEt.setFocusable(positionNotZero);
            this.remarkEt.setFocusable(positionNotZero);
            this.remarkEt.setHintTextColor(remarkEtHintColor);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The listeners read the current fields each time they run, so later setter calls do
            // not need to install them again.
            this.noteEt.setOnClickListener(secondClickListener);
            TextViewBindingAdapter.setTextWatcher(this.noteEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, noteChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.remarkEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, remarkChangedListener);
            this.timeEt.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so a
            // note the watcher has just written back is not set a second time.
            TextViewBindingAdapter.setText(this.noteEt, remarkEntityNote);
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            // These adapters take the position as an input, which is why both the data-mark mask
            // 0xa3 and the time mask 0x93 include the position bit 0x2.
            BindingAdapters.setDataMark(this.noteEt, calendarEntityDataMark, position);
            BindingAdapters.setDataMark(this.remarkEt, calendarEntityDataMark, position);
            BindingAdapters.setDataMark(this.timeEt, calendarEntityDataMark, position);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.remarkEt, remarkEntityRemark);
        }
        if ((dirtyFlags & 0x93L) != 0) {
            BindingAdapters.setTime(this.timeEt, remarkEntityTime, position);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ViewBindingAdapter.setPadding(this.rootLayout, rootLayoutPadding);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {

        // Source id 1 is the timeEt listener and id 2 the noteEt listener. Both pass the clicked
        // view and the current position, which may be null, and do nothing while no click listener
        // is set.
        switch (sourceId) {
            case 1: {
                com.gh.base.OnViewClickListener clickListener = this.clickListener;
                java.lang.Integer item = this.position;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0, item);
                }
                break;
            }
            case 2: {
                com.gh.base.OnViewClickListener clickListener = this.clickListener;
                java.lang.Integer item = this.position;
                boolean clickListenerJavaLangObjectNull = false;
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0, item);
                }
                break;
            }
        }
    }
}
