// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media.AliyunVodPlayer), not rebuilt:
// it decodes and draws nothing. It keeps the player's state (prepared, playing, paused, stopped,
// completed), the position (moving with the clock at the play speed while playing), the duration,
// the speed and the quality, and calls the listeners on the main thread when the real player
// would: prepared, first frame, seek done, quality changed, stopped, completed, error.
// A source plays for STANDIN_DURATION_MS in any of the four qualities; a source without a video id
// or play auth fails with ALIVC_ERR_INVALID_INPUTFILE.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.util.Arrays;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    static final long STANDIN_DURATION_MS = 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerState mState = PlayerState.Idle;
    private AliyunMediaInfo mMediaInfo;
    private String mQuality;
    private long mDuration;
    /** The position when playback last started, paused, seeked or changed speed. */
    private long mPosition;
    /** The clock when mPosition was taken, while playing. */
    private long mPositionTime;
    private float mSpeed = 1.0f;
    private boolean mFirstFrameShown;

    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStoppedListener mOnStoppedListener;
    private OnCircleStartListener mOnCircleStartListener;
    private OnChangeQualityListener mOnChangeQualityListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mState = PlayerState.Completed;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    /** Caching of played media; nothing is downloaded here, so nothing is cached. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    /** The surface the video would be drawn on. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void surfaceChanged() {
    }

    /** Loads the source: onPrepared follows, or onError when it has no video id or play auth. */
    public void prepareAsync(final AliyunPlayAuth playAuth) {
        mHandler.removeCallbacks(mCompletion);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(playAuth.vid) || TextUtils.isEmpty(playAuth.playAuth)) {
                    mState = PlayerState.Error;
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode(), 0,
                                "invalid source: no video id or play auth");
                    }
                    return;
                }
                mMediaInfo = new AliyunMediaInfo(Arrays.asList("FD", "LD", "SD", "HD"));
                mQuality = playAuth.quality;
                mDuration = STANDIN_DURATION_MS;
                mPosition = 0;
                mFirstFrameShown = false;
                mState = PlayerState.Prepared;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
    }

    /** Plays from Prepared, Paused or Completed (from the start); the first start shows the first frame. */
    public void start() {
        if (mState == PlayerState.Completed) {
            mPosition = 0;
        } else if (mState != PlayerState.Prepared && mState != PlayerState.Paused) {
            return;
        }
        mState = PlayerState.Started;
        mPositionTime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnFirstFrameStartListener != null) {
                        mOnFirstFrameStartListener.onFirstFrameStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (mState == PlayerState.Started) {
            mPosition = getCurrentPosition();
            mState = PlayerState.Paused;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void resume() {
        if (mState == PlayerState.Paused) {
            start();
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mCompletion);
        mState = PlayerState.Stopped;
        mPosition = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnStoppedListener != null) {
                    mOnStoppedListener.onStopped();
                }
            }
        });
    }

    public void reset() {
        mHandler.removeCallbacks(mCompletion);
        mState = PlayerState.Idle;
        mPosition = 0;
        mDuration = 0;
        mMediaInfo = null;
    }

    /** Frees the player: no listener is called after this. */
    public void release() {
        reset();
        mHandler.removeCallbacksAndMessages(null);
        mOnPreparedListener = null;
        mOnFirstFrameStartListener = null;
        mOnErrorListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnStoppedListener = null;
        mOnCircleStartListener = null;
        mOnChangeQualityListener = null;
    }

    /** Moves to ms (kept within the media); onSeekComplete follows. */
    public void seekTo(int ms) {
        mPosition = Math.max(0, Math.min(ms, mDuration));
        mPositionTime = SystemClock.uptimeMillis();
        if (mState == PlayerState.Started) {
            scheduleCompletion();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void setPlaySpeed(float speed) {
        mPosition = getCurrentPosition();
        mPositionTime = SystemClock.uptimeMillis();
        mSpeed = speed;
        if (mState == PlayerState.Started) {
            scheduleCompletion();
        }
    }

    /** Switches to one of the qualities in getMediaInfo(); the position is kept. */
    public void changeQuality(final String quality) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnChangeQualityListener == null) {
                    return;
                }
                if (mMediaInfo != null && mMediaInfo.getQualities().contains(quality)) {
                    mQuality = quality;
                    mOnChangeQualityListener.onChangeQualitySuccess(quality);
                } else {
                    mOnChangeQualityListener.onChangeQualityFail(-1, "quality not available: " + quality);
                }
            }
        });
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PlayerState.Started;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /** The position in ms. */
    public long getCurrentPosition() {
        if (mState != PlayerState.Started) {
            return mPosition;
        }
        long played = (long) ((SystemClock.uptimeMillis() - mPositionTime) * mSpeed);
        return Math.min(mPosition + played, mDuration);
    }

    /** The duration in ms, known once prepared. */
    public long getDuration() {
        return mDuration;
    }

    /** How far the media is loaded, in ms: all of it once prepared. */
    public int getBufferingPosition() {
        return (int) mDuration;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void setOnCircleStartListener(OnCircleStartListener listener) {
        mOnCircleStartListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        mOnChangeQualityListener = listener;
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, (long) ((mDuration - mPosition) / mSpeed));
    }
}
