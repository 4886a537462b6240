/*
 * Holds the registration reply, whose data is a plain String rather than an object.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//注册
public class RegisterResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
