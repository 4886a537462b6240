/*
 * Holds the Qiniu upload token reply: the token is read through getData().getQiniu_token(), and
 * getData returns null when the reply has no data.
 */
package com.jalnotro.aoyuanky.bean.property;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

/**
 * 七牛上传token: code 10000 means the token was issued.
 */
public class QiNiuTokenBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qiniu_token;

        public String getQiniu_token() {
            return qiniu_token;
        }
    }
}
