/*
 * Lets the user withdraw part of a balance passed in by the caller. onCreate rounds that balance
 * down to a multiple of ten, caps it at 50 and shows the result. Text changes in the account field
 * are debounced and delivered on the main thread, where they switch the withdraw button between a
 * gray, unclickable style and an active one. Tapping the button hides the keyboard, checks the
 * field again and shows a confirmation dialog. Confirming calls withdDrawData, which sends a PUT
 * carrying the account id; on success the activity returns result code 1010 and closes, and on
 * failure it shows a toast.
 */
package com.oblarel.NewCloudApp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.ZCButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WithDrawActivity extends BaseActivity {

    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.alipayCount)
    EditText alipayCount;
    @Bind(R.id.withDraw)
    ZCButton withDraw;
    /**
     * The raw balance from the launching intent, used only to derive num.
     */
    private double number;
    private static  final String TAG = "zc-withDrawActivity";
    /**
     * The whole amount shown on screen and in the dialog: a multiple of ten and at most 50.
     */
    private int num;
    /**
     * Opened in onCreate. withdDrawData reads the token type from it, so it must not run before
     * onCreate.
     */
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        // A missing extra gives 0, which makes num 0.
        number = getIntent().getDoubleExtra("totolAmount",0);
        // Truncates to tens: 137.5 becomes 13.75, then 13, then 130, and the cap below lowers it
        // to 50. A balance of 37 gives 30. Truncation goes toward zero, so -15 gives -10.
        num = ((int)(number/10))*10;
        if (num > 50){
            num = 50;
        }
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        amount.setText("可提现金额"+num+"元");

        // Opens the soft keyboard on entry so the account can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // In RxJava 1, debounce emits on a background scheduler, so observeOn moves delivery to
        // the main thread before the button is touched. The style catches up 100 ms after typing
        // stops.
        RxTextView.textChanges(alipayCount)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void call(CharSequence s) {
                        // Reads the field directly rather than s. A value that is blank or only
                        // whitespace counts as empty.
                        if (alipayCount.getText().toString().trim() == null || alipayCount.getText().toString().trim().equals("")) {
                            withDraw.setBackground(ContextCompat.getDrawable(WithDrawActivity.this, R.drawable.btn_bg_310_gray));
                            withDraw.setTextColor(ContextCompat.getColor(WithDrawActivity.this, R.color.colorSignBtnGray));
                            // Making the button unclickable keeps onViewClicked from firing while
                            // the account is empty.
                            withDraw.setClickable(false);
                            withDraw.setElevation(0);
                            withDraw.setIsAnim(0);
                        } else {
                            withDraw.setBackground(ContextCompat.getDrawable(WithDrawActivity.this, R.drawable.btn_bg_310));
                            withDraw.setTextColor(ContextCompat.getColor(WithDrawActivity.this, com.gensee.rtmpresourcelib.R.color.white));
                            withDraw.setClickable(true);
                            withDraw.setElevation(10f);
                            withDraw.setIsAnim(1);
                        }
                    }
                });

    }

    @OnClick({R.id.ibtn_back, R.id.withDraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.withDraw:
                InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(alipayCount.getWindowToken(),0); //强制隐藏键盘
                // Checked again because the button can still be clickable while the debounced
                // style update is pending, for example if the text was cleared within the last 100
                // ms.
                if (alipayCount.getText().toString().trim() == null || alipayCount.getText().toString().trim().equals("")){
                    Toast.makeText(this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                } else {
                    //执行提现操作
                    final CommenDialog util = new CommenDialog(this,R.layout.dialog_withdraw_confirm);
                    // The title, phone, cancel and sure views looked up below must all exist in
                    // the dialog_withdraw_confirm layout.
                    final Dialog dialog = util.getDialog();
                    TextView title = (TextView) util.getView(com.wang.avi.R.id.title);
                    TextView phone = (TextView) util.getView(R.id.phone);
                    String phoneEditText = alipayCount.getText().toString().trim();
                    if (phoneEditText!=null) {
                        phone.setText(phoneEditText);
                    }
                    if (num > 50){
                        title.setText("您将提现 " +50+" 元到支付宝账号");
                    } else {
                        title.setText("您将提现 " +num+" 元到支付宝账号");
                    }
                    dialog.show();
                    //cancelButton
                    util.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    //confirmButton
                    util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissed before the request starts, so a failed request leaves the
                            // user on this screen with the account still filled in.
                            dialog.dismiss();
                            withdDrawData();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one PUT to Config.withDraw whose JSON body holds only AccountId; the amount shown to
     * the user is not part of the request.
     */
    public void withdDrawData(){
        String url = Config.withDraw;
        // The header value is the stored token type, a space, then whatever Methods.refreshToken
        // returns.
        String token = shared.getString("token_type",null)+" "+Methods.refreshToken(this);
        StringRequest request = new StringRequest(url, RequestMethod.PUT);
        request.addHeader("Authorization",token);
        // the account is escaped so quotes or backslashes cannot break the JSON body
        String body = "{\n" +
                "\t\"AccountId\":"+JSONObject.quote(alipayCount.getText().toString().trim())+"\n" +
                "}";
        Log.e(TAG, "withdDrawData: "+body);
        request.setDefineRequestBodyForJson(body);
        // what is 0 so the callbacks can identify this request.
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG,"onSucceed: "+response.get());
                // The caller can check for result code 1010; the intent carries only the action
                // string "success".
                Intent it = new Intent("success");
                setResult(1010,it);
                finish();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG,"onFailed: "+response.get());
                // The activity stays open, so the user can confirm again without retyping the
                // account.
                Toast.makeText(WithDrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);

            }
        });
    }
}
