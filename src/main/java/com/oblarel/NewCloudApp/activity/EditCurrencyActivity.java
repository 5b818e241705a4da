/*
 * Collects a currency code, name and rate, then posts them to the server as a new record or as an
 * update to an existing one, depending on the int extra type. onCreate reads type and, when
 * editing, fills the fields from the intent. The save button passes the trimmed field texts to
 * save, which builds the request, adds an Authorization header from the stored token type and a
 * refreshed token, and reads the JSON result. Only a result of "true" sets RESULT_OK and closes
 * the screen; any other answer leaves the screen open with a toast.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * Adds a currency (extra type -1) or edits the one whose id is in type, with its code, name and
 * rate (bate) from the caller. CurrencyActivity reloads its list when this screen returns.
 */
public class EditCurrencyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditCurrencyActivity";
    private EditText codeET;
    private EditText nameET;
    private EditText bateET;
    /**
     * Id of the currency being edited, or -1 for a new one; it also picks the title, whether the
     * fields are pre-filled and which endpoint save calls.
     */
    private int type;
    /**
     * Read in save for the token_type value that starts the Authorization header.
     */
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_currency);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        TextView title = (TextView) findViewById(R.id.title);
        codeET = (EditText) findViewById(R.id.coda);
        nameET = (EditText) findViewById(R.id.name);
        bateET = (EditText) findViewById(R.id.bate);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // A missing extra gives -1, so it is treated as add mode, and an id of -1 can never be
        // edited.
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            title.setText("新增币别");
        } else {
            title.setText("编辑币别");
            // Edit mode fills the fields from string extras; a missing extra is null, which an
            // EditText shows as empty.
            codeET.setText(getIntent().getStringExtra("code"));
            nameET.setText(getIntent().getStringExtra("name"));
            bateET.setText(getIntent().getStringExtra("bate"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save:
                // The values are trimmed but not validated, so empty fields go to the server as
                // empty strings.
                save(codeET.getText().toString().trim(), nameET.getText().toString().trim(),
                        bateET.getText().toString().trim());
                break;
        }
    }

    private void save(String code, String name, String rate) {
        StringRequest request;
        if (type == -1) {
            request = new StringRequest(Config.addCurrency(code, name, rate), RequestMethod.POST);
        } else {
            // An update names the record through the URL built by Config.updateCurrency and also
            // through the FcId form field below.
            request = new StringRequest(Config.updateCurrency(type + "", code, name, rate), RequestMethod.POST);
            request.add("FcId", type + "");
        }
        // Add and update both send the same three fields in the form body.
        request.add("Code", code);
        request.add("Name", name);
        request.add("Rate", rate);
        // The header is the saved token type, a space, then the token from Methods.refreshToken;
        // if no token type is saved, Java string concatenation turns the null into the text
        // "null".
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "save: " + response.get());
                try {
                    // The result string decides the outcome: "true" is success, "y" means the code
                    // already exists, and anything else is a general failure. If result is
                    // missing, getString throws, the catch only prints the trace, and no toast is
                    // shown.
                    String result = new JSONObject(response.get()).getString("result");
                    if (result.equals("true")) {
                        // RESULT_OK with no data intent is the whole success signal to the screen
                        // that opened this one.
                        setResult(RESULT_OK);
                        finish();
                    } else if (result.equals("y")) {
                        Toast.makeText(EditCurrencyActivity.this, "编码重复", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditCurrencyActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
