/*
 * Shows an invoice error page chosen by an integer code from the intent. onCreate reads the code
 * and message first, then initView binds the views and picks one of four panel setups. Clicks are
 * routed through the activity's own onClick: back finishes, and the contact link opens a chat
 * through an installed app or shows a toast.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;

public class InvoiceErrorActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled from the intent's extra in initIntent and shown only for codes 0 and 2; it stays null
     * if the extra is missing.
     */
    private String errorMsg = "";
    private int errorCode;
    private ImageButton ibtnBack;
    private TextView tvErrorMsg;
    private TextView tvContact;
    private RelativeLayout rlError;
    private RelativeLayout rlError3;
    private RelativeLayout rlError1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_error);
        initIntent(getIntent());
        initView();
    }

    private void initIntent(Intent data) {
        // A missing code defaults to 0, which shows the plain message panel.
        errorCode = data.getIntExtra(Constants.errorCode, 0);
        errorMsg = data.getStringExtra(Constants.errorMsg);
    }

    private void initView() {
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        tvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        rlError = (RelativeLayout) findViewById(R.id.rl_error);
        rlError1 = (RelativeLayout) findViewById(R.id.rl_error1);
        rlError3 = (RelativeLayout) findViewById(R.id.rl_error3);

        ibtnBack.setOnClickListener(this);
        tvContact.setOnClickListener(this);

        // 0 writes the message into the default panel, 1 swaps the default panel for rl_error1, 2
        // writes the message and reveals the contact link, and 3 swaps in rl_error3. Any other
        // code leaves the layout as inflated.
        switch (errorCode) {
            case 0: {
                tvErrorMsg.setText(errorMsg);
                break;
            }
            case 1: {
                rlError.setVisibility(View.GONE);
                rlError1.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                tvErrorMsg.setText(errorMsg);
                tvContact.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                rlError.setVisibility(View.GONE);
                rlError3.setVisibility(View.VISIBLE);
                break;
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back: {
                finish();
                break;
            }
            // The contact link is only visible for code 2, so this branch is reachable only from
            // that case.
            case R.id.tv_contact: {
                if (checkApkExist(InvoiceErrorActivity.this, "com.tencent.mobileqq") == true) {
                    // Opens a chat through the messaging app's own URI scheme, which only works
                    // when that app is installed, hence the package check above.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"));
                    startActivity(intent);
                } else
                    Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
