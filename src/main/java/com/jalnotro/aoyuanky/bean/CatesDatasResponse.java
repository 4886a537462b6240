/*
 * Carries the items of one category under data.list, with goods and activities in the same
 * ListBean type. good_type tells the two apart and picks which of the two price strings is shown.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//分类下的商品、活动
public class CatesDatasResponse extends BaseResponse {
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
         * good_type: "article" (shows salesprice) or "activity" (shows price).
         */
        public static class ListBean {
            private String id;
            private String good_type;
            private String store_id;
            private String store_name;
            private String title;
            /**
             * Both prices are kept as the strings they arrive as, and nothing here parses them
             * into numbers.
             */
            private String price;
            private String salesprice;
            /**
             * saletotal is the only numeric field of an item and stays 0 if never assigned.
             */
            private int saletotal;
            /**
             * The image field is named thumb_url here but thumb in GoodsListResponse's ListBean,
             * so the two lists need separate types.
             */
            private String thumb_url;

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

            public String getPrice() {
                return price;
            }

            public String getSalesprice() {
                return salesprice;
            }

            public int getSaletotal() {
                return saletotal;
            }

            public String getThumb_url() {
                return thumb_url;
            }
        }
    }
}
