/*
 * Holds read-only bar data. It has getters only, so Gson fills its fields from the page's JSON,
 * and the capitalized key names must match the field names exactly.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * 资讯详情底栏的初始数据，由网页 keyboardBarShowInitData 传来的 JSON（Gson 解析）
 */
public class KeyboardData {

    private int ColType;//收藏类型
    private int ItemID;//收藏条目id
    private String Title;//标题
    private boolean IsCollection;//是否已收藏
    private int CommentCount;//评论数

    public int getColType() {
        return ColType;
    }

    public int getItemID() {
        return ItemID;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The getter is named isIsCollection after the field. A missing IsCollection key reads false
     * and a missing CommentCount reads 0.
     */
    public boolean isIsCollection() {
        return IsCollection;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    @Override
    public String toString() {
        return "KeyboardData{" +
                "ColType=" + ColType +
                ", ItemID=" + ItemID +
                ", Title='" + Title + '\'' +
                ", IsCollection=" + IsCollection +
                ", CommentCount=" + CommentCount +
                '}';
    }
}
