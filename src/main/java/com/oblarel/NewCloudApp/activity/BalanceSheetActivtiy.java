/*
 * Shows one of three financial statements for the latest period, picked by the "sheet" extra. The
 * extra chooses, in one place each, the title, the column headings, the request URL and the
 * adapter. The balance sheet rows go to a BSAdapter and the other two to a PSAAdapter, all with
 * the item_statement row. The cash flow URL also needs the accounting standard from the "type"
 * extra.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.adapter.BSAdapter;
import com.oblarel.NewCloudApp.adapter.PSAAdapter;
import com.oblarel.NewCloudApp.beans.BSModel;
import com.oblarel.NewCloudApp.beans.PSAModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * The statements of the latest period: extra sheet 0 (default) the balance sheet
 * (Config.BalanceSheet, BSAdapter), 1 the income statement (Config.IncomeSheet) and 2 the cash
 * flow statement (Config.CashFlowSheet), both with PSAAdapter. Extra type: accounting standard.
 */
public class BalanceSheetActivtiy extends BaseActivity {

    private static final String TAG = "BalanceSheetActivtiy";
    /**
     * The statement index, 0 to 2, fixed in onCreate. It is read again in the response callback to
     * pick the model and adapter.
     */
    private int sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_sheet);
        // Also indexes titles, so a value outside 0 to 2 throws ArrayIndexOutOfBoundsException
        // before any request is sent.
        sheet = getIntent().getIntExtra("sheet", 0);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] titles = {"资产负债表", "利润表", "现金流量表"};
        ((TextView) findViewById(R.id.tv_title)).setText(titles[sheet]);
        // The income and cash flow statements show this-period and year-to-date columns, so their
        // headings replace the balance sheet's layout defaults.
        if (sheet != 0) {
            ((TextView) findViewById(R.id.tv_amount_head)).setText("本期金额");
            ((TextView) findViewById(R.id.tv_inital_head)).setText("本年累计金额");
        }
        final ListView listView = (ListView) findViewById(R.id.listView);
        // The null first argument and false flag are passed the same way for every statement. Only
        // the cash flow URL takes the "type" extra, which defaults to 0.
        String url = sheet == 0 ? Config.BalanceSheet(null, false)
                : sheet == 1 ? Config.IncomeSheet(null)
                : Config.CashFlowSheet(null, false, getIntent().getIntExtra("type", 0));

        SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        StringRequest request = new StringRequest(url);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "onSucceed: " + response.get());
                // A new adapter is set on each response; with sheet 0 the reply is parsed as a
                // BSModel, otherwise as a PSAModel.
                if (sheet == 0) {
                    listView.setAdapter(new BSAdapter(BalanceSheetActivtiy.this,
                            GsonUtil.GsonToBean(response.get(), BSModel.class).getValue(), R.layout.item_statement));
                } else {
                    listView.setAdapter(new PSAAdapter(BalanceSheetActivtiy.this,
                            GsonUtil.GsonToBean(response.get(), PSAModel.class).getValue(), R.layout.item_statement));
                }
            }
        });
    }
}
