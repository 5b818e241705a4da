/*
 * Runs the launch screen. On the very first start it shows a three-page guide pager. On later
 * starts it shows an ad cached on an earlier launch with a skip countdown, or opens the main
 * screen after one second when no ad id is stored. mHandler drives the timed steps, and openMain
 * is the path to the main screen: it reports an ad view, cancels pending timers and finishes.
 * Alongside this it requests the storage permission, refreshes the token, prepares the
 * reading-history table, may upload a device id after fetching an access token, and fetches the
 * next ad; the "isFirst", AdId and AdLink preferences carry state between launches.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.oblarel.NewCloudApp.beans.Advertising;
import com.oblarel.NewCloudApp.jiuwei117478.PermissionActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.push.SystemUtils;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.IpGetUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.NUtils;
import com.oblarel.NewCloudApp.tools.PixelUtil;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends PermissionActivity implements View.OnClickListener {

    private TextView tvTime;
    private ImageView ivAd, ivGuide, ivSlidePoint;

    private String TAG = "SplashActivity";

    private ImageView ivIcon,ivPoint1,ivPoint2,ivPoint3;

    private RelativeLayout llVpIndicator;


    /**
     * Seconds left on the ad countdown. Each Countdown message decrements it and updates the
     * label. Trace: the label shows 3, after one second it shows 2, after two seconds 1, and after
     * three seconds the value reaches 0 and openMain runs.
     */
    private int countTime=3;

    /**
     * Layout params of the sliding indicator dot, captured in firstLaunch and reused by
     * setIvSlide; they stay null unless the guide pager has been shown.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Link opened when the ad is tapped; an empty value makes the tap do nothing.
     */
    private String mAdLink;
    /**
     * Id of the ad on screen, sent with every ad report; 0 means no ad was cached on an earlier
     * launch.
     */
    private int mAdId;

    private ViewPager mViewPager;

    /**
     * Message codes switched on in mHandler.handleMessage.
     */
    private final int Countdown = 1;
    private final int Web = 3;
    private final int FirstLunch = 4;
    private final int OpenMain = 5;

    /**
     * Built while the activity is constructed on the main thread, so this Handler uses the main
     * looper and handleMessage may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Countdown:
                    countTime--;
                    tvTime.setText(countTime+" 跳过");
                    if(countTime==0){
                        openMain();
                    }else{
                        // Re-posts the tick with literal 1, the same value as Countdown, so the
                        // countdown repeats once a second until it hits zero or openMain removes
                        // pending Countdown messages.
                        mHandler.sendEmptyMessageDelayed(1,1000);
                    }
                    break;
                case FirstLunch:
                    firstLaunch();
                    break;
                case OpenMain:
                    openMain();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Ensures the history table exists before any other screen can use the database.
        setHistoryDB();
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        ivAd.setOnClickListener(this);
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Methods.refreshToken(this);


        mAdId = SpUtils.getInt(Constants.AdId, 0);
        // The flag defaults to true, so a fresh install waits two seconds and then shows the guide
        // with no countdown label. Later launches open main after one second when no ad id was
        // saved, or else show the cached ad and start the countdown.
        if (SpUtils.getBoolen("isFirst", true)) {
            tvTime.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(FirstLunch, 2*1000);
        } else {
            if(mAdId==0){
                tvTime.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(OpenMain, 1000);
            }else{
                tvTime.setText(countTime+" 跳过");
                mHandler.sendEmptyMessageDelayed(Countdown, 1000);
                // Shows what loadAd saved on a previous launch, not the ad fetched below.
                setAd();
            }
        }

        if (!SystemUtils.isEMUI()) {
            // Sends the stored UUID, or an empty string when none is stored.
            uploadImei(SpUtils.getString("UUID", ""));
        }
        // Caches the current ad for the next launch.
        loadAd();
    }

    /**
     * Replaces the icon and ad with the guide pager, its skip bar and the page indicator, then
     * wires the dot to follow scrolling.
     */
    private void firstLaunch() {
        Logger.i(TAG, "firstLaunch");
        ivIcon.setVisibility(View.GONE);
        ivAd.setVisibility(View.GONE);
        // The flag is cleared as soon as the guide appears, so the next launch skips it even if
        // the user leaves without finishing the pages.
        SpUtils.setBoolen("isFirst", false);
        mViewPager = (ViewPager) findViewById(R.id.first_viewpager);
        llVpIndicator = (RelativeLayout) findViewById(R.id.ll_vp_indicator);
        LinearLayout llSkip = (LinearLayout) findViewById(R.id.ll_skip);
        llSkip.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        llVpIndicator.setVisibility(View.VISIBLE);

        ivPoint1 = (ImageView) findViewById(R.id.iv_point1);
        ivPoint2 = (ImageView) findViewById(R.id.iv_point2);
        ivPoint3 = (ImageView) findViewById(R.id.iv_point3);
        ivSlidePoint = (ImageView) findViewById(R.id.iv_slide_point);
        // Kept so setIvSlide can move the dot by changing its start margin.
        layoutParams = (RelativeLayout.LayoutParams) ivSlidePoint.getLayoutParams();
        ivPoint1.setImageResource(R.drawable.shape_oval_white);
        ivPoint2.setImageResource(R.drawable.shape_oval_white);
        ivPoint3.setImageResource(R.drawable.shape_oval_white);
        ivSlidePoint.setImageResource(R.drawable.shape_arc_green_17);

        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMain();
            }
        });

        // Stored in fields so GuidePagerAdapter can read them. getCount returns 0 until they are
        // set. Both arrays must have the same length because instantiateItem indexes both by
        // position.
        splashBgs = new int[]{
                R.drawable.splash_bg1,
                R.drawable.splash_bg2,
                R.drawable.splash_bg3

        };

        splashIcons = new int[]{
                R.drawable.splash_icon1,
                R.drawable.splash_icon2,
                R.drawable.splash_icon3
        };

        mViewPager.setAdapter(new GuidePagerAdapter());
        // With three pages and a limit of 3, every page stays attached, so pages are not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus offset gives a continuous page index; halfway from page 0 to page
                // 1 passes 0.5.
                setIvSlide(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the saved link and the bitmap cached on disk under the ad id's string form.
     */
    private void setAd() {
        mAdLink = SpUtils.getString(Constants.AdLink, "");
        Bitmap adBitmap = CacheManager.getBmpFromDisk(String.valueOf(mAdId));
        ivAd.setImageBitmap(adBitmap);
    }

    /**
     * Fetches the current ad description, parses it with Gson, then downloads its image through
     * NUtils. When the image arrives it is shown at once and the fields are updated.
     */
    private void loadAd() {
        StringRequest request = new StringRequest(Config.Advertising);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() == 200) {
                    try {
                        final Advertising advertising = GsonUtil.GsonToBean(response.get(), Advertising.class);
                        Logger.i(TAG, "loadAd:adrertising:adId:" + advertising.adId + ":adUrl:" + advertising.adUrl + ":adLink：" + advertising.adLink);
                        NUtils.get(1, advertising.adUrl, new NUtils.CallBitmap() {
                            @Override
                            public void responseBitmap(int id, String url, Bitmap bitmap) {
                                // Replaces the ad on screen and updates mAdId, so a later click or
                                // view report carries the new id.
                                ivAd.setImageBitmap(bitmap);
                                mAdLink = advertising.adLink;
                                mAdId = advertising.adId;
                                // The id and link are written to preferences only when the disk
                                // save reports success, so preferences are not pointed at an image
                                // that was never stored.
                                if (CacheManager.saveBitmap(String.valueOf(advertising.adId), bitmap)) {
                                    SpUtils.setInteger(Constants.AdId, advertising.adId);
                                    SpUtils.setString(Constants.AdLink, advertising.adLink);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any parse or request error is logged, and the previously cached ad
                        // remains in place.
                        Logger.e(TAG, "获取广告失败", e);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * One guide page per entry in splashBgs, each built fresh in instantiateItem.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return splashBgs == null ? 0 : splashBgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates a page, sets its title and description by position, loads the icon and
            // background through Glide, and adds the page to the container.
            final View view = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_guide, null);
            // The field ends up holding the button of whichever page was built last. Clicks are
            // routed by view id in onClick, so every page's button ends in openMain.
            btnEnter = (Button) view.findViewById(R.id.btn_enter);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            switch (position) {
                case 0:
                    tvTitle.setText("手机记账");
                    tvDesc.setText("记账就是快");
                    break;
                case 1:
                    tvTitle.setText("会计头条");
                    tvDesc.setText("资讯干货一手掌握");
                    break;
                case 2:
                    tvTitle.setText("新人领红包");
                    tvDesc.setText("更多福利等你拿");
                    break;
            }
            btnEnter.setOnClickListener(SplashActivity.this);
            ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
            setImageBitmap(ivGuide, splashIcons[position]);
            // The background arrives asynchronously and is set on the page view only when the
            // bitmap is ready.
            Glide.with(SplashActivity.this)
                    .load(splashBgs[position])
                    .asBitmap()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            view.setBackground(drawable);
                        }
                    });
            // With three pages, only position 2 shows the enter button.
            btnEnter.setVisibility(position == splashBgs.length - 1 ? View.VISIBLE : View.GONE);
            container.addView(view);
            return view;

        }
    }

    private void setIvSlide(float state) {
        Logger.i(TAG, "state:" + state);

        // The margin is the page index times 23 dp: page 1 puts the dot 23 dp from the start, and
        // page 2 puts it 46 dp from the start.
        layoutParams.setMarginStart((int) (state * PixelUtil.dp2px(23)));
        ivSlidePoint.setLayoutParams(layoutParams);
    }

    /**
     * Sends a view report with isClick 0 for the current mAdId, which is 0 when no ad was shown.
     * It then clears pending Countdown and OpenMain messages so a queued tick cannot open main a
     * second time, starts MainActivity with a slide transition, and finishes.
     */
    private void openMain() {
        handleAdResult(0);
        mHandler.removeMessages(Countdown);
        mHandler.removeMessages(OpenMain);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private Button btnEnter;
    private int[] splashBgs;
    private int[] splashIcons;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // With no link there is nothing to open, so the tap is ignored and the countdown
                // keeps running.
                if (!TextUtils.isEmpty(mAdLink)) {
                    // Timers are stopped so the main screen does not open on top of the ad page;
                    // the return with request code 3 is handled in onActivityResult.
                    mHandler.removeMessages(Countdown);
                    mHandler.removeMessages(OpenMain);
                    startActivityForResult(CommonUtils.dispatchGetIntent(SplashActivity.this, mAdLink), 3);
                    handleAdResult(1);
                }
                break;
            case R.id.tv_time:
                openMain();
                break;
            case R.id.btn_enter:
                openMain();
                break;
        }
    }

    /**
     * Posts an ad report to the same advertising URL with the ad id, the device IP, a fixed type
     * and the click flag (1 for a click, 0 for a view); the response is only logged.
     */
    private void handleAdResult(int isClick) {
        StringRequest request = new StringRequest(Config.Advertising, RequestMethod.POST);
        request.add("AdId", mAdId);
        request.add("Ip", IpGetUtil.getIPAddress(this));
        request.add("Type", "1020");
        request.add("IsClick", isClick);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "handleAdResult#onSucceed:" + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "handleAdResult#onFailed:" + response.get());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Coming back from the ad page opens main, which also sends the view report.
                openMain();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message so a delayed tick cannot run openMain or firstLaunch after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The int argument is a drawable resource id; Glide decodes it as a bitmap with disk caching
     * turned off and no animation.
     */
    public void setImageBitmap(ImageView imageView, int imageUrl) {
        Glide.with(this).load(imageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用Glide的磁盘缓存
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Creates the reading-history schema in the "readhistory" database at version 1; "if not
     * exists" makes repeated launches harmless.
     */
    private void setHistoryDB() {
        Log.e("ReadingHistory", "开始创建数据库: ");
        List<String> sqls = new ArrayList<>();
        String createTable = "create table if not exists history(" +
                "id integer primary key autoincrement," +
                "atr_id text," +
                "title text," +
                "url text," +
                "date text," +
                "time date)";
        sqls.add(createTable);
        DataBaseOpenHelper.getInstance(this, "readhistory", 1, sqls);
    }

    /**
     * 上传IMEI
     */
    private void uploadImei(final String imei) {
        // Step one gets a client-credentials access token. Step two, on success, posts the id,
        // appended to the upload URL with the push type, using that token.
        StringRequest request = new StringRequest(Config.LoginUrl, RequestMethod.POST);
        request.add("grant_type", "client_credentials");
        request.add("client_id", "YOUR_CLIENT_ID");
        request.add("client_secret", "YOUR_CLIENT_SECRET");


        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (response.responseCode() == 200) {
                    try {
                        String json = response.get();
                        JSONObject object = new JSONObject(json);
                        // optString yields an empty string when the field is missing, which leaves
                        // the header as "bearer " with nothing after it.
                        String token = "bearer " + object.optString("access_token");


                        StringRequest request = new StringRequest(Config.UploadImei + imei + "&pushType=" + Constants.PushType, RequestMethod.POST);
                        request.addHeader("Authorization", token);
                        Logger.i(TAG, "url:" + Config.UploadImei + imei);
                        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                super.onSucceed(what, response);
                                Logger.i(TAG, "onSucceed:" + response.get());
                                if (response.responseCode() == 200) {
                                    try {
                                        JSONObject joResult = new JSONObject(response.get());
                                        // The flag is set only when the server answers with code
                                        // 1000; any other code leaves it unchanged.
                                        if (joResult.optInt("code") == 1000) {
                                            SpUtils.setBoolen("has_imei", true);
                                        }
                                    } catch (JSONException e) {
                                        Logger.e(TAG, "", e);
                                    }
                                }

                            }
                        });
                    } catch (JSONException e) {
                        Logger.e(TAG, "", e);
                    }
                }
            }
        });
    }
}
