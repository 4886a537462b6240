/*
 * Immutable home service entry built through its Builder; only the title, icon URL and tag have
 * setters and getters. The constructor copies every builder field, so sortOrder takes the
 * builder's value (0 unless set) in place of its -1 initializer.
 */
package com.jalnotro.aoyuanky.modules.home.adapter;

public class ServiceItem {
    private int id;
    private String title;
    private String iconUrl;
    private int sortOrder = -1;
    private Object tag;

    private ServiceItem(Builder builder) {
        id = builder.id;
        title = builder.title;
        iconUrl = builder.iconUrl;
        sortOrder = builder.sortOrder;
        tag = builder.tag;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Object getTag() {
        return tag;
    }

    public static final class Builder {
        private  int id;
        private String title;
        private String iconUrl;
        private int sortOrder;
        private Object tag;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ServiceItem build() {
            return new ServiceItem(this);
        }
    }
}
