/*
 * Hosts one web page in an X5 WebView and connects it to native screens. The URL comes from a deep
 * link or an intent extra, may gain a navigation-bar query flag, and is loaded with an
 * Authorization header. Some HTML templates are served from local files instead of the network.
 * The page calls the activity through postToNativeMessage on the "android" bridge, and the
 * activity answers by loading javascript: URLs such as callbackFromNative or
 * keyboardBarCommentReturn. The comment bar, collect toggle and reply box all read login state
 * from the "lemonacc" preferences. Login, payment, file-picking and chained-article flows all
 * resume through request codes handled in onActivityResult or onPermissionResult.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.beans.KeyboardData;
import com.oblarel.NewCloudApp.beans.NewsDetail;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.PermissionActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DBHelper;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.DateUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.NUtils;
import com.oblarel.NewCloudApp.tools.NetWorkUtils;
import com.oblarel.NewCloudApp.tools.SDCardHelper;
import com.oblarel.NewCloudApp.tools.ShareDialog;
import com.oblarel.NewCloudApp.tools.ShowUtil;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.oblarel.NewCloudApp.tools.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout listener is registered on the bottom-bar scroll view in initView. Its height changes
 * drive onLayoutChange, which switches the comment bar between its compact layout and its typing
 * layout.
 */
public class DetailActivity extends PermissionActivity implements View.OnLayoutChangeListener {
    private String TAG = "DetailActivity";
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Preferences file "lemonacc", opened in onCreate before getIntentData runs. Almost every
     * login check reads its "loginstate" flag, every Authorization header built here reads its
     * "token_type", and saveHtml keeps the news template deadline in it.
     */
    private SharedPreferences shared;
    /**
     * Built once in initView and passed only to the first loadUrl. Later javascript: calls and
     * in-page navigation do not carry this header.
     */
    private Map<String, String> extraHeaders;
    private RelativeLayout rl_title;
    private ScrollView sv_detail;
    RelativeLayout sv_issue;
    private EditText et_commit, et_issue_comment;
    private long time1;
    private LinearLayout ll_comment, ll_collect;
    private TextView tv_layer, tv_layer2, tv_ok, tv_comment, tv_commet_redpoint, tv_issue, tv_title;
    private ImageView iv_collect;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//判断软键盘弹起的高度阈值
    private Button ibtn_right_share;//分享
    private ImageButton ibtn_right_qq, ibtn_back;//官方QQ,返回按钮
    /**
     * Each request code selects exactly one branch in onActivityResult or onPermissionResult, so
     * the values must stay distinct. REQUECT_LOGIN, COMMENR_LOGIN, ISSUE_COMMENR_LOGIN and
     * REQUECT_LOGIN_CALLBACK all start the same login screen, and only the code tells which action
     * to resume afterwards.
     */
    private final static int REQUECT_LOGIN = 2;//登录请求码
    private final static int RequectCode_Sdcard = 3;//读取权限请求码
    private final int RequestCode_Scan = 9;//扫一扫请求码
    private final static int RequectCode_Camera = 4;//获取相机权限请求码
    public final static int SELECT_CAMER = 5;//打开照相activity返回码
    public final static int SELECT_PICTURE = 6;//打开相册activity返回码
    public final static int ORDER_TO_COURSE = 7;//我的订单进来
    public final static int COURSEPAY = 8;//课程报名或购买返回
    private static final int COMMENR_LOGIN = 13;//登录请求码评论
    private static final int ISSUE_COMMENR_LOGIN = 14;//登录请求码发布评论
    private static final int ISSUE_COMMENR = 15;//评论页面请求码
    /**
     * At most one of the two callbacks is answered per pick. cancleFileCall and onActivityResult
     * try the single-file callback first and null whichever one they answer, so the page receives
     * exactly one reply.
     */
    private ValueCallback<Uri[]> mMultiFileCallback;//安卓版本5.0后文件上传
    private ValueCallback<Uri> mSingleFileCallback;//安卓5.0前文件上传
    /**
     * The output location given to the camera intent in openCamera. In the SELECT_CAMER result it
     * is passed to whichever file callback is waiting. If it is null, the pick is cancelled.
     */
    private Uri cameraUri;
    /**
     * Type 2 checks the purchase at start-up when the user is logged in, and again after any login
     * through logined. Type 3 only matters after a login, when logined opens the order detail
     * screen with prodArgs.
     */
    private int detailType;//进入详情类型，1: 默认详情类型，2：产品详情类型，3：订单详情类型
    private int prodId;//产品id
    private int prodKind;//产品种类
    private String prodArgs;
    /**
     * The bare token from Methods.refreshToken, without the type prefix. It is refreshed in
     * getIntentData and in logined. initView prefixes it with token_type for the header, and
     * getNativeAccessToken returns it to the page unchanged.
     */
    private String accesstoken;
    private TextView coinNum;

    private String title;
    private int atrId;
    private int orderSn;
    //历史记录所需     标题,链接
    private String url;
    //收藏栏字段
    private boolean iscollect;
    private boolean issue;
    /**
     * Stays null until the page sends keyboardBarShowInitData. While it is null, tapping collect
     * does nothing, and logined skips its collect-state query.
     */
    private KeyboardData keyboardData;
    private static final int REQUECT_LOGIN_CALLBACK = 10;
    private static final int RequestCode_H5 = 11;
    private static final int RequestCode_slideToBot = 12;
    private static String newsHtml;
    /**
     * Mirrors the page's comment count for the red badge. It is set from the init data, increased
     * by one for each comment sent from the bar, and decreased by the page's decrement message.
     * The badge is hidden when the count reaches zero.
     */
    private int commentcount;
    /**
     * Taken from the "fromNewsList" extra, which defaults to 0. Once a news detail page finishes
     * loading, it is passed as both arguments of jumpNews. It is also forwarded to child detail
     * pages opened from links.
     */
    private int pull;
    /**
     * Lets the dismiss listener of the image-source dialog tell a real choice (album or camera)
     * apart from cancel, back or an outside tap.
     */
    private boolean isClick;

    private String price;

    /**
     * Holds -1 when the purchase state is unknown, because the user is not logged in or no check
     * has run. Holds 0 when the server reports not bought or the request fails, and 1 when bought.
     * callNativeProduct branches on all three values.
     */
    private int isPurchase = -1;
    /**
     * Once set, every later completion of isPurchased continues in its onFinish into the course,
     * enrolment or order screen. Nothing in this class resets it to false.
     */
    private boolean isCallNativeProduct = false;
    private String issueCall;
    /**
     * Keeps the reply text between the tap and the return from login, so the ISSUE_COMMENR_LOGIN
     * result can send the same text.
     */
    private String issueComment;

    /**
     * Sent as the second argument of keyboardBarCommentReturn. commentBarFocus replaces it with
     * the page's parentsn for a reply. When the reply box loses focus while empty, it goes back to
     * -1000 and the hint goes back to the plain comment hint.
     */
    private int parentsn = -1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view is bound before getIntentData runs, because that method already changes the
        // title bar, the share button and the QQ button.
        super.onCreate(savedInstanceState);
        Logger.i("lemonweb", "onCreate:" + System.currentTimeMillis());
        setContentView(R.layout.activity_detail);
        webView = (WebView) findViewById(R.id.web_news_detail);
        et_commit = (EditText) findViewById(R.id.et_detail_comment);
        et_issue_comment = (EditText) findViewById(R.id.et_issue_comment);
        tv_layer = (TextView) findViewById(R.id.tv_detail_layer);
        tv_layer2 = (TextView) findViewById(R.id.tv_detail_layer2);
        tv_ok = (TextView) findViewById(R.id.tv_detail_ok);

        ll_comment = (LinearLayout) findViewById(R.id.ll_detail_comment);
        ll_collect = (LinearLayout) findViewById(R.id.ll_detail_collcet);
        iv_collect = (ImageView) findViewById(R.id.iv_detail_collcet);
        tv_comment = (TextView) findViewById(R.id.tv_detail_edit);
        tv_issue = (TextView) findViewById(R.id.tv_issue);
        sv_detail = (ScrollView) findViewById(R.id.sv_detail);
        sv_issue = (RelativeLayout) findViewById(R.id.sv_issue);
        tv_commet_redpoint = (TextView) findViewById(R.id.tv_detail_comment_point);

        rl_title = (RelativeLayout) findViewById(R.id.rl_detail_title);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_detail_back);
        tv_title = (TextView) findViewById(R.id.tv_detail_title);
        ibtn_right_share = (Button) findViewById(R.id.ibtn_detail_right_share);
        ibtn_right_qq = (ImageButton) findViewById(R.id.ibtn_detail_right_qq);

        coinNum = (TextView) findViewById(R.id.coinNum);

        // Must be loaded before getIntentData, which reads loginstate for product pages.
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        getIntentData(getIntent());
        // With no URL there is nothing to show, and initView calls url.indexOf on this field. So
        // the activity closes here without ever reaching initView.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        initView();
    }

    /**
     * 转义 JS 单引号字符串中的反斜杠和单引号
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, so the text survives inside a
        // single-quoted JS string literal. Example: O'Neil\x becomes O\'Neil\\x. If the quotes
        // were escaped first, the backslash added before each quote would then be doubled, and the
        // quote would close the string.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void commentArticle(boolean flag) {
        // True only when returning from the login screen. logined refreshes the token and tells
        // the page the user is now present before the comment is sent.
        if (flag) {//点击登录后回到评论
            logined();
        }
        String commentValue = et_commit.getText().toString().trim();
        // Text that is empty or only whitespace after trimming is ignored. The box, the badge and
        // the keyboard stay as they are.
        if (!(commentValue.length() == 0)) {
            Logger.i("nmmcomment", commentValue);
            // The page receives HTML line breaks. For example, the typed text a, newline, b is
            // sent as a<br/>b.
            commentValue = commentValue.replaceAll("\n", "<br/>");
            Logger.i("nmmcomment", commentValue);
            // The comment is handed to the page's own submit function as an escaped single-quoted
            // argument. The page does the posting, and this side only updates its local UI
            // afterwards.
            String URL = "javascript:keyboardBarCommentReturn('" + escapeJs(commentValue) + "')";
            webView.loadUrl(URL);
            et_commit.setText("");
            // The badge is hidden while the count is zero, so it has to be made visible when the
            // first comment takes the count from 0 to 1.
            if (commentcount == 0) {
                tv_commet_redpoint.setVisibility(View.VISIBLE);
            }
            commentcount++;
            tv_commet_redpoint.setText(commentcount + "");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(DetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }


    private void commentTasks() {
        String readTaskUrl = Config.commentGetCoin(BaseApplication.getApplication().signDate);
        Log.i(TAG, "readTastks: " + readTaskUrl);
        String type = shared.getString("token_type", null);
        String accesstoken2 = Methods.refreshToken(this);
        final String accesstoken = type + " " + accesstoken2;
        StringRequest stringRequest = new StringRequest(readTaskUrl);
        stringRequest.addHeader("Authorization", accesstoken);
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            /**
             * 请求成功
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.i(TAG, "onSucceed: " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int code = jsonObject.getInt("code");
                    if (code == 1000) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        int amount = jsonObject1.getInt("amount");
                        Toast.makeText(DetailActivity.this, "获得" + amount + "金币", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 请求失败
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    private void readTastks() {
        String readTaskUrl = Config.readTask(BaseApplication.getApplication().signDate);
        Log.i(TAG, "readTastks: " + readTaskUrl);
        String type = shared.getString("token_type", null);
        String accesstoken2 = Methods.refreshToken(this);
        final String accesstoken = type + " " + accesstoken2;
        StringRequest stringRequest = new StringRequest(readTaskUrl);
        stringRequest.addHeader("Authorization", accesstoken);
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            /**
             * 请求成功
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.i(TAG, "readTastks: " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int code = (int) jsonObject.get("code");
                    if (code == 1000) {
                        finishReadTastks();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 请求失败
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            /**
             * 结束请求
             *
             * @param what 标志
             */
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    private void finishReadTastks() {
        String finishReadTaskUrl = Config.readTask(BaseApplication.getApplication().signDate);
        String type = shared.getString("token_type", null);
        String accesstoken2 = Methods.refreshToken(this);
        final String accesstoken = type + " " + accesstoken2;
        StringRequest stringRequest2 = new StringRequest(finishReadTaskUrl, RequestMethod.PUT);
        stringRequest2.addHeader("Authorization", accesstoken);
        stringRequest2.setDefineRequestBodyForJson("SignDate:" + BaseApplication.getApplication().signDate);
        CallServer.getInstance().request(0, stringRequest2, new SimpleResponseListener<String>() {
            /**
             * 请求成功
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject body = new JSONObject(response.get());
                    int code = (int) body.get("code");
                    Log.i(TAG, "finishReadTastks: " + response.get());
                    if (code == 1000) {

                        BaseApplication baseApplication = (BaseApplication) getApplication();
                        Toast toast = Toast.makeText(DetailActivity.this, "+" + BaseApplication.readTaskCoinNum + "金币", Toast.LENGTH_LONG);
                        //设置toast显示的位置
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        int subCode = (int) body.get("subCode");
                        if (subCode == 1002) {
                            Toast.makeText(DetailActivity.this, "领过金币啦", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 请求失败
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            /**
             * 结束请求
             *
             * @param what 标志
             */
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            boolean isLogin = shared.getBoolean("loginstate", false);
            if (!isLogin) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(DetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                startActivityForResult(intent, REQUECT_LOGIN);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 获取传进来的intent
     *
     * @param intent
     */
    public void getIntentData(Intent intent) {
        // With a null intent, url stays null, and onCreate then closes the activity.
        if (intent != null) {
            Uri uri = intent.getData();
            issue = intent.getBooleanExtra("issue", false);
            title = intent.getStringExtra("titleHistory");
            atrId = intent.getIntExtra("atr_id", -1);
            int titlestyle = 0;

            // A deep link takes priority over the extras. Its URL comes from the link's "url"
            // query parameter, and the share title style is forced on.
            if (uri != null) {
                //uri
                url = uri.getQueryParameter("url");
                titlestyle = Constants.STYLE_SHARE;
            } else {
                //跳转意图
                url = intent.getStringExtra("url");
                titlestyle = intent.getIntExtra("titlestyle", 0);
            }
            // History is recorded and the title is set up only when a URL was found. Otherwise
            // onCreate finishes the activity right after this method returns.
            if (!TextUtils.isEmpty(url)) {
                Log.i("reading", "getIntentData: " + atrId + "  ====" + title);
                // The atr_id extra defaults to -1, which means the page is not an article and no
                // reading-history row is written.
                if (atrId != -1) {
                    //有文章id时记录阅读历史
                    Log.i(TAG, "c: " + atrId);
                    setHistoryIntoDB();
                }
                Logger.i(TAG, "url:" + url);
                // News, book and course detail pages always get the share title style, whatever
                // the intent asked for. Book pages also get a white title bar and a white status
                // bar.
                if (url.contains("/news/newsDetail.html")) {
                    titlestyle = Constants.STYLE_SHARE;
                }
                if (url.contains("booksDetail.html")) {
                    rl_title.setBackgroundResource(com.gensee.rtmpresourcelib.R.color.white);
                    Methods.setStatusBarColor(this, com.gensee.rtmpresourcelib.R.color.white);
                    titlestyle = Constants.STYLE_SHARE;
                }
                if (url.contains("courseDetail.html")) {
                    titlestyle = Constants.STYLE_SHARE;
                }
                // Style 0 means no title bar. The share and QQ styles each reveal one right-hand
                // button. Any positive style adds the withNavigationBar flag and shows the bar
                // with the "title" extra.
                if (titlestyle > 0) {
                    //需要标题栏
                    if (titlestyle == Constants.STYLE_SHARE) {
                        ibtn_right_share.setVisibility(View.VISIBLE);//分享
                    } else if (titlestyle == Constants.STYLE_QQ) {
                        ibtn_right_qq.setVisibility(View.VISIBLE);//qq
                    }

                    // The flag is inserted so that it stays before any fragment. a.html becomes
                    // a.html?withNavigationBar=true. a.html?id=3 becomes
                    // a.html?id=3&withNavigationBar=true. a.html?id=3#top becomes
                    // a.html?id=3&withNavigationBar=true#top.
                    if (!url.contains("?")) {
                        url = url + "?withNavigationBar=true";
                    } else {
                        if (!url.contains("#")) {
                            url = url + "&withNavigationBar=true";
                        } else {
                            url = url.replaceFirst("#", "&withNavigationBar=true#");
                        }
                    }
                    rl_title.setVisibility(View.VISIBLE);
                    tv_title.setText(intent.getStringExtra("title"));//显示标题
                }

                // Refreshed here so that initView can build the Authorization header from it.
                accesstoken = Methods.refreshToken(this);
                detailType = intent.getIntExtra("type", 0);
                switch (detailType) {
                    case 1:
                        BaseApplication baseApplication = (BaseApplication) getApplication();
                        if (BaseApplication.isGetReadTask) {
                            //已经领取过
                        }
                        break;
                    // A product page checks the purchase only for a logged-in user. A guest is
                    // marked unknown (-1), and the early return also skips reading fromNewsList,
                    // so pull stays 0.
                    case 2:
                        prodId = intent.getIntExtra("prodId", 0);
                        boolean isLogin = shared.getBoolean("loginstate", false);
                        if (isLogin) {
                            isPurchased();
                        } else {
                            isPurchase = -1;
                            return;
                        }
                        break;
                    case 3:
                        break;
                }

                pull = getIntent().getIntExtra("fromNewsList", 0);
                Log.i(TAG, "msgAAA: " + url);
            }
        }
    }

    /**
     * 将打开阅 读历史详情放到History数据库中
     */
    private void setHistoryIntoDB() {
        // The history table is created first if it does not exist. Then a row is added only when
        // none exists for this article on today's date.
        Log.i("ReadingHistory", "开始插入数据");
        setHistoryDB();
        List<String> sqls = new ArrayList<>();
        DataBaseOpenHelper db = DataBaseOpenHelper.getInstance(DetailActivity.this, "readhistory", 1, new ArrayList<String>());
        // The article id is bound as text, and the date is today's short date string. Matching on
        // both keeps one row per article per day.
        Cursor cursor = db.rawQuery("select * from history  where atr_id=? and date=? order by time DESC", new String[]{atrId + "", DateUtil.getStringDateShort() + ""});
        // Example: opening article 42 twice on the same day leaves one row with the first visit's
        // time. Opening it again on the next day adds a second row.
        if (!cursor.moveToFirst()) {//没有这条数据才插入
            ContentValues values1 = new ContentValues();
            values1.put("atr_id", atrId);//文章的id
            values1.put("title", title);//文章的标题
            values1.put("url", url);//文章的链接
            values1.put("date", DateUtil.getStringDateShort());//保存的日期
            values1.put("time", DateUtil.getStringDate());//保存的时间
            // Re-fetches the helper with an empty SQL list. The table was already created by
            // setHistoryDB.
            db = DataBaseOpenHelper.getInstance(DetailActivity.this, "readhistory", 1, sqls);
            db.insert("history", values1);
        }
        // The cursor is closed whether or not a row was inserted.
        cursor.close();
    }

    public void initView() {
        // Set by goToCommentPage when it opens a comment screen. It shows the reply box with its
        // send button.
        if (issue) {
            sv_issue.setVisibility(View.VISIBLE);
        }
        //web加载头部验证
        String type = shared.getString("token_type", null);
        extraHeaders = new HashMap();
        // The header value is the token type, a space, then the bare token, for example Bearer
        // abc. This map is used only for the first load.
        extraHeaders.put("Authorization", type + " " + accesstoken);
        time1 = System.currentTimeMillis();
        // Only news detail pages use the locally stored template and the offline cache mode.
        boolean iscache = url.indexOf("news/newsDetail.html") != -1 ? true : false;//判断是否加载缓存
        Logger.i("cacheweb", iscache + "");
        if (iscache) {
            File file = new File(SDCardHelper.getSDCardPath() + File.separator + "lemonacc" + File.separator
                    + "lemonfile/newsDetail.html");
            // The template is fetched again when the file is missing or the stored deadline has
            // passed. The deadline defaults to 0, so the first run always fetches. saveHtml is
            // asynchronous, so this load may still be served the older file.
            if (!file.exists() || System.currentTimeMillis() > shared.getLong("newsdeadline", 0)) {
                //不存在该文件或已过期 重新保存数据
                saveHtml();
            } else {
                //存在 直接读取本地新闻界面数据
            }
        }
        webView.loadUrl(url, extraHeaders);

        webSettings = webView.getSettings();//webview设置
        webSettings.setJavaScriptEnabled(true);//设置支持js
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能 解决卡顿问题
        // Appends an app marker, the version name and the stored device UUID to the engine's own
        // user agent, in the form lemonapp/version/DeviceID:uuid/.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " "
                + "lemonapp/" + CommonUtils.getAppVersionName() + "/DeviceID:" + SpUtils.getString("UUID", "") + "/");//添加ua

        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setDatabaseEnabled(true); //启用或禁用WebView的任何数据库缓存
        String dir = this.getApplicationContext().getDir("base64", Context.MODE_PRIVATE).getPath(); //设置数据库路径
        webSettings.setDatabasePath(dir);
        webSettings.setBlockNetworkImage(false);//显示网络图片
        webSettings.setBlockNetworkLoads(false);//允许网络加载
        webSettings.setAppCacheEnabled(true);  //启用或禁用HTML5应用程序缓存
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符编码
        // An offline news page prefers cached copies over the network. Every other case uses the
        // default cache policy.
        if (iscache) {
            if (!NetWorkUtils.isNetworkConnected(this)) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 根据cache-control获取数据
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略
            }
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);    //支持自动加载图片
        } else {
            //android 4.4
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);//LOLLIPOP以上支持http和https混合
        }
        // Exposes JsInteration to the page as window.android. Every native feature listed in
        // postToNativeMessage is reached through this object.
        webView.addJavascriptInterface(new JsInteration(), "android");
        // Downloads are not handled in the WebView. The link is given to the system as a view
        // intent, so another app handles it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.i("nmmmmmmmm", url);
                return false;
            }

            private long aLong;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The start time is stored so that onPageFinished can log how long the load took.
                aLong = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.i("newshtml", "error1============");
                // The main page failed: the network-error page offers to load it again.
                startActivity(new Intent(DetailActivity.this, NetFailActivity.class).putExtra("url", failingUrl));
                finish();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.i("newshtml", "error2============");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger.i("newshtml", "onPageFinished:" +
                        (System.currentTimeMillis() - aLong));
                // Tests this activity's starting URL, not the URL that just finished loading. With
                // pull equal to 1, the page receives javascript:jumpNews(1,1).
                if (DetailActivity.this.url.contains("/news/newsDetail.html")) {
                    String postUrl = "javascript:jumpNews(%1$d,%2$d)";
                    postUrl = String.format(postUrl, pull, pull);
                    webView.loadUrl(postUrl);
                }
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                WebResourceResponse webResourceResponse = null;
                // Template swap: news detail URLs are answered from the stored file, and course or
                // book detail URLs from CacheManager streams. A match is a substring test, so
                // query strings and fragments still match.
                String urlStr = webResourceRequest.getUrl().toString();
                Log.i("ssssssssssssssss", urlStr);
                if (urlStr.contains("newsDetail.html")) {
                    File file1 = new File(SDCardHelper.getSDCardPath() + File.separator + "lemonacc" + File.separator
                            + "lemonfile/newsDetail.html");
                    try {
                        // When the news template file is missing, the exception is logged and the
                        // response stays null, so the request falls through to the network.
                        webResourceResponse = new WebResourceResponse("text/html", "UTF-8", new FileInputStream(file1));
                    } catch (FileNotFoundException e) {
                        Logger.e("filenotfoundex", e.getMessage(), e);
                    }
                } else if (urlStr.contains("courseDetail.html")) {
                    FileInputStream fileInputStream = CacheManager.readStream(Constants.CourseDetail);
                    if (fileInputStream != null) {
                        Logger.i(TAG, "courseDetail#fileInputStream != null");
                        webResourceResponse = new WebResourceResponse("text/html", "UTF-8", fileInputStream);
                    }
                } else if (urlStr.contains("booksDetail.html")) {
                    FileInputStream fileInputStream = CacheManager.readStream(Constants.BookDetail);
                    if (fileInputStream != null) {
                        Logger.i(TAG, "booksDetail#fileInputStream != null");
                        webResourceResponse = new WebResourceResponse("text/html", "UTF-8", fileInputStream);
                    }
                }
                // If no local stream was found, the engine's default handling loads the resource
                // normally.
                if (webResourceResponse != null) {
                    return webResourceResponse;
                } else {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // For Android 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true claims the request. The stored callback must later be answered by
                // onActivityResult or cancleFileCall, or the page keeps waiting for a file.
                mMultiFileCallback = filePathCallback;
                openGallery();
                return true;
            }

            // openFileChooser for Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                // These openFileChooser overloads have no @Override; the engine finds them by name
                // on older versions. All three store the single-Uri callback and open the same
                // source dialog.
                mSingleFileCallback = uploadFile;
                openGallery();
            }

            // openFileChooser for Android < 3.0
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mSingleFileCallback = uploadMsg;
                openGallery();
            }

            //openFileChooser for other Android versions
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType,
                                        String capture) {
                mSingleFileCallback = uploadMsg;
                openGallery();
            }
        });
        //焦点颜色控制
        et_commit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The placeholder label appears only when the box has lost focus and is empty.
                // Focus, or any typed text, hides it.
                if (!hasFocus && et_commit.getText().length() <= 0) {
                    tv_comment.setVisibility(View.VISIBLE);
                } else {
                    tv_comment.setVisibility(View.GONE);
                }

            }
        });

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // Example: a screen 1920 pixels tall gives a threshold of 640. A bottom edge moving from
        // 1800 to 1000 (800 pixels) counts as the keyboard opening, and a 300-pixel shift counts
        // as nothing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3


        sv_detail.addOnLayoutChangeListener(this);
        // Tapping the dim layer shown while typing closes the keyboard. onLayoutChange then
        // restores the compact bar.
        tv_layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(DetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("nmmcollect", "收藏：" + iscollect);
                // A fresh token is built on every tap, so a token refreshed since launch is used.
                String type = shared.getString("token_type", null);
                String accesstoken2 = Methods.refreshToken(DetailActivity.this);
                final String accesstoken = type + " " + accesstoken2;

                boolean isLogin = shared.getBoolean("loginstate", false);
                // A guest goes to login with REQUECT_LOGIN. After a successful return, logined
                // asks the server for this item's collect state.
                if (!isLogin) {
                    Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUECT_LOGIN);
                } else if (keyboardData != null) {
                    // The article's data comes from the page (keyboardBarShowInitData), after the
                    // bar is shown; until then a tap does nothing.
                    if (!iscollect) {
                        //未收藏 进行post请求
                        StringRequest stringRequest = new StringRequest(Config.CollectUrl, RequestMethod.POST);
                        // Adding a collection posts the item type, id and title that the page
                        // supplied in keyboardBarShowInitData.
                        stringRequest.add("colType", keyboardData.getColType());
                        stringRequest.add("itemID", keyboardData.getItemID());
                        stringRequest.add("title", keyboardData.getTitle());
                        stringRequest.addHeader("Authorization", accesstoken);
                        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
                            /**
                             * 请求成功
                             *
                             * @param what     标志
                             * @param response 服务器响应结果
                             */
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                super.onSucceed(what, response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response.get());
                                    int code = jsonObject.optInt("code");
                                    // Only code 1000 changes the flag and the icon. Any other
                                    // code, a parse error or a failed request leaves both
                                    // unchanged, so the next tap repeats the same action.
                                    if (code == 1000) {
                                        //成功
                                        iscollect = true;
                                        iv_collect.setImageResource(R.drawable.detail_news_collect_like);
                                        Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            /**
                             * 请求失败
                             *
                             * @param what     标志
                             * @param response 服务器响应结果
                             */
                            @Override
                            public void onFailed(int what, Response<String> response) {
                                super.onFailed(what, response);
                            }
                        });

                    } else {
                        //已经收藏 进行delete请求
                        String urlString = Config.CollectUrl + "?colType=" + keyboardData.getColType() + "&itemID=" + keyboardData.getItemID();
                        // Removing a collection sends a DELETE with the item type and id as query
                        // parameters and no body.
                        StringRequest stringRequest = new StringRequest(urlString, RequestMethod.DELETE);
                        stringRequest.addHeader("Authorization", accesstoken);
                        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
                            /**
                             * 请求成功
                             *
                             * @param what     标志
                             * @param response 服务器响应结果
                             */
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                super.onSucceed(what, response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response.get());
                                    int code = jsonObject.optInt("code");
                                    if (code == 1000) {
                                        //成功
                                        iscollect = false;
                                        iv_collect.setImageResource(R.drawable.detail_news_collect);
                                        Toast.makeText(DetailActivity.this, "已经取消收藏", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            /**
                             * 请求失败
                             *
                             * @param what     标志
                             * @param response 服务器响应结果
                             */
                            @Override
                            public void onFailed(int what, Response<String> response) {
                                super.onFailed(what, response);
                            }
                        });
                    }
                }
            }
        });
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("nmmcollect", "评论：");
                String URL = "javascript:keyboardBarRecordReturn()";
                // Asks the page to handle the comment icon; the page decides what opening the
                // comment list means.
                webView.loadUrl(URL);
            }
        });

        ibtn_right_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String URL = "javascript:keyboardBarShareReturn()";
                // Sharing is started by the page, not here. The page is expected to call back with
                // one of the share messages that open the native share dialog.
                webView.loadUrl(URL);
            }
        });
        ibtn_right_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat in the QQ app when it is installed, and otherwise shows a short
                // notice.
                if (checkApkExist(mContext, "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));//跳转到QQ
                } else {
                    Toast.makeText(mContext, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = shared.getBoolean("loginstate", false);
                // A guest is sent to login with COMMENR_LOGIN. When login succeeds,
                // onActivityResult calls commentArticle(true), which sends the text still in the
                // box.
                if (!isLogin) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(DetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, COMMENR_LOGIN);
                } else {
                    commentArticle(false);
                }

            }
        });
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the main screen is not running and this page was not opened from another web
                // page, the main screen's info page is started instead of just closing. The same
                // rule is used by the hardware back key once the web history is used up.
                if (!BaseApplication.hasMainActivity) {
                    if (!getIntent().getBooleanExtra("fromH5", false)) {
                        Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                        intent.putExtra("main_page", "info_page");
                        intent.putExtra("info_page", 0);
                        startActivity(intent);
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }
        });

        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueComment = et_issue_comment.getText().toString();
                // An empty reply is ignored. Unlike the comment bar, the text is not trimmed, so
                // spaces alone are sent.
                if (!TextUtils.isEmpty(issueComment)) {

                    boolean isLogin = shared.getBoolean("loginstate", false);
                    // A guest goes to login with ISSUE_COMMENR_LOGIN. The text stays in
                    // issueComment so the login result can send it.
                    if (!isLogin) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(DetailActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                        }
                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                        startActivityForResult(intent, ISSUE_COMMENR_LOGIN);
                    } else {
                        // Example: the text ok with parentsn -1000 produces
                        // javascript:keyboardBarCommentReturn('ok',-1000). After a
                        // commentBarFocus, the page's parentsn is sent instead.
                        issueCall = "javascript:keyboardBarCommentReturn('" + escapeJs(issueComment) + "'," + parentsn + "" + ")";
                        Logger.i(TAG, "issueCall:" + issueCall);
                        webView.loadUrl(issueCall);
                        et_issue_comment.setText("");
                        et_issue_comment.setHint("写评论");
                        et_issue_comment.clearFocus();
                        CommonUtils.closeSoftInput(DetailActivity.this, et_issue_comment);
                    }

                }
            }
        });
        et_issue_comment.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the box empty ends reply mode: the target goes back to -1000 and the
                // hint back to the plain comment hint. Text left in the box keeps the reply
                // target.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_issue_comment.getText().toString())) {
                        parentsn = -1000;
                        et_issue_comment.setHint("写评论");
                    }
                }
            }
        });
    }

    /**
     * 保存新闻详情页面的html
     */
    private void saveHtml() {
        // A random number from 0 to 9999 is appended directly to the template URL, so each fetch
        // asks for a different address.
        final int nexti = new Random().nextInt(10000);
        StringRequest stringRequest = new StringRequest(Config.NewsHtmlUrl + nexti);
        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
            /**
             * 请求成功
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A null or empty body writes nothing. The deadline is stored only after the file
                // has been saved.
                if (response.get() != null && !"".equals(response.get())) {
                    boolean flag = SDCardHelper.saveStrToSDCard(response.get(), "newsDetail.html");
                    if (flag) {

                        String cacheControl = response.getHeaders().getCacheControl();
                        if (cacheControl != null && !cacheControl.isEmpty()) {
                            // Keeps only the text after the first equals sign. max-age=3600 gives
                            // 3600 and a deadline of now plus 3,600,000 ms. no-cache has no equals
                            // sign, so the whole string remains, fails the digit test, and no
                            // deadline is written.
                            cacheControl = cacheControl.substring(cacheControl.indexOf("=") + 1);
                            if (!cacheControl.isEmpty() && TextUtils.isDigitsOnly(cacheControl)) {
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putLong("newsdeadline", System.currentTimeMillis() + Long.parseLong(cacheControl) * 1000);
                                editor.putLong("lastModified", response.getHeaders().getLastModified());
                                // commit writes synchronously, so the deadline is on disk before
                                // the next check in initView.
                                editor.commit();
                            }
                        }

                    }
                }

            }
        });


    }

    /**
     * 根据布局底部位置的变化判断软键盘的弹出与收起
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //键盘弹起时view底部被上顶，bottom值变小
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//键盘被弹出
            // Both bottoms must be nonzero, which ignores the first layout pass. A drop of more
            // than keyHeight means the keyboard opened: the collect and comment icons give way to
            // the send button, and the box grows to four lines.
            tv_layer2.setVisibility(View.GONE);
            tv_layer.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.GONE);
            ll_collect.setVisibility(View.GONE);
            tv_ok.setVisibility(View.VISIBLE);
            et_commit.setSingleLine(false);
            et_commit.setMaxLines(4);//多行
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {//键盘被收缩
            // A rise of more than keyHeight means the keyboard closed. The icons come back, the
            // send button hides, and the box returns to a single line.
            tv_layer.setVisibility(View.GONE);
            tv_layer2.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.VISIBLE);
            ll_collect.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.GONE);
            et_commit.setSingleLine(true);
            et_commit.setMaxLines(1);
        }
    }

    /**
     * Asks the server whether the product is bought. onSucceed and onFailed set isPurchase, and
     * onFinish, which runs after either, continues the purchase flow only when isCallNativeProduct
     * is set. A JSON parse error leaves the previous value.
     */
    public void isPurchased() {
        String token = Methods.getToken(this);
        StringRequest stringRequest = new StringRequest(Config.ISMyOrdersUrl + prodId);
        Logger.i("nmmorders", Config.ISMyOrdersUrl + prodId);
        // The header value comes from Methods.getToken as a whole, without the token_type prefix
        // used by the other requests in this class.
        stringRequest.addHeader("Authorization", token);
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i("nmmorders", response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Any code other than 1000 counts as not bought (0). A missing code defaults
                    // to 0 and so also counts as not bought.
                    if (jsonObject.optInt("code", 0) == 1000) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        isPurchase = data.optInt("isPurchase");//0未购买,1购买
                        if (isPurchase == 1) {
                            // orderSn is read only for a bought product. purchaseCourseIntent
                            // later uses it to open the course or the order page.
                            orderSn = data.optInt("orderSn");
                        }
                    } else {
                        isPurchase = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                isPurchase = 0;
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                if (isCallNativeProduct) {
                    //jsCallNative需要购买课程回调
                    Logger.i("nmmmjs", price);
                    // Example: a not-bought product priced "0" opens enrolment, and any other
                    // price opens the order screen, both with COURSEPAY. A RESULT_OK from either
                    // calls isPurchased again. If the product now reads as bought, this branch
                    // calls purchaseCourseIntent.
                    if (isPurchase == 1) {
                        purchaseCourseIntent();
                    } else {
                        // The price is compared as an exact string, so only the text 0 counts as
                        // free; a value such as 0.00 goes to the order screen.
                        if ("0".equals(price)) {
                            //0元课程报名
                            Intent intent = new Intent(DetailActivity.this, CourseApplyActivity.class);
                            intent.putExtra("commandArgs", prodArgs);
                            startActivityForResult(intent, COURSEPAY);
                        } else {
                            Intent intent = new Intent(DetailActivity.this, OrderDetailActivity.class);
                            intent.putExtra("commandArgs", prodArgs);
                            Logger.e(TAG, "onFinish: " + prodArgs);
                            startActivityForResult(intent, COURSEPAY);
                        }

                    }
                }

            }
        });
    }

    /**
     * 滑到底部
     */
    private void slideToBot() {
        SharedPreferences share = getSharedPreferences("lemonnews", MODE_PRIVATE);
        // The article list was saved as JSON in the "lemonnews" preferences and is parsed here
        // into NewsDetail entries.
        String json = share.getString("slideToBotList", null);
        Logger.i("llllllllllllllllllll", "=====" + json);
        Gson gson = new Gson();
        Type listType = new TypeToken<List<NewsDetail>>() {
        }.getType();
        List<NewsDetail> list = gson.fromJson(json, listType);
        int pos = getIntent().getIntExtra("slideToBotPos", 0);
        // One entry whose type is -1 is skipped, so the next article is opened instead. Only one
        // such entry is skipped per call.
        if (pos < list.size() && list.get(pos).getType() == -1) {
            pos = pos + 1;
        }
        // Past the end of the list, the page closes with result 2 and a fade. Each parent detail
        // page passes result 2 on through its RequestCode_slideToBot branch, so the whole chain
        // closes.
        if (pos >= list.size()) {
            //跳到顶部
            setResult(2);
            finish();
            DetailActivity.this.overridePendingTransition(R.anim.alpha, R.anim.alpha_tran_in);
            return;
        }
        Logger.i("llllllllllllllllllll", "listsize:" + list.size());

        // Example: with slideToBotPos 3 in a list of five, article 3 opens with position 4. When
        // that page reaches the end, position 5 is past the end, so the chain closes.
        int articleId = list.get(pos).getArticleID();
        boolean b = shared.getBoolean("newsread" + articleId, false);
        Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
        intent.putExtra("type", 1);//跳转到资讯详情有评论
        intent.putExtra("url", Config.NewsDetailUrl + articleId);
        intent.putExtra("titlestyle", Constants.STYLE_SHARE);
        intent.putExtra("titleHistory", list.get(pos).getNews().getTitle());//历史记录是需要存的matter_title
        intent.putExtra("atr_id", articleId);//历史记录是需要存的文章atr_id,用来后期打开webview关联
        intent.putExtra("title", "");
        intent.putExtra("newsData", articleId);
        intent.putExtra("fromNewsList", 1);//最顶部是列表的新闻跳转
        intent.putExtra("slideToBotPos", pos + 1);
        startActivityForResult(intent, RequestCode_slideToBot);
        DetailActivity.this.overridePendingTransition(R.anim.alpha_tran_out, R.anim.alpha);
        // Marks the article as read in the "lemonnews" preferences, writing only when it was not
        // already marked.
        if (!b) {
            share.edit().putBoolean("newsread" + articleId, true).commit();
        }
    }

    private void purchaseCourseIntent() {
        Logger.i("fromclass", getIntent().getIntExtra("fromclass", 2) + "");
        // When fromclass is absent it counts as 2. A page marked 1 or 3 was opened from another
        // detail page, so it just closes, reporting RESULT_OK only for product kind 1010.
        if (getIntent().getIntExtra("fromclass", 2) == 1
                || getIntent().getIntExtra("fromclass", 2) == 3) {
            if (prodKind == 1010) {
                setResult(RESULT_OK);
            }
            finish();

        } else {
            Intent intent = null;
            // Kind 1010 opens the recorded-course screen and kind 1030 starts the playback screen
            // directly. Any other kind opens the order's detail page in a new DetailActivity with
            // the QQ title style.
            if (prodKind == 1010) {
                intent = new Intent(DetailActivity.this, RecordedVideoCourseActivity.class);
                intent.putExtra("orderSn", orderSn);
                intent.putExtra("prodId", prodId);
            } else if (prodKind == 1030) {
                Intent it = new Intent(DetailActivity.this, PlayContentActivity.class);
                it.putExtra("orderSn", orderSn);
                it.putExtra("id", prodId);
                startActivity(it);
            } else {
                intent = new Intent(DetailActivity.this, DetailActivity.class);
                intent.putExtra("url", Config.OrderCourseDetailUrl + orderSn + "&productId=" + prodId);
                intent.putExtra("titlestyle", Constants.STYLE_QQ);
                intent.putExtra("title", "订单详情");
            }

            if (intent != null) {
                // The child is tagged 2 when this page is a course detail and 3 otherwise.
                // callNativeWebviewWithURL and this method read that tag to decide whether to
                // close or open further pages.
                if (url.contains("courseDetail.html")) {
                    intent.putExtra("fromclass", 2);
                } else {
                    intent.putExtra("fromclass", 3);
                }

                startActivity(intent);
            }
            // A course detail page stays open under the new screen. Any other page, such as an
            // order detail, closes after handing over.
            if (!url.contains("courseDetail.html")) {
                //订单详情
                finish();
            }
        }

    }

    private void updateShareNum() {//更新分享数
        Logger.i("nmmshare", "===================" + url);
        StringRequest stringRequest = new StringRequest(Config.ShareLogUrl, RequestMethod.POST);//post请求
        // Posts the current page URL to the share log. The response is only logged, and a failure
        // goes unnoticed.
        stringRequest.add("url", url);//键值对和服务器对应好
        CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
            /**
             * 请求成功
             *
             * @param what     标志
             * @param response 服务器响应结果
             */
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i("nmmshare", response.get());
            }
        });
    }

    /**
     * 弹出选择图片样式Dialog
     */
    private void openGallery() {
        // Reset on each open, so an earlier choice cannot stop a later cancel from answering the
        // page.
        isClick = false;
        CharSequence[] items = {"相册", "相机", "取消"};
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                isClick = true;
                                // The album needs storage permission and the camera needs camera
                                // permission. The chosen action continues in onPermissionResult
                                // only after the permission request returns.
                                requestPermission(RequectCode_Sdcard, "android.permission.WRITE_EXTERNAL_STORAGE");
                                break;
                            case 1:
                                isClick = true;
                                requestPermission(RequectCode_Camera, "android.permission.CAMERA");
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        // The dismiss listener also fires after an item is picked. isClick keeps that case from
        // cancelling a pick that is still in progress.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isClick) {
                    cancleFileCall();
                }
            }
        });

        alertDialog.show();

    }

    private void cancleFileCall() {
        // Only one callback is answered per call, the single-Uri one first. Passing null tells the
        // page the pick produced no file.
        if (mSingleFileCallback != null) {
            mSingleFileCallback.onReceiveValue(null);
            mSingleFileCallback = null;
        } else if (mMultiFileCallback != null) {
            mMultiFileCallback.onReceiveValue(null);
            mMultiFileCallback = null;
        }
    }

    private void openCamera() {
        if (SDCardHelper.isSDCardMounted()) {
            // The photo is named from the system date, for example IMG_ followed by the date,
            // ending in .jpg, in the root of external storage.
            String imageName = "IMG_" + DateUtils.getSysDate() + ".jpg"; //根据系统时间生成相片的名称
            File imagePath = new File(Environment.getExternalStorageDirectory(), imageName);
            //指定调用相机拍照后照片的储存路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, imagePath.getAbsolutePath());
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                cameraUri = Uri.fromFile(imagePath);
            }

            // insert may return null, and then no camera is started.
            if (cameraUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, SELECT_CAMER);
            }
        }
    }

    private void openPicture() {
        Intent intentFromGallery = new Intent();
        //设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, SELECT_PICTURE);
    }

    @Override
    protected void onPermissionResult(int requestCode, String permission, Boolean result) {
        // A denied permission cancels any pending file pick, whatever the request code, including
        // the scan request.
        if (result) {
            switch (requestCode) {
                case RequectCode_Sdcard:
                    openPicture();
                    break;
                case RequectCode_Camera:
                    openCamera();
                    break;
                case RequestCode_Scan:
                    // Scanning is handed to the scan screen in scan mode, and this page closes.
                    Intent intent = new Intent(this, InvoiceScanActivity.class);
                    intent.putExtra(Constants.ScanType, Constants.TypeScan);
                    startActivity(intent);
                    finish();
                    break;
            }
        } else {
            cancleFileCall();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked by its own if, so several branches can run for one result.
        // A RESULT_OK from a course opened with ORDER_TO_COURSE closes this page as well.
        if (requestCode == ORDER_TO_COURSE) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
        if (requestCode == COURSEPAY) {
            if (resultCode == Activity.RESULT_OK) {
                isPurchased();
            }
        }

        // The login branches run only when loginstate is true after the return. A login that was
        // cancelled or failed changes nothing.
        if (requestCode == REQUECT_LOGIN && shared.getBoolean("loginstate", false)) {
            logined();
        } else if (requestCode == COMMENR_LOGIN && shared.getBoolean("loginstate", false)) {//评论登录完成
            commentArticle(true);
        } else if (requestCode == ISSUE_COMMENR_LOGIN && shared.getBoolean("loginstate", false)) {//评论登录完成
            // Sends the stored reply text with the current parentsn, just as a tap by a logged-in
            // user would. Unlike that path, it does not clear the box.
            issueCall = "javascript:keyboardBarCommentReturn('" + escapeJs(issueComment) + "'," + parentsn + "" + ")";
            webView.loadUrl(issueCall);
        } else if (requestCode == ISSUE_COMMENR) {//评论完回调
            Logger.i(TAG, "requestCode == ISSUE_COMMENR");
            webView.loadUrl("javascript:lemonAppUserPresenceState()");

        }

        if (requestCode == REQUECT_LOGIN_CALLBACK && shared.getBoolean("loginstate", false)) {
            //通知web登录成功
            String url1 = "javascript:loginSucess()";
            // The page is told about the login before logined runs, which tells the page again and
            // refreshes the token and collect state.
            webView.loadUrl(url1);
            logined();
        }

        if (requestCode == SELECT_CAMER) {
            // The pick is cancelled when nothing is waiting, when there is no output Uri, or when
            // the user backed out of the camera.
            if ((mSingleFileCallback == null && mMultiFileCallback == null) || cameraUri == null || resultCode == RESULT_CANCELED) {
                cancleFileCall();
                return;
            }
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(cameraUri);
                mSingleFileCallback = null;
            } else if (mMultiFileCallback != null) {
                mMultiFileCallback.onReceiveValue(new Uri[]{cameraUri});
                mMultiFileCallback = null;
            }
        } else if (requestCode == SELECT_PICTURE) {
            if ((mSingleFileCallback == null && mMultiFileCallback == null) || data == null) {
                cancleFileCall();
                return;
            }
            // For the single-Uri callback, the returned Uri's path is wrapped as a file Uri.
            String url = data.getData().getPath();
            File temp = new File(url);
            Uri tempUri = Uri.fromFile(temp);
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(tempUri);
                mSingleFileCallback = null;
            } else if (mMultiFileCallback != null) {
                // For the array callback, every clip item is collected first. A non-empty data
                // string then replaces them with a single Uri. If neither exists, null is sent,
                // which the page reads as no file.
                Uri[] uris = null;
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    int size = clipData.getItemCount();
                    uris = new Uri[size];
                    for (int i = 0; i < size; i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }
                if (!TextUtils.isEmpty(dataString)) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
                if (uris == null) {
                    mMultiFileCallback.onReceiveValue(null);
                    mMultiFileCallback = null;
                } else {
                    mMultiFileCallback.onReceiveValue(uris);
                    mMultiFileCallback = null;
                }
            }
        }
        if (requestCode == RequestCode_H5) {
            // Results 1 and 2 from a page opened by a web link are passed up unchanged, so the
            // whole chain of detail pages unwinds together.
            if (resultCode == 2) {
                setResult(2);
                finish();
            } else if (resultCode == 1) {
                setResult(1);
                finish();
            }

        }
        if (requestCode == RequestCode_slideToBot) {
            if (resultCode == 2) {
                setResult(2);
                finish();
                DetailActivity.this.overridePendingTransition(R.anim.alpha, R.anim.alpha_tran_in);
            }
        }



    }

    private void logined() {
        // Refreshes the bare token used by getNativeAccessToken, then asks the page to update its
        // state for the logged-in user.
        accesstoken = Methods.refreshToken(this);

        String URL = "javascript:lemonAppUserPresenceState()";
        webView.loadUrl(URL);

        // For a product page, the purchase check resumes the purchase the guest had started. For
        // an order page, the order screen opens with the stored prodArgs.
        if (detailType == 2) {
            //callNativeProduct回调时继续执行yes回调
            isCallNativeProduct = true;
            isPurchased();
        } else if (detailType == 3) {
            Intent intent1 = new Intent(DetailActivity.this, OrderDetailActivity.class);
            intent1.putExtra("commandArgs", prodArgs);
            startActivity(intent1);
        }

        if (keyboardData != null) {
            String type = shared.getString("token_type", null);
            String accesstoken = Methods.refreshToken(DetailActivity.this);
            final String accesstoken2 = type + " " + accesstoken;

            // Checks whether the current item is already collected. The query keys here are
            // capitalised ColType and ItemID, unlike the lower-case keys used by DELETE.
            StringRequest stringRequest = new StringRequest(Config.CollectUrl + "?ColType="
                    + keyboardData.getColType() + "&ItemID=" + keyboardData.getItemID());
            stringRequest.addHeader("Authorization", accesstoken2);
            CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
                /**
                 * 请求成功
                 *
                 * @param what     标志
                 * @param response 服务器响应结果
                 */
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    Logger.i("nmmmjs", "onSucceed: " + response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        int code = jsonObject.optInt("code");
                        if (code == 1000) {

                            // optString gives the string "null" for a JSON null, so both tests
                            // together require a real data value. This path can only mark the item
                            // collected and never clears the flag.
                            if (jsonObject.optString("data") != null && !jsonObject.optString("data").equals("null")) {
                                //已经收藏
                                iscollect = true;
                                iv_collect.setImageResource(R.drawable.detail_news_collect_like);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 请求失败
                 *
                 * @param what     标志
                 * @param response 服务器响应结果
                 */
                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held key are ignored. Back first walks the WebView history, and
        // only at its start does it leave the page as the title back button would. The event is
        // always consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (!BaseApplication.hasMainActivity) {
                    if (!getIntent().getBooleanExtra("fromH5", false)) {
                        Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                        intent.putExtra("main_page", "info_page");
                        intent.putExtra("info_page", 0);
                        startActivity(intent);
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods here are called by page script, which can be off the UI thread. That is why view
     * changes and javascript: calls below are wrapped in runOnUiThread or webView.post.
     */
    public class JsInteration {

        @JavascriptInterface
        public void back() {
            // Without a running main screen, the main info page is started. Otherwise the page
            // just closes.
            if (!BaseApplication.hasMainActivity) {
                Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                intent.putExtra("main_page", "info_page");
                intent.putExtra("info_page", 0);
                startActivity(intent);
            } else {
                finish();
            }

        }

        @JavascriptInterface
        public void updateSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(DetailActivity.this, R.drawable.dialog_update_seccuss);
                }
            });
        }

        @JavascriptInterface
        public void postToNativeMessage(final String funcName, final String commandArgs) throws JSONException {
            //commandArgs为web端通过JSON.stringify()转化的JSON字符串
            Log.i(TAG, "funcName: " + funcName);
            Log.i(TAG, "commandArgs: " + commandArgs);

            // Dispatches on the function name sent by the page, and unknown names are ignored. In
            // cases without their own try, invalid JSON arguments throw JSONException back to the
            // bridge and end the call.
            switch (funcName) {
                case "callNativeWebviewWithURL":

                    Logger.i("nmmmjs", "=============");
                    JSONObject jsonObject = new JSONObject(commandArgs);
                    String callurl = jsonObject.optString("url");

                    int id = jsonObject.optInt("id");
                    String titleS = jsonObject.optString("title");
                    Log.i("reading", "postToNativeMessage: " + titleS);
                    Log.i("reading", "postToNativeMessage: " + id);

                    Logger.i("fromclass", getIntent().getIntExtra("fromclass", 1) + "");
                    // For a course link, fromclass (default 1) decides. With 2 this page closes
                    // back to the detail that opened it. With 1 or any other value a new page
                    // opens tagged 1 or 3 with ORDER_TO_COURSE, and this page stays below it.
                    if (callurl.contains("courseDetail.html")) {
                        //判断是否是课程详情
                        if (getIntent().getIntExtra("fromclass", 1) == 2) {
                            //从详情跳转而来的返回到详情,立刻销毁本页面
                            setResult(RESULT_OK);
                            finish();

                        } else if (getIntent().getIntExtra("fromclass", 1) == 1) {
                            Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                            intent.putExtra("url", callurl);
                            intent.putExtra("fromclass", 1);
                            intent.putExtra("fromH5", true);
                            intent.putExtra("atr_id", id);
                            intent.putExtra("titleHistory", titleS);
                            //经过详情页面不销毁
                            startActivityForResult(intent, ORDER_TO_COURSE);
                        } else {
                            Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                            intent.putExtra("url", callurl);
                            intent.putExtra("fromclass", 3);
                            intent.putExtra("fromH5", true);
                            intent.putExtra("atr_id", id);
                            intent.putExtra("titleHistory", titleS);
                            //经过详情页面不销毁
                            startActivityForResult(intent, ORDER_TO_COURSE);
                        }
                    } else {
                        // Any other link opens a new detail page with RequestCode_H5, carrying the
                        // history id and title and passing pull along.
                        Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                        intent.putExtra("url", callurl);
                        intent.putExtra("fromH5", true);
                        intent.putExtra("atr_id", id);
                        intent.putExtra("titleHistory", titleS);
                        intent.putExtra("fromNewsList", pull);//最顶部是列表的新闻跳转

                        startActivityForResult(intent, RequestCode_H5);

                    }

                    break;
                case "callNativeProduct"://去购买商品
                    // The raw arguments are kept so that screens opened later, after login or
                    // after a purchase check, get the same product data.
                    prodArgs = commandArgs;
                    JSONObject obj = new JSONObject(commandArgs);
                    prodId = obj.optInt("prodId");
                    prodKind = obj.optInt("prodKind");
                    price = obj.optString("price");
                    Logger.i("nmmmjs", price);

                    boolean isLogin = shared.getBoolean("loginstate", false);

                    if (isLogin) {
                        Logger.i("nmmm", obj.optInt("prodType") + ":" + detailType + ":" + isPurchase);
                        // Course products (prodType 2010) whose purchase state is not 0 go through
                        // the purchase check. A bought one opens directly. An unknown one sets the
                        // resume flag and queries, unless the launch check for a type-2 page is
                        // already handling it.
                        if (obj.optInt("prodType") == 2010 && isPurchase != 0) {

                            if (isPurchase == 1) {
                                //已经报名的跳转
                                purchaseCourseIntent();
                            } else {
                                //未报名，先判断视频是否购买过
                                isCallNativeProduct = true;//回调购买方法去继续执行购买
                                if (detailType != 2) {
                                    //不是native页面跳转过来的再调接口判断是否购买过
                                    isPurchased();
                                }
                            }


                        } else {
                            // All other cases, including a course already known not bought, go
                            // straight to enrolment for a price of "0" or to the order screen
                            // otherwise.
                            if ("0".equals(price)) {
                                Intent intent = new Intent(DetailActivity.this, CourseApplyActivity.class);
                                intent.putExtra("commandArgs", commandArgs);
                                startActivityForResult(intent, COURSEPAY);
                            } else {
                                Intent intent = new Intent(DetailActivity.this, OrderDetailActivity.class);
                                intent.putExtra("commandArgs", commandArgs);
                                startActivityForResult(intent, COURSEPAY);
                            }

                        }
                    } else {
                        //未登录
                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                        // A guest goes to login with REQUECT_LOGIN. logined then resumes the
                        // purchase for product pages.
                        startActivityForResult(intent, REQUECT_LOGIN);
                    }
                    break;
                case "showMagnifiedPic"://大图方法
                    Logger.i(TAG, "showMagnifiedPic");
                    Logger.i(TAG, "commandArgs:" + commandArgs);
                    JSONObject jb = new JSONObject(commandArgs);
                    Logger.i(TAG, "urls:" + jb.optString("urls"));
                    Intent intent1 = new Intent(DetailActivity.this, ImageActivity.class);
                    // The image URLs are passed on as one string exactly as the page sent them,
                    // together with the index of the image to show first.
                    intent1.putExtra(Constants.imageUrls, jb.optString("urls"));
                    intent1.putExtra(Constants.imageIndex, jb.optInt("index"));
                    startActivity(intent1);
                    break;
                case "collectionSucceed"://收藏成功提示方法
                    Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    break;
                case "cancelCollectionSucceed"://取消收藏提示方法
                    Toast.makeText(DetailActivity.this, "已经取消收藏", Toast.LENGTH_SHORT).show();
                    break;
                case "callNativeAttachmentShow":
                    String urlFile = null;
                    String titleFile = null;
                    try {
                        JSONObject jobj = new JSONObject(commandArgs);
                        if (jobj != null) {
                            // getString throws when a key is missing. The catch then leaves both
                            // values null, and ShowUtil is still created with them.
                            urlFile = jobj.getString("url");//链接
                            titleFile = jobj.getString("title");//标记

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new ShowUtil(DetailActivity.this, urlFile, titleFile);
                    break;
                case "callNativeOnlineService":
                    //在线客服
                    JSONObject object = new JSONObject(commandArgs);
                    // The chat number comes from the page's QQ field, unlike the fixed number used
                    // by the title-bar button.
                    String qq = object.optString("QQ");
                    if (checkApkExist(mContext, "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));//跳转到QQ
                    } else {
                        Toast.makeText(mContext, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "callNativeWebPageShare"://分享
                    JSONObject shareobj = new JSONObject(commandArgs);
                    String shareUrl = shareobj.optString("url");
                    String thumbURL = shareobj.optString("thumbURL");
                    String title = shareobj.optString("title");
                    String descr = shareobj.optString("descr");
                    if (shareUrl != null) {
                        ShareDialog.shareUrlWithScreenByUrl(DetailActivity.this, shareUrl, thumbURL, title, descr, new ShareState() {
                            @Override
                            public void getShareState(int State, SHARE_MEDIA platform) {
                                if (State == ShareDialog.SUCCESSED) {
                                    showShortToast("分享成功！");
                                }
                            }
                        });
                        //请求更新分享次数接口
                        updateShareNum();
                    }
                    break;
                case "callNativeWebShare":
                    JSONObject sharejson = new JSONObject(commandArgs);
                    String sharelink1 = sharejson.optString("url");
                    String thumbnail = sharejson.optString("thumbURL");
                    String share_title = sharejson.optString("title");
                    String share_describe = sharejson.optString("descr");
                    int share_type = sharejson.optInt("type");
                    Logger.i("webshare==", sharelink1);
                    if (sharelink1 != null) {
                        //分享
                        ShareDialog.shareFriends(DetailActivity.this, thumbnail, sharelink1, share_describe, share_title, share_type, new ShareState() {
                            @Override
                            public void getShareState(int i, SHARE_MEDIA platform) {
                                if (i == ShareDialog.SUCCESSED) {
                                    showShortToast("分享成功！");
                                }
                            }
                        });
                        //请求更新分享次数接口
                        updateShareNum();
                    }
                    break;
                case "getAppUniqueUUID":
                    // 回调设备UUID
                    try {
                        JSONObject jsonObject1 = new JSONObject(commandArgs);
                        String callbackId = jsonObject1.optString("callbackId");
                        String call = "javascript:callbackFromNative(%1$s,%2$s,'%3$s')";
                        String status = "1";
                        String uuid = SpUtils.getString("UUID", "");
                        Logger.i(TAG, "uuid:" + uuid);
                        // Example: callbackId 7 gives javascript:callbackFromNative(7,1,'<uuid>').
                        // The id is inserted unquoted, and the status is always 1.
                        call = String.format(call, callbackId, status, uuid);
                        final String finalCall1 = call;
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl(finalCall1);
                                } catch (Exception e) {
                                    Logger.i(TAG, "", e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Logger.i(TAG, "", e);
                    }
                    break;
                case "getNativeAccessToken"://JS获取Token
                    // 回调token
                    JSONObject jsonObject2 = new JSONObject(commandArgs);
                    String callbackId2 = jsonObject2.optString("callbackId");
                    String call2 = "javascript:callbackFromNative(%1$s,%2$s,'%3$s')";

                    String tokenJson = "{\"access_token\":\"" + accesstoken + "\"}";
                    String status2 = "0";
                    // The status is 0 only when no token is held. The third argument is the bare
                    // token inside single quotes, and a null token becomes the text null.
                    if (accesstoken != null) {
                        status2 = "1";
                    }

                    call2 = String.format(call2, callbackId2, status2, accesstoken);
                    final String finalCall2 = call2;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(finalCall2);
                        }
                    });
                    break;
                case "getNewsDetailInfo"://资讯点重试
                    // 回调newsData
                    JSONObject jsonObject3 = new JSONObject(commandArgs);
                    String callbackId3 = jsonObject3.optString("callbackId");
                    String call3 = "javascript:callbackFromNative(%1$s,%2$s,'%3$s')";
                    String status3 = "1";
                    // Looks up the article by the "newsData" extra (default 0) in the local
                    // lemon_newsdetail table and keeps the newest row by editDate. The body stays
                    // empty when there is no match.
                    SQLiteDatabase db = new DBHelper(DetailActivity.this).getReadableDatabase();
                    String newsData = "";
                    Cursor cursor = db.query("lemon_newsdetail", null, "articleID"
                            + "=" + getIntent().getIntExtra("newsData", 0), null, null, null, "editDate desc");
                    if (cursor.moveToNext()) {
                        newsData = cursor.getString(cursor.getColumnIndex("body"));
                    }
                    cursor.close();
                    db.close();
                    Logger.i("================", newsData);
                    Logger.i("================", newsData.replaceAll("\\\"", "\\\\\\\"").replaceAll("\n", ""));
                    // The body is escaped for single quotes and backslashes, its double quotes
                    // become \" and its newlines are removed. For example, say "hi" becomes say
                    // \"hi\", which is sent as the third callback argument.
                    final String finalCall3 = String.format(call3, callbackId3, status3, escapeJs(newsData).replaceAll("\\\"", "\\\\\\\"").replaceAll("\n", ""));
                    final String finalCall3_0 = String.format(call3, callbackId3, status3, "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript(finalCall3, new com.tencent.smtt.sdk.ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // Any reply other than the string true, such as a script
                                    // error, resends the callback with an empty body so the page
                                    // still gets a reply.
                                    if ("true".equals(value)) {
                                    } else {
                                        webView.loadUrl(finalCall3_0);
                                    }
                                }
                            });
                        }
                    });
                    break;

                case "callNativeWebLoginView"://前往APP登录
                    boolean isLogin2 = shared.getBoolean("loginstate", false);
                    // A guest is sent to login with REQUECT_LOGIN_CALLBACK, whose result calls
                    // loginSucess. A logged-in user gets loginSucess at once.
                    if (!isLogin2) {
                        //未登录
                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUECT_LOGIN_CALLBACK);
                    } else {
                        //已经登录 再次通过Native方法通知webview登录成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:loginSucess()");
                            }
                        });
                    }
                    break;
                case "keyboardBarShow":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page asks for the native comment bar. It stays hidden until this
                            // message arrives.
                            sv_detail.setVisibility(View.VISIBLE);
                            tv_layer2.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case "callNativeWebviewWithURLWithNaviBar":
                    JSONObject jsonObject4 = new JSONObject(commandArgs);
                    // Opens the link in a new detail page with a title-only bar and no result
                    // code, so nothing comes back to this page.
                    Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                    intent.putExtra("url", jsonObject4.optString("url"));
                    intent.putExtra("titlestyle", Constants.STYLE_ONLY_TITLE);
                    intent.putExtra("title", "");
                    intent.putExtra("fromH5", true);
                    startActivity(intent);
                    break;
                case "keyboardBarShowInitData"://协议初始化
                    Gson gson = new Gson();
                    // Parsed on the bridge thread and then applied to the views on the UI thread.
                    // From this point the collect button and logined use this item's type and id.
                    keyboardData = gson.fromJson(commandArgs, KeyboardData.class);
                    Logger.i("nmmmjs", keyboardData.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iscollect = keyboardData.isIsCollection();
                            if (iscollect) {
                                iv_collect.setImageResource(R.drawable.detail_news_collect_like);
                            } else {
                                iv_collect.setImageResource(R.drawable.detail_news_collect);
                            }
                            commentcount = keyboardData.getCommentCount();
                            if (commentcount != 0) {
                                tv_commet_redpoint.setVisibility(View.VISIBLE);
                                tv_commet_redpoint.setText(commentcount + "");
                            }
                        }
                    });
                    break;
                case "keyboardBarShowUpdateCommentCountDecrement":


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The badge hides at zero. The count is not checked before it goes
                            // down, so only the page keeps it from going below zero.
                            commentcount--;
                            if (commentcount != 0) {
                                tv_commet_redpoint.setText(commentcount + "");
                            } else {
                                tv_commet_redpoint.setVisibility(View.GONE);
                            }
                        }
                    });

                    break;

                case "callNativeHomePageBack":
                    //通知 Android 返回页面
                    finish();
                    break;

                case "saveImgToClient":
                    JSONObject jsonObject5 = new JSONObject(commandArgs);
                    // Downloads the image in the background, then saves the bitmap to the gallery
                    // from the callback.
                    NUtils.get(1, jsonObject5.optString("imgUrl"), new NUtils.CallBitmap() {
                        @Override
                        public void responseBitmap(int requestCode, String fileUrl, Bitmap bitmap) {
                            //存储图片到相册
                            SDCardHelper.saveImageToGallery(DetailActivity.this, bitmap);
                        }
                    });
                    break;
                case "changeBarViewsState":
                    Logger.i(TAG, "changeBarViewsState");
                    JSONObject stateJson = new JSONObject(commandArgs);
                    boolean state = stateJson.optBoolean("state");
                    String callback = stateJson.optString("callbackId");
                    // false confirms to the page, then hides both bars and goes full screen. true
                    // shows the bars again and leaves full screen. The callback id is inserted
                    // unquoted.
                    if (!state) {
                        //隐藏底栏和标题栏并全屏
                        final String finalCall4 = String.format("javascript:callbackFromNative(%1$s, '1', '1')", callback);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(finalCall4);
                                sv_detail.setVisibility(View.GONE);
                                rl_title.setVisibility(View.GONE);
                                tv_layer2.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sv_detail.setVisibility(View.VISIBLE);
                                tv_layer2.setVisibility(View.VISIBLE);
                                rl_title.setVisibility(View.VISIBLE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            }
                        });
                    }
                    break;
                case "showScanCode":
                    // Scanning needs the camera permission first. onPermissionResult then opens
                    // the scan screen and closes this page.
                    requestPermission(RequestCode_Scan, "android.permission.CAMERA");
                    break;
                case "slideToTop":
                    // Closes with result 2, which each parent detail page passes up in the same
                    // way as the end of slideToBot.
                    setResult(2);
                    finish();
                    DetailActivity.this.overridePendingTransition(R.anim.alpha, R.anim.alpha_tran_in);
                    break;
                case "slideToBot":
                    slideToBot();
                    break;
                case "showReward"://金币奖励提示
                    // The argument is a quoted pair. Example: "1050-20" loses its quotes, splits
                    // on the hyphen into 1050 and 20, and shows a +20 coin toast. Only the codes
                    // 1050 and 1060 show a toast.
                    String abc = commandArgs.replaceAll("\"", "");
                    Log.i(TAG, "postToNativeMessage: " + abc);
                    String[] split = abc.split("-");
                    Log.i(TAG, "postToNativeMessage: " + split[0]);
                    Log.i(TAG, "postToNativeMessage: " + split[1]);
                    if (split[0].equals("1050")) {
                        Toast.makeText(DetailActivity.this, "+" + split[1] + "金币", Toast.LENGTH_SHORT).show();
                    }

                    if (split[0].equals("1060")) {
                        Toast.makeText(DetailActivity.this, "+" + split[1] + "金币", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case "goToCommentPage":

                    JSONObject jsonObject6 = new JSONObject(commandArgs);
                    String issueUrl = jsonObject6.optString("url");
                    // Opens the comment URL in a new page with the reply box shown. When that page
                    // closes, the ISSUE_COMMENR result refreshes this page.
                    if (!TextUtils.isEmpty(issueUrl)) {
                        Intent intent2 = new Intent(DetailActivity.this, DetailActivity.class);
                        intent2.putExtra("url", issueUrl);
                        intent2.putExtra("issue", true);
                        intent2.putExtra("titlestyle", Constants.STYLE_ONLY_TITLE);
                        startActivityForResult(intent2, ISSUE_COMMENR);
                    }

                    break;

                case "commentBarFocus":
                    JSONObject jsonObject7 = new JSONObject(commandArgs);
                    // Stores the page's reply target, then clears the reply box, focuses it, opens
                    // the keyboard and shows the reply hint.
                    parentsn = jsonObject7.optInt("parentsn");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.i(TAG, "et_issue_comment.isFocused():" + et_issue_comment.isFocused());
                            et_issue_comment.setText("");
                            et_issue_comment.requestFocus();
                            CommonUtils.showSoftInput(DetailActivity.this,et_issue_comment);
                            Logger.i(TAG, "et_issue_comment.isFocused():" + et_issue_comment.isFocused());

                            et_issue_comment.setHint("回复");
                        }
                    });
                    break;

                case "goToCouseListPage":
                    JSONObject jsonObject8 = new JSONObject(commandArgs);
                    // Opens the course list with the page's title and categoryId, the latter
                    // passed as the disporder extra.
                    Intent intent3 = new Intent(DetailActivity.this, CourseListActivity.class);
                    intent3.putExtra("coursetitle", jsonObject8.optString("title"));
                    intent3.putExtra("disporder", jsonObject8.optInt("categoryId"));
                    startActivity(intent3);
                    break;

            }
        }
    }

    public static String readAssertResource(Context context, String strAssertFileName) {
        AssetManager assetManager = context.getAssets();
        // Returns an empty string when the asset cannot be opened.
        String strResponse = "";
        try {
            InputStream ims = assetManager.open(strAssertFileName);
            strResponse = getStringFromInputStream(ims);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strResponse;
    }

    private static String getStringFromInputStream(InputStream a_is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(a_is));
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                // For example, "a" and "b" on two lines become ab. A read error ends the loop and
                // returns whatever was read so far.
                sb.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (br != null) {
                try {
                    // The reader is closed in finally whether or not reading failed, and an error
                    // while closing is ignored.
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 创建数据库
     */
    private void setHistoryDB() {
        Log.i("ReadingHistory", "开始创建数据库: ");
        // Creates the history table only if it is missing: an auto-increment id, then the article
        // id, title, URL, date and time columns. Passing the statement through getInstance makes
        // the table exist before setHistoryIntoDB queries it.
        List<String> sqls = new ArrayList<String>();
        //历史记录数据库， atr_id文章的id   title文章标题   url 文章链接  date日期  time时间
        String sql1 = "create table if not exists history(" +
                "id integer primary key autoincrement," +//历史记录id自增
                "atr_id text," +//文章的id
                "title text," +//文章的标题
                "url text," +//文章的链接
                "date text," +//保存的日期
                "time date)";//保存的时间
        sqls.add(sql1);
        DataBaseOpenHelper.getInstance(DetailActivity.this, "readhistory", 1, sqls);
    }
}
