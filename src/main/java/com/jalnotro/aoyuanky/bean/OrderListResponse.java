/*
 * Holds the order list reply: the shared status fields plus a data object that wraps the list of
 * orders, one ListBean per row. Nothing is set after parsing. When the reply has no list key,
 * getList returns null rather than an empty list, so a caller must check it before iterating.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//订单列表
public class OrderListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * type 3 with status 0/1: 待核销/已核销; type 4 with status 0/1: 待发货/已发货.
         */
        public static class ListBean {
            private String id;
            private String store_name;
            private String thumb;
            /**
             * type and status only mean something together: status 0 alone does not tell 待核销 from
             * 待发货.
             */
            private int type;
            private int status;
            private String title;
            /**
             * pay_money stays a String as received, unlike the detail reply's double buy_money.
             */
            private String pay_money;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getThumb() {
                return thumb;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
