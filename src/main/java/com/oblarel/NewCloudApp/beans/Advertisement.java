package com.oblarel.NewCloudApp.beans;

/**
 * One ad of the news feeds. typeID 1001 ads are mixed into the lists; link is the page it opens.
 * getTitle and getAdTitle give the same title.
 */
public class Advertisement {

    private int adid;
    private int typeID;
    private int dispType;
    private String adTitle;
    private String modifyedDate;
    private String picOne;
    private String picTwo;
    private String picThree;
    private int clickTimes;
    private String link;

    public int getAdid() {
        return adid;
    }

    public int getTypeID() {
        return typeID;
    }

    public int getDispType() {
        return dispType;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getTitle() {
        return adTitle;
    }

    public String getModifyedDate() {
        return modifyedDate;
    }

    public String getPicOne() {
        return picOne;
    }

    public String getPicTwo() {
        return picTwo;
    }

    public String getPicThree() {
        return picThree;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public String getLink() {
        return link;
    }
}
