/*
 * Error screen shown when the network is unavailable, optionally carrying the url of a detail page
 * to return to. Refresh acts only once the device reports a connection: a user not marked as
 * logged in goes to the login screen, otherwise the saved url reopens in DetailActivity, and with
 * no url the screen just closes. Both back controls simply finish.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.NetWorkUtils;
import com.oblarel.NewCloudApp.tools.SpUtils;

public class NetFailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRefresh;
    private ImageView ivError;
    private RelativeLayout rlTitle;
    private ImageButton ibnReturn;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_fail);
        initView();
        // Read after initView, but clicks can only arrive after onCreate returns, so url is set
        // before onClick runs.
        url = getIntent().getStringExtra("url");

    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        ibnReturn = (ImageButton) findViewById(R.id.ibn_return);
        ivError = (ImageView) findViewById(R.id.iv_error);
        CacheManager.setImageResource(this, R.drawable.icon_error_net, ivError);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvBack.setOnClickListener(this);
        ibnReturn.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                // Without a connection a tap on refresh does nothing, and the user stays on this
                // screen.
                if (NetWorkUtils.isNetworkConnected(this)) {
                    // A missing "loginstate" value counts as logged out.
                    boolean loginstate = SpUtils.getBoolen("loginstate", false);
                    if (!loginstate) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // TextUtils.isEmpty covers both an absent extra (null) and an empty
                        // string.
                        if (TextUtils.isEmpty(url)) {
                            finish();
                        } else {
                            Intent intent = new Intent(this, DetailActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                            // finish follows startActivity so this error screen does not stay on
                            // the back stack.
                            finish();
                        }
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ibn_return:
                finish();
                break;
        }
    }
}
