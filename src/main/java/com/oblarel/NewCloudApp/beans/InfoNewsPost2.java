/*
 * Repeats the fields of InfoNewsPost and adds refreshDirection. It does not inherit from
 * InfoNewsPost: the two classes and their IDsEntity types are separate, so an id list built for
 * one cannot be passed to the other.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Body of the dated feed's list request. refreshDirection is 0 for an empty list, 1 for newer
 * items and -1 for older ones.
 */
public class InfoNewsPost2 {

    private String lastUpdateTime;
    private String startTime;
    private List<IDsEntity> IDs;
    private int newsCount;
    /**
     * refreshDirection reads 0 unless set, and 0 is the empty-list value. A caller that forgets
     * setRefreshDirection therefore sends that case by default.
     */
    private int refreshDirection;

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIDs(List<IDsEntity> IDs) {
        this.IDs = IDs;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public void setRefreshDirection(int refreshDirection) {
        this.refreshDirection = refreshDirection;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<IDsEntity> getIDs() {
        return IDs;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public int getRefreshDirection() {
        return refreshDirection;
    }

    public static class IDsEntity {

        /**
         * articleID is set only through the constructor, since IDsEntity has no setter.
         */
        private int articleID;

        public IDsEntity(int articleID) {
            this.articleID = articleID;
        }

        public int getArticleID() {
            return articleID;
        }
    }
}
