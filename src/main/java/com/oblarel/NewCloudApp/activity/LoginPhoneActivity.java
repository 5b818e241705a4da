/*
 * Signs a user in with phone and password and also starts password recovery. login clears the
 * error row, checks both fields and posts an OAuth password-grant request. On an HTTP 200 reply,
 * saveToken stores the token through Methods and the phone under mobile, and only then is
 * RES_LOGIN returned. The get-code button sends a reset SMS to a valid phone, and the forget link
 * passes the phone and the typed code to NewPwActivity without checking the code here. Login
 * errors show in the ll_error row, while the SMS outcome goes to toasts.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.ClearEditText;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.PhoneNoUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone login: phone and password for an OAuth token (password grant), saved in "lemonacc" as
 * LoginActivity and Methods read it back; returns RES_LOGIN to LoginActivity. Also the first step
 * of a forgotten password: the SMS code for the phone, then NewPwActivity.
 */
public class LoginPhoneActivity extends BaseActivity {

    private static final String TAG = "LoginPhoneActivity";
    /**
     * Result code set on a successful sign-in; leaving with the back button returns the default
     * canceled code.
     */
    private final int RES_LOGIN = 6;
    private ClearEditText cet_phone, cet_pw, cet_code;
    /**
     * Hidden again at the start of each login and shown by showError.
     */
    private LinearLayout ll_error;
    private TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        cet_phone = (ClearEditText) findViewById(R.id.cet_login_phone);
        cet_pw = (ClearEditText) findViewById(R.id.cet_login_pw);
        cet_code = (ClearEditText) findViewById(R.id.cet_login_code);
        ll_error = (LinearLayout) findViewById(R.id.ll_login_error);
        tv_error = (TextView) findViewById(R.id.tv_login_error);
        ((ImageButton) findViewById(R.id.ibtn_login_phone_return)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(cet_phone.getText().toString(), cet_pw.getText().toString());
            }
        });
        findViewById(R.id.tv_login_getcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset SMS uses the same phone field as login.
                sendPwdCode(cet_phone.getText().toString());
            }
        });
        findViewById(R.id.tv_login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = cet_phone.getText().toString();
                String code = cet_code.getText().toString();
                // Only emptiness is checked; the code is handed on without verification.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    showError("请输入手机号和验证码");
                } else {
                    Intent intent = new Intent(LoginPhoneActivity.this, NewPwActivity.class);
                    // NewPwActivity must read exactly these extra keys.
                    intent.putExtra("fogetpwdphone", phone);
                    intent.putExtra("fogetpwdcode", code);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Once shown, the row stays visible until the next login attempt hides it.
     */
    private void showError(String text) {
        ll_error.setVisibility(View.VISIBLE);
        tv_error.setText(text);
    }

    private void login(final String phone, String password) {
        // Cleared first so a message from an earlier attempt does not stay on screen during this
        // one.
        ll_error.setVisibility(View.INVISIBLE);
        // An empty phone or password stops before any request; the phone format is not checked for
        // login.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showError("请输入手机号和密码");
            return;
        }
        StringRequest loginRequest = new StringRequest(Config.LoginUrl, RequestMethod.POST);
        loginRequest.add("username", phone);
        loginRequest.add("password", password);
        // OAuth password grant: the body of a 200 reply is the token answer that saveToken stores.
        loginRequest.add("grant_type", "password");
        loginRequest.add("client_id", "YOUR_CLIENT_ID");
        loginRequest.add("client_secret", "YOUR_CLIENT_SECRET");
        CallServer.getInstance().request(0, loginRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Only HTTP 200 counts as success; any other status shows the wrong phone or
                // password text.
                if (response.getHeaders().getResponseCode() == 200) {
                    Logger.i(TAG, "login success");
                    // Token and phone are saved before the result is set, so the screen that
                    // receives RES_LOGIN can read them right away.
                    saveToken(LoginPhoneActivity.this, phone, response.get());
                    MobclickAgent.onProfileSignIn(phone);
                    setResult(RES_LOGIN);
                    finish();
                } else {
                    showError("手机号或密码错误");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Network failures show a try-again-later text in the error row.
                showError("网络故障,请稍后尝试");
            }
        });
    }

    /** Saves an OAuth token answer as the login screens do, with the phone that signed in. */
    static void saveToken(Context context, String phone, String result) {
        // Methods.saveToken receives the raw token answer; the phone is then stored under mobile
        // in lemonacc with commit, which writes synchronously.
        Methods.saveToken(context, result);
        context.getSharedPreferences("lemonacc", MODE_PRIVATE).edit().putString("mobile", phone).commit();
    }

    private void sendPwdCode(String phone) {
        // PhoneNoUtil decides what counts as a phone number; a rejected number sends no SMS.
        if (!PhoneNoUtil.isPhone(phone)) {
            showShortToast("手机号有误");
            return;
        }
        StringRequest request = new StringRequest(Config.SendSMSForPwdUrl, RequestMethod.POST);
        request.add("Phone", phone);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // A result of true shows the sent notice; false or missing shows the server's
                    // msg, which is an empty string when msg is missing.
                    showShortToast(jsonObject.optBoolean("result") ? "验证码已发送" : jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
