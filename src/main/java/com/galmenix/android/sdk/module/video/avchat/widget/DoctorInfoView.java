/*
 * Compact doctor card that inflates its layout when constructed and fills name, title and
 * department from an HHDoctorInfo in bind. The working-years line appears only for a positive
 * workyear. A null info leaves the previous text in place, and any exception while binding is
 * logged, with the fields set before it kept.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.orhanobut.logger.Logger;

public class DoctorInfoView extends FrameLayout {
    private TextView mNameText;
    private TextView mDeptText;
    private TextView mLevelText;
    private TextView mJobAgeText;

    public DoctorInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_doctor_info_simple_view_layout, this);
        mNameText = findViewById(R.id.hh_doctor_name);
        mDeptText = findViewById(R.id.hh_doctor_dept);
        mJobAgeText = findViewById(R.id.hh_doctor_job_age);
        mLevelText = findViewById(R.id.hh_doctor_level);
    }

    public void bind(HHDoctorInfo info) {
        if(info==null){
            return;
        }
        try {
            mNameText.setText(info.name);
            mLevelText.setText(info.title);
            mDeptText.setText(info.getShowDept());
            // For example, a workyear of 5 is shown through the hh_doctor_job_age format string,
            // while 0 or a negative value hides the line and leaves no gap.
            if (info.workyear > 0) {
                mJobAgeText.setVisibility(VISIBLE);
                mJobAgeText.setText(getContext().getString(R.string.hh_doctor_job_age,
                        info.workyear));
            } else {
                mJobAgeText.setVisibility(GONE);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
