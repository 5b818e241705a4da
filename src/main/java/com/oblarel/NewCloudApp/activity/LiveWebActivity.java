/*
 * Shows a live lesson page. The title and announcement from the intent fill two text views, and
 * the link extra loads in the com.tencent.smtt WebView with JavaScript and DOM storage turned on.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 直播（Gensee）：直播课详情传来的标题、公告和直播链接 link，在网页中观看直播。
 */
public class LiveWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_web);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.announcement)).setText(getIntent().getStringExtra("announcement"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // an outside app.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        // With no link, the web view stays blank while the title and announcement still show.
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }
}
