/*
 * Final step of a password reset: the user types a new password twice, and it is sent with the
 * phone number and verification code passed in by the caller. The confirm button stays disabled
 * until both fields have text, typing hides any earlier error, and a mismatch shows an inline
 * error instead of sending a request. On a server result of 1 the activity returns RESULT_OK and
 * closes with a fade transition.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.ClearEditText;
import com.oblarel.NewCloudApp.tools.Config;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPwActivity extends BaseActivity {
	private ClearEditText cet_pw,cet_pw2;
	private String pwd;
	private String phone;
	private Button btn_ok;
	private LinearLayout ll_error;
	private TextView tv_error;
	private ImageButton ibtn_return;
	private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_pw);
		// Sets the enter animation pair; the overridden finish sets the matching exit pair.
		overridePendingTransition(R.anim.alpha_tran_out,R.anim.alpha);
		cet_pw = (ClearEditText) findViewById(R.id.cet_new_pw);
		cet_pw2 = (ClearEditText) findViewById(R.id.cet_new_pw2);
		btn_ok = (Button) findViewById(R.id.btn_new_pw_ok);
		ll_error = (LinearLayout) findViewById(R.id.ll_newpwd_error);
		tv_error = (TextView) findViewById(R.id.tv_newpwd_error);
		ibtn_return= (ImageButton) findViewById(R.id.ibtn_newpwd_return);
		// Both extras come from the launching screen and are sent unchanged alongside the new
		// password.
		phone = getIntent().getStringExtra("fogetpwdphone");
		code = getIntent().getStringExtra("fogetpwdcode");
		cet_pw.addTextChangedListener(textWatcher);
		cet_pw2.addTextChangedListener(textWatcher);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides an earlier error first so that only the outcome of this tap is shown.
				ll_error.setVisibility(View.INVISIBLE);
				pwd = cet_pw.getText().toString();
				// An empty first field sends nothing and shows no message.
				if(!TextUtils.isEmpty(pwd)){
					if(!cet_pw2.getText().toString().equals(pwd)){
						ll_error.setVisibility(View.VISIBLE);
						tv_error.setText("两次填写的密码不一致。");
					}else{
						StringRequest request = new StringRequest(Config.ChangePwdUrl);
						request.add("tel",phone);
						request.add("pwd",pwd);
						request.add("code",code);
						CallServer.getInstance().request(3, request, new SimpleResponseListener<String>(){
							@Override
							public void onSucceed(int what, Response<String> response) {
								super.onSucceed(what,response);
								try {
									JSONObject json = new JSONObject(response.get());
									// The server's msg is shown whether or not the change worked;
									// only result 1 closes the screen.
									showShortToast(json.optString("msg"));
									if(json.optInt("result")==1){
										// RESULT_OK tells the launching activity that the password
										// was changed.
										setResult(RESULT_OK);
										finish();	
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// A body that is not valid JSON gets a generic retry message
									// instead.
									showShortToast("服务器返回数据异常，请稍后重试。");
								}
							}
							@Override
							public void onFailed(int what, Response<String> response) {
								super.onFailed(what,response);
							}
						});
					}
				}
			}
		});
		ibtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any edit in either field clears a visible mismatch error.
			if(ll_error.getVisibility()==View.VISIBLE){
				ll_error.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The button state follows both fields on every change: "abc" and "" keeps it gray and
			// disabled, while one character in each turns it solid and clickable.
			if (cet_pw.getText().length() > 0 && cet_pw2.getText().length() > 0) {
				btn_ok.setBackgroundResource(R.drawable.btn_solid);
				btn_ok.setTextColor(getResources().getColor(com.gensee.rtmpresourcelib.R.color.white));
				btn_ok.setElevation(20f);
				btn_ok.setEnabled(true);
			} else {
				btn_ok.setBackgroundResource(R.drawable.btn_hollow_gray);
				btn_ok.setTextColor(getResources().getColor(R.color.colorHomeHeaderText));
				btn_ok.setElevation(0f);
				btn_ok.setEnabled(false);
			}
		}
	};

	@Override
	public void finish() {
		// Overriding finish gives every call to finish here, from the return button or a
		// successful change, the fade-out transition.
		super.finish();
		overridePendingTransition(R.anim.alpha,R.anim.alpha_tran_in);
	}
}
