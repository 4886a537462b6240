/*
 * Response type that adds a UserInforBean payload to BaseResponse. Java serialization of it fails
 * if data is non-null and not Serializable.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.io.Serializable;

//用户信息
public class UserInforResponse extends BaseResponse implements Serializable {

    private UserInforBean data;

    public UserInforBean getData() {
        return data;
    }

    public void setData(UserInforBean data) {
        this.data = data;
    }
}
