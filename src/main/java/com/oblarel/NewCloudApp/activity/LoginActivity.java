/*
 * Runs the sign-in screen: it offers QQ or WeChat login, phone login and registration, then stores
 * the resulting OAuth tokens and sends the user on. A third-party login goes from Umeng's
 * authListener through three chained server requests: a client-credentials token, a lookup of the
 * platform user that may return an AuthCode, and an exchange of that code for user tokens that
 * saveToken writes to the "lemonacc" preferences. Phone login, registration and account binding
 * run in child activities whose results come back through onActivityResult. Every success path
 * ends in loginSucceed, which starts two background requests and then finishes, optionally opening
 * the screen named by the "loginfrom" extra. The isClicking flag, set before authorization and
 * cleared at each end of the chain, keeps a second login or a close from starting while one is
 * running.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.oblarel.NewCloudApp.RxJava.RxBus;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.push.SystemUtils;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.MyRelativeLayout;
import com.oblarel.NewCloudApp.tools.NetWorkUtils;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.oblarel.NewCloudApp.tools.SweetAlertDialog;
import com.oblarel.NewCloudApp.tools.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private String TAG = "LoginActivity";
    private Boolean showPassword = true;
    private SweetAlertDialog waitingDialog;
    /**
     * Token fields filled from the final token response in saveToken and written to preferences
     * right after; they keep their previous values when parsing stops early.
     */
    private String access_token = null;
    private String token_type = null;
    private long expires_in = 0l;
    private String refresh_token = null;
    private String provider = null;
    /**
     * Platform profile from onComplete (uid, nick, iconurl, openid) plus the server token and
     * appid; all are forwarded to LoginBindActivity when no AuthCode comes back. token holds the
     * complete Authorization header value, "bearer " followed by the client-credentials access
     * token.
     */
    private String uid, nick, iconurl, openid, token, appid;
    private SharedPreferences shared;
    /**
     * Read only in saveToken: 1 sets result code 1 on the activity, any other value is stored
     * under "page".
     */
    private int page;
    /**
     * The "loginfrom" extra from the starting intent; loginSucceed uses it to choose the screen
     * opened after login.
     */
    private String loginFrom;
    private String password;
    private String phone;
    private LinearLayout ll_changepwd_error;
    @Bind(R.id.iv_login_close)
    ImageView ivLoginClose;
    @Bind(R.id.rl_login_wx)
    MyRelativeLayout rlLoginWx;
    @Bind(R.id.tv_login_pone)
    TextView tvLoginPone;
    @Bind(R.id.tv_login_reg)
    TextView tvLoginReg;
    @Bind(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @Bind(R.id.iv_login_qq)
    ImageView ivLoginQq;
    private UMShareAPI mShareAPI;
    /**
     * Request codes passed to startActivityForResult and the result codes onActivityResult
     * compares against; a request/result pair outside the combinations checked there leaves the
     * screen open.
     */
    private final int REQ_THIRDPARTY = 1;
    private final int REQ_REGISTER = 2;
    private final int RES_THIRDPARTY = 3;
    private final int RES_REGISTER = 4;
    private final int REQ_LOGIN = 5;
    private final int RES_LOGIN = 6;
    /**
     * True from the moment a platform authorization starts until the chain reaches an end (error,
     * cancel, bind hand-off, a failure or the last request's finish); while true, qqLogin, wxLogin
     * and closeLogin do nothing.
     */
    private boolean isClicking = false;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ll_changepwd_error.getVisibility() == View.VISIBLE) {
                ll_changepwd_error.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.alpha_tran_out, R.anim.alpha);
        loginFrom = getIntent().getStringExtra("loginfrom");
        // saveToken and saveUserSn write into this "lemonacc" file.
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Both WeChat views share wxLogin; phone login and registration open child screens whose
     * outcomes arrive in onActivityResult under REQ_LOGIN and REQ_REGISTER.
     */
    @OnClick({R.id.iv_login_close, R.id.rl_login_wx, R.id.tv_login_pone, R.id.tv_login_reg,
            R.id.iv_login_wx, R.id.iv_login_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close://关闭
                closeLogin();
                break;
            case R.id.rl_login_wx://微信登入
            case R.id.iv_login_wx:
                wxLogin();
                break;
            case R.id.tv_login_pone://手机登入
                Intent intent1 = new Intent(this, LoginPhoneActivity.class);
                startActivityForResult(intent1, REQ_LOGIN);
                break;
            case R.id.tv_login_reg://注册
                Intent intent2 = new Intent(this, RegisterPhoneActivity.class);
                startActivityForResult(intent2, REQ_REGISTER);
                break;
            case R.id.iv_login_qq://QQ登入
                qqLogin();
                break;
        }
    }

    /**
     * provider is assigned before the network check, so it names QQ even when no request is made;
     * unlike wxLogin there is no installed-app check before getPlatformInfo, whose outcome arrives
     * in authListener.
     */
    private void qqLogin() {
        if (!isClicking) {
            provider = "QQ";
            if (!NetWorkUtils.isNetworkConnected(this)) {
                ToastUtils.toastCommon(this, "网络故障,请稍后尝试！");
            } else {
                appid = "1030";
                isClicking = true;
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
            }
        }
    }

    private void wxLogin() {
        if (!isClicking) {
            provider = "WX";
            if (!NetWorkUtils.isNetworkConnected(this)) {
                ToastUtils.toastCommon(this, "网络故障,请稍后尝试");
            } else {
                appid = "1020";
                // Without WeChat installed a toast is shown and isClicking stays false, so the
                // user can try again or close the screen.
                if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.toastCommon(this, "您尚未安装微信");
                } else {
                    isClicking = true;
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        }
    }

    /**
     * Ignored while a login is in progress, so the screen cannot close under the pending callbacks
     * and dialog.
     */
    private void closeLogin() {
        if (!isClicking) {
            finish();
        }
    }

    //回掉接口
    UMAuthListener authListener = new UMAuthListener() {
        // The progress dialog is non-cancelable, so it stays until a callback of this listener or
        // of the chained requests dismisses it.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            waitingDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            waitingDialog.setTitleText("登录中...");
            waitingDialog.setCancelable(false);
            waitingDialog.show();
        }

        // Chains three server requests, each started from the previous one's onSucceed, so a later
        // step never runs before the one it depends on; the profile values read here are kept in
        // fields for the later steps and for LoginBindActivity.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.e("nmmmuid", data.get("iconurl"));
            uid = data.get("uid");
            nick = data.get("name");
            openid = data.get("openid");
            iconurl = data.get("iconurl");
            StringRequest tokenRequest = new StringRequest(Config.LoginUrl, RequestMethod.POST);
            tokenRequest.add("grant_type", "client_credentials");
            tokenRequest.add("client_id", "YOUR_CLIENT_ID");
            tokenRequest.add("client_secret", "YOUR_CLIENT_SECRET");
            CallServer.getInstance().request(1, tokenRequest, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    String res = response.get();
                    try {
                        JSONObject object = new JSONObject(res);
                        // If the body is not JSON, token keeps its previous value and the lookup
                        // below is still sent; a body without access_token yields "bearer "
                        // followed by an empty string.
                        token = "bearer " + object.optString("access_token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Looks up the platform user, identified by appid and by uid sent as
                    // openUserSn, authorised by the client-credentials token.
                    StringRequest appRequest = new StringRequest(Config.ApiLoginUrl);
                    appRequest.addHeader("Authorization", token);
                    appRequest.add("appid", appid);
                    appRequest.add("openUserSn", uid);
                    CallServer.getInstance().request(2, appRequest, new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            String authcode = null;
                            try {
                                authcode = new JSONObject(response.get()).optString("AuthCode").trim();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // optString yields an empty string when AuthCode is absent, and
                            // authcode stays null only if the body fails to parse; either case
                            // sends the user to LoginBindActivity, whose result returns under
                            // REQ_THIRDPARTY.
                            if (authcode == null || authcode.length() == 0) {
                                Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
                                intent.putExtra("token", token);
                                intent.putExtra("uid", uid);
                                intent.putExtra("nick", nick);
                                intent.putExtra("iconurl", iconurl);
                                intent.putExtra("appid", appid);
                                intent.putExtra("openid", openid);
                                intent.putExtra("provider", provider);
                                startActivityForResult(intent, REQ_THIRDPARTY);
                                isClicking = false;
                                waitingDialog.dismiss();
                            } else {
                                // A non-empty AuthCode is exchanged at the same token endpoint
                                // with grant_type authorization_code.
                                StringRequest authRequest = new StringRequest(Config.LoginUrl, RequestMethod.POST);
                                authRequest.add("code", authcode);
                                authRequest.add("grant_type", "authorization_code");
                                authRequest.add("client_id", "YOUR_CLIENT_ID");
                                authRequest.add("client_secret", "YOUR_CLIENT_SECRET");
                                authRequest.add("redirect_uri", "");
                                CallServer.getInstance().request(3, authRequest, new SimpleResponseListener<String>() {
                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        super.onSucceed(what, response);
                                        // Only an HTTP 200 response reaches saveToken; other codes
                                        // leave the user on this screen after onFinish clears the
                                        // flag and dialog.
                                        if (response.getHeaders().getResponseCode() == 200) {
                                            String res = response.get();
                                            Logger.i(TAG, "login success");
                                            saveToken(res);
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                        super.onFailed(what, response);
                                        ToastUtils.toastCommon(LoginActivity.this, "网络故障,请稍后尝试");
                                    }

                                    @Override
                                    public void onFinish(int what) {
                                        super.onFinish(what);
                                        isClicking = false;
                                        waitingDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            super.onFailed(what, response);
                            // The earlier steps have no onFinish, so each of their failure
                            // handlers resets isClicking and the dialog itself.
                            ToastUtils.toastCommon(LoginActivity.this, "onFailed" + response.get());
                            isClicking = false;
                            waitingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                    ToastUtils.toastCommon(LoginActivity.this, "onFailed" + response.get());
                    isClicking = false;
                    waitingDialog.dismiss();
                }
            });

        }

        // Authorization errors and cancellations end the flow before any server request, so they
        // only reset the flag and dialog, with errors also showing their message.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            isClicking = false;
            waitingDialog.dismiss();
            ToastUtils.toastCommon(mContext, "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            isClicking = false;
            waitingDialog.dismiss();
        }
    };

    private void saveToken(String res) {
        // cur_time_milis is read before parsing so both expiries share one base: with expires_in
        // 7200 (seconds, as the * 1000 shows), expires = now + 7,200,000 − 600,000 = now +
        // 6,600,000 ms, and refresh_expires is always now + 2,592,000,000 ms.
        long cur_time_milis = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject(res);
            access_token = jsonObject.optString("access_token");
            // getString throws when token_type is absent, and the catch then skips the expires_in
            // and refresh_token reads, leaving those fields as they were; the other keys use opt
            // methods, which give an empty string or 0 instead.
            token_type = jsonObject.getString("token_type");
            expires_in = jsonObject.optLong("expires_in");
            refresh_token = jsonObject.optString("refresh_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("loginstate", true);
        editor.putString("token_type", token_type);
        editor.putString("access_token", access_token);
        editor.putString("refresh_token", refresh_token);
        // expire 10 minutes early; refresh token is kept for 30 days
        editor.putLong("expires", cur_time_milis + expires_in * 1000 - 600000L);
        editor.putLong("refresh_expires", cur_time_milis + 2592000000L);
        // Result 1 is set instead of storing page; setResult alone does not close the screen,
        // loginSucceed does that below.
        if (page == 1) {
            setResult(1);
        } else
            editor.putInt("page", page);
        // commit() writes synchronously, so the tokens and login state are on disk before the
        // login event is posted and the screen closes.
        editor.commit();
        if (provider == null) {
            MobclickAgent.onProfileSignIn(uid);
        } else {
            MobclickAgent.onProfileSignIn(provider, uid);
        }
        // Subscribers to "log_state" learn of the login; onActivityResult posts the same event, or
        // "has_register", for the child-activity paths.
        RxBus.get().post("log_state", "has_login");
        loginSucceed();
    }

    /**
     * Maps child results onto the same success path: REQ_THIRDPARTY with RES_THIRDPARTY,
     * REQ_REGISTER with RES_THIRDPARTY, and REQ_LOGIN with RES_LOGIN or RES_THIRDPARTY count as
     * login, while RES_REGISTER from registration or phone login counts as a new registration. Any
     * other pair, such as a back press returning RESULT_CANCELED (0), leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, requestCode + "======" + resultCode);
        if (requestCode == REQ_THIRDPARTY && resultCode == RES_THIRDPARTY) {
            Logger.i(TAG, "HAS_LOGIN");
            RxBus.get().post("log_state", "has_login");
            loginSucceed();
        }
        if (requestCode == REQ_REGISTER) {
            if (resultCode == RES_THIRDPARTY) {
                Logger.i(TAG, "HAS_LOGIN");
                RxBus.get().post("log_state", "has_login");
                loginSucceed();
            } else if (resultCode == RES_REGISTER) {
                Logger.i(TAG, "HAS_REGISTER");
                RxBus.get().post("log_state", "has_register");
                loginSucceed();
            }
        }
        if (requestCode == REQ_LOGIN) {
            if (resultCode == RES_LOGIN || resultCode == RES_THIRDPARTY) {
                Logger.i(TAG, "HAS_LOGIN");
                RxBus.get().post("log_state", "has_login");
                loginSucceed();
            } else if (resultCode == RES_REGISTER) {
                Logger.i(TAG, "HAS_REGISTER");
                RxBus.get().post("log_state", "has_register");
                loginSucceed();
            }
        }
    }

    /**
     * saveUserSn and bindUUID only start asynchronous requests; the activity finishes right after
     * without waiting for their replies.
     */
    private void loginSucceed() {
        saveUserSn();
        bindUUID();
        // A non-empty loginfrom opens the screen it names before finishing, with SignInActivity
        // also receiving today's date; an unrecognised value just finishes. Without it the caller
        // gets RESULT_OK.
        if (!TextUtils.isEmpty(loginFrom)) {
            if (loginFrom.equals("signin")) {
                Intent intent1 = new Intent(this, SignInActivity.class);
                intent1.putExtra("date", DateUtil.getStringDateShort());
                startActivity(intent1);
            } else if (loginFrom.equals("invoice")) {
                Intent intent1 = new Intent(this, InvoiceActivity.class);
                startActivity(intent1);
            } else if (loginFrom.equals("myorders")) {
                Intent intent1 = new Intent(this, MyOrdersActivity.class);
                startActivity(intent1);
            } else if (loginFrom.equals("myredpackets")) {
                Intent intent1 = new Intent(this, MyRedpacketsActivity.class);
                startActivity(intent1);
            } else if (loginFrom.equals("feekback")) {
                Intent intent1 = new Intent(this, FeekBackActivity.class);
                startActivity(intent1);
            }
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches the user's details with the stored token and saves UserSn under "usersn"; a missing
     * UserSn stores an empty string, and a failed request leaves the previous value.
     */
    private void saveUserSn() {
        StringRequest request1 = new StringRequest(Config.UserDetailUrl, RequestMethod.POST);
        request1.addHeader("Authorization", Methods.getToken(this));
        CallServer.getInstance().request(1, request1, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject object = new JSONObject(response.get());
                    object.optString("NickName");
                    SharedPreferences.Editor edit = shared.edit();
                    edit.putString("usersn", object.optString("UserSn"));
                    edit.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }


        });
    }

    private void bindUUID() {
        String UUID;
        // On EMUI devices the value under "hw_push_token" is bound, elsewhere the value stored
        // under "UUID"; both default to an empty string.
        if (SystemUtils.isEMUI()) {
            UUID = SpUtils.getString("hw_push_token", "");
        } else {
            UUID = SpUtils.getString("UUID", "");
        }
        // The id is appended to Config.BindUUIDUrl as is, followed by the pushType parameter, and
        // sent as a PUT with the user's Authorization header.
        String url = Config.BindUUIDUrl + UUID + "&pushType=" + Constants.PushType;
        StringRequest request = new StringRequest(url, RequestMethod.PUT);
        request.addHeader("Authorization", Methods.getToken(this));
        Logger.i(TAG, "bindUUID#url:" + url);

        // The outcome is only logged; login proceeds whether or not this binding succeeds.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "bindUUID#onSucceed:" + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "bindUUID#onFailed:" + response.get());
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "onDestroy===============" + System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every finish, including those from closeLogin and loginSucceed, plays the exit animation
     * that pairs with the enter one set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha, R.anim.alpha_tran_in);
    }

}
