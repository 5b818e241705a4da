/*
 * Holds an attachment's path, file id and source, set only in the constructor since there are no
 * setters. toString prints all three fields.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * 凭证附件：本地图片（filesource 1，相册或拍照）或文件中心的文件（filesource 2）
 */
public class Image {

    private String path;
    /**
     * The constructor takes path, fileid, filesource in that order, so swapping the two int
     * arguments compiles but mixes them up.
     */
    private int fileid;
    private int filesource;

    public Image(String path, int fileid, int filesource) {
        this.path = path;
        this.fileid = fileid;
        this.filesource = filesource;
    }

    public String getPath() {
        return path;
    }

    public int getFileid() {
        return fileid;
    }

    public int getFilesource() {
        return filesource;
    }

    @Override
    public String toString() {
        return "Image{" +
                "path='" + path + '\'' +
                ", fileid=" + fileid +
                ", filesource=" + filesource +
                '}';
    }
}
