// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): called with the picked option's index.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1: index in the list; option2 and options3 (further columns, not used) are 0; v: the submit button. */
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
