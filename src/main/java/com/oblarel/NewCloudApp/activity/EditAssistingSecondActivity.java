/*
 * Screen for adding, editing or deleting one auxiliary accounting item (code, name, note) on the
 * server. The intent extra "type" picks the mode: -1 means edit an existing item whose ids arrive
 * as extras, and any other value is the category id for a new item; every later request branches
 * on that same field. Save first asks the server whether the code or name already exists, and only
 * that answer leads to submitAssisting; delete sends a PUT. A successful submit or delete hands
 * result code 1003 with extra type=1 back to the caller and finishes.
 */
package com.oblarel.NewCloudApp.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.ZCButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助核算项目管理（二，新增/编辑/删除）
 */

public class EditAssistingSecondActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.coda)
    EditText codaET;
    @Bind(R.id.name)
    EditText nameET;
    @Bind(R.id.bate)
    EditText bateET;
    @Bind(R.id.save)
    ZCButton save;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.codeName)
    TextView codeName;
    /**
     * -1 in edit mode, otherwise the category id of the item being added; read by getAssistingExit
     * and submitAssisting to choose "Add" or "Edit".
     */
    private int type;

    /**
     * Opened in onCreate and read for "token_type" by every request, so it must be set before
     * initView can trigger getNowNum.
     */
    private SharedPreferences shared = null;

    /**
     * Last code string received from getNowNum, used only to fill codaET.
     */
    private String numS;
    private long num;
    /**
     * Category id and item id of the item being edited; set only in edit mode and left at 0 when
     * adding, where the delete button that uses them is hidden.
     */
    private int typeIdE, aaeIdE;


    private static final String TAG = "AssistingSecond";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_assisting_second);
        // Binding has to happen before initView, which writes into the bound views right away.
        ButterKnife.bind(this);
        shared = getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        initView();

    }

    public void initView() {
        Intent it = getIntent();
        // Because the default is -1, an intent without a "type" extra opens the screen in edit
        // mode.
        type = it.getIntExtra("type", -1);
        Log.e(TAG, "type: " + type);

        String name = it.getStringExtra("name");

        if (type == -1) {
            //编辑辅助核算项目
            String aaNumE = it.getStringExtra("AANum");
            typeIdE = it.getIntExtra("typeId", 0);
            aaeIdE = it.getIntExtra("AAEId", 0);
            String noteE = it.getStringExtra("Note");
            String aaNameE = it.getStringExtra("AAName");

            title.setText("编辑" + name);
            codeName.setText(name + "编码");
            delete.setVisibility(View.VISIBLE);

            // Concatenating with "" turns a missing "AANum" extra into the text "null" instead of
            // throwing.
            codaET.setText(aaNumE + "");
            bateET.setText(noteE);
            nameET.setText(aaNameE);
            codaET.setSelection(codaET.getText().toString().length());

            Log.e(TAG, "typeIdE: " + typeIdE);
            Log.e(TAG, "aaeIdE: " + aaeIdE);
        } else {
            //新增
            //请求目前辅助核算项目编码
            getNowNum(type);
            title.setText("新增" + name);
            codeName.setText(name + "编码");
            delete.setVisibility(View.GONE);
        }

        // In edit mode the watchers are attached after the prefill, so the save button keeps its
        // layout state until a field changes; in add mode the server code arrives later and its
        // setText does run the watcher.
        codaET.addTextChangedListener(textWatcher);
        nameET.addTextChangedListener(textWatcher);
        bateET.addTextChangedListener(textWatcher);
    }


    /**
     * Shared by all three fields; only afterTextChanged acts, and it re-checks both required
     * fields on every change rather than just the edited one.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // setElevation needs API 21, which the TargetApi annotation acknowledges.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void afterTextChanged(Editable s) {
            // Code and name are required, the note is not. Example: code "1001" with an empty name
            // gives the gray, disabled, non-animated button; typing one character of name enables
            // it.
            if (codaET.getText().length() > 0 && nameET.getText().length() > 0) {
                save.setBackground(ContextCompat.getDrawable(EditAssistingSecondActivity.this, R.drawable.btn_bg_310));
                save.setTextColor(ContextCompat.getColor(EditAssistingSecondActivity.this, R.color.white));
                save.setEnabled(true);
                save.setIsAnim(1);
                save.setElevation(5f);
            } else {
                save.setBackground(ContextCompat.getDrawable(EditAssistingSecondActivity.this, R.drawable.btn_bg_310_gray));
                save.setTextColor(ContextCompat.getColor(EditAssistingSecondActivity.this, R.color.colorSignBtnGray));
                save.setEnabled(false);
                save.setIsAnim(0);
                save.setElevation(0f);
            }
        }
    };

    //辅助核算项目最新编码
    private void getNowNum(int id) {
        // Runs asynchronously: initView sets the title and label before the code arrives, and
        // anything typed into codaET in the meantime is overwritten when the response lands.
        StringRequest request = new StringRequest(Config.getNowNum(id), RequestMethod.POST);
        // Header value is the stored "token_type" string, a space, then a freshly refreshed token;
        // the same pattern is repeated in every request here.
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        Log.e(TAG, "getNowNum: " + Config.getNowNum(id));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "onSucceed: " + response.get());
                try {
                    JSONObject json = new JSONObject(response.get());
                    // getString throws when "result" is missing; the catch below then logs it and
                    // leaves codaET as it was.
                    numS = json.getString("result");
                    // An empty result clears the code field, which also disables save through the
                    // watcher.
                    if (numS != null && numS.length() != 0) {
                        codaET.setText(numS+"");
                        codaET.setSelection(codaET.getText().toString().length());
                    } else {
                        codaET.setText("");
                        codaET.setSelection(codaET.getText().toString().length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "onSucceed: " + e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

//    辅助核算项目名称/编码是否存在

    /**
     * @param id：辅助核算类型Id
     * @param numT：编码
     * @param name：名称
     * @param message：备注
     */
    public void getAssistingExit(final int id, final String numT, final String name, final String message) {
        final StringRequest request;
        // The existence check must know the mode, so the server can treat the edited item's own
        // code differently from a new one.
        if (type != -1) {
            request = new StringRequest(Config.getAssistingExit(id, numT, name, "Add"), RequestMethod.POST);
        } else {
            request = new StringRequest(Config.getAssistingExit(id, numT, name, "Edit"), RequestMethod.POST);
        }

        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "getAssistingExit: " + response.get());
                try {
                    JSONObject json = new JSONObject(response.get());
                    String num = json.getString("result");
                    // Result "y" means the code exists, "n" that it does not, "name" that the name
                    // exists. Adding with "y" stops with a toast; editing with "y" still submits
                    // with the item's ids. Example: add mode with type 5 and "n" calls
                    // submitAssisting(5, 0, code, name, note). Any other result does nothing.
                    if (num != null) {
                        if (num.equals("y")) {
                            if (type != -1) {
                                Toast.makeText(EditAssistingSecondActivity.this, "编号重复，请重新编号！", Toast.LENGTH_SHORT).show();
                            } else {
                                submitAssisting(typeIdE, aaeIdE, numT, name, message);
                            }
                        } else if (num.equals("n")) {
                            if (type != -1) {
                                submitAssisting(type, 0, numT, name, message);
                            } else {
                                submitAssisting(typeIdE, aaeIdE, numT, name, message);
                            }
                        }
                        // Checked separately from "y" and "n": confirming the dialog submits
                        // exactly as the "n" case would, while cancel just closes it and nothing
                        // is sent.
                        if (num.equals("name")) {
                            AlertDialog dialog = new AlertDialog.Builder(EditAssistingSecondActivity.this).setMessage("亲，此名称已存在，是否继续保存？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (type != -1) {
                                                submitAssisting(type, 0, numT, name, message);
                                            } else {
                                                submitAssisting(typeIdE, aaeIdE, numT, name, message);
                                            }
                                        }
                                    }).create();
                            dialog.show();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }


    //辅助核算项目的新增/编辑
    public void submitAssisting(int typeId, int aaeId, String num, String name, String note) {

        // aaeId is 0 for adds; only edits pass the existing item id, and the "Add"/"Edit" suffix
        // again follows type.
        StringRequest request;
        if (type != -1) {
            request = new StringRequest(Config.submitAssisting(typeId, aaeId, num, name, note, "Add"), RequestMethod.POST);

        } else {
            request = new StringRequest(Config.submitAssisting(typeId, aaeId, num, name, note, "Edit"), RequestMethod.POST);
        }
        Log.e(TAG, "submitAssisting: " + Config.submitAssisting(typeId, aaeId, num, name, note, "Edit"));
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    Log.e(TAG, "onSucceed: " + response.get());
                    JSONObject json = new JSONObject(response.get());
                    String success = json.getString("result");

                    // "true" reports success, returns 1003 with type=1 so the caller can reload,
                    // and closes the screen; the screen stays open for every other result.
                    if (success.equals("true")) {
                        Toast.makeText(EditAssistingSecondActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        Intent it = new Intent();
                        it.putExtra("type", 1);
                        setResult(1003, it);
                        finish();
                    }
                    // A duplicate code can still be rejected here even after the existence check,
                    // and the user stays on the screen to change it.
                    if (success.equals("y")) {
                        Toast.makeText(EditAssistingSecondActivity.this, "编码重复", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }


    //删除辅助核算项目
    public void deleteAssisting(int typeId, int aaeId) {
        // Sent as PUT with the edited item's ids; only reachable in edit mode because the delete
        // button is hidden otherwise.
        StringRequest request = new StringRequest(Config.deleteAssistingData(typeId, aaeId), RequestMethod.PUT);
        String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
        request.addHeader("Authorization", token);
        Log.e(TAG, "deleteAssisting: " + Config.deleteAssistingData(typeId, aaeId));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "onSucceed: " + response.get());
                try {
                    JSONObject json = new JSONObject(response.get());
                    String result = json.getString("result");
                    if (result != null) {
                        if (result.equals("true")) {
                            Toast.makeText(EditAssistingSecondActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            Intent it = new Intent();
                            it.putExtra("type", 1);
                            setResult(1003, it);
                            finish();
                        }
                        // "used" means the item is referenced elsewhere, so it is kept and the
                        // screen stays open.
                        if (result.equals("used")) {
                            Toast.makeText(EditAssistingSecondActivity.this, "该辅助核算项目已被使用，无法删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG, "onFailed: " + response.get());
            }
        });
    }

    /**
     * close finishes without setting a result. save sends typeIdE as the category when editing and
     * type when adding; only the code is trimmed, so " 1002 " is checked as "1002" while name and
     * note go as typed.
     */
    @OnClick({R.id.close, R.id.save, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save:
                if (type == -1) {
                    getAssistingExit(typeIdE, codaET.getText().toString().trim(), nameET.getText().toString(), bateET.getText().toString());
                } else {
                    getAssistingExit(type, codaET.getText().toString().trim(), nameET.getText().toString(), bateET.getText().toString());

                }
                break;
            case R.id.delete:
                deleteAssisting(typeIdE, aaeIdE);
                break;
        }
    }
}
