/*
 * Holds the community (小区) list reply: data is a JSON array mapped to a List of DataBean, each
 * pairing a projectid with the project's name.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//小区
public class UserProjectRespose extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String projectid;
        private String project;

        public String getProjectid() {
            return projectid;
        }

        public String getProject() {
            return project;
        }
    }
}
