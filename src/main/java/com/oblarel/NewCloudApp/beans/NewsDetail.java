/*
 * Holds one news list entry as plain fields, with the article nested in NewsEntity and each type
 * it is filed under in a NewsListEntity element. Every method only reads or writes one field, so
 * no call order matters, and until set the object fields stay null and the int fields stay 0.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * One news item as the lists show it. type -1 marks an ad, whose link is the page it opens.
 */
public class NewsDetail {

    /**
     * Set separately from news.articleID; nothing in this class copies one into the other or
     * checks that they match.
     */
    private int articleID;
    /**
     * An entry built without a type keeps 0, so a test for -1 treats it as not an ad.
     */
    private int type;
    private String body;
    private String link;
    /**
     * Null until set, so code reaching the article's title or pictures through getNews() has to
     * check it first.
     */
    private NewsEntity news;

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public NewsEntity getNews() {
        return news;
    }

    public void setNews(NewsEntity news) {
        this.news = news;
    }

    /**
     * editDate is "yyyy-MM-dd HH:mm:ss" from the server, or milliseconds when read back from the
     * cache. newsList holds the news types the item is filed under.
     */
    public static class NewsEntity {

        private int articleID;
        private int dispType;
        private String title;
        private String editDate;
        private String picOne;
        private String picTwo;
        private String picThree;
        private int startReadTimes;
        private int realReadTimes;
        private int topFlag;
        private List<NewsListEntity> newsList;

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

        public String getEditDate() {
            return editDate;
        }

        /**
         * The setter neither checks nor converts, so the stored text is whichever of the two date
         * forms was written last, and a reader must be ready for both.
         */
        public void setEditDate(String editDate) {
            this.editDate = editDate;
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

        public int getTopFlag() {
            return topFlag;
        }

        public void setTopFlag(int topFlag) {
            this.topFlag = topFlag;
        }

        /**
         * Null when the JSON carried no newsList or it was never set, so loop over it only after a
         * null check.
         */
        public List<NewsListEntity> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsListEntity> newsList) {
            this.newsList = newsList;
        }

        /**
         * Under Gson each element of newsList is a JSON object whose typeID key fills this single
         * field; other keys in that object are ignored.
         */
        public static class NewsListEntity {

            private int typeID;

            public int getTypeID() {
                return typeID;
            }

            public void setTypeID(int typeID) {
                this.typeID = typeID;
            }
        }
    }
}
