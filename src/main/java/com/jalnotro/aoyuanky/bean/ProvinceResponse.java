/*
 * Holds the province list reply: data is a JSON array, so it maps to a List of DataBean, each
 * pairing a province id with its name, both Strings.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//省
public class ProvinceResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String provinceid;
        private String province;

        public String getProvinceid() {
            return provinceid;
        }

        public String getProvince() {
            return province;
        }
    }
}
