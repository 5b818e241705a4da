/*
 * Nests a reply three levels deep: code and message outside, data inside, and the course record in
 * data.courseInfo. Reaching the link takes getData().getCourseInfo().getLiveLink(), and data or
 * courseInfo is null if the reply omits it, so each step needs a check. All classes are plain
 * beans with getters and setters.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * MyOrder/VhallOrderDetail: the live course and its Vhall page link.
 */
public class LiveVhallModel {
    private int code;
    /**
     * This reply names its text field message, whereas the other replies here use msg.
     */
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CourseInfoBean courseInfo;

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public static class CourseInfoBean {
            private int prodId;
            private String title;
            private String announcement;
            /**
             * liveLink is stored as received and nothing here checks that it is a well-formed
             * link. Handle a null or empty value before opening it.
             */
            private String liveLink;

            public int getProdId() {
                return prodId;
            }

            public void setProdId(int prodId) {
                this.prodId = prodId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            public String getLiveLink() {
                return liveLink;
            }

            public void setLiveLink(String liveLink) {
                this.liveLink = liveLink;
            }
        }
    }
}
