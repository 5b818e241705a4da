/*
 * Mutable holder for a comment's text plus three int values: itemType, itemSn and parentSn.
 * Accessors store and return fields unchanged, so ints read 0 and comment reads null until set.
 */
package com.oblarel.NewCloudApp.beans;

public class MyCommentReplayModel {

    private int itemType;
    private int itemSn;
    private String comment;
    private int parentSn;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemSn() {
        return itemSn;
    }

    public void setItemSn(int itemSn) {
        this.itemSn = itemSn;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getParentSn() {
        return parentSn;
    }

    public void setParentSn(int parentSn) {
        this.parentSn = parentSn;
    }
}
