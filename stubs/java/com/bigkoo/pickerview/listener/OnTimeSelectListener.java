// Stands in for PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView, not served
// here): the callback that receives the time picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
