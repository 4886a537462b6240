/*
 * Carries the list of areas as data. Each DataBean pairs an areaid with the area name, and both
 * are kept as strings.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//区
public class AreaResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String areaid;
        private String area;

        public String getAreaid() {
            return areaid;
        }

        public String getArea() {
            return area;
        }
    }
}
