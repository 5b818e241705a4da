/*
 * Posts a scanned invoice code to the check service and routes on the answer. The code comes in
 * the RESULT_STRING extra when the screen is created; without it, the screen only offers back and
 * the scan statement page. Code 1000 opens the details for the returned data and waits for their
 * result. Any other code opens the error screen with the server's message and error number. A
 * parse error or a network failure shows a toast and leaves the screen open.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans the QR code of a VAT invoice and checks it. The camera decoder is not part of this app: the
 * text it reads arrives in the RESULT_STRING extra. A checked invoice opens InvoiceDetailActivity
 * (result code 1 there means scan again), a failed check opens InvoiceErrorActivity.
 */
public class InvoiceScanActivity extends BaseActivity {

    private String TAG = "InvoiceScanActivity";
    /** The QR text the camera decoder read. */
    public static final String RESULT_STRING = "result_string";
    /**
     * Request code for the details screen, checked in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_scan);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_scan_declare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoiceScanActivity.this, ScanDeclareActivity.class));
            }
        });
        String code = getIntent().getStringExtra(RESULT_STRING);
        // Null or empty text sends no request.
        if (!TextUtils.isEmpty(code)) {
            checkInvoice(code);
        }
    }

    private void checkInvoice(String code) {
        StringRequest request = new StringRequest(Config.InvoiceUrl, RequestMethod.POST);
        request.add("code", code);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "checkInvoice#onSucceed：" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // optInt returns 0 when code is missing, so such a body takes the error route.
                    if (jsonObject.optInt("code") == 1000) {
                        Intent intent = new Intent(InvoiceScanActivity.this, InvoiceDetailActivity.class);
                        // data is passed on as a string: optString gives the text of a JSON
                        // object, or an empty string if data is missing.
                        intent.putExtra("invoicejson", jsonObject.optString("data"));
                        intent.putExtra("invoiceisadd", true);
                        // Opened for result so that leaving the details can also close this
                        // screen.
                        startActivityForResult(intent, REQUEST_DETAIL);
                    } else {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Intent intent = new Intent(InvoiceScanActivity.this, InvoiceErrorActivity.class);
                        // If data is missing or not an object, the error code becomes 0 instead of
                        // throwing.
                        intent.putExtra(Constants.errorCode, data == null ? 0 : data.optInt("errorCode"));
                        intent.putExtra(Constants.errorMsg, jsonObject.optString("msg"));
                        // The error screen is started without a result, so returning from it lands
                        // back here.
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "checkInvoice", e);
                    showShortToast("查验失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Transport failures, as opposed to error answers from the server, only show this
                // toast.
                showShortToast("查验失败，请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the details leaves the scan too; "scan again" stays here.
        if (requestCode == REQUEST_DETAIL && resultCode != 1) {
            // When the screen stays open, no new check is sent by itself, because checkInvoice
            // runs only from onCreate.
            finish();
        }
    }
}
