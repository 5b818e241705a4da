// Stand-in for the Aliyun VOD player's com.aliyun.vodplayer.media.AliyunPlayAuth: the source
// (video id, play auth, wanted quality) that AliyunVodPlayer.prepareAsync plays.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    final String vid;
    final String playAuth;
    final String quality;

    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        vid = builder.vid;
        playAuth = builder.playAuth;
        quality = builder.quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }
    }
}
