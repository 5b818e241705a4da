/*
 * Plays a live course page in a WebView whose link is fetched from the server. onCreate goes
 * fullscreen, binds views, builds a paused orientation listener and calls getUrlData. That
 * request's success callback parses the course info, loads the link and fills the title texts.
 * Pressing back in landscape forces portrait, and two seconds later orientationHandler re-enables
 * the listener with a fresh baseline. A later turn of more than 30 degrees hands orientation back
 * to the sensor. onConfigurationChanged toggles fullscreen and the title bar to match the
 * resulting orientation.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.beans.LiveVhallModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity directly, not the app's BaseActivity used by the invoice screens.
 */
public class LiveVhallActivity extends AppCompatActivity{
    private static final String TAG = "liveVhall";
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.fullscreen)
    ImageButton fullscreen;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.announcement)
    TextView announcement;
    @Bind(R.id.titleL)
    LinearLayout titleL;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Set only in the success callback of getUrlData; it stays null if the request fails or the
     * JSON has no "data" object.
     */
    private LiveVhallModel.DataBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before the content view is set, so the first layout is drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_vhall);
        Log.e(TAG, "onCreate: " );
        // Binding must follow setContentView and precede getUrlData, which writes to message
        // straight away.
        ButterKnife.bind(this);
        Methods.setImmersive(this);
        // The listener is created but never enabled here; only orientationHandler enables it,
        // after a back press in landscape.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -2 marks "no baseline yet", so the first reading after enabling becomes the
                // reference angle.
                if (startRotation == -2) {
                    startRotation = rotation;
                }
                // Angles wrap at 360, so the shorter way round is used. With a baseline of 350 and
                // a reading of 10, the difference of 340 becomes 20, which is below the threshold.
                // A reading of 40 gives 310, then 50, which passes it.
                int r = Math.abs(startRotation - rotation);
                if (r > 180) {
                    r = 360 - r;
                }
                if (r > 30) {
                    /**
                     * 横屏：left --- 0   right ---8
                     * 竖屏：left --- 1   right ---9
                     */
                   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//根据传感器的方向切换
                    // Disabled after one switch so the listener stays idle until the next back-key
                    // cycle re-enables it.
                    disable();

                }
            }
        };
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getUrlData();
    }

    /**
     * Called only from the success callback, so the page loads after the course link has arrived.
     */
    private void initWebView(String liveLink) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);//开启database storage API 功能
        // An app-private directory, created if absent, is used as the WebView database path.
        String cacheDirPath = getApplicationContext().getDir("base64", Context.MODE_PRIVATE).getPath();
        //设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        //允许加载图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        webSettings.setAppCacheEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(liveLink);
        // Each touch down flips isShow and posts the matching message. The handler's cases have
        // empty bodies, so the flag flip is the only effect. Returning false lets the WebView
        // still receive the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (isShow) {
                            playerHandler.sendEmptyMessageDelayed(HANDlER.HIDECONTROL, 0);
                            isShow = !isShow;
                        } else {
                            playerHandler.sendEmptyMessageDelayed(HANDlER.SHOWCONTROL, 0);
                            isShow = !isShow;
                        }
                        break;
                    }
                }
                return false;
            }
        });
        // Setting a client whose overrides defer to the defaults keeps links opening inside this
        // WebView rather than an external browser.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
    }


    private OrientationEventListener mOrientationListener;

    boolean isShow = true;
    /**
     * Created during field initialization on the main thread, so it runs on the main looper.
     */
    Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDlER.HIDECONTROL:
                    break;
                case HANDlER.SHOWCONTROL:
                    break;
            }
        }
    };

    /**
     * Message codes shared by the touch listener and playerHandler.
     */
    interface HANDlER {
        int HIDECONTROL = 1;
        int SHOWCONTROL = 2;
    }

    /**
     * Delayed by two seconds after a back press in landscape. It resets the baseline and
     * re-enables the listener so a later physical turn can unlock sensor rotation. It does nothing
     * once the activity is finishing.
     */
    Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (LiveVhallActivity.this.isFinishing()) {
                return;
            }
            LiveVhallActivity.this.startRotation = -2;
            LiveVhallActivity.this.mOrientationListener.enable();

        }
    };

    /**
     * Reads the "orderSn" and "id" extras (both default to 0) and shows the "title" extra at once.
     * It then requests the course detail with an authorization header of token type, space and
     * refreshed token. If no "token_type" is stored, string concatenation puts "null" in its
     * place.
     */
    private void getUrlData() {
        int orderSn = getIntent().getIntExtra("orderSn", 0);
        int proId = getIntent().getIntExtra("id", 0);
        String messageS = getIntent().getStringExtra("title");
        message.setText(messageS);
        SharedPreferences shared = getSharedPreferences("lemonacc", Activity.MODE_PRIVATE);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);

        StringRequest request = new StringRequest(Config.playVhallDetail(proId, orderSn));
        request.addHeader("Authorization", token);
        Log.e(TAG, "getUrlData: " + Config.playVhallDetail(proId, orderSn));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> infoGet) {
                super.onSucceed(what, infoGet);
                Log.e(TAG, "onSucceed: " + infoGet.get());
                JSONObject object = null;
                try {
                    // Only JSONException is caught, for example when "data" is missing; in that
                    // case the WebView is never loaded and the titles stay empty.
                    object = new JSONObject(infoGet.get());
                    JSONObject json = object.getJSONObject("data");
                    Gson gson = new Gson();
                    model = (LiveVhallModel.DataBean) gson.fromJson(json.toString(), new TypeToken<LiveVhallModel.DataBean>() {
                    }.getType());
                    initWebView(model.getCourseInfo().getLiveLink());
                    title.setText(model.getCourseInfo().getTitle());
                    announcement.setText(model.getCourseInfo().getAnnouncement());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failure leaves the screen with only the intent title shown.
                super.onFailed(what, response);
            }
        });

    }
    /**
     * Field default is 0, but it is always reset to -2 before the listener is enabled.
     */
    private int startRotation;

    /**
     * Runs in place of a restart when the manifest declares orientation changes. Portrait clears
     * fullscreen and shows the title bar; landscape restores fullscreen and hides it.
     */
    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = this.getResources().getConfiguration().orientation;
        Logger.e(TAG,  "==========" + orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleL.setVisibility(View.VISIBLE);
        }  else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleL.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating. For example, 10dp at density 2.0
     * gives 20px.
     */
    private int dip2px(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }


    /**
     * Only the first back event, with a repeat count of 0, acts. In landscape it forces portrait
     * and schedules orientationHandler 2000 ms later, then still passes the key to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        orientationHandler.sendEmptyMessageDelayed(0, 2 * 1000);
                    }
                }
                break;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }
}
