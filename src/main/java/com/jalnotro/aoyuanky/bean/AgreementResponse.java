/*
 * Carries the agreement as one string in the data field of a BaseResponse.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//用户协议(HTML)
public class AgreementResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
