/*
 * Carries the detail of one activity as a DataBean. It holds the store, the title, two price
 * strings, a thumbnail, a picture list, an introduction, a phone number, a sale count, start and
 * end times, a place, a sponsor and a joined flag.
 */
package com.jalnotro.aoyuanky.bean;

import com.jalnotro.aoyuanky.bean.Response.BaseResponse;

import java.util.List;

//活动详情
public class ExerciseDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * start_time is "yyyy.MM.dd"; is_already: 1 already joined.
     */
    public static class DataBean {
        private String id;
        private String store_id;
        private String store_name;
        private String title;
        /**
         * Both price and salesprice are sent, and CatesDatasResponse notes that an activity shows
         * price.
         */
        private String price;
        private String salesprice;
        private String thumb_url;
        private List<String> picarr;
        private String introduction;
        private String phone;
        private int sale_count;
        /**
         * start_time is kept as a string, so any use of it as a date means parsing it with the
         * yyyy.MM.dd pattern first.
         */
        private String start_time;
        private String end_time;
        private String place;
        private String sponsor;
        /**
         * An is_already that is never assigned stays 0, not the 1 that marks a joined activity.
         */
        private int is_already;

        public String getId() {
            return id;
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

        public String getThumb_url() {
            return thumb_url;
        }

        public List<String> getPicarr() {
            return picarr;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPhone() {
            return phone;
        }

        public int getSale_count() {
            return sale_count;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPlace() {
            return place;
        }

        public String getSponsor() {
            return sponsor;
        }

        public int getIs_already() {
            return is_already;
        }
    }
}
