package com.gh.common.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrovio.assistant.HaloApp;

/**
 * Drawables and colour lists built in code.
 */
public class DrawableView {

    /**
     * Sets the text with the drawable on its left; a null drawable removes it.
     */
    public static void setTextDrawable(TextView textView, Integer drawableRes, String text) {
        // setCompoundDrawables draws only within the drawable's bounds, so they are set from its
        // intrinsic size.
        Drawable drawable = drawableRes == null ? null : ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // The top, right and bottom drawables are cleared too.
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setText(text);
    }

    /**
     * A rectangle of the colour with corners of radiusDp.
     */
    public static Drawable getOvalDrawable(int colorRes, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(HaloApp.getInstance().getApp(), colorRes));
        // The radius is converted from dp to px, so 4dp at density 3 gives 12 px.
        drawable.setCornerRadius(radiusDp * HaloApp.getInstance().getApp().getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * normalColor, and selectedColor while selected (or checked).
     */
    public static ColorStateList getSelectorColorStyle(int normalColorRes, int selectedColorRes) {
        int normal = ContextCompat.getColor(HaloApp.getInstance().getApp(), normalColorRes);
        int selected = ContextCompat.getColor(HaloApp.getInstance().getApp(), selectedColorRes);
        // The first matching state wins. The empty set matches every state, so it must stay last.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_checked}, {}},
                new int[]{selected, selected, normal});
    }

    /**
     * A round-ended shape of normalColor, and of selectedColor while selected (or checked).
     */
    public static Drawable getOvalSelectorStyle(int normalColorRes, int selectedColorRes) {
        StateListDrawable drawable = new StateListDrawable();
        // A 999dp radius is larger than half of any usual height, so the ends come out fully
        // round.
        drawable.addState(new int[]{android.R.attr.state_selected}, getOvalDrawable(selectedColorRes, 999));
        drawable.addState(new int[]{android.R.attr.state_checked}, getOvalDrawable(selectedColorRes, 999));
        // The default goes last, for the same reason as in getSelectorColorStyle.
        drawable.addState(new int[]{}, getOvalDrawable(normalColorRes, 999));
        return drawable;
    }
}
