// Stand-in for the Aliyun player's com.alivc.player.AliyunErrorCode: the error codes that
// com.aliyun.vodplayer.media.AliyunVodPlayer hands to its OnErrorListener.
package com.alivc.player;

public enum AliyunErrorCode {
    /** The source cannot be played: its video id or play auth is missing. */
    ALIVC_ERR_INVALID_INPUTFILE(4001);

    private final int mCode;

    AliyunErrorCode(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
