/*
 * Sends the new account set's form to the server, then reloads the user's account sets and makes
 * the first of them current before closing with RESULT_OK. The two requests run in order: the
 * reload starts only after the create call answers with a "result" of "true". A refusal shows a
 * toast and keeps the form open for another try. A reply without a "result" key is only logged as
 * a JSON error, so the screen then stays open with no message. Both requests send the same
 * Authorization header of token type and refreshed token.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 新建账套: name, start year and month, accounting standard, sent to Config.ASNewUrl. The new set
 * becomes the current one: the account sets (Config.AccountSetUrl, current first) are stored
 * under "asstr", its id under "asstatus" and in BaseApplication.currentASID.
 */
public class AsNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three form fields, read and trimmed only on save; their contents are sent unchecked.
     */
    private static final String TAG = "AsNewActivity";
    private EditText nameET, yearET, monthET;
    private RadioGroup standardRG;
    /**
     * The "lemonacc" preferences: read for "token_type" and written with the reloaded account
     * sets.
     */
    private SharedPreferences shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_as_new);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        nameET = (EditText) findViewById(R.id.et_as_name);
        yearET = (EditText) findViewById(R.id.et_year);
        monthET = (EditText) findViewById(R.id.et_month);
        standardRG = (RadioGroup) findViewById(R.id.rg_standard);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        int checked = standardRG.getCheckedRadioButtonId();
        // Maps the checked standard to its code: rb_firm gives "2", rb_pnp gives "3", and any
        // other button, or none checked (id -1), gives "1".
        String standard = checked == R.id.rb_firm ? "2" : checked == R.id.rb_pnp ? "3" : "1";
        StringRequest request = new StringRequest(Config.ASNewUrl, RequestMethod.POST);
        request.add("AsName", nameET.getText().toString().trim());
        request.add("AsStartYear", yearET.getText().toString().trim());
        request.add("AsStartMonth", monthET.getText().toString().trim());
        request.add("AccountingStandard", standard);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "save: " + response.get());
                try {
                    // "result" is compared as a string, so a reply of "true" succeeds and any
                    // other value counts as a failure.
                    if (new JSONObject(response.get()).getString("result").equals("true")) {
                        loadAccountSets();
                    } else {
                        Toast.makeText(AsNewActivity.this, "新建账套失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads every account set and adopts the first one as current. This relies on the server
     * listing the current set first and on at least one set being returned.
     */
    private void loadAccountSets() {
        StringRequest request = new StringRequest(Config.AccountSetUrl);
        request.addHeader("Authorization", shared.getString("token_type", null) + " " + Methods.refreshToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                List<AccountSet> sets = JsonUtils.parseAccountSet(response.get());
                // The same id goes to memory and, as text, to "asstatus", so the current set is
                // known now and after a restart.
                BaseApplication.currentASID = sets.get(0).getAsId();
                // The raw response is stored under "asstr" so the set list can be parsed again
                // later without another request.
                shared.edit().putString("asstr", response.get())
                        .putString("asstatus", sets.get(0).getAsId() + "").apply();
                // RESULT_OK is set only here, after both requests have succeeded, so the caller
                // knows a new set now exists.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
