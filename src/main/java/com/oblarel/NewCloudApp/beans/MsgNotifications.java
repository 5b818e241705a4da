/*
 * Models the message list reply in three layers: code, msg and data outside; a DataBean per
 * message with its flag, types and date; and inside each, an AnnouncementBean with the content.
 * Two AnnouncementBean fields are transient, so the parsed reply never carries them and the list
 * screen can change them freely. The rest of the classes are plain getters and setters.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Answer of the message list (Config.MsgListUrl): code, msg and the user's messages in data.
 */
public class MsgNotifications {

    private int code;
    /**
     * msg is typed Object, so it may arrive as a string, a number, null or a nested value. Check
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

    /**
     * One message. flag 0 is unread, 1 read; date (ms) tells apart messages that have no ancmSn.
     */
    public static class DataBean {

        /**
         * flag reads 0 when the reply omits it, and 0 is the unread value, so a missing flag shows
         * the message as unread.
         */
        private int flag;
        private int msgType;
        private int ancmType;
        /**
         * date is a long because millisecond times exceed the int range: a value such as 1.7e12 ms
         * is far above Integer.MAX_VALUE, 2147483647.
         */
        private long date;
        /**
         * announcement can be null, so check it before reading ancmSn or any other content.
         */
        private AnnouncementBean announcement;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getAncmType() {
            return ancmType;
        }

        public void setAncmType(int ancmType) {
            this.ancmType = ancmType;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public AnnouncementBean getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(AnnouncementBean announcement) {
            this.announcement = announcement;
        }

        /**
         * The message itself. isEdit and isChecked are the list's edit-mode state, kept only on
         * the device.
         */
        public static class AnnouncementBean {

            /**
             * ancmSn reads 0 when absent, so 0 is the value to test for before telling the message
             * apart by date.
             */
            private int ancmSn;
            private String title;
            private String body;
            private String link;
            private String createdDate;
            private String modifiedDate;
            /**
             * transient makes Gson skip these two fields both when parsing and when serializing.
             * Each newly parsed message therefore starts with both false, and a fresh load drops
             * any edit or check state.
             */
            private transient boolean isEdit;
            private transient boolean isChecked;

            public int getAncmSn() {
                return ancmSn;
            }

            public void setAncmSn(int ancmSn) {
                this.ancmSn = ancmSn;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getModifiedDate() {
                return modifiedDate;
            }

            public void setModifiedDate(String modifiedDate) {
                this.modifiedDate = modifiedDate;
            }

            public boolean isEdit() {
                return isEdit;
            }

            /**
             * setIsEdit and setIsChecked change only this object. Re-parsing the list yields new
             * objects with both flags false again.
             */
            public void setIsEdit(boolean isEdit) {
                this.isEdit = isEdit;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
