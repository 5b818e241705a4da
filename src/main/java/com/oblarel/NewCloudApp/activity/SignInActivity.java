/*
 * Runs the daily sign-in screen: it loads the day's sign data from the server, fills the header,
 * coin total, weekly calendar and reward task buttons from it, and offers sharing and other tasks
 * that earn coins. onCreate prepares off-screen text views and pictures, then sign fetches the
 * data and analyticalData sends each item, by its itemType, to the matching set method.
 * setFunctionState calls signDialog, which draws a share image on a worker thread and then posts
 * message 100 to mHandler; that message shows the sign dialog when allowed and ends the loading
 * state. allCoinNum and taskFinishNum hold the shown coin total and task count, and local share
 * and prize results update both without a reload.
 */
package com.oblarel.NewCloudApp.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wang.avi.AVLoadingIndicatorView;
import com.oblarel.NewCloudApp.beans.SignModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.CircleImageView;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.ShareState;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.ImageRedraw;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.RoundImageView;
import com.oblarel.NewCloudApp.tools.RoundedImageView;
import com.oblarel.NewCloudApp.tools.SDCardHelper;
import com.oblarel.NewCloudApp.tools.SPUtil;
import com.oblarel.NewCloudApp.tools.ShareDialog;
import com.oblarel.NewCloudApp.tools.ZCButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its view fields are filled by the generated SignInActivity$$ViewBinder when ButterKnife.bind
 * runs in onCreate. They keep package access so that binder can write them.
 */
public class SignInActivity extends BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.myCoinsNum)
    TextView myCoinsNum;
    @Bind(R.id.cashPrizes)
    TextView cashPrizes;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.goldWords)
    TextView goldWords;
    @Bind(R.id.signDataNum)
    TextView signDataNum;
    @Bind(R.id.imgOne)
    ImageView imgOne;
    @Bind(R.id.dayOne)
    TextView dayOne;
    @Bind(R.id.imgTwo)
    ImageView imgTwo;
    @Bind(R.id.dayTwo)
    TextView dayTwo;
    @Bind(R.id.imgThree)
    ImageView imgThree;
    @Bind(R.id.dayThree)
    TextView dayThree;
    @Bind(R.id.dayFour)
    TextView dayFour;
    @Bind(R.id.imgFour)
    ImageView imgFour;
    @Bind(R.id.imgFive)
    ImageView imgFive;
    @Bind(R.id.dayFive)
    TextView dayFive;
    @Bind(R.id.imgSix)
    ImageView imgSix;
    @Bind(R.id.daySix)
    TextView daySix;
    @Bind(R.id.imgSeven)
    ImageView imgSeven;
    @Bind(R.id.daySeven)
    TextView daySeven;
    @Bind(R.id.signRemind)
    Switch signRemind;
    @Bind(R.id.shareGoldWords)
    ZCButton shareGoldWords;
    @Bind(R.id.shareApp)
    ZCButton shareApp;
    @Bind(R.id.readArticle)
    ZCButton readArticle;
    @Bind(R.id.checkAllRewards)
    TextView checkAllRewards;
    @Bind(R.id.help)
    ImageView help;
    @Bind(R.id.daysKeyWords)
    LinearLayout daysKeyWords;
    @Bind(R.id.one)
    TextView one;
    @Bind(R.id.two)
    TextView two;
    @Bind(R.id.three)
    TextView three;
    @Bind(R.id.four)
    TextView four;
    @Bind(R.id.five)
    TextView five;
    @Bind(R.id.six)
    TextView six;
    @Bind(R.id.seven)
    TextView seven;
    @Bind(R.id.shareKeyWordCoin)
    TextView shareKeyWordCoin;
    @Bind(R.id.shareAppCoin)
    TextView shareAppCoin;
    @Bind(R.id.readCoin)
    TextView readCoin;
    @Bind(com.wang.avi.R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.progressBar2)
    AVLoadingIndicatorView progressBar2;
    @Bind(R.id.loadCurrent)
    TextView loadCurrent;
    @Bind(R.id.proBarLine)
    RelativeLayout proBarLine;
    @Bind(R.id.userImg)
    CircleImageView userImg;
    @Bind(R.id.oneDate)
    TextView oneDate;
    @Bind(R.id.oneDateT)
    TextView oneDateT;
    @Bind(R.id.twoDate)
    TextView twoDate;
    @Bind(R.id.twoDateT)
    TextView twoDateT;
    @Bind(R.id.threeDate)
    TextView threeDate;
    @Bind(R.id.threeDateT)
    TextView threeDateT;
    @Bind(R.id.fourDate)
    TextView fourDate;
    @Bind(R.id.fourDateT)
    TextView fourDateT;
    @Bind(R.id.fiveDate)
    TextView fiveDate;
    @Bind(R.id.fiveDateT)
    TextView fiveDateT;
    @Bind(R.id.sixDate)
    TextView sixDate;
    @Bind(R.id.sixDateT)
    TextView sixDateT;
    @Bind(R.id.sevenDate)
    TextView sevenDate;
    @Bind(R.id.sevenDateT)
    TextView sevenDateT;
    @Bind(R.id.oneDateD)
    TextView oneDateD;
    @Bind(R.id.twoDateD)
    TextView twoDateD;
    @Bind(R.id.threeDateD)
    TextView threeDateD;
    @Bind(R.id.fourDateD)
    TextView fourDateD;
    @Bind(R.id.fiveDateD)
    TextView fiveDateD;
    @Bind(R.id.sixDateD)
    TextView sixDateD;
    @Bind(R.id.sevenDateD)
    TextView sevenDateD;
    @Bind(R.id.taskNum)
    TextView taskNum;
    @Bind(R.id.shareKey)
    TextView shareKey;
    @Bind(R.id.shareAppT)
    TextView shareAppT;
    @Bind(R.id.readT)
    TextView readT;
    @Bind(R.id.voucher_icon)
    RoundedImageView icon;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.abc)
    TextView titleText;
    @Bind(R.id.commentT)
    TextView commentT;
    @Bind(R.id.commentCoin)
    TextView commentCoin;
    @Bind(R.id.comment)
    ZCButton comment;
    /**
     * The sign dialog built by signDialog and shown by mHandler. A later signDialog call replaces
     * it.
     */
    private AlertDialog dialog;
    /**
     * The preferences file lemonacc, read for the token type in every request. It is assigned in
     * onCreate before sign is called.
     */
    private SharedPreferences shared = null;
    private Handler handler = new Handler();
    private static final String TAG = "zc-SignInActivity";
    /**
     * Set by analyticalData from items 2010 and 2020, and only ever set to true. mHandler shows
     * the sign dialog only when both are true.
     */
    boolean isSigned = false;
    boolean isGetCoin = false;
    /**
     * Resource pictures fitted to 120 by ImageRedraw in onCreate; erWeiMa is drawn into the share
     * image.
     */
    private Bitmap erWeiMa, zhiwen;
    /**
     * Views inflated without a parent and not attached to the screen. They serve as sources for
     * textViewToBitmap when the share image is drawn.
     */
    private TextView lable, signTitle, signContent, monthT, dateT;
    /**
     * The date from the starting intent. It is appended to the sign URL and passed to the share
     * requests and to the keywords screen.
     */
    private String date1;
    /**
     * The coin total as a double, taken from item 1010 and then changed locally by share rewards
     * and prize spending. It is shown truncated to an int.
     */
    private double allCoinNum;
    private ImageRedraw ir;
    private List<ImageView> imgList;
    private List<TextView> textViewList;
    /**
     * bitmap is the downloaded background, centerCropBitmap its 760 by 760 middle, and
     * secondBitmap the finished share image. All three are written by the worker thread in
     * signDialog and read on the main thread after message 100.
     */
    private Bitmap bitmap, secondBitmap, centerCropBitmap;
    private ImageView img;
    /**
     * Both hold the quote text from item 1050. keyWords is set in analyticalData and passed to the
     * keywords screen; key is set in signDialog and drawn into the share image.
     */
    private String key, keyWords;
    /**
     * Both come from item 1060. imgUrl is passed to the keywords screen, and imgUrl1 is downloaded
     * for the share image.
     */
    private String imgUrl, imgUrl1;
    private TextView coin;
    private boolean isFirst = true;
    /**
     * Coin amounts per task from the award configs, used for local total updates and dialog text.
     * Each stays 0 until item 1020 supplies its subKey.
     */
    private int shareKeyCoinNum, shareAppCoinNum, readTaskCoinNum;
    /**
     * Raised once for each task setFunctionState finds finished, and once for each share the
     * server accepts; taskNum shows it.
     */
    private int taskFinishNum = 0;

    /**
     * Binds the views first, since every later step uses them. Then it stores the incoming date,
     * prepares the off-screen parts of the share image, and calls sign last, after shared is set,
     * because the request reads the token type from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        date1 = getIntent().getStringExtra("date");
        BaseApplication application = (BaseApplication) BaseApplication.getApplication();
        // The application keeps the date too, so code outside this screen can read which day was
        // opened.
        application.signDate = date1;
        ir = ImageRedraw.getInstance();
        // dateT holds the year of today's date and monthT holds two lines: the month and day as
        // MM.dd, then the weekday.
        dateT = (TextView) LayoutInflater.from(this).inflate(R.layout.date_view, null);
        dateT.setText(DateUtil.changeDateType(DateUtil.getStringDateShort(), "yyyy"));
        monthT = (TextView) LayoutInflater.from(this).inflate(R.layout.month_view, null);
        monthT.setText(DateUtil.changeDateType(DateUtil.getStringDateShort(), "MM.dd") + "\n" + DateUtil.getWeek(DateUtil.getStringDateShort()));
        erWeiMa = ir.fitBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.erweima), 120);
        zhiwen = ir.fitBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zhiwen), 120);
        lable = (TextView) LayoutInflater.from(this).inflate(R.layout.lable_view, null);
        signTitle = (TextView) LayoutInflater.from(this).inflate(R.layout.sign_title_view, null);
        signTitle.setText("每日金句");
        signContent = (TextView) LayoutInflater.from(this).inflate(R.layout.text_view, null);
        // A fixed width of 600 makes the quote wrap before textViewToBitmap draws it.
        signContent.setWidth(600);
        lable.setText("分享自[示例应用]App\n财务会计工作必备应用");
        // Must be assigned before sign and the other requests, which read token_type from it.
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        // A click listener, not a change listener, so the setChecked calls in setSignRemind send
        // no request. Only a user tap that leaves the switch on calls putSignRemind; turning it
        // off sends nothing.
        signRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signRemind.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 未选中");
                    putSignRemind();
                }
            }
        });
        sign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    /**
     * A result code of 1003 that carries data is read as coins spent on the prize screen. For
     * example, allCoinNum 250.0 and coinNum 100 leave 150.0, shown as 150, while 150.9 would also
     * show as 150 because intValue truncates. A missing coinNum extra subtracts 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult: " + requestCode + " " + resultCode);
        if (resultCode == 1003 && data != null) {
            allCoinNum = allCoinNum - data.getDoubleExtra("coinNum", 0);
            int num = new Double(allCoinNum).intValue();
            myCoinsNum.setText(num + "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the sign data for date1 with an Authorization header made of the stored token type,
     * a space and the token from Methods.refreshToken. On code 1000 the items array is parsed with
     * Gson into ItemsBean values, hasSign is set on the application and analyticalData takes the
     * list. A failed request, a JSON error and any other code all lead to onFailed.
     */
    private void sign() {
        String url = Config.Sign + date1;
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(SignInActivity.this);
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "signCoin: " + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if (jsonObject != null) {
                        // The cast expects code to arrive as a JSON integer; every request on this
                        // screen treats 1000 as success.
                        if ((Integer) jsonObject.get("code") == 1000) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            if (object != null) {
                                // getJSONArray throws when items is missing, so that case ends in
                                // the catch and the retry offer rather than at the null check.
                                JSONArray items = object.getJSONArray("items");
                                if (items != null) {
                                    // The anonymous TypeToken subclass keeps the generic list
                                    // type, so Gson builds ItemsBean elements instead of plain
                                    // maps.
                                    Type listType = new TypeToken<List<SignModel.DataBean.ItemsBean>>() {
                                    }.getType();
                                    List<SignModel.DataBean.ItemsBean> model = new Gson().fromJson(items.toString(), listType);
                                    BaseApplication baseApplication = (BaseApplication) BaseApplication.getApplication();
                                    baseApplication.hasSign = true;
                                    analyticalData(model);
                                }
                            }
                        } else {
                            // An error answer, such as a refused token, offers the same retry as
                            // a failed request.
                            onFailed(what, response);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Replaces the loading text and turns the loading bar into a retry button. Each
                // tap calls sign again with a fresh token, and the bar stays visible until message
                // 100 hides it.
                loadCurrent.setText("网络错误，点击重新加载");
                proBarLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sign();
                    }
                });
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }


    /**
     * Walks the items once and acts on each by itemType: 2010 and 2020 set the sign and coin
     * flags, 1050 the quote and weekly calendar, 1040 the day count and icons, 1030 the reminder
     * switch, 1020 the task coin amounts, 1060 the background URL, and 1010 the coin total and
     * task buttons. The items need no set order, because mHandler reads the flags only after this
     * loop returns on the main thread. A repeated type overwrites the earlier values. A null or
     * empty list is only logged.
     */
    public void analyticalData(List<SignModel.DataBean.ItemsBean> model) {
        if (model != null && model.size() != 0) {
            for (int i = 0; i < model.size(); i++) {
                if (model.get(i).getItemType() == 2010 && model.get(i).getSignStatus() == 1) {//今日是否签到
                    isSigned = true;
                }
                if (model.get(i).getItemType() == 2020 && model.get(i).getSignInGoldStatus() == 1) {//今日是否领取金币
                    isGetCoin = true;
                }
                // Only an item with a non-empty quote date fills the date line and the calendar.
                // The date line joins longStringToStr of that date, a space and its weekday.
                if (model.get(i).getItemType() == 1050 && model.get(i).getQuotesModel().getQuotesDate() != null && !model.get(i).getQuotesModel().getQuotesDate().equals("")) {
                    String currentDate = DateUtil.longStringToStr(model.get(i).getQuotesModel().getQuotesDate()) + " " + DateUtil.getWeek(model.get(i).getQuotesModel().getQuotesDate());
                    date.setText(currentDate);//获取今日签到日期
                    setSignDay(model.get(i));//设置下方小日历
                    // An empty quote value keeps the previous goldWords text and leaves keyWords
                    // null.
                    if (model.get(i).getQuotesModel().getCodeTable().getValue1() != null && !model.get(i).getQuotesModel().getCodeTable().getValue1().equals("")) {
                        keyWords = model.get(i).getQuotesModel().getCodeTable().getValue1();
                        goldWords.setText(keyWords);//今日金句
                    }
                }
                if (model.get(i).getItemType() == 1040) {
                    // signInCount is the server's running total, shown with the 天 suffix.
                    int signInCount = model.get(i).getSignInCount();
                    signDataNum.setText(signInCount + "天");//总签到天数
                    setSignImg(model.get(i));//设置图标
                }
                if (model.get(i).getItemType() == 1030) {
                    setSignRemind(model.get(i));//签到提醒
                }
                if (model.get(i).getItemType() == 1020) {//分享金句和分享App的金币
                    setOtherCoinNum(model.get(i));
                }
                if (model.get(i).getItemType() == 1060) {//获得背景图
                    // Only stored here; the keywords screen receives it when daysKeyWords is
                    // tapped.
                    imgUrl = model.get(i).getBgImgModel().getCodeTable().getValue1();
                }
                if (model.get(i).getItemType() == 1010) {
                    // Stored as a double and shown truncated, so 99.8 shows as 99.
                    allCoinNum = model.get(i).getTotalAmount();
                    int num = new Double(allCoinNum).intValue();
                    myCoinsNum.setText(num + "");
                    // The whole list is passed along too, because signDialog rescans it for the
                    // quote, background and reward config.
                    setFunctionState(model.get(i), model);//设置各种按钮状态
                }
            }
        } else {
            Log.e(TAG, "analyticalData: 解析失败");
        }
    }

    boolean isCost = true;

    /**
     * Builds the sign dialog without showing it. It first rescans the whole list for the quote
     * (1050), the background URL (1060) and the quote-share reward (config subKey 1020 under item
     * 1020), because it runs from inside analyticalData's loop, possibly before that loop reaches
     * those items. It then fills the dialog and starts a worker thread that downloads the
     * background and draws the share image, which ends by posting message 100.
     */
    private void signDialog(double coinNum, List<SignModel.DataBean.ItemsBean> list) {
        // Stays 0 when no config has subKey 1020, and the last matching config wins when there are
        // several.
        int ppapNum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == 1050) {//获得签到金句
                key = list.get(i).getQuotesModel().getCodeTable().getValue1();
            }
            if (list.get(i).getItemType() == 1060) {//获得背景图
                imgUrl1 = list.get(i).getBgImgModel().getCodeTable().getValue1();
            }
            if (list.get(i).getItemType() == 1020) {//查看签到自定义奖励
                Log.e(TAG, "signDialog: 存在");
                for (int j = 0; j < list.get(i).getAwardConfigs().size(); j++) {
                    if (list.get(i).getAwardConfigs().get(j).getSubKey() == 1020) {
                        ppapNum = (int) list.get(i).getAwardConfigs().get(j).getNum1();
                        Log.e(TAG, "signDialog: " + list.get(i).getAwardConfigs().get(j).getNum1());
                    }
                }
            }
        }
        // The CommenDialog inflates the layout, and its getView calls look up views inside that
        // dialog, not in the activity.
        CommenDialog util = new CommenDialog(this, R.layout.layout_dialog_sign);
        dialog = util.getDialog();
        img = (RoundImageView) util.getView(R.id.signImg);
        ImageView close = (ImageView) util.getView(R.id.close);
        close.setImageBitmap(readBitMap(this, R.drawable.x));
        util.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        coin = (TextView) util.getView(R.id.coinNum);
        // A zero amount leaves the coin text as the layout defines it.
        if (coinNum != 0) {
            int num = new Double(coinNum).intValue();
            coin.setText("+" + num + "金币");
        }
        TextView textView = (TextView) util.getView(R.id.content);
        textView.setText(key);//金句内容
        // signContent receives the quote here so that the worker thread draws the current quote
        // into the share image.
        signContent.setText(key);
        ZCButton share = (ZCButton) util.getView(R.id.share);
        share.setText("分享再获" + ppapNum + "金币");
        // Sharing closes the dialog and shares secondBitmap as both the image and its thumbnail.
        // mHandler shows this dialog only once secondBitmap exists, so a tap here has an image to
        // share.
        util.getView(R.id.share).setOnClickListener(new View.OnClickListener() {//分享金句赚金币
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareImage(secondBitmap, secondBitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        // The download and drawing run on a new cached pool so they do not block the main thread.
        final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //-----生成第一张bitmap
                    bitmap = ImageRedraw.getbitmap(imgUrl1);
                    // A null download is only logged. The steps after it are still tried, and any
                    // exception they raise ends in the catch below.
                    img.setImageBitmap(bitmap);
                    if (bitmap == null) {
                        Log.e(TAG, "run: null");
                    }
                    // Crops the middle to 760 by 760, matching the width of the white card it is
                    // laid on.
                    centerCropBitmap = ir.resizeBitmapByCenterCrop(bitmap, 760, 760);//裁切中间部分
                    Log.e(TAG, "aaaaaaaaa: " + centerCropBitmap.getWidth() + " ---- " + centerCropBitmap.getHeight());

                    new TextView(SignInActivity.this).setText("每日金句");
                    //生成底层宽760  长 1323 的白色图片
                    secondBitmap = ImageRedraw.getInstance().create310FinalBtimap(
                            SignInActivity.this,
                            ir.createFullColor(SignInActivity.this, 760, 1323, R.color.white),
                            centerCropBitmap,//底图
                            ir.textViewToBitmap(signTitle),//标题
                            ir.textViewToBitmap(signContent),//签到内容
                            erWeiMa,//二维码
                            ir.textViewToBitmap(monthT),//日期
                            ir.textViewToBitmap(lable));//签到Lable
                    // Keeps the finished image under the key bitmapA through SPUtil.
                    SPUtil.get(SignInActivity.this).put("bitmapA", secondBitmap);
                } catch (Exception e) {
                    // Failures are only logged. secondBitmap keeps its earlier value, null on the
                    // first run, which keeps the dialog hidden and makes the quote share button do
                    // nothing.
                    Log.e(TAG, "run: " + e);
                }
                Log.e(TAG, "run: ");
                // Switches to the main thread, because message 100 updates views. It is sent
                // even when the image could not be built, so that the content is shown.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(100);
                    }
                });
            }
        });
    }

    /**
     * Scales bm to exactly newWidth by newHeight through a matrix, so the aspect ratio changes
     * whenever the two factors differ. For example, a 200 by 100 bitmap resized to 100 by 100
     * gives scaleWidth 0.5 and scaleHeight 1.0. The final true turns on filtering for smoother
     * scaling.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    /**
     * This handler is created while the activity is constructed on the main thread, so it uses the
     * main looper. Message 100 means the share image build has ended: it fills the header and
     * icon, shows the sign dialog at most once, and reveals the content.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                TextView textView = (TextView) LayoutInflater.from(SignInActivity.this).inflate(R.layout.text_view, null);
                textView.setWidth(600);
                textView.setText(key);
                textView.setPadding(25, 30, 25, 30);
                // icon shows the raw downloaded background, which is null when the download
                // failed.
                icon.setImageBitmap(bitmap);
                try {
                    // The header picture is read from the SD card under Config.HeaderImageUrl plus
                    // .jpg. A null result falls back to the default drawable, and an exception is
                    // logged and leaves userImg unchanged.
                    Bitmap header = SDCardHelper.loadImgFromSDCard(1, Config.HeaderImageUrl + ".jpg");
                    if (header != null) {
                        userImg.setImageBitmap(header);
                    } else {
                        userImg.setImageResource(R.drawable.mine_header_view);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage: " + e);
                }
                img.setDrawingCacheEnabled(true);
                img.buildDrawingCache();
                // The dialog appears only when the items reported both today's sign-in and today's
                // coin collection, its share image was built and the screen is still open (not left,
                // nor destroyed by a turn of the phone). isFirst keeps a later message 100 from
                // showing it again.
                if (isSigned && isGetCoin && isFirst && secondBitmap != null && !isFinishing()
                        && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                    dialog.show();
                    // The reward text fades from full through half to nothing over 1.5 seconds.
                    // Over the same time, the translate below moves it up by its own height.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(coin, "alpha", 1f, 0.5f, 0f);
                    anim.setDuration(1500);
                    anim.start();

                    AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, -1f);
                    translate.setDuration(1500);
                    animationSet.addAnimation(translate);
                    coin.startAnimation(animationSet);
                    isFirst = false;
                }
                // This runs whether or not the dialog was shown, so any ended image build, even a
                // failed one, ends the loading state.
                scrollView.setVisibility(View.VISIBLE);
                proBarLine.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shared by the binder's listeners. Only back, daysKeyWords, cashPrizes, help and
     * checkAllRewards have cases. The other ids get task listeners from setFunctionState, which
     * replace the binder's listener, so their clicks stop landing here once the data is loaded.
     */
    @OnClick({R.id.back, R.id.daysKeyWords, R.id.cashPrizes, R.id.help, R.id.checkAllRewards, R.id.shareGoldWords, R.id.shareApp, R.id.readArticle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.daysKeyWords:
                // imgUrl and keyWords are null until the sign data is parsed, so an early tap
                // passes null extras.
                Intent daysKeyWords = new Intent(this, DaysKeyWordsActivity.class);
                daysKeyWords.putExtra("imgUrl", imgUrl);
                daysKeyWords.putExtra("word", keyWords);
                daysKeyWords.putExtra("date", date1);
                startActivity(daysKeyWords);
                isCost = false;
                break;
            case R.id.cashPrizes:
                // Started with request code 100 so that coins spent there come back through
                // onActivityResult. The money extra is the current untruncated total.
                Intent it = new Intent(this, CashPrizesActivity.class);
                it.putExtra("money", allCoinNum);
                startActivityForResult(it, 100);
                break;
            case R.id.help:
                // A new help dialog is built on each tap; its sure button only dismisses it.
                CommenDialog util = new CommenDialog(this, R.layout.dialog_my_sign_help);
                final Dialog dialog = util.getDialog();
                dialog.show();
                util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.checkAllRewards:
                // Same destination and extras as cashPrizes, so spent coins come back the same
                // way.
                Intent check = new Intent(this, CashPrizesActivity.class);
                check.putExtra("money", allCoinNum);
                startActivityForResult(check, 100);
                break;

        }
    }

    /**
     * Shares the app link through ShareDialog. A success state claims the app-share reward through
     * putSharAppData, while an error or any other state shows the fail dialog with the
     * shareAppCoinNum amount.
     */
    public void shareApp() {
        new ShareDialog(this);
        ShareDialog.shareFriends(this, "http://img.example/PicLibrary/App/sharelogo.png", "http://m.example/download.aspx", "示例应用App,财务会计记账神器", "示例应用App,财务会计记账神器", 1, new ShareState() {
            @Override
            public void getShareState(int state, SHARE_MEDIA share_media) {
                if (state == ShareDialog.SUCCESSED) {//成功
                    putSharAppData();
                } else if (state == ShareDialog.ERROR) {//失败
                    showShareFailDialog(shareAppCoinNum);
                } else {
                    showShareFailDialog(shareAppCoinNum);//取消
                }
            }
        });
    }

    /**
     * Shares a picture with its thumbnail to the given platform. Only onResult for WEIXIN_CIRCLE
     * claims the quote reward; onResult for any other platform does nothing, and an error or
     * cancel shows the fail dialog with shareKeyCoinNum.
     */
    private void ShareImage(Bitmap image, Bitmap thumb, SHARE_MEDIA share_media) {
        UMImage pic = new UMImage(this, image);
        pic.setThumb(new UMImage(this, thumb));
        new ShareAction(this).withMedia(pic).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    putShareDaylyWordsData();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showShareFailDialog(shareKeyCoinNum);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                showShareFailDialog(shareKeyCoinNum);

            }
        }).share();
    }

    /**
     * Reports the quote share for date1. On code 1000 it adds shareKeyCoinNum to the local total
     * instead of reloading, greys shareGoldWords and removes its listener, shows the success
     * dialog and raises the task count. For example, a total of 120 with a reward of 10 shows 130,
     * and a count of 2 becomes 3. Other codes, JSON errors and failed requests change nothing on
     * screen.
     */
    private void putShareDaylyWordsData() {
        String url = Config.shareDaylyWord(date1);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(SignInActivity.this);
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            // The annotation covers setElevation below, which needs Lollipop.
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ((Integer) jsonObject.get("code") == 1000) {
                        allCoinNum = allCoinNum + shareKeyCoinNum;
                        int num = new Double(allCoinNum).intValue();
                        myCoinsNum.setText(num + "");
                        shareGoldWords.setBackground(ContextCompat.getDrawable(SignInActivity.this, R.drawable.btn_bg_310_gray));
                        // Clearing the listener is what keeps a second share of the same quote
                        // from claiming again through this button.
                        shareGoldWords.setOnClickListener(null);
                        shareGoldWords.setText("已分享");
                        shareGoldWords.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.colorSignBtnGray));
                        // setIsAnim(0) is the value setFunctionState gives finished tasks; open
                        // tasks get 1.
                        shareGoldWords.setElevation(0);
                        shareGoldWords.setIsAnim(0);
                        showShareSuccessDialog(shareKeyCoinNum);
                        taskFinishNum++;
                        taskNum.setText(taskFinishNum + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Follows the same flow as putShareDaylyWordsData for the app share. On code 1000 it adds
     * shareAppCoinNum, shows the success dialog, then greys shareApp, clears its listener and
     * raises the task count; any other outcome is ignored.
     */
    private void putSharAppData() {
        String url = Config.shareApp(date1);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(SignInActivity.this);
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ((Integer) jsonObject.get("code") == 1000) {
                        allCoinNum = allCoinNum + shareAppCoinNum;
                        int num = new Double(allCoinNum).intValue();
                        myCoinsNum.setText(num + "");
                        showShareSuccessDialog(shareAppCoinNum);
                        shareApp.setBackground(ContextCompat.getDrawable(SignInActivity.this, R.drawable.btn_bg_310_gray));
                        shareApp.setOnClickListener(null);
                        shareApp.setText("已分享");
                        shareApp.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.colorSignBtnGray));
                        shareApp.setElevation(0);
                        shareApp.setIsAnim(0);
                        taskFinishNum++;
                        taskNum.setText(taskFinishNum + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Builds and shows a new success dialog naming num coins. Both close and sure only dismiss it,
     * so nothing depends on which one is tapped.
     */
    private void showShareSuccessDialog(int num) {
        CommenDialog util = new CommenDialog(this, R.layout.dialog_share_success_one);
        ImageView img = (ImageView) util.getView(R.id.img);
        img.setImageBitmap(readBitMap(this, R.drawable.share_success));
        final Dialog success = util.getDialog();
        TextView message = (TextView) util.getView(R.id.message);
        message.setText("恭喜你获得" + num + "金币～");
        util.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success.dismiss();
            }
        });
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success.dismiss();
            }
        });
        success.show();
    }

    /**
     * Has the same shape as the success dialog and tells the user that num coins need a successful
     * share. It changes no state.
     */
    private void showShareFailDialog(int num) {
        CommenDialog util = new CommenDialog(this, R.layout.dialog_share_fail_one);
        final Dialog success = util.getDialog();
        ImageView img = (ImageView) util.getView(R.id.img);
        img.setImageBitmap(readBitMap(this, R.drawable.fenxiangshibai2x));
        TextView message = (TextView) util.getView(R.id.message);
        message.setText("分享成功才可以获得" + num + "个金币哦～");
        util.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success.dismiss();
            }
        });
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success.dismiss();
            }
        });
        success.show();
    }

    /**
     * Fills the seven-day row for the week of the quote date. week holds each column's label,
     * weekJudge the same dates in a form compared with longStringToStr of the quote date, and the
     * three view lists hold each column's views. All five lists use index 0 to 5 for getWeek codes
     * 1 to 6 and index 6 for the seventh day.
     */
    private void setSignDay(SignModel.DataBean.ItemsBean model) {
        List<String> week = new ArrayList<>();
        List<String> weekJudge = new ArrayList<>();
        List<TextView> weekendTv = new ArrayList<>();
        List<TextView> weekTV = new ArrayList<>();
        List<TextView> weekD = new ArrayList<>();
        Log.e(TAG, "setSignDay: " + DateUtil.longStringToStr(model.getQuotesModel().getQuotesDate()) + "-----" + DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "0"));
        // When the quote date equals the date getWeek gives for code 0, codes 1 to 6 are moved
        // back seven days and code 0 is kept, which puts the quote date in the last column.
        if (DateUtil.longStringToStr(model.getQuotesModel().getQuotesDate()).equals(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "0"))) {//如果签到日期为周日
            Log.e(TAG, "setSignDay: 相等 ");
            String monday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1")), -7));
            String tuesday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "2")), -7));
            String wednesday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "3")), -7));
            String thursday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "4")), -7));
            String friday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "5")), -7));
            String saturday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "6")), -7));
            String sunday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "0")), 0));

            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "2")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "3")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "4")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "5")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "6")), -7));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "0")), 0));

            week.add(monday);
            week.add(tuesday);
            week.add(wednesday);
            week.add(thursday);
            week.add(friday);
            week.add(saturday);
            week.add(sunday);

            weekTV.add(oneDate);
            weekTV.add(twoDate);
            weekTV.add(threeDate);
            weekTV.add(fourDate);
            weekTV.add(fiveDate);
            weekTV.add(sixDate);
            weekTV.add(sevenDate);

            weekendTv.add(oneDateT);
            weekendTv.add(twoDateT);
            weekendTv.add(threeDateT);
            weekendTv.add(fourDateT);
            weekendTv.add(fiveDateT);
            weekendTv.add(sixDateT);
            weekendTv.add(sevenDateT);

            weekD.add(oneDateD);
            weekD.add(twoDateD);
            weekD.add(threeDateD);
            weekD.add(fourDateD);
            weekD.add(fiveDateD);
            weekD.add(sixDateD);
            weekD.add(sevenDateD);

        } else {
            // Otherwise codes 1 to 6 are used as given, and the last column is the code 1 date
            // plus six days.
            String monday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1"));
            String tuesday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "2"));
            String wednesday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "3"));
            String thursday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "4"));
            String friday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "5"));
            String saturday = DateUtil.changeDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "6"));
            String sunday = DateUtil.changeDate(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1")), 6));

            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1"));
            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "2"));
            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "3"));
            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "4"));
            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "5"));
            weekJudge.add(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "6"));
            weekJudge.add(DateUtil.addDate(DateUtil.strToDate(DateUtil.getWeek(model.getQuotesModel().getQuotesDate(), "1")), 6));

            week.add(monday);
            week.add(tuesday);
            week.add(wednesday);
            week.add(thursday);
            week.add(friday);
            week.add(saturday);
            week.add(sunday);

            weekTV.add(oneDate);
            weekTV.add(twoDate);
            weekTV.add(threeDate);
            weekTV.add(fourDate);
            weekTV.add(fiveDate);
            weekTV.add(sixDate);
            weekTV.add(sevenDate);

            weekendTv.add(oneDateT);
            weekendTv.add(twoDateT);
            weekendTv.add(threeDateT);
            weekendTv.add(fourDateT);
            weekendTv.add(fiveDateT);
            weekendTv.add(sixDateT);
            weekendTv.add(sevenDateT);

            weekD.add(oneDateD);
            weekD.add(twoDateD);
            weekD.add(threeDateD);
            weekD.add(fourDateD);
            weekD.add(fiveDateD);
            weekD.add(sixDateD);
            weekD.add(sevenDateD);
        }
        // Only a column whose weekJudge entry equals the quote date is highlighted; when none
        // match, the row keeps its layout colors. Nothing here resets colors, so a second call
        // keeps earlier highlights.
        for (int j = 0; j < week.size(); j++) {
            weekD.get(j).setText(week.get(j));
            if (weekJudge.get(j).equals(DateUtil.longStringToStr(model.getQuotesModel().getQuotesDate()))) {
                weekTV.get(j).setTextColor(ContextCompat.getColor(this, R.color.white));
                weekTV.get(j).setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                weekendTv.get(j).setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                weekendTv.get(j).setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
            }
        }
    }

    /**
     * Marks each day that has a sign-in record with the same highlight as today plus the
     * has_sign_in icon. getDateNumOfWeek of the record's created date picks the column. A value
     * outside 1 to 7 marks nothing, and a duplicate day marks the same column again.
     */
    private void setSignImg(SignModel.DataBean.ItemsBean model) {
        Log.e(TAG, "setSignImg: 一周的第：" + DateUtil.getDateNumOfWeek(DateUtil.strToDate("2018-01-24")) + "天");
        for (int i = 0; i < model.getSignIns().size(); i++) {
            Log.e(TAG, "setSignImg: 一周的第：" + DateUtil.getDateNumOfWeek(DateUtil.strToDate(model.getSignIns().get(i).getCreatedDate())) + "天");
            // Values 2 to 7 map to columns one to six, and 1 maps to column seven. For example, a
            // record whose value is 1 lights sevenDate and imgSeven.
            switch ((int) DateUtil.getDateNumOfWeek(DateUtil.strToDate(model.getSignIns().get(i).getCreatedDate()))) {
                case 1:
                    sevenDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    sevenDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    sevenDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    sevenDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgSeven.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 2:
                    oneDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    oneDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    oneDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    oneDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgOne.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 3:
                    twoDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    twoDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    twoDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    twoDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgTwo.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 4:
                    threeDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    threeDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    threeDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    threeDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgThree.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 5:
                    fourDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    fourDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    fourDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    fourDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgFour.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 6:
                    fiveDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    fiveDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    fiveDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    fiveDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgFive.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
                case 7:
                    sixDate.setTextColor(ContextCompat.getColor(this, R.color.white));
                    sixDate.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_date_bg));
                    sixDateT.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_orange));
                    sixDateT.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                    imgSix.setImageBitmap(readBitMap(this, R.drawable.has_sign_in));
                    break;
            }

        }
    }

    /**
     * Sets the switch from the user's reminder flag. A signinRemind of 0 turns it on; any other
     * value, or a missing paUser, turns it off.
     */
    private void setSignRemind(SignModel.DataBean.ItemsBean model) {
        if (model.getPaUser() == null) {
            signRemind.setChecked(false);
        } else {
            if (model.getPaUser().getSigninRemind() == 0) {
                signRemind.setChecked(true);
            } else {
                signRemind.setChecked(false);
            }
        }
    }

    /**
     * Sends a PUT to Config.signRemind carrying only the auth header. The reply is logged and
     * failures are ignored, so the switch stays on even when the request fails.
     */
    private void putSignRemind() {
        String url = Config.signRemind;
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(SignInActivity.this);
        StringRequest request = new StringRequest(url, RequestMethod.PUT);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "putSignRemind: " + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        });
    }

    /**
     * Reads the award configs of item 1020 by subKey. 1020 fills shareKeyCoinNum and its texts,
     * 1030 shareAppCoinNum, 1060 readTaskCoinNum, and 1050 only the comment texts. num1 is cast to
     * int, so 5.9 shows and counts as 5, and a subKey that never appears leaves its amount at 0
     * and its texts as in the layout.
     */
    private void setOtherCoinNum(SignModel.DataBean.ItemsBean model) {
        for (int i = 0; i < model.getAwardConfigs().size(); i++) {
            if (model.getAwardConfigs().get(i).getSubKey() == 1020) {
                shareKeyCoinNum = (int) model.getAwardConfigs().get(i).getNum1();
                shareKey.setText(model.getAwardConfigs().get(i).getValue1());
                shareKeyWordCoin.setText("+" + (int) model.getAwardConfigs().get(i).getNum1() + "金币");
            }
            if (model.getAwardConfigs().get(i).getSubKey() == 1030) {
                shareAppCoinNum = (int) model.getAwardConfigs().get(i).getNum1();
                shareAppT.setText(model.getAwardConfigs().get(i).getValue1());
                shareAppCoin.setText("+" + (int) model.getAwardConfigs().get(i).getNum1() + "金币");
            }
            if (model.getAwardConfigs().get(i).getSubKey() == 1060) {
                readTaskCoinNum = (int) model.getAwardConfigs().get(i).getNum1();
                readT.setText(model.getAwardConfigs().get(i).getValue1() + "");
                readCoin.setText("+" + (int) model.getAwardConfigs().get(i).getNum1() + "金币");
            }
            if (model.getAwardConfigs().get(i).getSubKey() == 1050) {
                commentT.setText(model.getAwardConfigs().get(i).getValue1());
                commentCoin.setText("+" + (int) model.getAwardConfigs().get(i).getNum1() + "金币");
            }
        }
    }

    /**
     * Reads item 1010's goldCoins, where each coinType present marks a task already rewarded
     * today: 1020 shareGoldWords, 1030 shareApp, 1060 readArticle, 1050 comment. Open tasks get
     * click listeners and setIsAnim(1); finished ones are greyed, lose their listener and each add
     * one to taskFinishNum. For example, coin types 1010, 1020 and 1060 leave shareApp and comment
     * open and show 2. coinNum takes the amount of the last 1010 entry, or 0 if there is none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setFunctionState(SignModel.DataBean.ItemsBean model, List<SignModel.DataBean.ItemsBean> list) {
        // sign starts true and is only set to true, so signDialog below runs on every call of this
        // method.
        boolean sign = true, shareWord = true, shareApp = true, read = true, commentA = true;
        double coinNum = 0;
        for (int i = 0; i < model.getGoldCoins().size(); i++) {
            if (model.getGoldCoins().get(i).getCoinType() == 1010) {//签到按钮
                sign = true;
                coinNum = model.getGoldCoins().get(i).getAmount();
            }
            if (model.getGoldCoins().get(i).getCoinType() == 1020) {//金句按钮
                shareWord = false;
            }
            if (model.getGoldCoins().get(i).getCoinType() == 1030) {//分享按钮
                shareApp = false;
            }
            if (model.getGoldCoins().get(i).getCoinType() == 1060) {//阅读按钮
                read = false;
            }
            if (model.getGoldCoins().get(i).getCoinType() == 1050) {//评论按钮
                commentA = false;
            }
        }
        if (sign) {
            signDialog(coinNum, list);
        }
        if (commentA) {
            // Comment returns to the caller with result 1080 and an intent whose action is read,
            // then closes this screen.
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent("read");
                    setResult(1080, it);
                    finish();
                }
            });
        } else {
            // This count adds to whatever taskFinishNum already holds.
            taskFinishNum++;
            comment.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg_310_gray));
            comment.setText("已评论");
            comment.setOnClickListener(null);
            comment.setTextColor(ContextCompat.getColor(this, R.color.colorSignBtnGray));
            comment.setElevation(0);
            comment.setIsAnim(0);
        }
        if (shareWord) {
            shareGoldWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share starts only once the worker thread has drawn secondBitmap. A tap
                    // before that, or after a failed draw, does nothing.
                    if (secondBitmap != null) {
                        ShareImage(secondBitmap, secondBitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
            });
            shareGoldWords.setIsAnim(1);
        } else {
            taskFinishNum++;
            shareGoldWords.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg_310_gray));
            shareGoldWords.setText("已分享");
            shareGoldWords.setOnClickListener(null);
            shareGoldWords.setTextColor(ContextCompat.getColor(this, R.color.colorSignBtnGray));
            shareGoldWords.setElevation(0);
            shareGoldWords.setIsAnim(0);
        }
        if (shareApp) {
            // this.shareApp is the button field; the plain name shareApp here is the local flag
            // that shadows it.
            this.shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp();
                }
            });
            this.shareApp.setIsAnim(1);
        } else {
            taskFinishNum++;
            this.shareApp.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg_310_gray));
            this.shareApp.setOnClickListener(null);
            this.shareApp.setText("已分享");
            this.shareApp.setTextColor(ContextCompat.getColor(this, R.color.colorSignBtnGray));
            this.shareApp.setElevation(0);
            this.shareApp.setIsAnim(0);
        }
        if (read) {
            readArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns result 1000 with an intent whose action is read, and hands the read
                    // reward amount to the caller through the application's readTaskCoinNum before
                    // closing.
                    Intent it = new Intent("read");
                    setResult(1000, it);
                    BaseApplication baseApplication = (BaseApplication) getApplication();
                    baseApplication.readTaskCoinNum = readTaskCoinNum;
                    finish();
                }
            });
            readArticle.setIsAnim(1);
        } else {
            taskFinishNum++;
            readArticle.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_bg_310_gray));
            readArticle.setOnClickListener(null);
            readArticle.setText("已阅读");
            readArticle.setTextColor(ContextCompat.getColor(this, R.color.colorSignBtnGray));
            readArticle.setElevation(0);
            readArticle.setIsAnim(0);
        }
        // Shows the count of tasks found finished, before any share made on this screen adds to
        // it.
        taskNum.setText(taskFinishNum + "");
    }

    /**
     * 读取一个资源图片
     *
     * @param context
     * @param resId   资源id
     * @return
     */
    private Bitmap readBitMap(Context context, int resId) {
        // All icon and dialog pictures on this screen are loaded through this one helper.
        return CacheManager.resId2Bitmap(context, resId);
    }
}
