/*
 * Plays a course's recorded lesson videos with the Aliyun VOD player, showing a lesson list,
 * playback controls, swipe gestures for brightness and volume, and an optional promotional overlay
 * while paused. onCreate wires the views and gestures, initVodPlayer registers the player
 * callbacks, and initData fetches the course and its lesson list. For the chosen lesson,
 * getPlaySource asks the server for a video id and play credential, and setPlaySource prepares the
 * player with them. Player callbacks come back through static weak-reference listeners and update
 * shared flags such as isStart, inSeek and the quality flags. Completion advances lastVideoPos to
 * the next lesson and loads its source; onStop pauses and reports progress, and onResume restores
 * the saved state.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.adapter.AlivcListAdapter;
import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.beans.Video;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordedVideoCourseActivity extends PermissionActivity {

    private static final String TAG = "RecordedVideoCourseActivity";
    /**
     * The generated view binder fills these four fields during ButterKnife.bind in onCreate. They
     * make up the pause overlay, which is only shown when pauseFlag is 1.
     */
    @Bind(R.id.iv_pause)
    ImageView ivPause;
    @Bind(R.id.iv_pause_close)
    ImageView ivPauseClose;
    @Bind(R.id.rl_pause_img)
    RelativeLayout rlPauseImg;
    @Bind(R.id.rl_pause)
    RelativeLayout rlPause;
    private SurfaceView surfaceView;
    private ListView lv;
    private LinearLayout ll_top;
    private LinearLayout ll_bottom;
    private TextView tv_title;
    private TextView tv_title_land;
    private TextView tv_play_continue;
    private TextView progress_time;
    private SeekBar progressBar;
    private AliyunVodPlayer aliyunVodPlayer;
    private RelativeLayout playBtn;
    private ImageButton moreBtn;
    private ImageButton pauseBtn;
    private ImageButton fullscreenBtn;
    private TextView qualitySwitch;
    private ProgressDialog progressDialog;
    private TextView speedSwitch;
    private RelativeLayout rl_progressBar;
    private ImageButton ibtn_back;
    /**
     * Quality codes reported by the media info; onPrepared refills this and derives the isChange*
     * flags from it.
     */
    private List<String> mQualities;

    /**
     * Single-shot timer that hides the control bars; timerTask replaces both objects on each call,
     * so callers cancel the old pair before showing the bars again.
     */
    private Timer timer;
    private TimerTask task;
    private AudioManager am;
    private LinearLayout ll_action;
    private SeekBar progressBar1;
    private ImageView iv_action;

    /**
     * Refreshed on every ACTION_DOWN. A drag starting at x at or below half of this width adjusts
     * brightness; a drag starting to the right adjusts volume.
     */
    private int screenWidth;
    private int touchRang;
    private int mVol;                   // 当前声音
    /**
     * Window brightness from 0 to 1 taken at touch start. A window value of -1 means the window
     * follows the system setting, and ACTION_DOWN then replaces it with the system value scaled
     * from 0-255.
     */
    private float mBright;              // 当前亮度
    private float startY;               // 刚开始触摸的Y点坐标
    private float startX;
    private int currentVoice;           // 某一时刻的音量

    private String token;
    private PopupWindow popupSpeed;
    private PopupWindow popupQuality;
    private PopupWindow popupMore;
    private OrientationEventListener mOrientationListener;
    /**
     * -2 tells the orientation listener to take its next reading as the reference angle;
     * orientationHandler sets this before re-enabling the listener.
     */
    private int startRotation;
    private boolean CancelMember = false;
    /**
     * True while a user seek is pending, so the once-a-second refresh in showVideoProgressInfo
     * does not move the seek bar back. onSeekComplete, onFirstFrameStart, onPrepared and the other
     * player callbacks clear it.
     */
    private boolean inSeek = false;
    /**
     * Set only by onCompletion and not cleared anywhere in this class, so after the first
     * completed lesson seeks leave inSeek false.
     */
    private boolean isCompleted = false;
    /**
     * When true at the stop callback, onStopped prepares the player again with mPlayAuth;
     * onStopped resets it either way.
     */
    private boolean replay = false;
    /**
     * Set by playStart and not cleared anywhere in this class. onPrepared starts playback only
     * when it is true, so once the user has pressed play, later lessons start as soon as they are
     * prepared.
     */
    private boolean isStart = false;
    /**
     * Set false when a new lesson starts loading and true again at its first frame.
     */
    private boolean isClick = true;
    /**
     * True from ACTION_DOWN until a drag actually changes brightness or volume. ACTION_UP toggles
     * the control bars only while it is still true, so a plain tap toggles the bars and an
     * adjusting drag does not.
     */
    private boolean isaction = false;

    /**
     * Built by setPlaySource for the current lesson and reused by onStopped to prepare again.
     */
    private AliyunPlayAuth mPlayAuth = null;

    private String title;
    /**
     * pauseImg, pauseUrl and pauseFlag come from the product's text5, text6 and num5 fields in
     * initData. With pauseFlag 1, the image is loaded into ivPause and the overlay appears
     * whenever the user pauses.
     */
    private String pauseImg;
    private String pauseUrl;
    private String smallPic;
    private int pauseFlag;

    /**
     * Lesson list parsed by Gson in initData. lastVideoPos is the index of the lesson now playing
     * and is the index every other method uses to reach the current Video.
     */
    private List<Video> videos;
    private String mVid;
    private AlivcListAdapter adapter;
    private int lastVideoSn;
    /**
     * Resume offset in seconds from the server; onFirstFrameStart multiplies it by 1000 for
     * seekTo. Changing lesson or finishing one sets it to 0 so the next lesson starts from the
     * beginning.
     */
    private int lastVideoPos;
    private int lastVideoCurrentTime;
    private int orderSn;
    private int prodId;
    /**
     * The latest play-source request, kept so a lesson-list tap can cancel a response that is
     * still pending for the previous lesson.
     */
    private StringRequest stringRequest;
    private String authInfo;

    /**
     * Any message resets the reference angle and re-arms the orientation listener. It is sent 2000
     * ms after a manual orientation change, so the sensor takes control again only after that
     * delay and a real rotation of the device.
     */
    Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            startRotation = -2;
            mOrientationListener.enable();
        }
    };
    private int screenHeight;
    /**
     * Playback speed; the speed popup highlights the option equal to this value, and
     * onFirstFrameStart puts it back to 1.0 whenever it is above 1.
     */
    private float speed = 1.0f;
    /**
     * Quality code in use: FD, LD, SD or HD. setPlaySource resets it to LD for each new lesson,
     * and onPrepared changes it when LD is not offered.
     */
    private String quality = "LD";
    /**
     * Whether the top and bottom control bars are showing; showHideBtns flips it and the auto-hide
     * task sets it false.
     */
    private boolean isShowBtns = false;
    /**
     * The four isChange* flags record which qualities the prepared video offers; the quality popup
     * greys out and ignores options whose flag is false.
     */
    private boolean isChangeFD = false;
    private boolean isChangeLD = false;
    private boolean isChangeSD = false;
    private boolean isChangeHD = false;
    /**
     * isFirstMove makes the drag direction be decided once per gesture; isFirstX then holds that
     * decision until the next ACTION_DOWN.
     */
    boolean isFirstMove = false;
    boolean isFirstX = false;           // 是否为横向滑动
    /**
     * Snapshot of the player state. The pause button and savePlayerState write it, and
     * resumePlayerState reads it to choose between pausing and starting again.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private boolean isMute;
    private boolean isTouch = false;
    private boolean isCanclePlay = false;
    private boolean toPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder finds the @Bind views
        // in the content view.
        setContentView(R.layout.activity_recorded_video_course);
        ButterKnife.bind(this);
        Logger.e("nmmmalivc", "onCreate");
        Methods.setImmersive(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        ll_top = (LinearLayout) findViewById(R.id.ll_alivc_top);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_alivc_bottom);
        tv_title = (TextView) findViewById(R.id.tv_alivc_title);
        tv_title_land = (TextView) findViewById(R.id.tv_alivc_title_land);
        lv = (ListView) findViewById(R.id.lv_alivc);
        tv_play_continue = (TextView) findViewById(R.id.tv_play_continue);
        rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);

        // Shows a one-time dialog when the caller passes applysucess; the dialog says the sign-up
        // worked and the course can be studied from the user's orders.
        if (getIntent().getBooleanExtra("applysucess", false))
            CommonUtils.singleDialog(this, "报名成功", "你可以在我的订单学习该课程。", "知道了", new CommonUtils.CallBackforOk() {
                @Override
                public void oktodo() {

                }
            });

        // A tap on the lesson already playing does nothing. For any other lesson, the video id
        // must be at least 20 characters long, or the tap only shows a "chapter not open yet"
        // toast.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.e("rediaoitem", "positon" + position + "====lastVideoPos" + lastVideoPos);
                if (lastVideoPos != position) {
                    String videoId = videos.get(position).getVideoId();
                    if (videoId != null && videoId.length() >= 20) {
                        // The list only has an adapter after initData has called getPlaySource, so
                        // stringRequest already holds a request at this point.
                        stringRequest.cancel();
                        isClick = false;
                        rl_progressBar.setVisibility(View.VISIBLE);
                        aliyunVodPlayer.stop();
                        aliyunVodPlayer.reset();
                        // Zeroed so onFirstFrameStart does not seek the new lesson to the previous
                        // lesson's resume offset.
                        lastVideoCurrentTime = 0;
                        Video v = videos.get(lastVideoPos);
                        v.setPlayed(true);
                        videos.set(lastVideoPos, v);
                        lastVideoPos = position;
                        adapter.setCurrentItem(lastVideoPos);
                        adapter.notifyDataSetChanged();
                        pauseBtn.setImageResource(R.drawable.alivc_stop_bottom);
                        // Makes setPlaySource call playStart once the new source is prepared, so a
                        // list tap starts playback without a further press.
                        toPlay = true;
                        getPlaySource(videos.get(position));
                    } else {
                        showCenterShortToast("本章节暂未开课");
                    }
                }
            }
        });

        playBtn = (RelativeLayout) findViewById(R.id.rl_play);
        // The big play overlay shows the loading spinner and calls playStart; playback itself may
        // wait for onPrepared.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = false;
                rl_progressBar.setVisibility(View.VISIBLE);
                playStart();
            }
        });
        ibtn_back = (ImageButton)findViewById(R.id.ibtn_back);
        // In portrait, the back button leaves the screen: with fromclass 3 it opens MainActivity
        // with a main_page extra, otherwise it finishes. In landscape it forces portrait and
        // re-arms the sensor after 2000 ms. onKeyDown repeats this logic.
        ibtn_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int orientation = getResources().getConfiguration().orientation;
                if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    if (getIntent().getIntExtra("fromclass",1) == 3) {
                        Intent intent = new Intent(RecordedVideoCourseActivity.this,
                                MainActivity.class);
                        intent.putExtra("main_page", "main_page");
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                    orientationHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
        });

        moreBtn = (ImageButton) findViewById(R.id.ibtn_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMore(v);
            }
        });
        pauseBtn = (ImageButton) findViewById(R.id.pause);
        // Toggles between Started and Paused and ignores every other state. Pausing cancels the
        // auto-hide timer so the bars stay visible and shows the overlay when pauseFlag is 1;
        // resuming restarts the timer and hides the overlay.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerState = aliyunVodPlayer.getPlayerState();
                Logger.e("nmmmalivc", "==========" + String.valueOf(mPlayerState));
                if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                    Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Started");
                    aliyunVodPlayer.pause();
                    mPlayerState = IAliyunVodPlayer.PlayerState.Paused;
                    pauseBtn.setImageResource(R.drawable.alivc_start_bottom);
                    if (timer != null && task != null) {
                        timer.cancel();
                        task.cancel();
                    }
                    if (pauseFlag == 1) rlPause.setVisibility(View.VISIBLE);
                } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
                    Logger.e("nmmmalivc", "IAliyunVodPlayer.PlayerState.Paused");
                    aliyunVodPlayer.resume();
                    mPlayerState = IAliyunVodPlayer.PlayerState.Started;
                    pauseBtn.setImageResource(R.drawable.alivc_stop_bottom);
                    timerTask();
                    if (pauseFlag == 1) rlPause.setVisibility(View.GONE);
                }
            }
        });
        progress_time = (TextView) findViewById(R.id.progress_time);
        progressBar = (SeekBar) findViewById(R.id.progress);
        // The bar's max is the duration in milliseconds, set in showVideoProgressInfo, so its
        // progress can be passed straight to seekTo.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (aliyunVodPlayer != null) {
                    // Before the first completion, inSeek stays true until onSeekComplete, which
                    // keeps the refresh from drawing the old position in between.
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
        // Requesting a fixed orientation turns off sensor rotation. The delayed message then
        // re-arms the orientation listener, which hands control back to the sensor once the device
        // turns by more than 30 degrees.
        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int orientation = getResources().getConfiguration().orientation;
                Logger.e("nmmmfullscreen", "===" + orientation);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换全屏
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom_close);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏
                    fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                }
                orientationHandler.sendEmptyMessageDelayed(0, 2000);
            }
        });


        // 监听屏幕的方向
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (startRotation == -2) {
                    startRotation = rotation;
                }
                int r = Math.abs(startRotation - rotation);
                if (r > 180) {
                    r = 360 - r;
                }
                if (r > 30) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    disable();
                }
            }
        };
        speedSwitch = (TextView) findViewById(R.id.tv_change_speed);
        speedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupSpeed(v);
            }
        });
        qualitySwitch = (TextView) findViewById(R.id.tv_change_quality);
        qualitySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupQuality(v);
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        getWindow().getAttributes();
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        //最大音量
        final int maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Returning true consumes every event, so the surface's OnClickListener above is not
        // reached; taps are handled here on ACTION_UP instead.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isaction = true;
                        Logger.e("1111111111", "手指按下");
                        // 刚按下的时候
                        startY = event.getY();
                        startX = event.getX();
                        // Volume and brightness are captured once at touch start. Each move sets
                        // an absolute value from these baselines plus the whole drag so far,
                        // rather than adding up steps.
                        mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        float f2 = getSystemBrightness();
                        mBright = lp.screenBrightness;
                        // Example: a system brightness of 128 with a window value of -1 gives 128
                        // / 255.0 ≈ 0.502 as the baseline. It is only written into lp here;
                        // setBrightness applies it later.
                        if (mBright == -1) {
                            lp.screenBrightness = f2 / 255.0F;
                            mBright = lp.screenBrightness;
                        }

                        //获取屏幕宽度
                        screenWidth = getResources().getDisplayMetrics().widthPixels;
                        isFirstMove = true;
                        break;
                    // Only handled outside portrait. distanceY is positive for an upward drag, and
                    // percentY is that distance as a fraction of the surface height.
                    case MotionEvent.ACTION_MOVE:
                        Logger.e(TAG, startX + "");
                        // 仅横屏时处理亮度和音量的滑动
                        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                            float endY = event.getY();
                            float endX = event.getX();

                            //滑动距离
                            float distanceX = startX - endX;
                            float distanceY = startY - endY;
                            //百分比
                            float percentY = distanceY / surfaceView.getHeight();
                            Logger.e(TAG, "X:" + startX + ":" + endX);
                            Logger.e(TAG, "Y:" + startY + ":" + endY);
                            // The direction is not decided until the vertical travel reaches 20
                            // px. After that, the drag counts as horizontal when |dx| >= |dy|, and
                            // horizontal drags change nothing.
                            if (isFirstMove) {
                                // 纵向移动距离太小时暂不判断滑动方向
                                if (Math.abs(distanceY) < 20) break;
                                isFirstX = Math.abs(distanceX) >= Math.abs(distanceY);
                                isFirstMove = false;
                            }
                            Logger.e(TAG, isFirstX + "");
                            if (!isFirstX) {
                                Logger.e(TAG, startX + ":" + endX + ":" + screenWidth);
                                // Example: on a surface 600 px tall, a 150 px upward drag gives
                                // percentY 0.25, so a baseline brightness of 0.40 becomes 0.65.
                                if (startX <= screenWidth / 2) {
                                    // 左半屏调节亮度
                                    if (percentY != 0) {
                                        isaction = false;
                                        setBrightness(mBright + percentY);
                                    }
                                } else {
                                    // With maxVoice 15, the same 0.25 drag gives a delta of 3.75.
                                    // A starting volume of 5 becomes (int) 8.75 = 8, clamped to
                                    // the range 0 to 15.
                                    float delta = percentY * maxVoice;
                                    int voice = (int) Math.min(Math.max(mVol + delta, 0), maxVoice);
                                    if (delta != 0) {
                                        isaction = false;
                                        isMute = false;
                                        ll_action.setVisibility(View.VISIBLE);
                                        iv_action.setImageResource(R.drawable.yinliang);
                                        progressBar1.setMax(maxVoice);
                                        progressBar1.setProgress(voice);
                                        updateVoice(voice, isMute);
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.e("1111111111", "手指离开");
                        // A tap, or a drag that adjusted nothing, cancels the pending auto-hide
                        // and toggles the bars. In every case, the brightness and volume indicator
                        // is hidden on release.
                        if (isaction) {
                            if (timer != null && task != null) {
                                timer.cancel();
                                task.cancel();
                            }
                            showHideBtns();
                        }
                        ll_action.setVisibility(View.GONE);
                        break;
                }
                return true;
            }
        });
        // The loading overlay covers the surface, so it toggles the control bars the same way a
        // tap on the video does.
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
        // The player draws to the surface's holder once that surface exists; the null checks guard
        // against a callback that arrives before initVodPlayer.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setKeepScreenOn(true);
                if (aliyunVodPlayer != null)
                    aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (aliyunVodPlayer != null)
                    aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.d(TAG, "surfaceDestroyed");
            }
        });
        // The player must exist before initData, because the data response leads through
        // getPlaySource to setPlaySource, which calls prepareAsync on it.
        initVodPlayer();
        initData();
    }
    /**
     * Sets isStart so that onPrepared starts playback if the source is still being prepared. If
     * the player is already past that point (not Idle, Stopped or Completed), it starts playback
     * directly.
     */
    private void playStart() {
        isStart = true;
        mPlayerState = aliyunVodPlayer.getPlayerState();
        Logger.e("nmmm", mPlayerState + "++++++");
        if (mPlayerState != IAliyunVodPlayer.PlayerState.Idle && mPlayerState != IAliyunVodPlayer.PlayerState.Stopped && mPlayerState != IAliyunVodPlayer.PlayerState.Completed) {
            inSeek = false;
            aliyunVodPlayer.start();
            Logger.i(TAG, "#mPlayerState:" + mPlayerState + "#" + "aliyunVodPlayer.start");
        }
        // Removes the play overlay and shows the top bar's mask; showHideBtns then shows the bars
        // if they were hidden.
        playBtn.setVisibility(View.GONE);
        ll_top.setBackgroundResource(R.drawable.alivc_mask_top);

        showHideBtns();
    }
    /**
     * Flips the bars between shown and hidden. Showing them does not cancel an earlier timer, so
     * callers that can run while a timer is pending cancel it first.
     */
    private void showHideBtns() {
        if (isShowBtns) {
            isShowBtns = false;
            ll_top.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            isShowBtns = true;
            // 显示按钮
            ll_top.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                tv_title_land.setVisibility(View.INVISIBLE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_title_land.setVisibility(View.VISIBLE);
                if (videos != null && lastVideoPos < videos.size()) tv_title_land.setText(videos.get(lastVideoPos).getTitle());
            }
            // While paused, the bars are not given an auto-hide timer, so they stay on screen.
            if (aliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Paused)
                timerTask();
        }

    }
    /**
     * Each call makes a new Timer that fires once after 5000 ms and hides the bars and any open
     * popup.
     */
    private void timerTask() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and views may only be changed on the
                // main thread, so the work is posted there.
                runOnUiThread(new Runnable() {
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
        timer.schedule(task, 5000);
    }


    /**
     * Builds a new focusable popup on each call and shows it below the anchor; popupDismiss closes
     * the most recent one.
     */
    private void showPopupMore(View v) {
        View moreview = LayoutInflater.from(this).inflate(R.layout.popupmorelayout, null);
        popupMore = new PopupWindow(moreview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow可触摸
        popupMore.setTouchable(true);
        TextView tv_detail = (TextView) moreview.findViewById(R.id.tv_more_orderdetail);
        TextView tv_share = (TextView) moreview.findViewById(R.id.tv_more_share);
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecordedVideoCourseActivity.this, DetailActivity.class);
                // The order detail page is addressed by orderSn and prodId. It is opened with
                // request code 1, and onActivityResult handles its result.
                intent.putExtra("url", Config.OrderCourseDetailUrl + orderSn + "&productId=" + prodId);
                intent.putExtra("titlestyle", Constants.STYLE_QQ);
                intent.putExtra("title", "订单详情");
                Logger.e("fromclass", "" + getIntent().getIntExtra("fromclass", 1));
                intent.putExtra("fromclass", getIntent().getIntExtra("fromclass", 1));
                startActivityForResult(intent,1);
                popupMore.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Config.CourseDetailUrl + prodId;
                if (url != null) {
                    ShareDialog.shareUrlWithScreenByUrl(RecordedVideoCourseActivity.this, url, smallPic, title, title, new ShareState() {
                        @Override
                        public void getShareState(int restate, SHARE_MEDIA share_media) {
                        }
                    });
                    popupMore.dismiss();
                }
            }
        });

        popupMore.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;//不影响之后的点击事件，比如不影响原来控件的点击事件的传递
            }
        });
        // Setting a background drawable is how this popup, like the speed and quality popups, is
        // given a window background before it is shown.
        popupMore.setBackgroundDrawable(new BitmapDrawable());
        popupMore.showAsDropDown(v);
    }

    /**
     * Builds the speed popup with the option equal to speed highlighted. The exact float
     * comparison works because speed only ever takes these literal values, and 1.25 and 1.5 are
     * exact in binary.
     */
    private void showPopupSpeed(View v) {
        View speedview = LayoutInflater.from(this).inflate(R.layout.popupspeedlayout, null);
        popupSpeed = new PopupWindow(speedview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow可触摸
        popupSpeed.setTouchable(true);
        LinearLayout layout = (LinearLayout) speedview.findViewById(R.id.ll_speed);
        TextView speed10 = (TextView) speedview.findViewById(R.id.speed10);
        TextView speed125 = (TextView) speedview.findViewById(R.id.speed125);
        TextView speed15 = (TextView) speedview.findViewById(R.id.speed15);
        TextView speed20 = (TextView) speedview.findViewById(R.id.speed20);
        int green = getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain);
        if (speed == (float) 1) speed10.setTextColor(green);
        else if (speed == (float) 1.25) speed125.setTextColor(green);
        else if (speed == (float) 1.5) speed15.setTextColor(green);
        else if (speed == (float) 2) speed20.setTextColor(green);

        speed10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the speed already in use does nothing and leaves the popup open; any
                // other choice dismisses it, applies the speed and updates the label.
                if (speed != 1) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.00f;
                        speedSwitch.setText("1.0X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(RecordedVideoCourseActivity.this,
                                "已切换为1.00倍速度播放", Toast.LENGTH_SHORT);
                        // The toast's vertical offset from the top is half the surface height
                        // minus two status-bar heights. For example, a 600 px surface at density 3
                        // gives 300 - 2 × 75 = 150 px.
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - (int) (getStatusBarHeight(RecordedVideoCourseActivity.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed125.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speed != 1.25) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.25f;
                        speedSwitch.setText("1.25X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(RecordedVideoCourseActivity.this,
                                "已切换为1.25倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - (int) (getStatusBarHeight(RecordedVideoCourseActivity.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speed != 1.5) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 1.5f;
                        speedSwitch.setText("1.5X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        Toast toast = Toast.makeText(RecordedVideoCourseActivity.this,
                                "已切换为1.50倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - (int) (getStatusBarHeight(RecordedVideoCourseActivity.this)) * 2);
                        toast.show();
                    }
                }
            }
        });
        speed20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speed != 2) {
                    popupSpeed.dismiss();
                    if (aliyunVodPlayer != null) {
                        speed = 2.00f;
                        speedSwitch.setText("2.0X");
                        aliyunVodPlayer.setPlaySpeed(speed);
                        popupSpeed.dismiss();
                        Toast toast = Toast.makeText(RecordedVideoCourseActivity.this,
                                "已切换为2.00倍速度播放", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, surfaceView.getHeight() / 2 - (int) (getStatusBarHeight(RecordedVideoCourseActivity.this)) * 2);
                        toast.show();
                    }
                }
            }
        });

        popupSpeed.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;//不影响之后的点击事件，比如不影响原来控件的点击事件的传递
            }
        });
        popupSpeed.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        speedview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = speedview.getMeasuredWidth();
        int popupHeight = speedview.getMeasuredHeight();
        // Measures the popup before showing it so it can sit centred above the anchor. For
        // example, an anchor at x = 900 and 100 px wide with a 200 px popup gives x = 950 - 100 =
        // 850, and y is the anchor's top minus the popup's height.
        popupSpeed.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
    }

    /**
     * Builds the quality popup in the same way as the speed popup: unavailable options are grey
     * and the current one is green, but only when it is available.
     */
    private void showPopupQuality(View v) {
        View qualityview = LayoutInflater.from(this).inflate(R.layout.popupqualitylayout, null);
        popupQuality = new PopupWindow(qualityview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow可触摸
        popupQuality.setTouchable(true);
        TextView quality_fluent = (TextView) qualityview.findViewById(R.id.quality_fluent);
        TextView quality_low = (TextView) qualityview.findViewById(R.id.quality_low);
        TextView quality_stand = (TextView) qualityview.findViewById(R.id.quality_stand);
        TextView quality_high = (TextView) qualityview.findViewById(R.id.quality_high);
        int gray = getResources().getColor(R.color.colorHomeHeaderText);
        int green = getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain);
        if (!isChangeFD) quality_fluent.setTextColor(gray);
        if (!isChangeLD) quality_low.setTextColor(gray);
        if (!isChangeSD) quality_stand.setTextColor(gray);
        if (!isChangeHD) quality_high.setTextColor(gray);
        // Only one option is highlighted, the first in FD, LD, SD, HD order that is both available
        // and equal to quality.
        if (isChangeFD && quality.equals("FD")) quality_fluent.setTextColor(green);
        else if (isChangeLD && quality.equals("LD")) quality_low.setTextColor(green);
        else if (isChangeSD && quality.equals("SD")) quality_stand.setTextColor(green);
        else if (isChangeHD && quality.equals("HD")) quality_high.setTextColor(green);
        // Each option acts only when it is available and not already current. The result arrives
        // in onChangeQualitySuccess through the player's quality listener.
        quality_fluent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeFD && !quality.equals("FD")) {
                    if (aliyunVodPlayer != null) {
                        quality = "FD";//流畅 FD 标清 LD  高清 SD 超清 HD
                        qualitySwitch.setText("流畅");
                        aliyunVodPlayer.changeQuality(quality);
                    }
                    popupQuality.dismiss();
                }
            }
        });
        quality_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeLD && !quality.equals("LD")) {
                    if (aliyunVodPlayer != null) {
                        quality = "LD";//流畅 FD 标清 LD  高清 SD 超清 HD
                        qualitySwitch.setText("标清");
                        aliyunVodPlayer.changeQuality(quality);
                    }
                    popupQuality.dismiss();
                }
            }
        });
        quality_stand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeSD && !quality.equals("SD")) {
                    if (aliyunVodPlayer != null) {
                        quality = "SD";//流畅 FD 标清 LD  高清 SD 超清 HD
                        qualitySwitch.setText("高清");
                        aliyunVodPlayer.changeQuality(quality);
                    }
                    popupQuality.dismiss();
                }
            }
        });
        quality_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChangeHD && !quality.equals("HD")) {
                    if (aliyunVodPlayer != null) {
                        quality = "HD";//流畅 FD 标清 LD  高清 SD 超清 HD
                        qualitySwitch.setText("超清");
                        aliyunVodPlayer.changeQuality(quality);
                    }
                    popupQuality.dismiss();
                }
            }
        });
        popupQuality.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;  //不影响之前的点击事件，比如不影响原来控件的点击事件的传递
            }
        });
        popupQuality.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        qualityview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = qualityview.getMeasuredWidth();
        int popupHeight = qualityview.getMeasuredHeight();
        popupQuality.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
    }

    /**
     * Creates the player, enables its playing cache in a folder on external storage and registers
     * every player callback; it runs once, from onCreate.
     */
    private void initVodPlayer() {
        //创建player对象
        aliyunVodPlayer = new AliyunVodPlayer(this);

        //设置SD卡存储路径，播放缓存会用到。
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // 开启播放缓存功能
        aliyunVodPlayer.setPlayingCache(true, sdDir, 3600 * 10, 5 * 60);

        // Each listener holds the activity only through a WeakReference, so the player's
        // references do not keep a destroyed activity alive; once it has been collected, the
        // callback is dropped.
        aliyunVodPlayer.setOnCircleStartListener(new MyCircleStartListener(this));//循环播放开始回调
        aliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));//准备成功的回调
        aliyunVodPlayer.setOnFirstFrameStartListener(new MyFirstFrameListener(this));//首帧显示的回调
        aliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));//播放出错监听
        aliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));//视频播放结束
        //seek回调
        aliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        //视频停止事件回调
        aliyunVodPlayer.setOnStoppedListner(new MyStoppedListener(this));
        aliyunVodPlayer.setOnChangeQualityListener(new MyChangeQualityListener(this));//切换清晰度回调

    }

    /**
     * pauseUrl is set in initData with optString, so it is not null here. Four known values go to
     * skipAs with indexes 0 to 3, AccountSetEdit opens the account-set creation screen, and any
     * other value goes to CommonUtils.dispatchPushAction.
     */
    @OnClick({R.id.iv_pause, R.id.iv_pause_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
                if (pauseUrl.equals("AccountSetEdit"))
                    startActivity(new Intent(this, AsNewActivity.class));
                else if (pauseUrl.equals("AccountSetSelect")) {
                    skipAs(0);
                } else if (pauseUrl.equals("TrailBalanceList"))
                    skipAs(1);
                else if (pauseUrl.equals("DetailAccount")) skipAs(2);
                else if (pauseUrl.equals("BalanceSheetList")) skipAs(3);
                else if (pauseUrl.equals("ScanCode")) {
                    // The scanner opens from onPermissionResult only after the camera permission
                    // is granted.
                    requestPermission(Manifest.permission.CAMERA);
                } else CommonUtils.dispatchPushAction(this, pauseUrl);
                break;
            case R.id.iv_pause_close:
                rlPause.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shown instead of navigating when the first account set uses accounting standard 3.
     */
    private final String DIALOG_AS3 = "手机端暂时不支持查看民间非营利组织会计制度，请在电脑端访问当前账套";

    /**
     * 跳转到账套
     *
     * @param position 点击的项
     */
    private void skipAs(int position) {
        // Reads the stored account-set status and the JSON list of account sets; both default to
        // an empty string.
        SharedPreferences shared = getSharedPreferences("lemonacc", Activity.MODE_PRIVATE);
        String asStatus = shared.getString("asstatus", "");
        String asStr = shared.getString("asstr", "");
        List<AccountSet> listAccountSet = JsonUtils.parseAccountSet(asStr);

        // An empty status means there is no account set yet, so the creation screen opens instead.
        // Otherwise the list is expected to have at least one entry, because get(0) is read.
        if ("".equals(asStatus)) {
            Intent intent = new Intent(this, AsNewActivity.class);
            startActivity(intent);
        } else if (Integer.valueOf(listAccountSet.get(0).getAccountingStandard()) == 3) {
            CommonUtils.singleDialog(this, null, DIALOG_AS3);
        } else
            skipToItem(position, listAccountSet);

    }

    /**
     * Maps the overlay target to a screen. Index 0 opens a web page; 1, 2 and 3 open native
     * screens, and 2 and 3 pass the first account set's accounting standard as type.
     */
    private void skipToItem(int position, List<AccountSet> listAccountSet) {
        switch (position) {
            case 0:
                Intent i = new Intent(this, DetailActivity.class);
                i.putExtra("url", Config.HomeHeaderUrl + "/Start?to=/AccountSet");
                startActivity(i);
                break;
            case 1:
                Intent ABSActivity = new Intent(this, AccountBalanceSheetActivity.class);
                startActivity(ABSActivity);
                break;
            case 2:
                Intent DetailAccount = new Intent(this, DetailAccountActivity.class);
                DetailAccount.putExtra("type", Integer.valueOf(listAccountSet.get(0).getAccountingStandard()));
                DetailAccount.putExtra("acc_id", listAccountSet.get(0).getAsId());
                BaseApplication application = (BaseApplication) getApplication();
                // Stores the chosen account-set id in the static BaseApplication.currentASID
                // before the detail screen opens.
                BaseApplication.currentASID = listAccountSet.get(0).getAsId();
                startActivity(DetailAccount);
                break;
            case 3:
                Intent balanceSheet = new Intent(this, BalanceSheetActivtiy.class);
                balanceSheet.putExtra("type", Integer.valueOf(listAccountSet.get(0).getAccountingStandard()));
                startActivity(balanceSheet);
                break;
        }
    }

    /**
     * Called after the camera request from onViewClicked. If the permission is granted, it opens
     * the scanner in invoice mode; if it is denied, nothing happens.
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
     * All seven listener classes work the same way: they look up the activity through the weak
     * reference and, if it is still there, forward the callback to the activity's private method
     * of the same name.
     */
    private static class MyCircleStartListener implements IAliyunVodPlayer.OnCircleStartListener {

        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyCircleStartListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onCircleStart() {
            Log.e("nmmmalivclistener", "onCircleStart");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCircleStart();
            }
        }
    }

    private void onCircleStart() {

    }

    private static class MyPrepareListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyPrepareListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onPrepared() {
            Log.e("nmmmalivclistener", "onPrepared");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * Runs when a source has been prepared. It starts playback only after the user has pressed
     * play at least once, then recomputes which qualities are offered.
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
        // setPlaySource always asks for LD. If the video lacks LD, the stored code and label fall
        // back to FD, then SD, then HD; for example, qualities [SD, HD] give SD, labelled 高清.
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

    private static class MyFirstFrameListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyFirstFrameListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            Log.e("nmmmalivclistener", "onFirstFrameStart");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }

    /**
     * At the first frame, this hides the spinner, seeks to the saved offset (for example, 95 s
     * becomes seekTo(95000)), puts the speed back to 1.0 if it was higher, and starts the
     * once-a-second progress refresh.
     */
    private void onFirstFrameStart() {
        inSeek = false;
        isClick = true;
        rl_progressBar.setVisibility(View.GONE);
        if (aliyunVodPlayer != null && lastVideoCurrentTime > 0)
            aliyunVodPlayer.seekTo(lastVideoCurrentTime * 1000);
        if (speed > 1) {
            speed = 1.0f;
            aliyunVodPlayer.setPlaySpeed(speed);
            speedSwitch.setText("1.0X");
        }
        showVideoProgressInfo();
    }

    private static class MyErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyErrorListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onError(int what, int extra, String msg) {
            Log.e("nmmmalivclistener", "onError" + msg);
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onError(what, extra, msg);
            }
        }
    }

    /**
     * Stops the player first. If the error is an invalid input file and there is no
     * external-storage write permission, it returns without a dialog; otherwise a dialog offers to
     * reload the current lesson.
     */
    private void onError(int what, int extra, String msg) {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.stop();
        }
        if (what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()) {
            int storagePermissionRet = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionRet != PackageManager.PERMISSION_GRANTED) {
                //没有写SD卡权限，直接返回
                return;
            }
        }
        // The retry asks for a fresh credential and calls playStart right away. Since playStart
        // sets isStart, onPrepared starts the new source once it is ready.
        CommonUtils.singleDialog(this, "视频请求失败，请重新加载", "好的", new CommonUtils.CallBackforOk() {
            @Override
            public void oktodo() {
                getPlaySource(videos.get(lastVideoPos));
                playStart();
            }
        });
    }

    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyCompletionListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onCompletion() {
            Log.e("nmmmalivclistener", "onCompletion");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    /**
     * Draws the final position, stops the refresh loop, marks the finished lesson as played, and
     * then loads the next lesson in the list.
     */
    private void onCompletion() {
        isCompleted = true;
        inSeek = false;
        showVideoProgressInfo();
        stopUpdateTimer();
        // 播放结束
        rl_progressBar.setVisibility(View.VISIBLE);
        lastVideoCurrentTime = 0;
        Video v = videos.get(lastVideoPos);
        v.setPlayed(true);
        videos.set(lastVideoPos, v);
        // Moves to the next lesson, but wraps to the first one when the next lesson's id is null
        // or shorter than 20 characters, or when the finished lesson was the last. For example,
        // with 5 lessons, finishing index 4 gives index 0.
        if (lastVideoPos < videos.size() - 1) {
            lastVideoPos++;
            String videoId = videos.get(lastVideoPos).getVideoId();
            if (videoId == null || videoId.length() < 20) lastVideoPos = 0;
        } else lastVideoPos = 0;
        adapter.setCurrentItem(lastVideoPos);
        adapter.notifyDataSetChanged();
        // isStart is already true here, so onPrepared starts the new lesson without a tap.
        getPlaySource(videos.get(lastVideoPos));
    }

    /**
     * showVideoProgressInfo reschedules itself through startUpdateTimer, so once started this
     * handler refreshes the progress roughly every second until stopUpdateTimer removes the
     * message.
     */
    private Handler progressUpdateTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * Removing message 0 first keeps only one refresh pending, even when several callbacks call
     * showVideoProgressInfo at almost the same time.
     */
    private void startUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    //seek回调
    private static class MySeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MySeekCompleteListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            Log.e("nmmmalivclistener", "onSeekComplete");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekComplete();
            }
        }
    }

    /**
     * Lets the periodic refresh move the seek bar again once the player reports that the seek has
     * finished.
     */
    private void onSeekComplete() {
        inSeek = false;
    }

    private static class MyStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyStoppedListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onStopped() {
            Log.e("nmmmalivclistener", "onStopped");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    /**
     * When replay was set, it prepares the last source again with mPlayAuth; the flag is then
     * cleared either way.
     */
    private void onStopped() {
        if (replay) {
            if (mPlayAuth != null) {
                aliyunVodPlayer.prepareAsync(mPlayAuth);
            }
        }
        replay = false;
        inSeek = false;
    }

    /**
     * Only a successful quality change is forwarded; a failure is received and ignored.
     */
    private static class MyChangeQualityListener implements IAliyunVodPlayer.OnChangeQualityListener {
        private WeakReference<RecordedVideoCourseActivity> activityWeakReference;

        public MyChangeQualityListener(RecordedVideoCourseActivity activity) {
            activityWeakReference = new WeakReference<RecordedVideoCourseActivity>(activity);
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            Log.e("nmmmalivclistener", "onChangeQualitySuccess");
            RecordedVideoCourseActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }

        @Override
        public void onChangeQualityFail(int code, String msg) {
        }
    }

    /**
     * Refreshes the time label and bar straight after the switch instead of waiting for the next
     * tick.
     */
    private void onChangeQualitySuccess(String finalQuality) {
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * Acts only while Paused, Started or Error. It highlights the button and asks the player for
     * the quality code held in the button's tag.
     */
    private void changeQuality(Button v) {
        if (aliyunVodPlayer != null
                && (aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused
                || aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started
                || aliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Error)) {
            Button fouces = (Button) v;
            v.setTextColor(Color.rgb(255, 255, 255));
            v.setBackgroundColor(Color.rgb(3, 106, 150));
            aliyunVodPlayer.changeQuality((String) fouces.getTag());
        }
    }

    /**
     * Uses mVid and authInfo from the last getPlaySource response to build the play credential for
     * the current lesson, then starts asynchronous preparation, which ends in onPrepared.
     */
    private void setPlaySource() {
        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(mVid);
        aliyunPlayAuthBuilder.setPlayAuth(authInfo);
        // Every new source starts at LD, labelled 标清; onPrepared moves to another code when LD is
        // not offered.
        quality = "LD";
        qualitySwitch.setText("标清");
        aliyunPlayAuthBuilder.setQuality(quality);
        mPlayAuth = aliyunPlayAuthBuilder.build();
        Logger.i(TAG, " aliyunVodPlayer.prepareAsync(mPlayAuth):" + mPlayAuth);
        aliyunVodPlayer.prepareAsync(mPlayAuth);
        // toPlay is set by a lesson-list tap. The call sets isStart before preparation finishes,
        // so onPrepared then starts playback.
        if (toPlay)
            playStart();
    }

    /**
     * Pauses the given player whenever CancelMember is true.
     */
    private void onAutoPlayStarted(AliyunVodPlayer aliyunVodPlayer) {
        if (CancelMember) {
            aliyunVodPlayer.pause();
        }
    }


    /**
     * Fetches the course for the order and product from the intent (both default to 0). It then
     * sets the title, the pause overlay and the lesson list, and loads the source of the lesson to
     * resume.
     */
    private void initData() {
        orderSn = getIntent().getIntExtra("orderSn", 0);
        prodId = getIntent().getIntExtra("prodId", 0);
        StringRequest request = new StringRequest(Config.RecordedVideoCourseUrl + orderSn + "&productId=" + prodId);
        Logger.e("nmmvideo", Config.RecordedVideoCourseUrl + orderSn + "&productId=" + prodId);
        token = Methods.getToken(this);
        // The token stored here is also sent by getPlaySource and savePlayerState, and this runs
        // from onCreate before either can be called.
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.e("nmmvideo", response.get());
                try {
                    JSONObject object = new JSONObject(response.get()).getJSONObject("data");
                    // optInt returns 0 for a missing field, so an absent resume point means the
                    // first lesson, played from the start.
                    lastVideoSn = object.optInt("lastVideoSn");
                    lastVideoCurrentTime = object.optInt("lastVideoCurrentTime");
                    JSONObject obj = object.getJSONObject("product");
                    title = obj.optString("prodName");
                    tv_title.setText(title);
                    smallPic = obj.optString("smallPic");
                    pauseImg = obj.optString("text5");
                    pauseUrl = obj.optString("text6");
                    pauseFlag = obj.optInt("num5");
                    if (pauseFlag == 1)
                        CacheManager.loadImage(RecordedVideoCourseActivity.this, pauseImg, ivPause);
                    JSONArray array = object.getJSONArray("videos");
                    Gson gson = new Gson();
                    videos = new ArrayList<Video>();
                    TypeToken<List<Video>> typeToken = new TypeToken<List<Video>>() {
                    };
                    // Gson builds the list from the JSON array. If the array is empty, no adapter
                    // is set and no source is loaded.
                    videos = gson.fromJson(array.toString(), typeToken.getType());
                    if (videos != null && videos.size() >= 1) {
                        boolean isFind = false;
                        lastVideoPos = 0;
                        // Looks for the lesson whose videoSn matches lastVideoSn; if none matches,
                        // playback starts at index 0.
                        while (lastVideoPos < videos.size()) {
                            if (lastVideoSn == videos.get(lastVideoPos).getVideoSn()) {
                                isFind = true;
                                break;
                            } else {
                                lastVideoPos++;
                            }
                        }
                        if (!isFind) lastVideoPos = 0;
                        // The label says "start learning" for index 0 with no saved offset, and
                        // "continue learning" otherwise, followed by the lesson title.
                        if (lastVideoPos == 0 && lastVideoCurrentTime == 0)
                            tv_play_continue.setText("开始学习\n" + videos.get(0).getTitle());
                        else tv_play_continue.setText("继续学习\n" + videos.get(lastVideoPos).getTitle());
                        adapter = new AlivcListAdapter(RecordedVideoCourseActivity.this, videos, lastVideoPos);
                        lv.setAdapter(adapter);
                        getPlaySource(videos.get(lastVideoPos));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * POSTs the lesson's videoNum and videoSn, with request id 1. The response's data object
     * supplies videoId and playAuth for setPlaySource.
     */
    private void getPlaySource(Video video) {
        stringRequest = new StringRequest(Config.VideoPlayedUrl, RequestMethod.POST);
        stringRequest.add("videoNum", video.getVideoNum());
        stringRequest.add("videoSn", video.getVideoSn());
        stringRequest.addHeader("Authorization", token);
        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // 响应中含有播放凭证，不输出到日志
                Logger.e("nmmm", "onSucceed");
                try {
                    JSONObject json2 = new JSONObject(response.get()).getJSONObject("data");
                    mVid = json2.optString("videoId");
                    authInfo = json2.optString("playAuth");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so if the JSON cannot be parsed, setPlaySource uses
                // whatever mVid and authInfo held before.
                setPlaySource();
            }
        });
    }

    /**
     * Updates the time label and the seek bar's max, buffer and progress, all in milliseconds,
     * only in the Started, Replay or Completed states and only when no seek is pending. It
     * reschedules itself every time it runs.
     */
    private void showVideoProgressInfo() {
        if ((aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started)
                || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay)
                || aliyunVodPlayer.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed)) && !inSeek) {
            int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
            int duration = (int) aliyunVodPlayer.getDuration();
            progress_time.setText(Formatter.formatTime(curPosition) + " / " + Formatter.formatTime(duration));

            int bufferPosition = aliyunVodPlayer.getBufferingPosition();
            progressBar.setMax(duration);
            progressBar.setSecondaryProgress(bufferPosition);
            progressBar.setProgress(curPosition);
        }
        // Runs even when nothing was drawn, so the refresh loop keeps going while paused or
        // seeking.
        startUpdateTimer();
    }

    /**
     * On the first resume, mPlayerState is still null, so resumePlayerState does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("nmmmalivc", "onResume");
        resumePlayerState();
    }


    /**
     * Pauses and reports progress each time the screen is no longer visible; onResume later reads
     * the state saved here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("nmmmalivc", "onStop");
        savePlayerState();
    }

    /**
     * Restores the state saved in savePlayerState: it starts playback again only if the player was
     * playing when the screen stopped.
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
     * The state is read before pausing, so a video that was playing is recorded as Started and not
     * as Paused.
     */
    private void savePlayerState() {
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            Logger.e("nmmmalivc", "aliyunVodPlayer.isPlaying()");
            aliyunVodPlayer.pause();
        }
        // 上报当前播放进度
        if (videos == null || videos.size() == 0 || aliyunVodPlayer == null)
            return;
        StringRequest request = new StringRequest(Config.VideoProgressUrl, RequestMethod.POST);
        request.add("videoNum", videos.get(lastVideoPos).getVideoNum());
        request.add("videoSn", videos.get(lastVideoPos).getVideoSn());
        // Sends the position in whole seconds minus 5. For example, 125400 ms becomes 125 - 5 =
        // 120, and positions under 5000 ms give a negative value.
        request.add("CurrentTime", (int) (aliyunVodPlayer.getCurrentPosition() / 1000) - 5);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

            }
        });
    }

    /**
     * Tears down in this order: orientation messages and listener, then the player, then the
     * refresh loop, then the leak helpers.
     */
    @Override
    protected void onDestroy() {
        // Removes pending messages so the handler cannot re-enable the orientation listener after
        // the screen is gone.
        orientationHandler.removeCallbacksAndMessages(null);
        mOrientationListener.disable();
        aliyunVodPlayer.stop();
        //release前必须停止
        aliyunVodPlayer.release();
        //清扫定时器
        stopUpdateTimer();
        // The handler field is nulled after its messages are removed, so nothing may call
        // startUpdateTimer after this point.
        progressUpdateTimer = null;
        //处理一些在各个版本上出现的内存泄漏的问题。
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        CleanLeakUtils.fixHuaWeiMemoryLeak(this);
        CleanLeakUtils.fixTextLineCacheLeak();
        super.onDestroy();
    }

    //竖 1   横 2
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes the video area for the new orientation. In portrait, the surface is as wide as
        // the screen and 9/16 of that tall (for example, 1080 px wide gives a height of 607 px);
        // in landscape, it fills its parent and the window goes fullscreen.
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        Logger.e("RecordedVideoCourseActivity", "==========" + orientation);
        // 更换屏幕方向,重新绘制布局
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.getLayoutParams();
            //竖屏时，surfaceView的高宽比是9：16
            surfaceViewLayoutParams.height = (int) ((9.0f / 16) * ScreenUtils.getWidth(this));
            surfaceViewLayoutParams.width = -1;
            fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
            tv_title_land.setVisibility(View.INVISIBLE);
            // The pause image is set to 195 × 110 dp in portrait and 355 × 200 dp in landscape,
            // converted to pixels for the current screen density.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPauseImg.getLayoutParams();
            params.width = dip2px(this, 195);
            params.height = dip2px(this, 110);
            rlPauseImg.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams surfaceViewLayoutParams = surfaceView.getLayoutParams();
            //横屏时，surfaceView的高宽都是充满父控件的。
            surfaceViewLayoutParams.height = -1;
            surfaceViewLayoutParams.width = -1;
            fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom_close);
            tv_title_land.setVisibility(View.VISIBLE);
            if (videos != null && lastVideoPos < videos.size())
                tv_title_land.setText(videos.get(lastVideoPos).getTitle());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPauseImg.getLayoutParams();
            params.width = dip2px(this, 355);
            params.height = dip2px(this, 200);
            rlPauseImg.setLayoutParams(params);
        }
        // Open popups are dismissed because they were placed for the old layout.
        popupDismiss();
    }

    /**
     * Converts dp to whole pixels by truncation; for example, 195 dp at density 3 gives 585 px.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Dismisses whichever of the three popups have been created; fields still null are skipped.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled here, so repeats from a held key go to super. In
        // landscape, the press is consumed to leave fullscreen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(getIntent().getIntExtra("fromclass",1) == 3){
                    Intent intent = new Intent(RecordedVideoCourseActivity.this,
                            MainActivity.class);
                    intent.putExtra("main_page","main_page");
                    startActivity(intent);
                }else {
                    finish();
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//退出全屏
                fullscreenBtn.setImageResource(R.drawable.alivc_fullscreen_bottom);
                orientationHandler.sendEmptyMessageDelayed(0, 2000);
                // Returning true keeps the activity open; the portrait branches fall through to
                // super.onKeyDown and its default back handling.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 状态栏通知栏高度
     */
    private double getStatusBarHeight(Context context) {
        // Estimates the status-bar height as 25 dp, rounded up; for example, density 2.75 gives
        // ceil(68.75) = 69.
        float density = context.getResources().getDisplayMetrics().density;
        int statusbarHeight = (int) Math.ceil(density * 25);
        return statusbarHeight;
    }

    /**
     * Sets the music stream with flags 0, so no system volume UI appears. When not muted,
     * currentVoice records the level that was set.
     */
    private void updateVoice(int progress, boolean isMute) {
        if (isMute) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);   // 静音，设置音量为0
            setProgress(0);
        } else {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            setProgress(progress);
            currentVoice = progress;
        }
    }

    /**
     * 获取系统屏幕亮度
     *
     * @return
     */
    private int getSystemBrightness() {
        // Returns the system setting on its 0-255 scale, or 0 when the setting cannot be read.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }


    /**
     * Clamps to the range 0 to 1, shows the brightness indicator as a percentage (for example,
     * 0.654 shows 65), and applies the value to this window only.
     */
    public void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;   // 设置屏幕亮度值
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0f) {
            lp.screenBrightness = 0f;
        }
        ll_action.setVisibility(View.VISIBLE);
        iv_action.setImageResource(R.drawable.liangdu);
        progressBar1.setMax(100);
        progressBar1.setProgress(Math.round(lp.screenBrightness * 100));
        getWindow().setAttributes(lp);  // 设置该界面的亮度
    }

    /**
     * 显示进度条滑动窗口
     *
     * @param progress 要显示的进度
     */
    private void showProgressDialog(int progress) {
        // Creates a new horizontal progress dialog with a maximum of 100 on each call, shows it,
        // and then sets the given progress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(0);
        progressDialog.setTitle("我是一个进度条Dialog");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setProgress(progress);

    }

    /**
     * The request code is not checked. Any RESULT_OK closes this screen, but only when it was
     * opened with fromclass 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && getIntent().getIntExtra("fromclass", 1) == 2)
            finish();
    }
}
