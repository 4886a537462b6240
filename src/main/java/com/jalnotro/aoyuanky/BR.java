/*
 * Gives every bindable name a fixed int from 0 to 20 with no gaps, so a binding can name a
 * property by number instead of by string.
 */
package com.jalnotro.aoyuanky;

/**
 * Ids of the bindable properties and layout variables, the same numbers that
 * DataBinderMapperImpl's InnerBrLookup turns back into names.
 */
public class BR {
    /**
     * _all is id 0, the id that stands for every property at once rather than a single one.
     */
    public static final int _all = 0;
    public static final int birthday = 1;
    public static final int area = 2;
    public static final int comm_door_no = 3;
    public static final int comm_building_no = 4;
    public static final int address = 5;
    public static final int thumb = 6;
    public static final int city = 7;
    public static final int hints = 8;
    public static final int sex = 9;
    public static final int project = 10;
    public static final int titleBrRes = 11;
    public static final int content = 12;
    public static final int toLogin = 13;
    public static final int province = 14;
    public static final int phone = 15;
    public static final int response = 16;
    public static final int nickname = 17;
    /**
     * Each name keeps its own id, so to_login at 18 and toLogin at 13 are two distinct entries,
     * not aliases of one another.
     */
    public static final int to_login = 18;
    public static final int user = 19;
    public static final int maxLength = 20;
}
