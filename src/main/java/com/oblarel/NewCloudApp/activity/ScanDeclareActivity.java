/*
 * Shows a static screen: a declaration text with one phrase marked out, three bundled example
 * invoice images, and a back button that closes the activity.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Constants;

public class ScanDeclareActivity extends BaseActivity {

    private ImageButton ibtnBack;
    private ImageView ivInvoiceCorrect;
    private ImageView ivInvoiceError1;
    private ImageView ivInvoiceError2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_declare);
        initView();
    }

    private void initView() {
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        ivInvoiceCorrect = (ImageView) findViewById(R.id.iv_invoice_correct);
        ivInvoiceError1 = (ImageView) findViewById(R.id.iv_invoice_error1);
        ivInvoiceError2 = (ImageView) findViewById(R.id.iv_invoice_error2);
        TextView tvDeclareContent = (TextView) findViewById(R.id.tv_declare_content);

        // getTextRedLight receives the full declaration text from Constants and the phrase
        // "目前只支持增值税发票查验"; whatever it returns is set as the text.
        tvDeclareContent.setText(CommonUtils.getTextRedLight(Constants.scanDeclareContent, "目前只支持增值税发票查验"));

        // The three images are drawable resources loaded through Glide into their ImageViews.
        Glide.with(this).load(R.drawable.invoice_correct).into(ivInvoiceCorrect);
        Glide.with(this).load(R.drawable.invoice_error1).into(ivInvoiceError1);
        Glide.with(this).load(R.drawable.invoice_error2).into(ivInvoiceError2);

        // The back button is the only control on this screen; it closes the activity.
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
