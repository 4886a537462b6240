/*
 * Holds the order detail reply: the shared status fields plus one data object that describes a
 * single order. That object covers the goods, the store, the payment, the delivery contact and,
 * for activity orders, the redemption state. No field has a setter, so every value comes only from
 * parsing the reply. A key missing from the reply leaves the Java default in its field: null for a
 * String and 0 for a number.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//订单详情
public class OrderDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * type 0 goods (is_express 1: delivered), 1 activity (is_use 0/1: not yet / written off);
     * good_type "article" or "activity", type_id the goods' id; the address key is "adress".
     */
    public static class DataBean {
        private String good_pic;
        private String good_name;
        /**
         * Prices here are doubles, while the order list carries pay_money as a String, so the two
         * screens get money as different types and format it differently.
         */
        private double salesprice;
        private double buy_money;
        private String store_name;
        private int number;
        private String pay_time;
        /**
         * The default int is 0, so an order whose reply lacks type reads as goods rather than as
         * an activity.
         */
        private int type;
        private int is_express;
        private String contact_name;
        private String phone;
        private String adress;
        private int status;
        private String end_time;
        private int is_use;
        private String qrcode;
        private String store_phone;
        private String good_type;
        /**
         * type_id is a String, unlike the int type, so comparing it with a numeric goods id needs
         * a conversion first.
         */
        private String type_id;

        public String getGood_pic() {
            return good_pic;
        }

        public String getGood_name() {
            return good_name;
        }

        public double getSalesprice() {
            return salesprice;
        }

        public double getBuy_money() {
            return buy_money;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getNumber() {
            return number;
        }

        public String getPay_time() {
            return pay_time;
        }

        public int getType() {
            return type;
        }

        public int getIs_express() {
            return is_express;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAdress() {
            return adress;
        }

        public int getStatus() {
            return status;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_use() {
            return is_use;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getGood_type() {
            return good_type;
        }

        public String getType_id() {
            return type_id;
        }
    }
}
