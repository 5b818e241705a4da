/*
 * Entry screen for the invoice check. Its scan button requests camera permission through
 * PermissionActivity, and only a granted result opens InvoiceScanActivity with the invoice scan
 * type as an extra.
 */
package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblarel.NewCloudApp.jiuwei117478.PermissionActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;

/**
 * The invoice check tool: its button asks for the camera and opens the invoice scan.
 */
public class InvoiceActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_invoice_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(Manifest.permission.CAMERA);
            }
        });
    }

    @Override
    protected void onPermissionResult(int requestCode, String permission, Boolean result) {
        // If the permission is denied, this method opens nothing and shows no message.
        if (result) {
            Intent intent = new Intent(this, InvoiceScanActivity.class);
            intent.putExtra(Constants.ScanType, Constants.TypeInvoice);
            startActivity(intent);
        }
    }
}
