/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: the
 * callback of an options picker, given the picked index of each column (0 for a column not shown).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
