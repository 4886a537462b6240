/*
 * Carries goods under data.list. Each ListBean has a string id, good_type, store id and name,
 * title and salesprice, an int saletotal and a thumb string.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//商品列表
public class GoodsListResponse extends BaseResponse {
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
            private String good_type;
            private String store_id;
            private String store_name;
            private String title;
            /**
             * Only salesprice is carried, with no price field, unlike the items of
             * CatesDatasResponse.
             */
            private String salesprice;
            private int saletotal;
            /**
             * The image field is named thumb here, not thumb_url as in CatesDatasResponse.
             */
            private String thumb;

            public String getId() {
                return id;
            }

            public String getGood_type() {
                return good_type;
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

            public int getSaletotal() {
                return saletotal;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
