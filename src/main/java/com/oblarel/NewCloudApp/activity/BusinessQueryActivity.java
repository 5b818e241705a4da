/*
 * Lets the user search businesses by keyword. The starting keyword arrives as an Intent extra;
 * loadData sends it to a search endpoint and passes the result items, together with the keyword,
 * to a RecyclerView adapter. A "no data" text appears when the response reports an error code. On
 * each resume, loadNumber fetches the remaining query count into the shared
 * Constants.BusinessNumber. While that count is zero or less, the search action, a touch on the
 * field and the clear icon each open a dialog instead of acting. A Realm instance is opened in
 * onCreate, handed to the adapter and closed in onDestroy.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.adapter.BusinessQueryAdapter;
import com.oblarel.NewCloudApp.beans.BusinessData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.views.Dialogs;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessQueryActivity extends BaseActivity {

    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rlw)
    RecyclerView rlw;
    private String TAG = "BusinessQueryActivity";
    private BusinessQueryAdapter businessQueryAdapter;
    /**
     * Holds the keyword of the last search. initIntent replaces this empty default with the Intent
     * extra, which is null when the Intent carries none.
     */
    private String keyWord = "";
    /**
     * Opened in onCreate, shared with the adapter and closed in onDestroy.
     */
    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_query);
        ButterKnife.bind(this);
        // The order matters here. keyWord must be set before initView copies it into the search
        // field, and mRealm must exist before initView builds the adapter with it. loadData runs
        // last because its callback writes to that adapter.
        initIntent(getIntent());
        mRealm = CommonUtils.getRealm();
        initView();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the remaining count current after the user returns from
        // another screen.
        loadNumber();
    }

    /**
     * Authorizes with the user token from Methods.getToken, whereas loadData sends the fixed
     * Config.BusinessToken. Only a response code of 1000 updates the count; any other code, or a
     * failed request, leaves the previous value in Constants.BusinessNumber.
     */
    private void loadNumber() {
        StringRequest request = new StringRequest(Config.BusinessNumeber);
        request.addHeader("Authorization", Methods.getToken(this));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadData#onSucceed：" + response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if (jsonObject.optInt("code") == 1000) {

                        // optInt returns 0 when "remainingTimes" is absent, and the search guards
                        // treat 0 as no queries left.
                        int remainingTimes = jsonObject.optJSONObject("data").optInt("remainingTimes");
                        Constants.BusinessNumber = remainingTimes;
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "", e);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * The request is queued on CallServer and the listener runs later, so the list and the no-data
     * text change only when the response arrives.
     */
    private void loadData() {

        // The keyword is encoded and appended to the end of the search URL.
        String url = Config.BusinessSearch + Uri.encode(keyWord);
        StringRequest request = new StringRequest(url);
        Logger.i(TAG, "loadData#url:" + url);
        // setHeader replaces any Authorization header already on the request rather than adding a
        // second one.
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadData#onSucceed：" + response.get());

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // optInt also yields 0 when "error_code" is missing, so such a response takes
                    // the success branch.
                    if (jsonObject.optInt("error_code") == 0) {

                        // The "result" member is read as a string and mapped to BusinessData by
                        // Gson. Its items are then passed to the adapter together with the keyword
                        // that produced them.
                        BusinessData businessData = GsonUtil.GsonToBean(jsonObject.optString("result"), BusinessData.class);
                        Logger.i(TAG, "businessData:" + businessData.total);
                        tvNoData.setVisibility(View.GONE);
                        businessQueryAdapter.setData(businessData.items, keyWord);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        // On any nonzero error_code, the list is emptied by passing null items and
                        // an empty keyword.
                        businessQueryAdapter.setData(null, "");

                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "", e);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * Parses a bundled asset named "business" that has the same error_code/result shape as the
     * search response. It fills the adapter through the one-argument setData and leaves tvNoData
     * unchanged.
     */
    private void loadData1() {
        String json = CommonUtils.readAssetsJson(this, "business");
        Logger.i(TAG, "json:" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("error_code") == 0) {

                BusinessData businessData = GsonUtil.GsonToBean(jsonObject.optString("result"), BusinessData.class);
                Logger.i(TAG, "businessData:" + businessData.total);
                businessQueryAdapter.setData(businessData.items);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "", e);
        }
    }

    private void initIntent(Intent intent) {
        keyWord = intent.getStringExtra("keyWord");


    }

    private void initView() {
        etSearch.setText(keyWord);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon shows only when the trimmed text is non-empty; for example, "  "
                // hides it and " a" shows it.
                ivEmpty.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);

            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.i(TAG, "actionId:" + actionId);
                // The quota check runs before the keyword is read, so with a count of 0 the dialog
                // opens and the search text is left untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (Constants.BusinessNumber <= 0) {
                        Dialogs.businessDialog(BusinessQueryActivity.this);
                        return true;
                    }
                    Logger.i(TAG, "actionId == EditorInfo.IME_ACTION_SEARCH");
                    // The keyword is taken untrimmed. "" skips the search and keeps the keyboard
                    // open, while "  " passes isEmpty and is searched.
                    keyWord = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyWord)) {
                        loadData();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }

                } else if (actionId == EditorInfo.IME_NULL) {
                    // consume the enter key without further action
                } else {
                    // Returning false for other actions lets the system apply its default
                    // handling.
                    return false;
                }

                return true;
            }
        });


        // Repeats the text watcher's visibility rule on focus, because the watcher fires only when
        // the text changes. Without it, a keyword preset from the Intent would not show the clear
        // icon.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    ivEmpty.setVisibility(TextUtils.isEmpty(etSearch.getText().toString().trim()) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Returning true on ACTION_DOWN when the count is 0 or less consumes the touch, so the
        // field does not take it as a normal edit touch, and the dialog opens instead. Every other
        // event, and any positive count, returns false so editing proceeds normally.
        etSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i(TAG, "event:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        Logger.i(TAG, "Constants.BusinessNumber:" + Constants.BusinessNumber);
                        if (Constants.BusinessNumber <= 0) {
                            Dialogs.businessDialog(BusinessQueryActivity.this);
                            return true;
                        }


                        break;
                }
                return false;
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter receives the activity's Realm, so mRealm has to stay open as long as the
        // adapter is in use, which is until onDestroy.
        businessQueryAdapter = new BusinessQueryAdapter(this, LinearLayoutManager.VERTICAL, mRealm);
        rlw.setLayoutManager(mLayoutManager);
        rlw.setAdapter(businessQueryAdapter);
    }

    /**
     * Cancel finishes the activity. The clear icon empties the field, focuses it and shows the
     * keyboard; emptying the text fires afterTextChanged, which hides the icon again.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_empty:

                if (Constants.BusinessNumber <= 0) {
                    Dialogs.businessDialog(this);
                    break;
                }
                etSearch.setText("");
                etSearch.requestFocus();
                CommonUtils.showSoftInput(this, etSearch);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen is no longer visible, so it does not stay up
        // over the next screen.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check skips close when mRealm was never assigned.
        if (mRealm != null) {
            mRealm.close();

        }
    }

}
