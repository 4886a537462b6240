/*
 * Carries the address list in the data field of a BaseResponse, one AddressBean per entry.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//收货地址列表
public class AddressListResponse extends BaseResponse {
    private List<AddressBean> data;

    public List<AddressBean> getData() {
        return data;
    }
}
