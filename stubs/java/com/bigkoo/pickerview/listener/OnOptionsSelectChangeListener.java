/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this project calls. */
package com.bigkoo.pickerview.listener;

/**
 * Called when the user changes a column's selection, with the indexes of all columns.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
