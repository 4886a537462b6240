/* Stand-in for SmartRefreshLayout 1.x: only the members this project calls. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The refresh header: one line of text that SmartRefreshLayout sets to the refresh state. */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("Pull down to refresh");
    }
}
