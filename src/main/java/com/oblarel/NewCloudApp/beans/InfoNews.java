package com.oblarel.NewCloudApp.beans;

/**
 * One news body (new or edited) as a news list answer carries it.
 */
public class InfoNews {

    private NewsDetail newsDetail;

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }
}
