/*
 * Carries a reply of code, msg and a list of article rows. Each row has a title, a share picture
 * and two read counts, and every member is a plain getter and setter.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * List of articles as rows: title, share picture and read counts.
 */
public class CommentList {

    private int code;
    /**
     * msg is typed Object, so it may hold a string, a number, null or a nested structure. Check
     * its type before casting.
     */
    private Object msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String picShare;
        /**
         * The two read counts are separate ints and nothing here combines them. A caller that
         * needs their sum, such as 100 and 23 giving 123, must add them itself.
         */
        private int startReadTimes;
        private int realReadTimes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicShare() {
            return picShare;
        }

        public void setPicShare(String picShare) {
            this.picShare = picShare;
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
    }
}
