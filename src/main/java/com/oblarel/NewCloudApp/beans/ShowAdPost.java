package com.oblarel.NewCloudApp.beans;

/**
 * One ad impression report: the ad and how many times it was shown.
 */
public class ShowAdPost {

    private int adID;
    private int count;

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAdID() {
        return adID;
    }

    public int getCount() {
        return count;
    }
}
