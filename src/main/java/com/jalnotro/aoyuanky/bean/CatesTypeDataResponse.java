/*
 * Carries one service category. main holds the parent's name, and children lists the
 * sub-categories, each with an int id, a name and a cate_key string.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//服务分类
public class CatesTypeDataResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MainBean main;
        private List<ChildrenBean> children;

        public MainBean getMain() {
            return main;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class MainBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class ChildrenBean {
            /**
             * id is an int here, while CatesDatasResponse keeps its item ids as strings.
             */
            private int id;
            private String name;
            private String cate_key;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCate_key() {
                return cate_key;
            }
        }
    }
}
