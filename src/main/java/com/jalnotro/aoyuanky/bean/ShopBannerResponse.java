/*
 * Holds the shop home reply: the shared status fields plus a data object with two lists, the
 * banners and the categories. Each banner carries only its thumb image. Each category entry
 * carries a display name and a picture, a type that picks where a tap leads, and url, cate_key and
 * user_token. Either list is null when the reply omits its key.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//商城banner、分类
public class ShopBannerResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<CateBean> cate;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class BannerBean {
            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }

        /**
         * type: 2 web page, 3 services store, 4 video consultation, 5 and 6 community lists.
         */
        public static class CateBean {
            private String name;
            private String pic;
            private int type;
            private String url;
            private String cate_key;
            /**
             * user_token arrives inside each category entry, beside url, rather than among the
             * shared status fields.
             */
            private String user_token;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getCate_key() {
                return cate_key;
            }

            public String getUser_token() {
                return user_token;
            }
        }
    }
}
