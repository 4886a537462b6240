/*
 * Holds a store's detail reply: the shared status fields plus one data object with the store's
 * name, description, address, opening time, phone and showpic, a list of Strings for its pictures.
 * When the reply omits showpic, getShowpic returns null, not an empty list.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//门店详情
public class StoreDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> showpic;
        private String name;
        private String des;
        private String address;
        private String store_time;
        private String phone;

        public List<String> getShowpic() {
            return showpic;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getAddress() {
            return address;
        }

        public String getStore_time() {
            return store_time;
        }

        public String getPhone() {
            return phone;
        }
    }
}
