/*
 * Binds a third-party account to a phone account in two requests. bind posts the app id and
 * external user id from the intent, with the entered phone and password, under the intent's token;
 * a reply with a non-empty AuthCode counts as bound. Only after that, login exchanges the same
 * phone and password for an OAuth token. It stores the token through LoginPhoneActivity.saveToken,
 * records the sign-in with the provider from the intent, and returns RES_THIRDPARTY.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.ClearEditText;
import com.oblarel.NewCloudApp.tools.Config;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WeChat / QQ account that no user owns yet: binds it (appid + uid) to a phone account, then
 * logs that account in and answers RES_THIRDPARTY to LoginActivity.
 */
public class LoginBindActivity extends BaseActivity {

    /**
     * Result code set on success; leaving with the back button returns the default canceled code
     * instead.
     */
    private final int RES_THIRDPARTY = 3;
    private ClearEditText cet_phone, cet_pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);
        cet_phone = (ClearEditText) findViewById(R.id.cet_bind_phone);
        cet_pw = (ClearEditText) findViewById(R.id.cet_bind_pw);
        ((TextView) findViewById(R.id.tv_bind_nick)).setText(getIntent().getStringExtra("nick"));
        findViewById(R.id.ibtn_bind_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = cet_phone.getText().toString();
                String password = cet_pw.getText().toString();
                // Both fields must be non-empty; neither phone format nor whitespace is checked
                // here.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    bind(phone, password);
                }
            }
        });
    }

    private void bind(final String phone, final String password) {
        StringRequest request = new StringRequest(Config.ApiLoginUrl, RequestMethod.POST);
        // The Authorization value comes whole from the intent's token extra, not from saved
        // preferences.
        request.addHeader("Authorization", getIntent().getStringExtra("token"));
        request.add("appid", getIntent().getStringExtra("appid"));
        request.add("openUserSn", getIntent().getStringExtra("uid"));
        request.add("username", phone);
        request.add("password", password);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject object = new JSONObject(response.get());
                    // Binding counts as done only when AuthCode is present and non-empty.
                    // Otherwise the server's msg is shown, or a default failure text if msg is
                    // missing.
                    if (object.optString("AuthCode").length() == 0) {
                        showShortToast(object.optString("msg", "绑定失败"));
                        return;
                    }
                } catch (JSONException e) {
                    showShortToast("绑定失败");
                    // Returning here keeps a failed bind from going on to login.
                    return;
                }
                // login is called only from this point, after a successful bind.
                login(phone, password);
            }
        });
    }

    private void login(final String phone, String password) {
        StringRequest loginRequest = new StringRequest(Config.LoginUrl, RequestMethod.POST);
        loginRequest.add("username", phone);
        loginRequest.add("password", password);
        loginRequest.add("grant_type", "password");
        loginRequest.add("client_id", "YOUR_CLIENT_ID");
        loginRequest.add("client_secret", "YOUR_CLIENT_SECRET");
        CallServer.getInstance().request(1, loginRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Any HTTP status other than 200 is reported as a wrong phone or password.
                if (response.getHeaders().getResponseCode() == 200) {
                    LoginPhoneActivity.saveToken(LoginBindActivity.this, phone, response.get());
                    // The analytics profile sign-in takes the provider extra as its source and the
                    // phone as the user id.
                    MobclickAgent.onProfileSignIn(getIntent().getStringExtra("provider"), phone);
                    setResult(RES_THIRDPARTY);
                    finish();
                } else {
                    showShortToast("手机号或密码错误");
                }
            }
        });
    }
}
