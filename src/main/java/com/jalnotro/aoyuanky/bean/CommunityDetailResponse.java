/*
 * Carries one community post as a DataBean: an int id, title, content, create_time and phone
 * strings, and a follow flag.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//社区详情
public class CommunityDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * follow: 1 followed, 0 not.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String content;
        private String create_time;
        private String phone;
        private int follow;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPhone() {
            return phone;
        }

        public int getFollow() {
            return follow;
        }

        /**
         * setFollow is the only setter in this bean. It lets a holder change follow in place, for
         * example from 0 to 1, while every other field keeps the value it arrived with.
         */
        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
