/*
 * Holds the reply for one course's playback page: a code and message envelope around DataBean,
 * which pairs the course description with its list of videos. Gson fills every field from JSON
 * keys that match the field names. Every method only reads or writes one field, so there is no
 * shared state and no call order to keep. DataBean also declares GenseeLiveInfoBean, a holder of
 * three plain strings.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * MyOrder/GenseeOrderDetail: the course (live or replay, single or series) and its videos.
 * status: 0 replay, 1 live now, 2 not started, -1 ended. color 1 marks the current video.
 */
public class PlayContentModel {
    /**
     * Stored as received; the class never checks code or message, so a failed reply still yields
     * an object, usually with data left null.
     */
    private int code;
    private String message;
    /**
     * Null when the JSON has no data object, so a chain such as
     * getData().getCourseInfo().getTitle() needs a null check at each step.
     */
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
        /**
         * Keeps the JSON array's order. When the videos key is missing it stays null rather than
         * empty.
         */
        private List<VideosBean> videos;

        public CourseInfoBean getCourseInfo() {
            return courseInfo;
        }

        public void setCourseInfo(CourseInfoBean courseInfo) {
            this.courseInfo = courseInfo;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        public static class CourseInfoBean {
            private int prodId;
            private String title;
            private String coverPic;
            private String announcement;
            private int liveTool;
            private String liveLink;
            /**
             * Gson maps the JSON keys isChat and isSeries straight onto these fields. The accessor
             * names isIsChat and setIsChat only follow the field names and play no part in the
             * mapping.
             */
            private boolean isChat;
            private boolean isSeries;
            /**
             * Kept apart from the videoSn of each VideosBean; this class never compares the two.
             */
            private int videoSn;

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

            public String getCoverPic() {
                return coverPic;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            public int getLiveTool() {
                return liveTool;
            }

            public void setLiveTool(int liveTool) {
                this.liveTool = liveTool;
            }

            public String getLiveLink() {
                return liveLink;
            }

            public void setLiveLink(String liveLink) {
                this.liveLink = liveLink;
            }

            public boolean isIsChat() {
                return isChat;
            }

            public void setIsChat(boolean isChat) {
                this.isChat = isChat;
            }

            public boolean isIsSeries() {
                return isSeries;
            }

            public void setIsSeries(boolean isSeries) {
                this.isSeries = isSeries;
            }

            public int getVideoSn() {
                return videoSn;
            }

            public void setVideoSn(int videoSn) {
                this.videoSn = videoSn;
            }
        }

        /**
         * Number, domain and webcastId are all kept as strings, with no parsing or checking.
         */
        public static class GenseeLiveInfoBean {
            private String number;
            private String domain;
            private String webcastId;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getWebcastId() {
                return webcastId;
            }

            public void setWebcastId(String webcastId) {
                this.webcastId = webcastId;
            }
        }

        public static class VideosBean {
            private int videoSn;
            private int videoNum;
            private String videoId;
            private String title;
            /**
             * A video whose JSON lacks status keeps 0, which the scheme in the class comment reads
             * as replay.
             */
            private int status;
            /**
             * Start and end times stay as the text the server sent; comparing them or checking
             * them against status means parsing them first.
             */
            private String liveStartTime;
            private String liveEndTime;
            /**
             * An int stored as sent; this class attaches no unit to it and does no bounds check.
             */
            private int videoCurrentTime;
            /**
             * Like isChat, the JSON key isPlayed maps to this field by name. It is false until
             * set.
             */
            private boolean isPlayed;
            /**
             * Defaults to 0, so a video counts as current only when color 1 is set explicitly;
             * nothing here keeps at most one video at 1.
             */
            private int color;

            public int getVideoSn() {
                return videoSn;
            }

            public void setVideoSn(int videoSn) {
                this.videoSn = videoSn;
            }

            public int getVideoNum() {
                return videoNum;
            }

            public void setVideoNum(int videoNum) {
                this.videoNum = videoNum;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getLiveStartTime() {
                return liveStartTime;
            }

            public void setLiveStartTime(String liveStartTime) {
                this.liveStartTime = liveStartTime;
            }

            public String getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(String liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public int getVideoCurrentTime() {
                return videoCurrentTime;
            }

            public void setVideoCurrentTime(int videoCurrentTime) {
                this.videoCurrentTime = videoCurrentTime;
            }

            public boolean isIsPlayed() {
                return isPlayed;
            }

            public void setIsPlayed(boolean isPlayed) {
                this.isPlayed = isPlayed;
            }

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }
        }
    }
}
