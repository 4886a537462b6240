/*
 * Holds the reply to placing an order: the shared status fields plus a data object. That object
 * carries the payment type and, unless type is 2, the WeChat pay parameters, each named after its
 * reply key.
 */
package com.jalnotro.aoyuanky.bean;

import com.google.gson.annotations.SerializedName;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//下单(微信支付参数)
public class PayOrderResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * type 2 means no payment is needed; any other type carries the WeChat pay parameters.
     */
    public static class DataBean {
        /**
         * A reply without type leaves it at 0, which counts as a payment to make, not as the free
         * case 2.
         */
        private int type;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so the field is named packageX and the annotation
         * maps it back to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public int getType() {
            return type;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
