/*
 * Mutable holder for three order totals, num, sumCount and sumCoupon, all ints that stay 0 until
 * their setters are called.
 */
package com.jalnotro.aoyuanky.bean;

public class OrderBean {
    private int num;
    private int sumCount;
    private int sumCoupon;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSumCoupon() {
        return sumCoupon;
    }

    public void setSumCoupon(int sumCoupon) {
        this.sumCoupon = sumCoupon;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }
}
