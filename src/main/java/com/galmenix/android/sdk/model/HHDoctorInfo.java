package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * A doctor as the SDK backend describes it. Travels as the "DOCTOR" intent extra and in saved
 * state, hence Serializable.
 */
public class HHDoctorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String photourl;
    public String title;
    public String department;
    public int workyear;
    /**
     * "zhuanke" (specialist) or "quanke" (general).
     */
    public String serviceTypeStatus;
    /**
     * Whether the doctor answers from a mobile device.
     */
    public boolean isMobile;
    public Login login;

    public String getShowDept() {
        return department == null ? "" : department;
    }

    public boolean isMobileDoctor() {
        return isMobile;
    }

    /**
     * The doctor's account; uuid is also the doctor's NIM account.
     */
    public static class Login implements Serializable {
        private static final long serialVersionUID = 1L;

        public long uuid;
    }
}
