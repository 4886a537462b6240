/*
 * Carries the community list as data. Each DataBean has an int id, an img string and a title, and
 * the id has the same int type as CommunityDetailResponse's id.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//社区列表
public class CommunityListResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String img;
        private String title;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
