package com.oblarel.NewCloudApp.beans;

/**
 * An article id of a news type and the date it was last edited ("yyyy-MM-dd HH:mm:ss").
 */
public class NewsId {

    private int articleID;
    private String editDate;

    public NewsId(int articleID, String editDate) {
        this.articleID = articleID;
        this.editDate = editDate;
    }

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }

    public String getEditDate() {
        return editDate;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }
}
