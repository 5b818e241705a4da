/*
 * Builds a request body: callers set the last update time, the start time, the id list and
 * newsCount through the setters. Each id is wrapped in IDsEntity, so in JSON form the list is
 * objects with one articleID each, such as [{"articleID":5}], not bare numbers.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Body of the recommended feed's list request. IDs are cached articles whose bodies are missing.
 */
public class InfoNewsPost {

    private String lastUpdateTime;
    private String startTime;
    /**
     * IDs stays null if setIDs is never called.
     */
    private List<IDsEntity> IDs;
    /**
     * newsCount is 0 unless setNewsCount is called.
     */
    private int newsCount;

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

    public static class IDsEntity {

        private int articleID;

        public IDsEntity(int articleID) {
            this.articleID = articleID;
        }

        public int getArticleID() {
            return articleID;
        }
    }
}
