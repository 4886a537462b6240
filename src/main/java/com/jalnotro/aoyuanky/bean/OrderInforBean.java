/*
 * Immutable order item: values are collected on the Builder, build copies them into a new
 * OrderInforBean, and no setters exist afterwards. It also implements Parcelable, so it can travel
 * inside an Intent or Bundle. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order.
 */
package com.jalnotro.aoyuanky.bean;

import android.os.Parcel;
import android.os.Parcelable;

/****
 * 订单的数据对象
 *
 * */
public class OrderInforBean implements Parcelable {
    //商品类型
    private String good_type;
    private int type;
    //商品ID
    private String good_id;
    //价格
    private String salesprice;
    //商品名称
    private String name;
    //门店名称
    private String store_name;
    //缩略图
    private String thumb_url;

    /**
     * Private, so outside code gets instances only through Builder.build or CREATOR; builder
     * fields that were never set arrive as null or 0.
     */
    private OrderInforBean(Builder builder) {
        this.good_type = builder.good_type;
        this.type = builder.type;
        this.good_id = builder.good_id;
        this.salesprice = builder.salesprice;
        this.name = builder.name;
        this.store_name = builder.store_name;
        this.thumb_url = builder.thumb_url;
    }

    public String getGood_type() {
        return good_type;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getSalesprice() {
        return salesprice;
    }

    public String getName() {
        return name;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public int getType() {
        return type;
    }

    public static final class Builder {
        private String good_type;
        private int type;
        private String good_id;
        private String salesprice;
        private String name;
        private String store_name;
        private String thumb_url;
        /**
         * Each Builder method stores one value and returns the same builder for chaining; if one
         * is called twice, the last value wins.
         */
        public Builder good_type(String val) {
            good_type = val;
            return this;
        }
        public Builder type(int val) {
            type = val;
            return this;
        }
        public Builder good_id(String val) {
            good_id = val;
            return this;
        }
        public Builder salesprice(String val) {
            salesprice = val;
            return this;
        }
        public Builder name(String val) {
            name = val;
            return this;
        }
        public Builder store_name(String val) {
            store_name = val;
            return this;
        }
        public Builder thumb_url(String val) {
            thumb_url = val;
            return this;
        }
        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several beans.
         */
        public OrderInforBean build() {
            return new OrderInforBean(this);
        }
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (good_type, type, good_id, salesprice, name, store_name, thumb_url)
        // must match the reads in the Parcel constructor. Swapping two writes would put one value
        // into the other field on the receiving side.
        dest.writeString(this.good_type);
        dest.writeInt(this.type);
        dest.writeString(this.good_id);
        dest.writeString(this.salesprice);
        dest.writeString(this.name);
        dest.writeString(this.store_name);
        dest.writeString(this.thumb_url);
    }
    protected OrderInforBean(Parcel in) {
        this.good_type = in.readString();
        this.type = in.readInt();
        this.good_id = in.readString();
        this.salesprice = in.readString();
        this.name = in.readString();
        this.store_name = in.readString();
        this.thumb_url = in.readString();
    }
    /**
     * Android uses CREATOR to rebuild the bean from a Parcel; newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<OrderInforBean> CREATOR = new Parcelable.Creator<OrderInforBean>() {
        @Override
        public OrderInforBean createFromParcel(Parcel source) {
            return new OrderInforBean(source);
        }
        @Override
        public OrderInforBean[] newArray(int size) {
            return new OrderInforBean[size];
        }
    };
}
