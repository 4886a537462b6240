/*
 * Holds a store's coupon list reply: the shared status fields plus a data object that wraps the
 * list of coupons. Every coupon field is a String, the discount included, so the discount and end
 * time stay as received text, and any arithmetic needs a parse first.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//门店优惠券
public class StoreCouponResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String discount;
            private String end_time;
            private String explain;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDiscount() {
                return discount;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getExplain() {
                return explain;
            }
        }
    }
}
