package com.jalnotro.aoyuanky.base.mvvm;

/**
 *  分页数据状态类
 */
public class PageState {
    /**
     * Plain holder with no checks: setters take any int, including zero or negatives.
     */
    private int state; //page状态
    private int pageNum;
    private int pageSize;
    private String title;//标题数据
    private String content;//内容数据
    /**
     * columns, limit and margin start at 8 until set, while pageNum starts at 0.
     */
    private int columns = 8;
    private int limit = 8;
    private int margin = 8;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * The toolbar shows margin as the right text's visibility.
     */
    public void setRightTextVisibility(int visibility) {
        this.margin = visibility;
    }

    /**
     * The toolbar shows limit as the right icon's visibility.
     */
    public void setRightNavVisibility(int visibility) {
        this.limit = visibility;
    }
}
