package com.oblarel.NewCloudApp.beans;

/**
 * Answer of Config.CheckVersion: code 1000 when a newer version is out, with its number, what it
 * brings and where to download it.
 */
public class CheckVersion {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String versionNum;
        public String content;
        public String url;
    }
}
