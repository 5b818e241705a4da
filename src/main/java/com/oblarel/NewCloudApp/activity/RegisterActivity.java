/*
 * Drives phone-number sign-up: the user enters a phone number, an SMS code and a password, the
 * register button unlocks once all three are non-empty, and pressing it posts them to the register
 * endpoint. A result of 1 starts an immediate password login, whose tokens are written to the
 * "lemonacc" preferences before the screen closes with RESULT_OK. Asking for an SMS code first
 * posts to a web page to collect a registerToken cookie, then sends that token with the phone
 * number ten seconds later. The fields phone, password and registerToken carry values from the
 * click handlers into their asynchronous callbacks, and one 60-second countdown throttles repeat
 * code requests.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.analytics.MobclickAgent;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.ClearEditText;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.PhoneNoUtil;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.oblarel.NewCloudApp.tools.SweetAlertDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for showShortToast and on BaseApplication for the hasMainActivity and
 * isRegisterSuccess flags read or set here.
 */
public class RegisterActivity extends BaseActivity{
    private ImageButton ibtn_return;
    private ImageButton ibtn_show_pw;
    private ClearEditText cet_phone;
    private ClearEditText cet_verfication;
    private ClearEditText cet_pw;
    private Button btn_register;
    /**
     * True means the password is currently masked, so the next tap of the eye button reveals it;
     * each tap flips it.
     */
    private Boolean showPassword=true;
    private TextView tv_verification;
    /**
     * Set by both the register click and the SMS-code click; the callbacks read this field, so
     * they see the number from the most recent of those clicks.
     */
    private String phone ;
    /**
     * Set only on a register press and reused as the login password once registration succeeds.
     */
    private String password ;
    /**
     * Holds the last registerToken cookie value seen; the delayed SMS request is sent only when it
     * is non-null and non-empty.
     */
    private String registerToken=null;
    /**
     * One timer for the life of the screen, created in onCreate and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ibtn_show_pw= (ImageButton) findViewById(R.id.ibtn_reg_show_pw);
        cet_phone= (ClearEditText) findViewById(R.id.cet_reg_phone);
        cet_verfication= (ClearEditText) findViewById(R.id.cet_reg_verfication);
        cet_pw= (ClearEditText) findViewById(R.id.cet_reg_pw);
        btn_register = (Button) findViewById(R.id.btn_register);
        ibtn_return= (ImageButton) findViewById(R.id.ibtn_reg_return);
        tv_verification= (TextView) findViewById(R.id.tv_reg_verification);
        // All three fields share one watcher, so any edit re-checks whether the register button is
        // enabled; textWatcher is a field initializer and is already set when onCreate runs.
        cet_phone.addTextChangedListener(textWatcher);
        cet_verfication.addTextChangedListener(textWatcher);
        cet_pw.addTextChangedListener(textWatcher);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ibtn_show_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the transformation method moves the cursor, so each branch puts it back
                // at the end of the text.
                if (showPassword){
                    showPassword=!showPassword;
                    ibtn_show_pw.setImageResource(R.drawable.login_pw_visible);
                    cet_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cet_pw.setSelection(cet_pw.getText().toString().length());
                }else {
                    showPassword=!showPassword;
                    ibtn_show_pw.setImageResource(R.drawable.login_pw_hide);
                    cet_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cet_pw.setSelection(cet_pw.getText().toString().length());
                }
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cet_pw.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(cet_verfication.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(cet_phone.getWindowToken(), 0);
                // The button stays disabled while the request runs: the failure paths re-enable
                // it, while the success path closes the screen instead.
                btn_register.setEnabled(false);
                btn_register.setBackgroundResource(R.drawable.long_btn_unclick);
                phone=cet_phone.getText().toString();
                String verfication = cet_verfication.getText().toString();
                password = cet_pw.getText().toString();
                //短信验证码校验和注册

                final StringRequest checkNoticeRequest = new StringRequest(Config.RegisterUrl);
                checkNoticeRequest.add("Phone",phone);
                checkNoticeRequest.add("Password",password);
                checkNoticeRequest.add("MsgCode",verfication);
                checkNoticeRequest.add("Channel","2010");
                checkNoticeRequest.add("Channel_Type","1010");


                // The progress dialog stays up through the follow-on login, which replaces its
                // title.
                final SweetAlertDialog sweetAlertDialogg=new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialogg.setTitleText("注册中");
                sweetAlertDialogg.show();
                // The first argument is the what code passed back to the listener; these callbacks
                // ignore it.
                CallServer.getInstance().request(3, checkNoticeRequest, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        Log.e("zc: ",response.get() );
                        try {
                            JSONObject jsonObject = new JSONObject(response.get());
                            // Only an integer result of 1 counts as success; optInt gives 0 when
                            // the key is missing, which falls through to the failure dialog.
                            if(jsonObject.optInt("result")==1){
                                //注册成功 执行登录并返回
                                StringRequest loginRequest =new StringRequest(Config.LoginUrl, RequestMethod.POST);
                                loginRequest.add("username",phone);
                                loginRequest.add("password",password);
                                loginRequest.add("grant_type","password");
                                loginRequest.add("client_id","YOUR_CLIENT_ID");
                                loginRequest.add("client_secret","YOUR_CLIENT_SECRET");
                                sweetAlertDialogg.setTitleText("正在登录");
                                CallServer.getInstance().request(0, loginRequest, new SimpleResponseListener<String>() {
                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        super.onSucceed(what, response);
                                        Log.e("zc", "onSucceed: "+response.getHeaders().getResponseCode());
                                        // Only HTTP 200 stores a session; any other status closes
                                        // the screen without saving tokens or setting a result.
                                        if(response.getHeaders().getResponseCode()==200){
                                            // Taken before parsing, so both expiry times are
                                            // measured from when the response arrived.
                                            long savetime = System.currentTimeMillis();
                                            String result = response.get();
                                            String access_token=null;
                                            String token_type=null;
                                            long expires_in=0;
                                            String refresh_token=null;
                                            // If parsing throws, values read before the failure
                                            // keep their values and the rest stay null or 0; the
                                            // write below still happens.
                                            try {
                                                JSONObject jsonObject=new JSONObject(result);
                                                access_token= jsonObject.optString("access_token");
                                                // Unlike the optX reads, getString throws when
                                                // token_type is absent, which skips the reads of
                                                // expires_in and refresh_token.
                                                token_type=jsonObject.getString("token_type");
                                                expires_in=jsonObject.optLong("expires_in");
                                                refresh_token=jsonObject.optString("refresh_token");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            SharedPreferences sharedPreferences = getSharedPreferences("lemonacc", MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                            edit.putBoolean("loginstate",true);
                                            edit.putString("token_type",token_type);
                                            edit.putString("access_token",access_token);
                                            edit.putString("refresh_token",refresh_token);
                                            // Access-token expiry in epoch millis, set ten minutes
                                            // before the server's: with expires_in = 7200 s,
                                            // savetime + 7,200,000 − 600,000 = savetime +
                                            // 6,600,000, that is 110 minutes ahead.
                                            edit.putLong("expires",savetime+expires_in*1000-10*60*1000);
                                            // Refresh expiry is fixed at 30 days; the L suffix
                                            // makes the product long, since 30*24*60*60*1000 =
                                            // 2,592,000,000 exceeds the int maximum of
                                            // 2,147,483,647.
                                            edit.putLong("refresh_expires",savetime+30*24*60*60*1000L);
                                            edit.putString("mobile",phone);
                                            // commit returns only after the write completes, so
                                            // the session is stored before the result is set.
                                            edit.commit();
                                            MobclickAgent.onProfileSignIn(phone);
                                            // Set before finish so the calling activity receives
                                            // RESULT_OK.
                                            setResult(RESULT_OK);
                                            sweetAlertDialogg.dismiss();
                                            BaseApplication myApplication = (BaseApplication) getApplication();
                                            // Marks success on the application object as well as
                                            // through the result code.
                                            myApplication.isRegisterSuccess=true;
                                            SpUtils.setBoolen("isTen",false);
                                            RegisterActivity.this.finish();
                                        }else {
                                            RegisterActivity.this.finish();
                                        }
                                    }
                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                        super.onFailed(what, response);
                                        final CommenDialog dialog=new CommenDialog(RegisterActivity.this,R.layout.dialog_register_fail);
                                        TextView tvcontent= (TextView) dialog.getView(R.id.tv_pub_dialog_content);
                                        TextView tvTitle= (TextView) dialog.getView(R.id.tv_pub_dialog_title);
                                        tvcontent.setText("登录失败");
                                        tvTitle.setText("网络故障");
                                        dialog.getView(R.id.tv_pub_dialog_ok).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.getDialog().dismiss();
                                            }
                                        });
                                        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface d) {
                                                RegisterActivity.this.finish();
                                            }
                                        });
                                        dialog.getDialog().show();
                                        sweetAlertDialogg.dismiss();
                                    }
                                });

                            }else {
                                // Registration was rejected: the server's msg is shown if it is
                                // non-empty, otherwise a generic text, and the button is restored
                                // so the user can retry.
                                sweetAlertDialogg.dismiss();
                                final CommenDialog dialog=new CommenDialog(RegisterActivity.this,R.layout.dialog_register_fail);
                                dialog.getView(R.id.tv_pub_dialog_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.getDialog().dismiss();
                                    }
                                });
                                TextView tvcontent= (TextView) dialog.getView(R.id.tv_pub_dialog_content);
                                TextView tvTitle= (TextView) dialog.getView(R.id.tv_pub_dialog_title);
                                tvTitle.setText("注册失败");
                                // optString returns "" for a missing key, so this emptiness test
                                // decides which text is shown.
                                if(jsonObject.optString("msg")!=null&&!jsonObject.optString("msg").equals("")){
                                    tvcontent.setText(jsonObject.optString("msg"));
                                }else {
                                    tvcontent.setText("注册失败");
                                }
                                dialog.getDialog().show();
                                btn_register.setBackgroundResource(R.drawable.long_btn);
                                btn_register.setEnabled(true);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            sweetAlertDialogg.dismiss();
                            btn_register.setBackgroundResource(R.drawable.long_btn);
                            btn_register.setEnabled(true);
                        }
                    }
                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        Log.e("zc", "fail-----");
                        sweetAlertDialogg.dismiss();
                        btn_register.setBackgroundResource(R.drawable.long_btn);
                        btn_register.setEnabled(true);
                    }
                });
            }
        });

        // 60,000 ms with 1,000 ms ticks updates the seconds label once a second for one minute.
        myCountDownTimer =new MyCountDownTimer(60000,1000);
        tv_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = cet_phone.getText().toString();
                // An empty number does nothing at all; a malformed one shows a toast without
                // starting the timer.
                if(!phone.equals("")){
                    if (PhoneNoUtil.isPhone(phone)){
                        // Started before any network call so the resend label is locked at once;
                        // the failure callback below cancels it.
                        myCountDownTimer.start();
                        AsyncHttpClient client =new AsyncHttpClient();
                        //获取网页cookie中的注册token来获取短信验证码
                        PersistentCookieStore myCookieStore=new PersistentCookieStore(RegisterActivity.this);
                        client.setCookieStore(myCookieStore);
                        client.post("https://www.register-host.example", new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                // A new store for the same context reads back the persisted
                                // cookies; if several are named registerToken, the last one in the
                                // list wins.
                                PersistentCookieStore myCookieStore=new PersistentCookieStore(RegisterActivity.this);
                                List<Cookie> mcookies = myCookieStore.getCookies();
                                for (Cookie cookie : mcookies) {
                                    String name = cookie.getName();
                                    String value = cookie.getValue();
                                  if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(value)&&name.equals("registerToken")){
                                      registerToken=value;
                                  }
                                }
                                // request the SMS code 10 seconds later, if a register token was found
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if(registerToken!=null&& !registerToken.equals("")){
                                            StringRequest checkNoticeRequest = new StringRequest(Config.SendSMSForRegisterUrl, RequestMethod.POST);
                                            // A short-lived WebView supplies the device's browser
                                            // user agent, which gets a " lemonapp" suffix, and is
                                            // then destroyed.
                                            WebView webView = new WebView(RegisterActivity.this);
                                            String userAgent = webView.getSettings().getUserAgentString();
                                            webView.destroy();
                                            checkNoticeRequest.setUserAgent(userAgent + " lemonapp");
                                            checkNoticeRequest.add("stype", 1);
                                            checkNoticeRequest.add("Phone", phone);
                                            // The cookie token travels as the auth parameter, with
                                            // stype fixed at 1.
                                            checkNoticeRequest.add("auth", registerToken);
                                            CallServer.getInstance().request(2, checkNoticeRequest, new SimpleResponseListener<String>() {
                                                @Override
                                                public void onSucceed(int what, Response<String> response) {
                                                    super.onSucceed(what, response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response.get());
                                                        // optBoolean gives false for a missing or
                                                        // non-boolean result, so such bodies also produce
                                                        // the failure toast.
                                                        if (jsonObject.optBoolean("result") == false) {
                                                            showShortToast("注册失败");
                                                        }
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
                                    }
                                }, 10000);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // cancel stops further ticks, and calling onFinish directly
                                // restores the label and its clickability at once instead of
                                // waiting out the minute.
                                myCountDownTimer.cancel();
                                myCountDownTimer.onFinish();
                                showShortToast("验证码发送失败");
                            }
                        });
                    }else {
                        showShortToast("手机号有误");
                    }
                }

            }
        });
        ibtn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no MainActivity exists, one is started before this screen finishes, so
                // closing registration lands on it.
                if (!BaseApplication.hasMainActivity) {
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; the same MainActivity rule as the return
        // button then applies.
        super.onBackPressed();
        if (!BaseApplication.hasMainActivity) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the label of a destroyed screen.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All three fields are checked whichever one changed; for example, with phone and
            // password filled but the code empty, the button stays disabled.
            if (cet_phone.getText().length()>0&&cet_pw.getText().length()>0&&cet_verfication.getText().length()>0){
                btn_register.setBackgroundResource(R.drawable.long_btn);
                btn_register.setEnabled(true);
            }else {
                btn_register.setBackgroundResource(R.drawable.long_btn_unclick);
                btn_register.setEnabled(false);
            }
        }
    };

    /**
     * Drives the resend label: not clickable and showing a seconds count while running, clickable
     * again when finished or when onFinish is called directly on failure.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tv_verification.setClickable(false);
            // l is the remaining time in millis; integer division rounds it down, so 42,500 shows
            // 42.
            tv_verification.setText(""+(l/1000)+"秒后重新发送");
            tv_verification.setTextColor(getResources().getColor(R.color.colorLine));
        }

        @Override
        public void onFinish() {
            tv_verification.setText("重新发送");
            tv_verification.setClickable(true);
            tv_verification.setTextColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain));
        }
    }
}
