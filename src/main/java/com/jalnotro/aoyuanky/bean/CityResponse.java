/*
 * Carries the list of cities as data. Each DataBean pairs a cityid string with the city name, in
 * the same shape as AreaResponse.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//市
public class CityResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityid;
        private String city;

        public String getCityid() {
            return cityid;
        }

        public String getCity() {
            return city;
        }
    }
}
