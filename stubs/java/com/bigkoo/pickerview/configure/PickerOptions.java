/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this project calls. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * What the builder collects and the picker view reads. Text sizes are in sp.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String textContentConfirm;
    public String textContentCancel;
    public int textSizeSubCal;
    public int textSizeTitle;
    public int textColorConfirm;
    public int textColorCancel;
    public int bgColorTitle;
    public int bgColorWheel;
    public int textSizeContent;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
}
