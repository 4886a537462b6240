/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this project calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called on submit with the selected index of each column (0 for a column that is not shown).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
