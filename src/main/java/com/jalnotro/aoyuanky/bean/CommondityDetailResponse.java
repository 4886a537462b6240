/*
 * Carries the detail of one good as a DataBean. It holds the store, the title, the price as a
 * string, a thumbnail, a picarr list of picture strings, content, a phone number and three int
 * fields.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//商品详情
public class CommondityDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_express: 1 delivered to the door; is_pay: 1 can be bought.
     */
    public static class DataBean {
        private String id;
        private String store_id;
        private String store_name;
        private String title;
        private String salesprice;
        /**
         * is_express and is_pay are ints, so a flag that is never assigned reads 0, not 1.
         */
        private int is_express;
        private String thumb_url;
        /**
         * getPicarr returns the held list itself, not a copy.
         */
        private List<String> picarr;
        private String content;
        private String phone;
        private int is_pay;
        /**
         * Here the count is named sale_count, while the list beans call it saletotal.
         */
        private int sale_count;

        public String getId() {
            return id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTitle() {
            return title;
        }

        public String getSalesprice() {
            return salesprice;
        }

        public int getIs_express() {
            return is_express;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public List<String> getPicarr() {
            return picarr;
        }

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public int getSale_count() {
            return sale_count;
        }
    }
}
