/*
 * Holds one page of announcement results: a total count and the list of items. Each item is an
 * Announcement whose fields are all public strings, read and written directly with no accessors or
 * checks.
 */
package com.oblarel.NewCloudApp.beans;

import java.io.Serializable;
import java.util.List;

public class AnnouncementData {

    public int total;
    public List<Announcement> items;

    /**
     * Announcement is an inner class rather than a static one, so each instance is tied to an
     * enclosing AnnouncementData instance.
     */
    public class Announcement implements Serializable{

        public String announce_id;
        public String caseno;
        public String bltntype;
        public String bltntypename;
        public String bltnno;
        public String dealgrade;
        public String dealgradename;
        public String publishdate;
        public String publishpage;
        public String mobilephone;
        public String courtcode;
        public String content;
        public String judge;
        public String tmpsaversn;
        public String judgephone;
        public String reason;
        public String showtxtdate;
        public String bltnstate;
        public String courtflag;
        public String party1;
        public String party2;
        public String customno;
        public String province;
        public String party1Str;
        public String party2Str;
        public String id;

    }
}
