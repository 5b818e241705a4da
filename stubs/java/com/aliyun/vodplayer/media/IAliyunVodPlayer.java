// Stand-in for the Aliyun VOD player's com.aliyun.vodplayer.media.IAliyunVodPlayer: the player
// states and the listener interfaces that AliyunVodPlayer calls.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Replay, Error
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorExtra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    /** Loop playback starting again; this player does not loop, so it is never called. */
    interface OnCircleStartListener {
        void onCircleStart();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }
}
