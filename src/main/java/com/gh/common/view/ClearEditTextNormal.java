/*
 * init takes the clear icon from the end compound drawable set in XML, or falls back to the system
 * close icon. It sizes the icon, then calls updateClearIcon on every text change and focus change.
 * updateClearIcon puts the icon into the end slot, or takes it out, and leaves the other three
 * slots as they are. onTouchEvent treats a release over the icon as a tap on the clear button.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field.
 */
public class ClearEditTextNormal extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditTextNormal(Context context) {
        super(context);
        init();
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the relative drawables is the end slot.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // For example, a 42 px text size gives a 50 px square icon.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Until the view has focus, this removes the icon, including one set in XML.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This is the view's only focus listener, so a caller who sets their own replaces it and
        // the icon stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    private void updateClearIcon() {
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end slot means the icon is showing now.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // Example: width 600, right padding 20 and a 50 px icon give taps at x ≥ 530. In RTL,
            // the icon sits at the left: x ≤ paddingLeft + 50.
            int iconStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            int iconEnd = getPaddingLeft() + mClearDrawable.getBounds().width();
            if ((!rtl && x >= iconStart) || (rtl && x <= iconEnd)) {
                setText("");
                // Returning true keeps this release from reaching EditText's own touch handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
