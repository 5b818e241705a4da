/*
 * Sends the trimmed text from one input field to the feedback endpoint with the user's token. When
 * the server answers code 1000, the screen shows a thank-you toast and closes. Blank input sends
 * nothing, and any other code or an unparsable body keeps the screen open with no message.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback: the signed-in user's text is sent to Config.MineFeekBackUrl.
 */
public class FeekBackActivity extends BaseActivity {

    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feek_back);
        et_content = (EditText) findViewById(R.id.et_feekback);
        findViewById(R.id.ibtn_feekback_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_feekback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                // Text made only of whitespace trims to empty and is ignored without a message.
                if (!TextUtils.isEmpty(content)) {
                    send(content);
                }
            }
        });
    }

    private void send(String content) {
        StringRequest request = new StringRequest(Config.MineFeekBackUrl, RequestMethod.POST);
        // Here Methods.getToken supplies the whole Authorization value; EditCurrencyActivity
        // builds its own type prefix instead.
        request.addHeader("Authorization", Methods.getToken(this));
        request.add("Content", content);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    // optInt returns 0 when code is missing, so only an explicit 1000 counts as
                    // accepted.
                    if (new JSONObject(response.get()).optInt("code") == 1000) {
                        showShortToast("感谢您的反馈");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
