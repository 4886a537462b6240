/*
 * Carries one coupon as a DataBean: the store id and name, the use state, a qrcode string,
 * discount and order_money as strings, the coupon name, end_time and des.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//优惠券详情
public class CouponDeatailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * is_use: 0 unused, 1 used, 3 expired.
     */
    public static class DataBean {
        private String store_id;
        /**
         * An is_use that is never assigned stays 0, which reads the same as an unused coupon.
         */
        private int is_use;
        private String qrcode;
        /**
         * discount and order_money stay strings, so they must be parsed before they can be
         * compared or added.
         */
        private String discount;
        private String order_money;
        private String store_name;
        private String name;
        private String end_time;
        private String des;

        public String getStore_id() {
            return store_id;
        }

        public int getIs_use() {
            return is_use;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getDiscount() {
            return discount;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getName() {
            return name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDes() {
            return des;
        }
    }
}
