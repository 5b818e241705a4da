/*
 * Shows one course's replay or live detail screen: a header with cover, titles and a play button,
 * plus a list of the course's videos. The product id and order number arrive as intent extras in
 * onCreate, and onResume fetches the course each time the screen resumes, so returning from a
 * launched screen fetches it again. The response fills list, courseData and infoBean, which the
 * list-click handler, playIntent and the share action read afterwards. A video's status chooses
 * the action: 0 opens recorded playback, 1 opens a live screen picked by the course's live tool, 2
 * means not started and -1 ended.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.adapter.PlayContentAdapter;
import com.oblarel.NewCloudApp.beans.PlayContentModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.ShareDialog;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播和直播详情
 */

public class PlayContentActivity extends BaseActivity {
    private static final String TAG = "playContent";

    /**
     * Filled by ButterKnife.bind in onCreate through the generated ViewBinder, so none of these
     * views may be touched before that call.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.playBtn)
    ImageView playBtn;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.titleOne)
    TextView titleOne;
    @Bind(R.id.imgOne)
    ImageView imgOne;
    @Bind(R.id.message)
    TextView message;
    /**
     * Both come from the launching intent, default to 0 when an extra is missing, and feed the
     * request URL, the popup links and every launched screen.
     */
    private int id;
    private int orderSn;
    /**
     * Rebuilt on every tap of more; the field keeps the latest window so its item handlers can
     * dismiss it.
     */
    private PopupWindow popupMore;
    /**
     * Holds the playing-state animation that initData starts when the current video is live.
     */
    private AnimationDrawable anim;
    private PlayContentAdapter adapter;
    /**
     * Replaced as a whole by each successful response and null until the first one arrives.
     */
    private List<PlayContentModel.DataBean.VideosBean> list;
    private PlayContentModel.DataBean.CourseInfoBean courseData;
    /**
     * Parsed from the same courseInfo JSON as courseData; only the Gensee live launches read it.
     */
    private PlayContentModel.DataBean.GenseeLiveInfoBean infoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_content);
        // Binding must come before getIntentData, because init attaches the adapter and click
        // listener to listView.
        ButterKnife.bind(this);
        getIntentData();
    }

    private void getIntentData() {
        Intent it = getIntent();
        id = it.getIntExtra("id", 0);
        orderSn = it.getIntExtra("orderSn", 0);
        init();
    }

    /**
     * Runs once; the adapter is created before any data exists and later receives the parsed
     * videos through updateRes in getData.
     */
    private void init() {
        adapter = new PlayContentAdapter(this, list, R.layout.item_play_content_layout);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard ignores taps until a response has filled list; the parameter id here
                // shadows the activity's id field.
                if (list != null && list.size() != 0) {
                    // A live tool of 1010 sends live videos to LiveVhallActivity, and any other
                    // value sends them to LiveWebActivity using infoBean; replay opens
                    // PlayRecordedVideoActivtiy with identical extras in both branches.
                    if (courseData.getLiveTool() == 1010) {
                        // The player gets the video's number, id, serial and stored current time
                        // together with course fields; fromclass is fixed at 1.
                        if (list.get(position).getStatus() == 0) {//回放
                            Intent intent = new Intent(PlayContentActivity.this, PlayRecordedVideoActivtiy.class);
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("prodId", courseData.getProdId());
                            intent.putExtra("fromclass", 1);
                            intent.putExtra("videoNum", list.get(position).getVideoNum());
                            intent.putExtra("videoId", list.get(position).getVideoId());
                            intent.putExtra("videoCurrentTime", list.get(position).getVideoCurrentTime());
                            intent.putExtra("videoSn", list.get(position).getVideoSn());
                            startActivity(intent);

                        } else if (list.get(position).getStatus() == 1) {//直播vhall
                            // These list launches use startActivity, unlike the play button, which
                            // starts the same screens with request code 1003.
                            Intent it = new Intent(PlayContentActivity.this, LiveVhallActivity.class);
                            it.putExtra("orderSn", orderSn);
                            it.putExtra("id", courseData.getProdId());
                            it.putExtra("title", list.get(position).getTitle());
                            startActivity(it);

                        } else if (list.get(position).getStatus() == 2) {//未开始
                            Toast.makeText(PlayContentActivity.this, "直播未开始，敬请期待", Toast.LENGTH_SHORT).show();
                        } else {//已结束
                            messageDialog("直播已结束，要等24小时后才会有回放视频哦~");
                        }
                    } else {
                        if (list.get(position).getStatus() == 0) {//回放视频
                            Intent intent = new Intent(PlayContentActivity.this, PlayRecordedVideoActivtiy.class);
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("prodId", courseData.getProdId());
                            intent.putExtra("fromclass", 1);
                            intent.putExtra("videoNum", list.get(position).getVideoNum());
                            intent.putExtra("videoId", list.get(position).getVideoId());
                            intent.putExtra("videoCurrentTime", list.get(position).getVideoCurrentTime());
                            intent.putExtra("videoSn", list.get(position).getVideoSn());
                            startActivity(intent);

                        } else if (list.get(position).getStatus() == 1) {//直播页面gensee
                            // isDir is always true from this screen; link carries the course's
                            // live link alongside the Gensee number, domain and webcast id.
                            Intent intent = new Intent(PlayContentActivity.this, LiveWebActivity.class);
                            intent.putExtra("number", infoBean.getNumber());
                            intent.putExtra("domain", infoBean.getDomain());
                            intent.putExtra("webCast", infoBean.getWebcastId());
                            intent.putExtra("proId", courseData.getProdId());
                            intent.putExtra("imgUrl", courseData.getCoverPic());
                            intent.putExtra("title", list.get(position).getTitle());
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("isChat", courseData.isIsChat());
                            intent.putExtra("isDir", true);
                            intent.putExtra("link", courseData.getLiveLink());
                            startActivity(intent);

                        } else if (list.get(position).getStatus() == 2) {//直播未开始
                            Toast.makeText(PlayContentActivity.this, "直播未开始，敬请期待", Toast.LENGTH_SHORT).show();
                        } else {//已结束
                            messageDialog("直播已结束，要等24小时后才会有回放视频哦~");
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the two views the ViewBinder wires: back closes the screen and more opens the popup
     * anchored under itself.
     */
    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                showPopupMore(more);
                break;
        }
    }

    /**
     * Rebinds the play button for the current video on each response. Each handled status replaces
     * the previous listener, so a video that went from live to ended no longer opens the live
     * screen; a status outside -1 to 2 leaves the old listener in place.
     */
    private void playIntent(final PlayContentModel.DataBean.CourseInfoBean courseData, final PlayContentModel.DataBean.VideosBean beans) {
        switch (beans.getStatus()) {
            case -1:
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog("直播已结束，要等24小时后才会有回放视频哦~");

                    }
                });
                break;
            case 0:
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both live tools open the same replay screen with the same extras and
                        // request code 1003.
                        if (courseData.getLiveTool() == 1010) {
                            //回放视频vhall
                            Intent intent = new Intent(PlayContentActivity.this, PlayRecordedVideoActivtiy.class);
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("title", beans.getTitle());
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("prodId", courseData.getProdId());
                            intent.putExtra("fromclass", 1);
                            intent.putExtra("videoNum", beans.getVideoNum());
                            intent.putExtra("videoId", beans.getVideoId());
                            intent.putExtra("videoCurrentTime", beans.getVideoCurrentTime());
                            intent.putExtra("videoSn", beans.getVideoSn());
                            startActivityForResult(intent, 1003);
                        } else {
                            //回放视频
                            Intent intent = new Intent(PlayContentActivity.this, PlayRecordedVideoActivtiy.class);
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("title", beans.getTitle());
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("prodId", courseData.getProdId());
                            intent.putExtra("fromclass", 1);
                            intent.putExtra("videoNum", beans.getVideoNum());
                            intent.putExtra("videoId", beans.getVideoId());
                            intent.putExtra("videoCurrentTime", beans.getVideoCurrentTime());
                            intent.putExtra("videoSn", beans.getVideoSn());
                            startActivityForResult(intent, 1003);
                        }

                    }
                });
                break;
            case 1:
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (courseData.getLiveTool() == 1010) {
                            //直播页面
                            Intent it = new Intent(PlayContentActivity.this, LiveVhallActivity.class);
                            it.putExtra("orderSn", orderSn);
                            it.putExtra("id", courseData.getProdId());
                            it.putExtra("title", beans.getTitle());
                            startActivityForResult(it, 1003);
                        } else {
                            //直播页面gensee
                            Intent intent = new Intent(PlayContentActivity.this, LiveWebActivity.class);
                            intent.putExtra("number", infoBean.getNumber());
                            intent.putExtra("domain", infoBean.getDomain());
                            intent.putExtra("webCast", infoBean.getWebcastId());
                            intent.putExtra("proId", courseData.getProdId());
                            intent.putExtra("imgUrl", courseData.getCoverPic());
                            intent.putExtra("title", beans.getTitle());
                            intent.putExtra("orderSn", orderSn);
                            intent.putExtra("announcement", courseData.getAnnouncement());
                            intent.putExtra("isChat", courseData.isIsChat());
                            intent.putExtra("isDir", true);
                            intent.putExtra("link", courseData.getLiveLink());
                            startActivityForResult(intent, 1003);
                        }

                    }
                });
                break;
            case 2:
                // Not started: an empty listener replaces any earlier action, and initData also
                // hides the button for this status.
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }

    /**
     * Fetches the course detail with the stored token type and a refreshed token as the
     * Authorization header. On success it rebuilds list, courseData and infoBean and refreshes the
     * header, play button and list; a failure only logs, leaving the current data and views as
     * they were.
     */
    private void getData(int id, int orderSn) {
        StringRequest request = new StringRequest(Config.playContentUrl(id, orderSn));
        SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        // The header is the token type, a space, then the token: a stored type Bearer and token
        // abc give "Bearer abc".
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        Log.e(TAG, "getContentData: " + Config.playContentUrl(id, orderSn));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "getData: " + response.get());
                try {
                    // Expects data.courseInfo as an object and data.videos as an array; a missing
                    // key raises JSONException before any field is assigned, so the screen keeps
                    // its previous state.
                    JSONObject object = new JSONObject(response.get()).getJSONObject("data");
                    JSONObject courseInfo = object.getJSONObject("courseInfo");
                    JSONArray videos = object.getJSONArray("videos");
                    list = new Gson().fromJson(videos.toString(), new TypeToken<List<PlayContentModel.DataBean.VideosBean>>() {
                    }.getType());
                    courseData = new Gson().fromJson(courseInfo.toString(), new TypeToken<PlayContentModel.DataBean.CourseInfoBean>() {
                    }.getType());
                    // The same courseInfo is read again into GenseeLiveInfoBean, so the Gensee
                    // fields must sit directly in courseInfo's JSON.
                    infoBean = new Gson().fromJson(courseInfo.toString(), new TypeToken<PlayContentModel.DataBean.GenseeLiveInfoBean>() {
                    }.getType());
                    // Marks the course's current video: the entry whose videoSn equals
                    // courseInfo's gets color 1 and all others -1. With courseInfo videoSn 5 and
                    // videos 3, 5, 7 the colors are -1, 1, -1 and beans is the second entry; if
                    // two entries match, the later one wins.
                    PlayContentModel.DataBean.VideosBean beans = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (courseData.getVideoSn() == list.get(i).getVideoSn()) {
                            beans = list.get(i);
                            list.get(i).setColor(1);
                        } else {
                            list.get(i).setColor(-1);
                        }
                    }
                    // When no video matches, the header and play button keep whatever the previous
                    // load set.
                    if (beans != null) {
                        initData(courseData, beans);
                        playIntent(courseData, beans);
                    }
                    // Only series courses push the marked list into the adapter.
                    if (courseData.isIsSeries()) {
                        adapter.updateRes(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG, "onFailed: " + response.get());
            }
        });
    }

    /**
     * Sets title, play button, start-time message and cover from the current video's status. Views
     * are reused across reloads, so visibility is reset first and each branch sets what it needs.
     */
    private void initData(PlayContentModel.DataBean.CourseInfoBean courseData, PlayContentModel.DataBean.VideosBean beans) {
        message.setVisibility(View.GONE);//隐藏直播时间
        titleOne.setVisibility(View.VISIBLE);//显示标题
        if (beans.getStatus() == 0) {//回放
            playBtn.setVisibility(View.VISIBLE);
            if (courseData.isIsSeries()) {
                titleOne.setText(beans.getTitle());
            } else {
                titleOne.setVisibility(View.GONE);//隐藏标题
            }
            playBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.player_play_btn));
        } else {
            // For statuses other than 0, 1, 2 and -1 only the resets at the top apply, so the
            // button keeps its previous image and visibility.
            if (courseData.isIsSeries()) {
                titleOne.setText(beans.getTitle());
            } else {
                titleOne.setVisibility(View.GONE);//隐藏标题
            }
            if (beans.getStatus() == 1) {//直播
                playBtn.setVisibility(View.VISIBLE);
                // The cast requires anim_playing to inflate as an AnimationDrawable, and the
                // animation must be started explicitly to play.
                playBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.anim_playing));
                anim = (AnimationDrawable) playBtn.getDrawable();
                anim.start();

            } else if (beans.getStatus() == 2) {//待直播

                // Not started: the button and title are hidden and message shows the start time
                // from DateUtil.getDay, with series courses also passing the video title.
                playBtn.setVisibility(View.GONE);//隐藏
                titleOne.setVisibility(View.GONE);//隐藏标题
                if (courseData.isIsSeries()) {
                    message.setText("直播时间：" + DateUtil.getDay(beans.getLiveStartTime(), "MM月dd日 HH:mm\n" + beans.getTitle()));
                } else {
                    message.setText("直播时间：" + DateUtil.getDay(beans.getLiveStartTime(), "MM月dd日 HH:mm\n"));
                }
                message.setVisibility(View.VISIBLE);//显示直播时间

            } else if (beans.getStatus() == -1) {//已结束
                // Ended uses the same play image as replay; the click action itself comes from the
                // -1 case in playIntent.
                playBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.player_play_btn));
                playBtn.setVisibility(View.VISIBLE);
                titleOne.setVisibility(View.VISIBLE);//显示标题
                if (courseData.isIsSeries()) {
                    titleOne.setText(beans.getTitle());
                } else {
                    titleOne.setVisibility(View.GONE);//隐藏标题
                }
                message.setVisibility(View.GONE);//隐藏直播时间
            }
        }
        // Cover and course title are set for every status, including unmatched ones.
        setImageBitmap(imgOne, courseData.getCoverPic());
        title.setText(courseData.getTitle());
    }

    /**
     * Builds a new focusable popup on each tap; each item closes it after acting.
     */
    private void showPopupMore(View view) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupmorelayout, null);
        popupMore = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMore.setTouchable(true);

        TextView tv_detail = (TextView) contentView.findViewById(R.id.tv_more_orderdetail);
        TextView tv_share = (TextView) contentView.findViewById(R.id.tv_more_share);

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayContentActivity.this, DetailActivity.class);
                // With orderSn 42 and id 7 the URL ends in 42&productId=7.
                intent.putExtra("url", Config.OrderCourseDetailUrl + orderSn + "&productId=" + id);
                intent.putExtra("titlestyle", Constants.STYLE_QQ);
                intent.putExtra("title", "订单详情");
                // fromclass is passed through from this activity's own intent, defaulting to 1
                // when absent.
                Logger.e("fromclass", "" + getIntent().getIntExtra("fromclass", 1));
                intent.putExtra("fromclass", getIntent().getIntExtra("fromclass", 1));
                startActivityForResult(intent, 1);
                popupMore.dismiss();
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Config.CourseDetailUrl + id;
                // Before the first response courseData is null, so the tap does nothing and the
                // popup stays open.
                if (url != null && courseData != null) {
                    // The course title serves as both share title and text; the share-state
                    // callback ignores the result.
                    ShareDialog.shareUrlWithScreenByUrl(PlayContentActivity.this, url, courseData.getCoverPic(),
                            courseData.getTitle(), courseData.getTitle(), new ShareState() {
                                @Override
                                public void getShareState(int status, SHARE_MEDIA action) {

                                }
                            });
                    popupMore.dismiss();
                }
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        popupMore.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android releases.
        popupMore.setBackgroundDrawable(new BitmapDrawable());
        popupMore.showAsDropDown(view);
    }

    /**
     * Shows a one-button notice; cancel is hidden but still wired to dismiss.
     */
    private void messageDialog(String msg) {
        CommenDialog util = new CommenDialog(this, R.layout.dialog_type_one);
        final Dialog dialog = util.getDialog();
        dialog.show();
        // This local message belongs to the dialog layout and shadows the activity's message
        // field.
        TextView message = (TextView) util.getView(R.id.message);
        message.setText(msg);
        TextView sure = (TextView) util.getView(R.id.sure);
        TextView cancel = (TextView) util.getView(R.id.cancel);
        cancel.setVisibility(View.GONE);
        sure.setText("知道了");

        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        util.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void setImageBitmap(ImageView imageView, String imageUrl) {
        // Loads the cover as a center-cropped bitmap; DiskCacheStrategy.RESULT keeps the
        // transformed image on disk so the reload on every resume can reuse it.
        Glide.with(PlayContentActivity.this)
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this one call covers the first load and
        // every return from a launched screen.
        getData(id, orderSn);
    }
}
