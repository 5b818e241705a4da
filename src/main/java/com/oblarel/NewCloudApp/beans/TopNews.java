/*
 * Holds the fields one news row needs, each with a plain getter and setter and no logic, so any
 * order of set calls is valid.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * A news row for NewsLvAdapter. dispType picks the row layout (1001 to 1004).
 */
public class TopNews {

    private int articleID;
    /**
     * Stored without a range check and 0 when unset, a value outside 1001 to 1004.
     */
    private int dispType;
    private String title;
    /**
     * A boxed Boolean, so isTop() returns null until setTop is called, and unboxing that null, as
     * in if (isTop()), throws NullPointerException.
     */
    private Boolean top;
    private String picOne;
    private String picTwo;
    private String picThree;
    /**
     * Two separate ints; nothing here adds them or compares them.
     */
    private int startReadTimes;
    private int realReadTimes;

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public int getDispType() {
        return dispType;
    }

    public void setDispType(int dispType) {
        this.dispType = dispType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean isTop() {
        return top;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }

    public String getPicOne() {
        return picOne;
    }

    public void setPicOne(String picOne) {
        this.picOne = picOne;
    }

    public String getPicTwo() {
        return picTwo;
    }

    public void setPicTwo(String picTwo) {
        this.picTwo = picTwo;
    }

    public String getPicThree() {
        return picThree;
    }

    public void setPicThree(String picThree) {
        this.picThree = picThree;
    }

    public int getStartReadTimes() {
        return startReadTimes;
    }

    public void setStartReadTimes(int startReadTimes) {
        this.startReadTimes = startReadTimes;
    }

    public int getRealReadTimes() {
        return realReadTimes;
    }

    public void setRealReadTimes(int realReadTimes) {
        this.realReadTimes = realReadTimes;
    }
}
