/*
 * Holds one delivery address and carries it between Android components as a Parcelable.
 * writeToParcel writes the eight fields, the Parcel constructor reads them back, and CREATOR lets
 * the framework rebuild single beans and arrays. The fields have getters but no setters.
 */
package com.jalnotro.aoyuanky.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址. province, city and area are names; is_default is 1 for the default address.
 */
public class AddressBean implements Parcelable {
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private int is_default;

    public int getId() {
        return id;
    }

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

    public int getIs_default() {
        return is_default;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as AddressBean(Parcel) reads.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeInt(this.is_default);
    }

    /**
     * Two ints frame six strings in the parcel. Reordering or retyping a field on one side shifts
     * each later read: swapping name and phone on one side only would put the phone number into
     * name.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.is_default = in.readInt();
    }

    /**
     * Android looks this field up by name when it unparcels, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new AddressBean[size];
        }
    };
}
