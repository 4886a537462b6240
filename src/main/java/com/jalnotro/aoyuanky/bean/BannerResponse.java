/*
 * Carries the home page content in one DataBean: a list of banners, each an img with a url, a list
 * of menu entries, and a ShopBean. Each menu entry carries a numeric type together with the fields
 * that the kinds can use: appid, url, cate_key, cate_default and user_token.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//首页banner、服务菜单
public class BannerResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both list getters return the held lists themselves, so a caller that changes a returned
         * list changes this bean.
         */
        private List<BannerBean> banner;
        private List<MenuListBean> menu_list;
        private ShopBean shop;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<MenuListBean> getMenu_list() {
            return menu_list;
        }

        public ShopBean getShop() {
            return shop;
        }

        public static class BannerBean {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * type: 1 mini program, 2 web page, 3 services store, 4 video consultation, 5 and 6
         * community lists.
         */
        public static class MenuListBean {
            private String name;
            private String img;
            /**
             * If never assigned, type stays 0, which is none of the kinds 1 to 6 listed above.
             */
            private int type;
            private String appid;
            private String url;
            private String cate_key;
            /**
             * cate_default is a nested object that holds only an id string, not a plain id value.
             */
            private CateDefaultBean cate_default;
            private String user_token;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getType() {
                return type;
            }

            public String getAppid() {
                return appid;
            }

            public String getUrl() {
                return url;
            }

            public String getCate_key() {
                return cate_key;
            }

            public CateDefaultBean getCate_default() {
                return cate_default;
            }

            public String getUser_token() {
                return user_token;
            }

            public static class CateDefaultBean {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }

        /**
         * Only passed on with event 10101; no member of it is read.
         */
        public static class ShopBean {
        }
    }
}
