/*
 * Carries the user's coupons under data.list. Each ListBean keeps the id, name, discount and
 * end_time strings and the is_use state, a subset of the fields in CouponDeatailResponse.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//我的优惠券
public class CouponListResponse extends BaseResponse {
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
         * is_use: 0 unused, 1 used, 3 expired.
         */
        public static class ListBean {
            private String id;
            private String name;
            private String discount;
            private String end_time;
            /**
             * An is_use that is never assigned reads 0, so such an entry looks unused.
             */
            private int is_use;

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

            public int getIs_use() {
                return is_use;
            }
        }
    }
}
