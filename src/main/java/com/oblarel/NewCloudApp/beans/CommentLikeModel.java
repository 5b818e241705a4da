/*
 * Carries four int values through plain getters and setters; the names match int fields of
 * CommentBean in MyCommentModel, and each value reads as 0 until set.
 */
package com.oblarel.NewCloudApp.beans;

public class CommentLikeModel {

    private int itemType;
    private int ItemSn;
    private int UserSn;
    private int CommentSn;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemSn() {
        return ItemSn;
    }

    public void setItemSn(int itemSn) {
        ItemSn = itemSn;
    }

    public int getUserSn() {
        return UserSn;
    }

    public void setUserSn(int userSn) {
        UserSn = userSn;
    }

    public int getCommentSn() {
        return CommentSn;
    }

    public void setCommentSn(int commentSn) {
        CommentSn = commentSn;
    }
}
