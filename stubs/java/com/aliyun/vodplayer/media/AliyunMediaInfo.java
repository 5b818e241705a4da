// Stand-in for the Aliyun VOD player's media info (AliyunVodPlayer.getMediaInfo()): the
// qualities the prepared source offers.
package com.aliyun.vodplayer.media;

import java.util.List;

public class AliyunMediaInfo {
    private final List<String> mQualities;

    AliyunMediaInfo(List<String> qualities) {
        mQualities = qualities;
    }

    public List<String> getQualities() {
        return mQualities;
    }
}
