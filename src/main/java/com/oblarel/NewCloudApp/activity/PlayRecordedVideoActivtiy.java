/*
 * Plays one recorded course video with the Aliyun VOD player, with on-screen controls, speed and
 * quality pickers, landscape swipe gestures for brightness and volume, and a recommendation image
 * shown while paused. Startup runs as a chain: onCreate builds the views and the player, initData
 * fetches the course record, getPlaySource fetches a video id and play auth, and setPlaySource
 * prepares the player. Playback begins in playStart, or in onPrepared when the player was not yet
 * ready and isStart is set. Player callbacks reach the activity through static listener classes
 * holding weak references, and a handler refreshes progress every second. onStop pauses playback
 * and posts the watched position to the server; onResume restores the earlier play or pause state.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.adapter.AlivcListAdapter;
import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.PermissionActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CleanLeakUtils;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Formatter;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.ShareDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayRecordedVideoActivtiy extends PermissionActivity {

    private static final String TAG = "PlayRecordedVideoActivtiy";
    private String title;
    /**
     * videoNum and videoSn come from the launch intent and are posted with each play-source
     * request and each progress save.
     */
    private int videoNum;
    private int videoSn;
    private int lastVideoSn;
    /**
     * Resume position in seconds from the launch intent. onFirstFrameStart multiplies it by 1000
     * for seekTo, and onCompletion resets it to 0.
     */
    private int lastVideoCurrentTime;
    private int lastVideoPos;
    private boolean CancelMember = false;
    private String authInfo;
    private String mVid;
    /**
     * While true, showVideoProgressInfo leaves the time text and seek bar alone, so a pending seek
     * is not overwritten by the old position. The seek, first-frame, stop, completion and quality
     * callbacks clear it.
     */
    private boolean inSeek = false;
    /**
     * Set by onCompletion and cleared on the next first frame. A seek made after completion leaves
     * inSeek false.
     */
    private boolean isCompleted = false;
    /**
     * Checked and cleared in onStopped; when true, that method re-prepares the player with the
     * last play auth.
     */
    private boolean replay = false;
    private SurfaceView surfaceView;
    private LinearLayout ll_top;
    private LinearLayout ll_bottom;
    private ImageButton ibtn_back, pauseBtn;
    private ImageButton fullscreenBtn;
    private ImageButton moreBtn;
    private TextView speedSwitch;
    private TextView qualitySwitch;
    private TextView tv_title;
    private TextView progress_time;
    private SeekBar progressBar, progressBar1;
    private TimerTask task;
    private OrientationEventListener mOrientationListener;
    private PopupWindow popupSpeed, popupQuality, popupMore;
    private ProgressDialog progressDialog;
    private String token;
    private ListView lv;
    private AlivcListAdapter adapter;
    private AliyunVodPlayer aliyunVodPlayer;
    private Timer timer;
    /**
     * Snapshot of the player state. savePlayerState records it in onStop before pausing, and
     * resumePlayerState uses it in onResume to choose between start and pause. It starts as null,
     * so the first onResume does nothing.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    /**
     * Set in playStart when the user presses play; onPrepared starts playback only when it is
     * true. No code in this class sets it back to false.
     */
    private boolean isStart = false;
    private boolean isClick = true;
    /**
     * True from finger-down until a swipe actually changes brightness or volume. If it is still
     * true on finger-up, the touch was a tap, which toggles the control bars.
     */
    private boolean isaction = false;
    private TextView tv_title_land;
    private AliyunPlayAuth mPlayAuth = null;
    private StringRequest stringRequest;
    private TextView tv_play_continue;
    private RelativeLayout rl_progressBar;
    private String smallPic;
    private int prodId;
    private int orderSn;
    private TextView announcement;
    /**
     * 暂停推荐图片
     */
    private String pauseImg;
    /**
     * 暂停推荐链接
     */
    private String pauseUrl;
    /**
     * The product's num5 value. 1 enables the pause recommendation image, which initData loads and
     * the pause button shows while playback is paused.
     */
    private int pauseFlag;
    /**
     * Posted 2 s after each forced orientation change. It re-arms the orientation listener so the
     * lock can be released once the device has physically turned.
     */
    Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //恢复startRotation
            startRotation = -2;
            mOrientationListener.enable();
        }
    };
    /**
     * The value -2 means the listener should take its next sensor reading as the baseline angle.
     */
    private int startRotation;
    /**
     * Current playback rate: 1.0, 1.25, 1.5 or 2.0. Exact float comparisons work because only
     * these literals are ever assigned.
     */
    private float speed = 1.0f;
    /**
     * Quality code requested from the player: FD, LD, SD or HD, labelled 流畅, 标清, 高清 and 超清.
     */
    private String quality = "LD";
    /**
     * Whether the top and bottom bars are visible. showHideBtns flips it, and the auto-hide task
     * clears it.
     */
    private boolean isShowBtns = false;
    /**
     * Availability flags for the four quality codes, rebuilt from the media info in every
     * onPrepared. A false flag greys the option and makes its click do nothing.
     */
    private boolean isChangeFD = false;
    private boolean isChangeLD = false;
    private boolean isChangeSD = false;
    private boolean isChangeHD = false;
    private List<String> mQualities;

    private int screenHeight;
    private int screenWidth;

    /**
     * Gesture direction lock. The first move with at least 20 px of vertical travel decides
     * whether the swipe is horizontal (isFirstX) or vertical, and that choice holds until the next
     * finger-down.
     */
    boolean isFirstMove = false;
    boolean isFirstX = false;
    private float startX;
    private float startY;
    private boolean isTouch = false;
    private RelativeLayout playBtn;
    private ImageView iv_action;
    private LinearLayout ll_action;
    private boolean isCanclePlay = false;
    private AudioManager am;
    /**
     * Window brightness in 0..1, captured at finger-down. Vertical swipes on the left half are
     * applied relative to it.
     */
    private float mBright;
    private int mVol; // 手指按下时的音量
    private boolean toPlay = false;
    private boolean isMute;
    private int currentVoice;
    @Bind(R.id.iv_pause)
    ImageView ivPause;
    @Bind(R.id.iv_pause_close)
    ImageView ivPauseClose;
    @Bind(R.id.rl_pause_img)
    RelativeLayout rlPauseImg;
    @Bind(R.id.rl_pause)
    RelativeLayout rlPause;

    /**
     * Message shown, instead of opening an account screen, when the first stored account set uses
     * accounting standard 3.
     */
    private final String DIALOG_AS3 = "手机端暂时不支持查看民间非营利组织会计制度，请在电脑端访问当前账套";

    /**
     * Wires every view and listener before initVodPlayer and initData run. The asynchronous
     * startup chain ends in setPlaySource, which needs both the player and the quality label to
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_recorded_video_activtiy);
        ButterKnife.bind(this);
        Methods.setImmersive(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        ll_top = (LinearLayout) findViewById(R.id.ll_alivc_top);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_alivc_bottom);
        tv_title = (TextView) findViewById(R.id.tv_alivc_title);
        tv_title_land = (TextView) findViewById(R.id.tv_alivc_title_land);
        lv = (ListView) findViewById(R.id.lv_alivc);
        tv_play_continue = (TextView) findViewById(R.id.tv_play_continue);
        rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        announcement = (TextView) findViewById(R.id.announcement);

        // Shown when the previous screen reports a successful sign-up; confirming the dialog does
        // nothing more.
        if (getIntent().getBooleanExtra("applysucess", false)) {
            CommonUtils.singleDialog(this, "报名成功", "你可以在我的订单学习该课程。", "知道了", new CommonUtils.CallBackforOk() {
                @Override
                public void oktodo() {

                }
            });
        }

        playBtn = (RelativeLayout) findViewById(R.id.rl_play);
        // Tapping the large play overlay shows the loading area and starts playback. isClick is
        // cleared here and set back on the first frame.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = false;
                rl_progressBar.setVisibility(View.VISIBLE);
                playStart();
            }
        });
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        // In portrait, launch extra fromclass 3 opens the main screen with the main_page extra;
        // any other value finishes the activity. In landscape, the button only returns to portrait
        // and re-arms the orientation listener after 2 s, the same as onKeyDown.
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (getIntent().getIntExtra("fromclass", 1) == 3) {
                        Intent intent = new Intent(PlayRecordedVideoActivtiy.this, MainActivity.class);
                        intent.putExtra("main_page", "main_page");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                    orientationHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
        });
        moreBtn = (ImageButton) findViewById(R.id.ibtn_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMore(view);
            }
        });
        pauseBtn = (ImageButton) findViewById(R.id.pause);
        // Switches between pause and resume based on the player's live state. In any other state,
        // such as Idle or Prepared, the click has no effect.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerState = aliyunVodPlayer.getPlayerState();
                Logger.e("nmmmalivc", "==========" + String.valueOf(mPlayerState));
                if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                    Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Started");
                    aliyunVodPlayer.pause();
                    pauseBtn.setImageResource(R.drawable.alivc_start_bottom);
                    // Cancelling the auto-hide timer keeps the controls on screen for as long as
                    // playback is paused.
                    if (timer != null && task != null) {
                        timer.cancel();
                        task.cancel();
                    }
                    if (pauseFlag == 1) {
                        rlPause.setVisibility(View.VISIBLE);
                    }

                } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                    Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Paused");
                    aliyunVodPlayer.resume();
                    pauseBtn.setImageResource(R.drawable.alivc_stop_bottom);
                    // Resuming re-arms the 5 s auto-hide.
                    timerTask();
                    if (pauseFlag == 1) {
                        rlPause.setVisibility(View.GONE);
                    }
                }
            }
        });
        progress_time = (TextView) findViewById(R.id.progress_time);
        progressBar = (SeekBar) findViewById(R.id.progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seek bar values are milliseconds, because showVideoProgressInfo sets the bar's max
            // to the duration, so the progress goes straight to seekTo. inSeek then holds off
            // progress updates until the seek completes, except after completion, where it stays
            // false.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.seekTo(seekBar.getProgress());
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }
        });

        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        iv_action = (ImageView) findViewById(R.id.iv_action);
        progressBar1 = (SeekBar) findViewById(R.id.progress1);
        fullscreenBtn = (ImageButton) findViewById(R.id.fullscreen);
        // Flips the requested orientation and swaps the icon. The forced orientation stays locked
        // until the handler re-enables the orientation listener 2 s later.
        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int orientation = getResources().getConfiguration().orientation;
                Logger.e("nmmmfullscreen", "===" + orientation);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏 点击变横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom_close);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏 点击变垂直
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                }
                //2秒之后角度重置
                orientationHandler.sendEmptyMessageDelayed(0, 2000);
            }
        });

        // Measures how far the device has turned since the listener was re-enabled, taking the
        // shorter way round the circle. Past 30 degrees it hands orientation back to the sensor
        // and disables itself. Only orientationHandler ever enables it.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (startRotation == -2) {
                    startRotation = rotation;
                }
                // Example: a baseline of 350 and a reading of 25 give 325, folded to 35, which
                // passes 30 and unlocks. A reading of 15 gives 25 and keeps the lock.
                int changeRotation = Math.abs(startRotation - rotation);
                if (changeRotation > 180) {
                    changeRotation = 360 - changeRotation;
                }
                //变化角度大于30,交由传感器决定方向并关闭方向监听
                if (changeRotation > 30) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    this.disable();
                }
            }
        };

        //倍速播放功能
        speedSwitch = (TextView) findViewById(R.id.tv_change_speed);
        speedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupSpeed(view);
            }
        });
        //画质切换功能
        qualitySwitch = (TextView) findViewById(R.id.tv_change_quality);
        qualitySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupQuality(view);
            }
        });

        // The click listener is empty; taps are handled by the touch listener below, which returns
        // true for every event.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        getWindow().getAttributes();

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final int maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
        // Swipes work only in landscape. A vertical swipe on the left half changes brightness, one
        // on the right half changes the music-stream volume, and horizontal swipes are ignored. A
        // touch that changes neither value counts as a tap on finger-up.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams lp;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isaction = true;
                        Logger.e("1111111111", "手指按下");
                        startY = event.getY();
                        startX = event.getX();
                        mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // A screenBrightness of -1 means the window follows the system setting, so
                        // it is replaced by the system value scaled from 0..255 to 0..1. For
                        // example, 153 becomes 0.6.
                        lp = getWindow().getAttributes();
                        float systemBright = getSystemBrightness();
                        mBright = lp.screenBrightness;
                        if (mBright == -1) {
                            lp.screenBrightness = (systemBright / 255.0f);
                            mBright = lp.screenBrightness;
                        }
                        screenWidth = getResources().getDisplayMetrics().widthPixels;
                        isFirstMove = true;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        Logger.e(TAG, startX + "");
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        } else {
                            float endY = event.getY();
                            float endX = event.getX();
                            float distanceX = startX - endX;
                            float distanceY = startY - endY;
                            // Upward swipes give a positive fraction of the surface height. For
                            // example, 250 px up on a 1000 px surface gives 0.25.
                            float percentY = distanceY / surfaceView.getHeight();

                            Logger.e(TAG, "X:" + startX + ":" + endX);
                            Logger.e(TAG, "Y:" + startY + ":" + endY);

                            // The first move must travel at least 20 px vertically before a
                            // direction is chosen. Smaller moves are dropped, so a shaky tap does
                            // not start a gesture.
                            if (isFirstMove) {
                                if (Math.abs(distanceY) < 20) {
                                    break;
                                }

                                isFirstX = Math.abs(distanceX) >= Math.abs(distanceY);
                                isFirstMove = false;
                            }
                            Logger.e(TAG, isFirstX + "");
                            if (!isFirstX) {
                                Logger.e(TAG, startX + ":" + endX + ":" + screenWidth);
                                if (startX <= screenWidth / 2) {
                                    if (percentY == 0) {
                                        break;
                                    }
                                    isaction = false;
                                    // Adds the swipe fraction to the brightness captured at
                                    // finger-down: 0.6 plus a 0.25 swipe gives 0.85. setBrightness
                                    // clamps the result to 0..1.
                                    setBrightness(mBright + percentY);
                                } else {
                                    // Volume scales the same fraction by the stream maximum and
                                    // clamps the result. With maximum 15, starting volume 6 and a
                                    // 0.2 swipe, delta is 3 and the new volume is 9; a swipe past
                                    // the top stops at 15.
                                    float delta = percentY * maxVoice;
                                    int message = (int) Math.min(Math.max(mVol + delta, 0), maxVoice);
                                    if (delta == 0) {
                                        break;
                                    }

                                    isaction = false;
                                    isMute = false;
                                    ll_action.setVisibility(View.VISIBLE);
                                    iv_action.setImageResource(R.drawable.yinliang);
                                    progressBar1.setMax(maxVoice);
                                    progressBar1.setProgress(message);
                                    updateVoice(message, isMute);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP: {
                        Logger.e("1111111111", "手指离开");

                        // Only a plain tap toggles the bars. The old auto-hide task is cancelled
                        // first, because showHideBtns schedules a fresh one when it shows them.
                        if (isaction == true) {
                            if (timer != null && task != null) {
                                timer.cancel();
                                task.cancel();
                            }
                            showHideBtns();
                        }
                        ll_action.setVisibility(View.GONE);
                        break;
                    }
                }
                return true;
            }
        });

        // Tapping the loading area toggles the control bars, as a tap on the video does.
        rl_progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (timer != null && task != null) {
                    timer.cancel();
                    task.cancel();
                }
                showHideBtns();
            }
        });

        // The player draws into the surface's current holder. It is reattached each time the
        // surface is created, and surfaceChanged lets the player adapt to a new size.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (aliyunVodPlayer != null) {
                    aliyunVodPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.d(TAG, "surfaceDestroyed");
            }
        });

        // The player must exist before initData runs, because initData's response chain ends in
        // prepareAsync on it.
        initVodPlayer();
        initData();
    }

    /**
     * Records that the user wants playback. When the player is Idle, Stopped or Completed,
     * starting is left to onPrepared, which checks isStart; in any other state playback starts at
     * once. The overlay is then hidden and the bars toggled, which schedules their auto-hide.
     */
    private void playStart() {
        isStart = true;
        mPlayerState = aliyunVodPlayer.getPlayerState();
        Logger.e("nmmm", mPlayerState + "++++++");
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Idle ||
                mPlayerState == IAliyunVodPlayer.PlayerState.Stopped ||
                mPlayerState == IAliyunVodPlayer.PlayerState.Completed) {
        } else {
            inSeek = false;
            aliyunVodPlayer.start();
            Logger.i(TAG, "#mPlayerState:" + mPlayerState + "#aliyunVodPlayer.start");
        }
        playBtn.setVisibility(View.GONE);
        ll_top.setBackgroundResource(R.drawable.alivc_mask_top);
        showHideBtns();
    }

    /**
     * Toggles both bars. The landscape title is shown only in landscape, and the 5 s auto-hide is
     * armed only when the player is not paused, so the controls stay up while paused.
     */
    private void showHideBtns() {
        if (isShowBtns) {
            isShowBtns = false;
            ll_top.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            isShowBtns = true;
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tv_title_land.setVisibility(View.INVISIBLE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_title_land.setVisibility(View.VISIBLE);
                tv_title_land.setText(title);
            }
            if (aliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Paused) {
                timerTask();
            }
        }
    }

    private void timerTask() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A cancelled Timer cannot schedule again, so every call creates a fresh Timer and task.
        // Any previous pair is cancelled first.
        task = new TimerTask() {
            @Override
            public void run() {// 隐藏控制栏
                // The TimerTask runs on the timer's own thread, so the view changes are posted to
                // the UI thread. Hiding also dismisses any open popup.
                PlayRecordedVideoActivtiy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isShowBtns = false;
                        popupDismiss();
                        ll_top.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }
                });
            }
        };
        //5秒后实行
        timer.schedule(task, 5000);
    }

    /**
     * 展示更多弹框
     *
     * @param view view
     */
    private void showPopupMore(View view) {
        // Builds a new focusable popup on each tap with two actions. Order details opens with
        // request code 1 so onActivityResult can react. Share sends the course page URL built from
        // prodId, with the small picture and the title.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupmorelayout, null);
        popupMore = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMore.setTouchable(true);
        TextView tv_detail = (TextView) contentView.findViewById(R.id.tv_more_orderdetail);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_more_share);
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlayRecordedVideoActivtiy.this, DetailActivity.class);
                // The detail URL appends orderSn, then productId=prodId, to the configured base.
                intent.putExtra("url", Config.OrderCourseDetailUrl + orderSn + "&productId=" +
                        prodId);
                intent.putExtra("titlestyle", Constants.STYLE_QQ);
                intent.putExtra("title", "订单详情");
                Logger.e("fromclass", getIntent().getIntExtra("fromclass", 1) + "");
                intent.putExtra("fromclass", getIntent().getIntExtra("fromclass", 1));
                startActivityForResult(intent, 1);
                popupMore.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Config.CourseDetailUrl + prodId;
                if (url != null) {
                    ShareDialog.shareUrlWithScreenByUrl(PlayRecordedVideoActivtiy.this, url,
                            smallPic,
                            title, title, new ShareState() {
                                @Override
                                public void getShareState(int isSuccess, SHARE_MEDIA platform) {

                                }
                            });
                    popupMore.dismiss();
                }
            }
        });

        // The interceptor returns false, so touches inside the popup are handled normally. With a
        // background drawable set on the focusable popup, a touch outside it dismisses it.
        popupMore.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupMore.setBackgroundDrawable(new BitmapDrawable());
        popupMore.showAsDropDown(view);
    }

    /**
     * 展示速度弹框
     * （1.0X/1.25X/1.5X/2.0X）
     *
     * @param view view
     */
    private void showPopupSpeed(View view) {
        // Highlights the current rate in the main colour. Tapping the current rate does nothing
        // and leaves the popup open. Any other rate is applied to the player, written on the speed
        // label and announced in a toast.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupspeedlayout, null);
        popupSpeed = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupSpeed.setTouchable(true);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_speed);
        TextView speed10 = (TextView) contentView.findViewById(R.id.speed10);
        TextView speed125 = (TextView) contentView.findViewById(R.id.speed125);
        TextView speed15 = (TextView) contentView.findViewById(R.id.speed15);
        TextView speed20 = (TextView) contentView.findViewById(R.id.speed20);
        int green = getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain);
        if (speed == 1.0f) {
            speed10.setTextColor(green);
        } else if (speed == 1.25f) {
            speed125.setTextColor(green);
        } else if (speed == 1.5f) {
            speed15.setTextColor(green);
        } else if (speed == 2.0f) {
            speed20.setTextColor(green);
        }
        speed10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speed != 1.0f) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.0f;
                        speedSwitch.setText("1.0X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(PlayRecordedVideoActivtiy.this, "已切换为1.00倍速度播放", Toast.LENGTH_SHORT);
                        // The toast sits from the top at half the surface height minus twice the
                        // status bar estimate. At density 3 the estimate is 75 px, so a 608 px
                        // surface gives 304 - 150 = 154 px.
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - ((int) getStatusBarHeight(PlayRecordedVideoActivtiy.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed125.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (speed != 1.25f) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.25f;
                        speedSwitch.setText("1.25X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(PlayRecordedVideoActivtiy.this, "已切换为1.25倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - ((int) getStatusBarHeight(PlayRecordedVideoActivtiy.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (speed != 1.5f) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.5f;
                        speedSwitch.setText("1.5X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(PlayRecordedVideoActivtiy.this, "已切换为1.50倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - ((int) getStatusBarHeight(PlayRecordedVideoActivtiy.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speed != 2.0f) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 2.0f;
                        speedSwitch.setText("2.0X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        popupSpeed.dismiss();
                        Toast toast = Toast.makeText(PlayRecordedVideoActivtiy.this, "已切换为2.00倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - ((int) getStatusBarHeight(PlayRecordedVideoActivtiy.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        popupSpeed.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupSpeed.setBackgroundDrawable(new BitmapDrawable());
        // The popup is measured without constraints, then centred horizontally over the anchor and
        // placed directly above it. An anchor at x 600 that is 120 px wide, with a 200 px popup,
        // gives x = 600 + 60 - 100 = 560.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        popupSpeed.showAtLocation(view, 0, location[0] + view.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    /**
     * 展示清晰度弹框
     * （流畅/标清/高清/超清）
     *
     * @param view view
     */
    private void showPopupQuality(View view) {
        // Greys every quality the current media lacks and colours the selected one only if it is
        // available. A tap changes quality only when the option is available and not already
        // selected. After such a tap the popup closes, even when no player exists.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupqualitylayout, null);
        popupQuality = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupQuality.setTouchable(true);

        TextView quality_fluent = (TextView) contentView.findViewById(R.id.quality_fluent);
        TextView quality_low = (TextView) contentView.findViewById(R.id.quality_low);
        TextView quality_stand = (TextView) contentView.findViewById(R.id.quality_stand);
        TextView quality_high = (TextView) contentView.findViewById(R.id.quality_high);
        int gray = getResources().getColor(R.color.colorHomeHeaderText);
        int green = getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain);
        if (!isChangeFD) {
            quality_fluent.setTextColor(gray);
        }
        if (!isChangeLD) {
            quality_low.setTextColor(gray);
        }
        if (!isChangeSD) {
            quality_stand.setTextColor(gray);
        }
        if (!isChangeHD) {
            quality_high.setTextColor(gray);
        }

        if (isChangeFD && quality.equals("FD")) {
            quality_fluent.setTextColor(green);
        } else if (isChangeLD && quality.equals("LD")) {
            quality_low.setTextColor(green);
        } else if (isChangeSD && quality.equals("SD")) {
            quality_stand.setTextColor(green);
        } else if (isChangeHD && quality.equals("HD")) {
            quality_high.setTextColor(green);
        }

        quality_fluent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeFD) {
                    if (!quality.equals("FD")) {
                        if (aliyunVodPlayer != null) {
                            quality = "FD";
                            qualitySwitch.setText("流畅");
                            // The switch result arrives through MyChangeQualityListener: success
                            // refreshes the progress display, and failure does nothing.
                            aliyunVodPlayer.changeQuality(quality);

                        }
                        popupQuality.dismiss();

                    }
                }
            }
        });
        quality_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeLD) {
                    if (!quality.equals("LD")) {
                        if (aliyunVodPlayer != null) {
                            quality = "LD";
                            qualitySwitch.setText("标清");
                            aliyunVodPlayer.changeQuality(quality);
                        }
                        popupQuality.dismiss();
                    }
                }
            }
        });
        quality_stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeSD) {
                    if (!quality.equals("SD")) {
                        if (aliyunVodPlayer != null) {
                            quality = "SD";
                            qualitySwitch.setText("高清");
                            aliyunVodPlayer.changeQuality(quality);
                        }
                        popupQuality.dismiss();
                    }
                }
            }
        });
        quality_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChangeHD) {
                    if (!quality.equals("HD")) {
                        if (aliyunVodPlayer != null) {
                            quality = "HD";
                            qualitySwitch.setText("超清");
                            aliyunVodPlayer.changeQuality(quality);
                        }
                        popupQuality.dismiss();
                    }
                }
            }
        });

        popupQuality.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupQuality.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        popupQuality.showAtLocation(view, 0, location[0] + view.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    /**
     * Creates the player with a playing cache in a folder on external storage. One weak-reference
     * listener is attached for each player event.
     */
    private void initVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(this);
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        aliyunVodPlayer.setPlayingCache(true, sdDir, 60 * 60 * 10, 300);
        aliyunVodPlayer.setOnCircleStartListener(new MyCircleStartListener(this));
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));
    }

    /**
     * Handles the pause recommendation overlay. A tap on the image dispatches on the pauseUrl key
     * from the course response. Known keys open the new-account screen, an account-set screen
     * through skipAs with positions 0 to 3, or the camera-gated scanner. Any other value goes to
     * the shared push-action dispatcher. The close button only hides the overlay.
     */
    @OnClick({R.id.iv_pause, R.id.iv_pause_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
                if (pauseUrl.equals("AccountSetEdit")) {
                    Intent intent = new Intent(this, AsNewActivity.class);
                    startActivity(intent);
                } else if (pauseUrl.equals("AccountSetSelect")) {//套账

                    skipAs(0);

                } else if (pauseUrl.equals("TrailBalanceList")) {//试算平衡表

                    skipAs(1);

                } else if (pauseUrl.equals("DetailAccount")) {//账套明细详情
                    skipAs(2);

                } else if (pauseUrl.equals("BalanceSheetList")) {//资产负债表
                    skipAs(3);
                } else if (pauseUrl.equals("ScanCode")) {//扫一扫
                    // Camera permission is requested first, and the scan screen opens only from
                    // onPermissionResult, when it is granted.
                    requestPermission(Manifest.permission.CAMERA);

                } else {
                    CommonUtils.dispatchPushAction(this, pauseUrl);
                }
                break;
            case R.id.iv_pause_close:
                rlPause.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The camera request in onViewClicked is the only request this class makes. A granted result
     * opens the invoice scanner; a denial does nothing.
     */
    @Override
    protected void onPermissionResult(int requestCode, String permission, Boolean result) {
        if (result) {
            Intent intent = new Intent(this, InvoiceScanActivity.class);
            intent.putExtra(Constants.ScanType, Constants.TypeInvoice);
            startActivity(intent);
        }

    }

    /**
     * 账套
     */
    private void skipAs(int position) {
        // Reads the stored account-set status and list from the lemonacc preferences. An empty
        // status sends the user to create an account set first. Otherwise the first listed set
        // decides: standard 3 shows DIALOG_AS3, and any other standard opens the screen for the
        // given position.
        SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        String asStatus = shared.getString("asstatus", "");
        String asStr = shared.getString("asstr", "");
        List<AccountSet> listAccountSet = JsonUtils.parseAccountSet(asStr);

        if ("".equals(asStatus)) {//如果没有账套，先创建账套
            Intent intent = new Intent(this, AsNewActivity.class);
            startActivity(intent);
        } else {
            if (Integer.valueOf(listAccountSet.get(0).getAccountingStandard()) == 3) {
                CommonUtils.singleDialog(this, null, DIALOG_AS3);
            } else {
                skipToItem(position, listAccountSet);
            }
        }
    }

    /**
     * Positions 0 to 3 open the account-set web page, the trial balance, the detail-account list
     * and the balance sheet. Positions 2 and 3 pass the first set's accounting standard as type.
     * Any other position does nothing.
     */
    private void skipToItem(int position, List<AccountSet> listAccountSet) {
        switch (position) {
            case 0://套账
                Intent intent = new Intent(this, DetailActivity.class);
                intent.putExtra("url", Config.HomeHeaderUrl + "/Start?to=/AccountSet");
                startActivity(intent);
                break;
            case 1://试算平衡表
                Intent ABSActivity = new Intent(this, AccountBalanceSheetActivity.class);
                startActivity(ABSActivity);
                break;
            case 2://账套明细

                Intent DetailAccount = new Intent(this, DetailAccountActivity.class);
                DetailAccount.putExtra("type", Integer.valueOf(listAccountSet.get(0).getAccountingStandard()));
                DetailAccount.putExtra("acc_id", listAccountSet.get(0).getAsId());
                BaseApplication application = (BaseApplication) getApplication();
                // The detail-account screen also gets the set id through the static currentASID,
                // which is set before the screen starts.
                BaseApplication.currentASID = listAccountSet.get(0).getAsId();
                startActivity(DetailAccount);
                break;
            case 3://资产负债表
                Intent balanceSheet = new Intent(this, BalanceSheetActivtiy.class);
                balanceSheet.putExtra("type", Integer.valueOf(listAccountSet.get(0).getAccountingStandard()));
                startActivity(balanceSheet);
                break;

        }
    }

    /**
     * The player listeners are static nested classes that hold only a weak reference, so the
     * player's hold on them does not keep a finished activity alive. Each callback forwards to the
     * matching private method only while the activity is still reachable. The listener classes
     * below follow the same pattern.
     */
    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyCircleStartListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCircleStart() {
            Log.e("nmmmalivclistener", "onCircleStart");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCircleStart();
            }
        }
    }

    private void onCircleStart() {

    }


    /**
     * Forwards preparation-complete to onPrepared.
     */
    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyPrepareListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            Log.e("nmmmalivclistener", "onPrepared");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Starts playback here when the user pressed play before preparation ended. It then rebuilds
     * the four availability flags from the media's quality list. If LD, the code setPlaySource
     * always requests, is missing, the label and quality field fall back to FD, then SD, then HD;
     * no changeQuality call is made for this fallback.
     */
    private void onPrepared() {
        Logger.e("nmmmalivclistener", "isStart:" + isStart);
        Logger.e("nmmmalivclistener", "isStart1:" + aliyunVodPlayer.getPlayerState());
        if (isStart) {
            inSeek = false;
            aliyunVodPlayer.start();
        }
        isChangeFD = false;
        isChangeLD = false;
        isChangeSD = false;
        isChangeHD = false;
        // An empty quality list leaves all four flags false, so every option in the quality popup
        // is greyed.
        mQualities = aliyunVodPlayer.getMediaInfo().getQualities();
        for (int i = 0; i < mQualities.size(); i++) {
            String q = mQualities.get(i);
            if ("FD".equals(q)) {
                isChangeFD = true;
            } else if ("LD".equals(q)) {
                isChangeLD = true;
            } else if ("SD".equals(q)) {
                isChangeSD = true;
            } else if ("HD".equals(q)) {
                isChangeHD = true;
            }
        }

        if (!isChangeLD) {
            if (isChangeFD) {
                quality = "FD";
                qualitySwitch.setText("流畅");
            } else if (isChangeSD) {
                quality = "SD";
                qualitySwitch.setText("高清");
            } else if (isChangeHD) {
                quality = "HD";
                qualitySwitch.setText("超清");
            }
        }
        Logger.e("nmmmalivclistener", "isStart2:" + aliyunVodPlayer.getPlayerState());
    }

    /**
     * Forwards the first-frame event to onFirstFrameStart.
     */
    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyFirstFrameListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            Log.e("nmmmalivclistener", "onFirstFrameStart");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    /**
     * Runs when the first frame of a prepared source appears. It hides the loading area and jumps
     * to the saved resume position, converting seconds to milliseconds (95 becomes 95000). It
     * resets any faster rate to 1.0 and starts the one-second progress refresh through
     * showVideoProgressInfo.
     */
    private void onFirstFrameStart() {
        inSeek = false;
        isCompleted = false;
        isClick = true;
        rl_progressBar.setVisibility(View.GONE);
        if (aliyunVodPlayer != null) {
            if (lastVideoCurrentTime > 0) {
                aliyunVodPlayer.seekTo(lastVideoCurrentTime * 1000);
            }
        }
        if (speed > 1.0f) {
            speed = 1.0f;
            aliyunVodPlayer.setPlaySpeed(speed);
            speedSwitch.setText("1.0X");
        }
        showVideoProgressInfo();
    }

    /**
     * Forwards errors, with their code, extra value and message, to onError.
     */
    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyErrorListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(int errorCode, int errorExtra, String msg) {
            Log.e("nmmmalivclistener", "onError" + msg);
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(errorCode, errorExtra, msg);
            }
        }
    }

    /**
     * Stops the player, then offers a retry dialog. Confirming fetches a fresh play auth and calls
     * playStart; because the player is stopped, playStart leaves the actual start to onPrepared.
     */
    private void onError(int errorCode, int errorExtra, String msg) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
        if (errorCode == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            // 没有存储权限时不弹出重试对话框
            int storagePermissionRet = ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionRet != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        CommonUtils.singleDialog(this, "视频请求失败，请重新加载", "好的", new CommonUtils.CallBackforOk() {
            @Override
            public void oktodo() {
                getPlaySource(videoNum, videoSn);
                playStart();
            }
        });
    }

    /**
     * Forwards end-of-video to onCompletion.
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyCompletionListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            Log.e("nmmmalivclistener", "onCompletion");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Shows the final position, stops the refresh loop, brings back the loading area and clears
     * the resume point, then requests a fresh play source. isStart stays true after the first
     * play, so the onPrepared that follows starts the video again without a seek.
     */
    private void onCompletion() {
        isCompleted = true;
        inSeek = false;
        showVideoProgressInfo();
        stopUpdateTimer();
        rl_progressBar.setVisibility(View.VISIBLE);
        lastVideoCurrentTime = 0;
        getPlaySource(videoNum, videoSn);
    }

    /**
     * Removing pending messages first keeps at most one refresh scheduled.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Each message just refreshes the display, and the refresh posts the next message one second
     * later. The loop runs until stopUpdateTimer removes the pending message.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    /**
     * Forwards seek completion to onSeekComplete, which lets progress updates resume.
     */
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MySeekCompleteListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            Log.e("nmmmalivclistener", "onSeekComplete");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    private void onSeekComplete() {
        inSeek = false;
    }

    /**
     * Forwards stop events to onStopped.
     */
    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyStoppedListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onStopped() {
            Log.e("nmmmalivclistener", "onStopped");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private void onStopped() {
        if (replay) {
            if (mPlayAuth != null) {
                aliyunVodPlayer.prepareAsync(mPlayAuth);
            }
        }
        replay = false;
        // inSeek is cleared on every stop, so a stop during a seek does not leave the progress bar
        // frozen.
        inSeek = false;
    }

    /**
     * Only success is forwarded. A failed change is ignored, and the label keeps the text set when
     * the option was tapped.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<PlayRecordedVideoActivtiy> activityWeakReference;

        public MyChangeQualityListener(PlayRecordedVideoActivtiy activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {

        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            Log.e("nmmmalivclistener", "onChangeQualitySuccess");
            PlayRecordedVideoActivtiy activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }
    }

    private void onChangeQualitySuccess(String finalQuality) {
        inSeek = false;
        showVideoProgressInfo();
    }


    /**
     * Builds a play auth from the video id and auth string stored by getPlaySource. It always
     * requests LD and resets the label to match, then prepares asynchronously; completion is
     * reported to onPrepared. If the last response failed to parse, the values from the previous
     * response are used, or null at first.
     */
    private void setPlaySource() {
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(mVid);//设置视频ID
        aliyunPlayAuthBuilder.setPlayAuth(authInfo);
        quality = "LD";
        qualitySwitch.setText("标清");
        aliyunPlayAuthBuilder.setQuality(quality);
        mPlayAuth = aliyunPlayAuthBuilder.build();
        Logger.i(TAG, " aliyunVodPlayer.prepareAsync(mPlayAuth):" + mPlayAuth);
        aliyunVodPlayer.prepareAsync(mPlayAuth);
        if (toPlay)
            playStart();
    }

    /**
     * Reads the course and video identifiers from the intent and shows the announcement, or 暂无公告
     * when it is missing or empty. It then requests the course record with the stored token. The
     * token is kept in a field for getPlaySource and savePlayerState, so this method must run
     * before either.
     */
    private void initData() {
        orderSn = getIntent().getIntExtra("orderSn", 0);
        prodId = getIntent().getIntExtra("prodId", 0);
        lastVideoSn = getIntent().getIntExtra("videoSn", 0);
        lastVideoCurrentTime = getIntent().getIntExtra("videoCurrentTime", 0);
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);

        videoNum = getIntent().getIntExtra("videoNum", 0);
        videoSn = getIntent().getIntExtra("videoSn", 0);
        String anc = getIntent().getStringExtra("announcement");
        if (anc == null || anc.length() == 0) {
            announcement.setText("暂无公告");
        } else {
            announcement.setText(anc);
        }
        // Course request, keyed by order and product. The play source is requested even if
        // parsing fails.
        StringRequest request = new StringRequest(Config.RecordedVideoCourseUrl + orderSn + "&productId=" + prodId);
        Logger.e("nmmvideo", Config.RecordedVideoCourseUrl + orderSn + "&productId=" + prodId);
        token = Methods.getToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.e("nmmvideo", response.get());
                try {
                    JSONObject json = new JSONObject(response.get()).getJSONObject("data");
                    JSONObject obj = json.getJSONObject("product");
                    smallPic = obj.optString("smallPic");
                    //暂停推荐图片
                    pauseImg = obj.optString("text5");
                    //暂停推荐url
                    pauseUrl = obj.optString("text6");
                    // optInt returns 0 when num5 is missing, which leaves the pause overlay
                    // disabled.
                    pauseFlag = obj.optInt("num5");
                    //推荐图片
                    if (pauseFlag == 1) {
                        CacheManager.loadImage(PlayRecordedVideoActivtiy.this, pauseImg, ivPause);
                    }

                    // A nonzero resume position switches the overlay text from 开始学习 to 继续学习.
                    if (lastVideoCurrentTime == 0) {
                        tv_play_continue.setText("开始学习\n" + title);
                    } else {
                        tv_play_continue.setText("继续学习\n" + title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //获取播放源
                getPlaySource(videoNum, videoSn);
            }
        });
    }

    /**
     * Posts videoNum and videoSn to the played-video endpoint and stores videoId and playAuth from
     * the data object. setPlaySource runs after every successful response, even when the JSON
     * could not be parsed.
     */
    private void getPlaySource(int videoNum, int videoSn) {
        stringRequest = new StringRequest(Config.VideoPlayedUrl, RequestMethod.POST);
        stringRequest.add("videoNum", videoNum);
        stringRequest.add("videoSn", videoSn);
        stringRequest.addHeader("Authorization", token);
        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.e("nmmm", response.get());
                JSONObject json = null;
                try {
                    json = new JSONObject(response.get()).getJSONObject("data");
                    mVid = json.optString("videoId");
                    authInfo = json.optString("playAuth");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setPlaySource();
            }
        });
    }

    /**
     * Updates the time text and seek bar only while the player is Started, Replay or Completed and
     * no seek is pending, all in milliseconds. At 65000 of 600000 the bar sits at 65000 with max
     * 600000, and the buffered position is the secondary progress. It reschedules itself through
     * startUpdateTimer in every case.
     */
    private void showVideoProgressInfo() {
        if ((aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started)
                || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay)) || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed)) {
            if (!inSeek) {
                int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
                int duration = (int) aliyunVodPlayer.getDuration();
                progress_time.setText(Formatter.formatTime(curPosition) + " / " + Formatter.formatTime(duration));
                int bufferPosition = aliyunVodPlayer.getBufferingPosition();
                progressBar.setMax(duration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(curPosition);

            }
        }
        startUpdateTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("nmmmalivc", "onResume");
        resumePlayerState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("nmmmalivc", "onStop");
        savePlayerState();
    }

    /**
     * A recorded Started state is restored with start and the pause icon; Paused only repeats
     * pause. Any other recorded state leaves the player alone.
     */
    private void resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Paused");
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Started");
            aliyunVodPlayer.start();
            pauseBtn.setImageResource(R.drawable.alivc_stop_bottom);
        }
    }

    /**
     * Records the state before pausing, so a video that was playing comes back as Started in
     * onResume. It then posts the position in whole seconds minus 5: 125400 ms sends 120, and
     * anything under 5 s sends a negative number.
     */
    private void savePlayerState() {
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            Logger.e("nmmmalivc", "aliyunVodPlayer.isPlaying()");
            aliyunVodPlayer.pause();
        }
        if (aliyunVodPlayer != null) {
            StringRequest request = new StringRequest(Config.VideoProgressUrl, RequestMethod.POST);
            request.add("videoNum", videoNum);
            request.add("videoSn", videoSn);
            request.add("CurrentTime", (int) (aliyunVodPlayer.getCurrentPosition() / 1000) - 5);
            request.addHeader("Authorization", token);
            CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                }
            });
        }
    }

    /**
     * Cancels the auto-hide timer and the pending orientation message, disables the orientation
     * listener, then stops and releases the player. stopUpdateTimer must run before the handler
     * field is set to null, since it removes messages on that handler.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        orientationHandler.removeMessages(0);
        mOrientationListener.disable();
        aliyunVodPlayer.stop();
        aliyunVodPlayer.release();
        stopUpdateTimer();
        progressUpdateTimer = null;
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        CleanLeakUtils.fixHuaWeiMemoryLeak(this);
        CleanLeakUtils.fixTextLineCacheLeak();
        super.onDestroy();
    }

    /**
     * Lays out the video and the pause overlay again for the new orientation. Portrait leaves
     * fullscreen, sizes the surface 16:9 from the screen width (1080 px wide gives 607 px high)
     * and uses a 195 x 110 dp pause image. Landscape sets fullscreen, fills the screen and uses
     * 355 x 200 dp. Open popups are closed because they were placed against the old layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = getResources().getConfiguration().orientation;
        Logger.e("PlayRecordedVideoActivtiy", "==========" + orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置surface的高度为 宽度 * 9/16
            ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.getLayoutParams();
            surfaceViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            surfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
            //暂停推荐图片布局调整
            tv_title_land.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPauseImg
                    .getLayoutParams();
            params.width = dip2px(this, 195);
            params.height = dip2px(this, 110);
            rlPauseImg.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置surface 全屏
            ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.getLayoutParams();
            surfaceViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom_close);
            //暂停推荐图片布局调整
            tv_title_land.setVisibility(View.VISIBLE);
            tv_title_land.setText(title);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPauseImg
                    .getLayoutParams();
            params.width = dip2px(this, 355);
            params.height = dip2px(this, 200);
            rlPauseImg.setLayoutParams(params);

        }
        popupDismiss();
    }

    /**
     * Converts dp to pixels and truncates to an int: 195 dp at density 3 is 585 px.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context
                .getResources().getDisplayMetrics());
    }

    /**
     * Each popup field stays null until its popup is first shown, hence the null checks.
     */
    private void popupDismiss() {
        if (popupSpeed != null) {
            popupSpeed.dismiss();
        }
        if (popupQuality != null) {
            popupQuality.dismiss();
        }
        if (popupMore != null) {
            popupMore.dismiss();
        }
    }

    /**
     * Handles only the first event of a held back key. In landscape it returns to portrait and
     * consumes the key. In portrait it either opens the main screen (fromclass 3) or finishes, and
     * the key still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            final int orientation = getResources().getConfiguration
                    ().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getIntent().getIntExtra("fromclass", 1) == 3) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("main_page", "main_page");
                    startActivity(intent);
                } else {
                    finish();
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                //2秒之后角度重置
                orientationHandler.sendEmptyMessageDelayed(0, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Estimates the status bar height as 25 dp, rounded up to whole pixels: 75 at density 3.
     */
    private double getStatusBarHeight(Context context) {
        return Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }


    /**
     * Sets the music-stream volume with flag 0, so no system volume panel appears, and passes the
     * same level to setProgress. currentVoice keeps the last level that was not muted.
     */
    private void updateVoice(int progress, boolean isMute) {
        if (isMute) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            setProgress(0);

        } else {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            setProgress(progress);
            currentVoice = progress;
        }
    }

    /**
     * 获取系统亮度
     */
    private int getSystemBrightness() {
        // Reads the system brightness setting, normally 0 to 255. If the setting is not found, the
        // method returns 0.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置当前亮度
     */
    public void setBrightness(float brightness) {
        // Clamps the requested value to 0..1 and shows the brightness indicator on a 0..100 scale
        // (0.853 rounds to 85). It applies the value to this window only and leaves the system
        // setting untouched.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0) {
            lp.screenBrightness = 0;
        }
        ll_action.setVisibility(View.VISIBLE);

        iv_action.setImageResource(R.drawable.liangdu);
        progressBar1.setMax(100);
        progressBar1.setProgress(Math.round((lp.screenBrightness) * 100));
        getWindow().setAttributes(lp);
    }

    /**
     * Any RESULT_OK closes this screen when it was launched with fromclass 2, whichever request it
     * answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (getIntent().getIntExtra("fromclass", 1) == 2) {
                finish();
            }
        }


    }

}
