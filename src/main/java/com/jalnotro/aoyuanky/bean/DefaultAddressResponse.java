/*
 * Carries the default address as a DataBean with name, phone, province, city, area and address
 * strings. These are AddressBean's fields without id and is_default, and this bean is not
 * Parcelable.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

//默认收货地址
public class DefaultAddressResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * This is a separate type from AddressBean, so it can only be passed where an AddressBean is
     * expected by copying each field across.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}
