package com.galmenix.android.sdk.vm;

import android.app.Activity;
import android.content.Context;

import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.HHUtils;

import java.io.Serializable;

/**
 * Base of the SDK's view models. Tips and the progress spinner go to the HHActivity behind the
 * context; without one, tips are plain toasts and no spinner is shown. A view model is saved in
 * the activity's state, so the context is not saved with it.
 */
public class HHViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient Context mContext;

    public HHViewModel(Context context) {
        mContext = context;
    }

    public void showProgress() {
        HHActivity activity = host();
        if (activity != null) activity.showProgress();
    }

    public void dismissProgress() {
        HHActivity activity = host();
        if (activity != null) activity.dismissProgress();
    }

    public void errorTips(String tips) {
        HHActivity activity = host();
        if (activity != null) {
            activity.errorTips(tips);
        } else {
            HHUtils.errorTips(mContext, tips);
        }
    }

    public void errorTips(int resId) {
        if (mContext == null) return;
        errorTips(mContext.getString(resId));
    }

    public void successTips(String tips) {
        HHActivity activity = host();
        if (activity != null) {
            activity.successTips(tips);
        } else {
            HHUtils.errorTips(mContext, tips);
        }
    }

    private HHActivity host() {
        Activity activity = HHActivityCompat.getActivity(mContext);
        return activity instanceof HHActivity ? (HHActivity) activity : null;
    }
}
