package com.oblarel.NewCloudApp.beans;

/**
 * Body of the exchange history request: the page asked for and the time of the request.
 */
public class PostCashHistory {
    private int pageIndex;
    private int pageCount;
    private String time;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
