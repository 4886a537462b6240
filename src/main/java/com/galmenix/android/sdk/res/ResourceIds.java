package com.galmenix.android.sdk.res;

import com.galmenix.android.sdk.R;

/**
 * Resource ids the SDK reads outside its activities and views.
 */
public class ResourceIds {
    public static final int hh_multi_incoming_title = R.string.hh_multi_incoming_title;
}
