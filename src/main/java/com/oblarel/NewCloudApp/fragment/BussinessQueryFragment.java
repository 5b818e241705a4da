/*
 * Runs a keyword search screen that is limited by a remaining query count held in
 * Constants.BusinessNumber. onResume fetches that count from the server, stores it and shows it in
 * tvQueryTimes. Touching the search field and pressing its search action both check the count, and
 * open Dialogs.businessDialog instead when it is zero or less. A non-empty search hides the
 * keyboard and opens BusinessQueryActivity with the keyword. Other views clear the text, share the
 * app or open MainActivity on its info page. The keyboard is released when the background is
 * touched or the fragment stops being visible.
 */
package com.oblarel.NewCloudApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.activity.BusinessQueryActivity;
import com.oblarel.NewCloudApp.activity.MainActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.views.Dialogs;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

//业务查询
public class BussinessQueryFragment extends Fragment {
    private String TAG="BussinessQueryFragment";
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.rl_all)
    RelativeLayout rlAll;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_query_times)
    TextView tvQueryTimes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_bussiness_query, container, false);
        ButterKnife.bind(this,view);
        // Runs after bind because every listener set up in initView uses the bound fields.
        initView();
        return view;
    }

    private void initView(){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input hides the clear icon.
                String keyWord=s.toString().trim();
                ivEmpty.setVisibility(TextUtils.isEmpty(keyWord)?View.GONE:View.VISIBLE);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed by returning true, even when it shows the
                // dialog or the keyword is empty. Other actions return false, so their default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (Constants.BusinessNumber<=0){
                        Dialogs.businessDialog(getActivity());
                    }else {
                        Logger.i(TAG,"actionId == EditorInfo.IME_ACTION_SEARCH");
                        // This reads the untrimmed text, so whitespace-only input counts as
                        // non-empty here, unlike in the text watcher above.
                        String keyWord = etSearch.getText().toString();
                        if (!TextUtils.isEmpty(keyWord)) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                            Intent intent=new Intent(getActivity(), BusinessQueryActivity.class);
                            intent.putExtra("keyWord",keyWord);
                            startActivity(intent);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the hint and hides the search icon; losing focus does not
                // bring them back.
                if (hasFocus){
                    etSearch.setHint("");
                    ivSearch.setVisibility(View.GONE);
                }
            }
        });

        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i(TAG,"event:"+event.getAction());
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Logger.i(TAG,"Constants.BusinessNumber:"+Constants.BusinessNumber);
                        // Only ACTION_DOWN is checked. Returning true consumes the touch, so the
                        // field does not get focus or open a keyboard while the count is zero or
                        // less. Every other event returns false and is handled normally.
                        if (Constants.BusinessNumber<=0){
                            Dialogs.businessDialog(getActivity());
                            return true;
                        }
                }
                return false;
            }
        });
        rlAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Touching the background closes the keyboard and drops focus. It
                            // returns false so the touch still reaches other handlers.
                            CommonUtils.closeSoftInput(getContext(),etSearch);
                            etSearch.clearFocus();
                            break;
                    }
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_empty, R.id.tv_share, R.id.tv_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_empty:
                // Clearing the text triggers afterTextChanged, which hides ivEmpty again.
                etSearch.getText().clear();
                break;
            case R.id.tv_share:
                CommonUtils.shareApp(getActivity());
                break;
            case R.id.tv_read:
                Intent intent=new Intent(getActivity(),MainActivity.class);
                intent.putExtra("main_page",Constants.MAIN_INFO);
                startActivity(intent);
                break;
        }
    }


    /**
     * Stops a second request from starting while one is in flight. It is set before sending and
     * reset in onFinish, which runs after either success or failure.
     */
    private boolean loadNumbering=false;
    private void loadNumber() {
        if (!loadNumbering) {
            loadNumbering = true;
            StringRequest request = new StringRequest(Config.BusinessNumeber);
            request.addHeader("Authorization", Methods.getToken(getContext()));
            CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    Logger.i(TAG, "loadData#onSucceed：" + response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only code 1000 changes the count. The stored value keeps negative
                        // numbers, while the label clamps them to 0, so -2 is shown as 0.
                        if (jsonObject.optInt("code") == 1000) {
                            int num = jsonObject.optJSONObject("data").optInt("remainingTimes");
                            Constants.BusinessNumber = num;
                            // The response can arrive after onDestroyView has nulled the fields,
                            // hence this check.
                            if (tvQueryTimes != null) {
                                tvQueryTimes.setVisibility(View.VISIBLE);
                                if (num<=0){
                                    num=0;
                                }
                                tvQueryTimes.setText("今日剩余" + num + "次查询次数");
                            }
                        }
                    } catch (JSONException e) {
                        Logger.e(TAG,"",e);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                }
                @Override
                public void onFinish(int what) {
                    super.onFinish(what);
                    loadNumbering = false;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNumber();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the count label while the fragment is stopped. The next onResume fetch makes it
        // visible again with a fresh count, and INVISIBLE keeps its layout space.
        tvQueryTimes.setVisibility(View.INVISIBLE);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(TAG,"isVisibleToUser："+isVisibleToUser);
        // getActivity is null while the fragment is detached, and this hint can be set before
        // attachment.
        if (!isVisibleToUser){
            if (getActivity()!=null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }

    }
}
