/*
 * Signs the user up for a free course. The product id is read once from the "commandArgs" JSON
 * extra, and the apply button posts it to Config.FreePayUrl. A reply code of 1000 shows success
 * and returns RESULT_OK. Other codes show the server's "msg", and a network failure shows a retry
 * message, both leaving the screen open.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费课程报名：详情页传来课程参数 commandArgs（prodId、price...），报名成功返回 RESULT_OK，
 * 详情页再查一次购买状态后进入课程。
 */
public class CourseApplyActivity extends BaseActivity {
    private static final String TAG = "CourseApplyActivity";
    /**
     * The course id sent on apply. It stays 0 when "commandArgs" cannot be parsed or has no
     * "prodId".
     */
    private int prodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_apply);
        try {
            // optInt gives 0 rather than throwing when "prodId" is absent or not a number.
            prodId = new JSONObject(getIntent().getStringExtra("commandArgs")).optInt("prodId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_course_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        StringRequest request = new StringRequest(Config.FreePayUrl, RequestMethod.POST);
        request.add("prodId", prodId);
        // Unlike the accounting screens, the header here is the whole value from Methods.getToken,
        // with no token type prefixed.
        request.addHeader("Authorization", Methods.getToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, response.get());
                try {
                    JSONObject object = new JSONObject(response.get());
                    // optInt yields 0 when "code" is missing, so such a reply counts as a failure
                    // and shows its "msg", or an empty toast.
                    if (object.optInt("code") == 1000) {
                        showShortToast("报名成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached when the request itself fails, not when the server refuses; the screen stays
            // open so the user can tap again.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                showShortToast("网络异常，请稍后再试");
            }
        });
    }
}
