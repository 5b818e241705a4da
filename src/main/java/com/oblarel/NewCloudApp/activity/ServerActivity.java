/*
 * Lets the user choose between the test and the official server setting, kept under "api_istest"
 * with true as the default. Taps only move the highlight and the in-memory flag. Commit wipes all
 * SpUtils storage, saves the flag, and ends the whole process, so leaving any other way keeps the
 * old value.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SpUtils;

public class ServerActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTestBaseUrl;
    private TextView tvOfficialBaseUrl;
    private TextView tvCommit;

    /**
     * The choice on screen; it is written to storage only when commit is tapped.
     */
    private boolean isTestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        tvTestBaseUrl = (TextView) findViewById(R.id.tv_test_url);
        tvOfficialBaseUrl = (TextView) findViewById(R.id.tv_official_url);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvTestBaseUrl.setOnClickListener(this);
        tvOfficialBaseUrl.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        isTestUrl = SpUtils.getBoolen("api_istest",true);
        // The selected option gets the blue colour and the other the plain background; both
        // colours come from library resource classes.
        tvTestBaseUrl.setBackgroundColor(getResources().getColor(isTestUrl? cn.pedant.SweetAlert.R.color.blue_btn_bg_color: com.uuzuche.lib_zxing.R.color.bg_color));
        tvOfficialBaseUrl.setBackgroundColor(getResources().getColor(isTestUrl ? com.uuzuche.lib_zxing.R.color.bg_color: cn.pedant.SweetAlert.R.color.blue_btn_bg_color));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_test_url:
                isTestUrl = true;
                tvTestBaseUrl.setBackgroundColor(getResources().getColor(cn.pedant.SweetAlert.R.color.blue_btn_bg_color));
                tvOfficialBaseUrl.setBackgroundColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.bg_color));
                break;
            case R.id.tv_official_url:
                isTestUrl = false;
                tvOfficialBaseUrl.setBackgroundColor(getResources().getColor(cn.pedant.SweetAlert.R.color.blue_btn_bg_color));
                tvTestBaseUrl.setBackgroundColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.bg_color));
                break;
            case R.id.tv_commit:
                //清空缓存
                SpUtils.clear();
                // This must come after clear, because clear would wipe the flag if it were saved
                // first.
                SpUtils.setBoolen("api_istest",isTestUrl);
                //结束当前进程
                android.os.Process.killProcess(android.os.Process.myPid());

                break;

        }
    }
}
