package com.jalnotro.aoyuanky.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.jalnotro.aoyuanky.BR;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;

import java.io.Serializable;

/**
 * 用户信息. province, city, area and project are ids; the *_name fields are their names. sex: 1
 * man, 2 woman.
 */
public class UserInforBean extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;

    // The logged-in user, parsed from loginJson: the "user_info" text it was read from.
    private static UserInforBean loginInstance;
    private static String loginJson;

    private String nickname;
    private String thumb;
    private int sex;
    private String birthday;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String province_name;
    private String city_name;
    private String area_name;
    private String project;
    private String project_name;
    private String address;
    private String comm_building_no;
    private String comm_door_no;

    /**
     * The user saved in the "user_info" preference, or null when none is saved (logged out). The
     * parsed object is kept and handed out again until the saved text changes.
     */
    public static synchronized UserInforBean getLoginInstance() {
        String json = SpUtils.getConfig("user_info");
        if (TextUtils.isEmpty(json)) {
            clearLoginInstance();
            return null;
        }
        if (loginInstance == null || !json.equals(loginJson)) {
            loginInstance = JsonUtils.fromJson(json, UserInforBean.class);
            loginJson = json;
        }
        return loginInstance;
    }

    /**
     * Drops the kept user; the callers clear the "user_info" preference themselves.
     */
    public static synchronized void clearLoginInstance() {
        loginInstance = null;
        loginJson = null;
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(BR.nickname);
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getAddress() {
        return address;
    }

    public String getComm_building_no() {
        return comm_building_no;
    }

    public String getComm_door_no() {
        return comm_door_no;
    }
}
