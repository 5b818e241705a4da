/*
 * Explains why a period could not be closed, or lets a closed period be reopened, depending on the
 * "from" extra. With from 1 (the default) it shows each failed check, and approval and break
 * number each have a button that posts a fix. With from 2 the checks are hidden and only the
 * reopen button shows. Every action posts the period passed as "data", serialized to JSON, to its
 * own URL. A reply with State 0 returns RESULT_OK and closes the screen, so the caller reloads.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AccCheckoutModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * From AccCheckoutAdapter. from 1: the checks that kept the period (date) from closing (one:
 * approval, two: break number, three: statement), with the fixes the server offers (approve the
 * period's vouchers, renumber them). from 2: a closed period, which can be reopened. A fix or a
 * reopen returns RESULT_OK so the period-close screen reloads.
 */
public class CheckOutErrorActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CheckOutErrorActivity";
    /**
     * The period passed in as the "data" extra. It is sent unchanged as the JSON body of every
     * action.
     */
    private AccCheckoutModel.ValueBean valueBean;
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_error);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        valueBean = (AccCheckoutModel.ValueBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.date)).setText(getIntent().getStringExtra("date"));
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        // A missing "from" counts as 1, so without the extra the screen explains a failed close.
        if (getIntent().getIntExtra("from", 1) == 2) {
            findViewById(R.id.ll_checks).setVisibility(View.GONE);
            show(R.id.btn_recheckout, true);
        } else {
            findViewById(R.id.tv_checked_out).setVisibility(View.GONE);
            // Each check extra means "passed" and defaults to true, so a check's row and button
            // show only when its extra is false. The statement check has a text row but no fix
            // button.
            show(R.id.tv_approval, !getIntent().getBooleanExtra("one", true));
            show(R.id.btn_approval, !getIntent().getBooleanExtra("one", true));
            show(R.id.tv_break_num, !getIntent().getBooleanExtra("two", true));
            show(R.id.btn_break_num, !getIntent().getBooleanExtra("two", true));
            show(R.id.tv_statement, !getIntent().getBooleanExtra("three", true));
        }
    }

    /**
     * Sets the view's visibility and routes its clicks to onClick. Text rows also get the
     * listener, but their ids fall through the switch and clicks on them do nothing.
     */
    private void show(int id, boolean visible) {
        View view = findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_approval:
                // Approval, break number and reopen each post the same period body, differing only
                // in URL.
                post(Config.voucherApprove());
                break;
            case R.id.btn_break_num:
                post(Config.voucherBreakNum());
                break;
            case R.id.btn_recheckout:
                post(Config.recheckout());
                break;
        }
    }

    /**
     * Posts the period as a JSON body with the stored token header. Only State 0 ends the screen
     * with RESULT_OK; any other State leaves it open with no message, and a malformed reply is
     * only logged.
     */
    private void post(String url) {
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "post: " + response.get());
                try {
                    if (new JSONObject(response.get()).getInt("State") == 0) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
