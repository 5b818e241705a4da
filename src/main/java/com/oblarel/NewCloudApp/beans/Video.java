/*
 * Holds one chapter of a recorded course as plain fields with trivial accessors and no logic.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * A chapter of a recorded course (MyOrder/RecordedVideoCourse "videos"). played marks the
 * chapters watched in this session.
 */
public class Video {
    /**
     * videoSn and videoNum are separate ints; this class neither derives one from the other nor
     * checks their ranges.
     */
    private int videoSn;
    private int videoNum;
    private String videoId;
    private String title;
    /**
     * False on every new instance. Only setPlayed changes it and nothing here resets it, so the
     * mark lasts as long as the object does.
     */
    private boolean played;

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

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
