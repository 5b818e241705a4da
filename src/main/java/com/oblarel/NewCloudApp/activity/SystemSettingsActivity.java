/*
 * Provides a settings screen for push notifications, offline push after login, cache clearing,
 * update checks and an about page. onCreate binds the views, sets both switches from stored values
 * and the system notification state, and shows either an update red dot or an "already latest"
 * text. It then shows the cache size. Every click goes through onViewClicked. The push switch is
 * kept in line with the system notification permission and asks for confirmation before turning
 * off. The login-push switch sends its state to the server and stores it only on success. Shared
 * state lives in SpUtils under Constants.PushSwitch, Constants.LoginPush, "loginstate" and
 * Constants.newVersion.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.beans.CheckVersion;
import com.oblarel.NewCloudApp.beans.UnbindUUID;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.DataCleanManager;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SDCardHelper;
import com.oblarel.NewCloudApp.tools.SpUtils;
import com.oblarel.NewCloudApp.views.Dialogs;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.ArrayList;

public class SystemSettingsActivity extends BaseActivity {
    private static final String TAG="SystemSettings";
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(cn.pedant.SweetAlert.R.id.top)
    RelativeLayout top;
    @Bind(R.id.clearData)
    RelativeLayout clearData;
    @Bind(R.id.openPush)
    Switch openPush;
    @Bind(R.id.iv_mine5)
    ImageView ivMine5;
    @Bind(R.id.tv_mine5)
    TextView tvMine5;
    @Bind(R.id.pointRed)
    TextView pointRed;
    @Bind(R.id.redPoint)
    FrameLayout redPoint;
    @Bind(R.id.check_update)
    LinearLayout checkUpdate;
    @Bind(R.id.iv_myCollect)
    ImageView ivMyCollect;
    @Bind(R.id.tv_myCollect)
    TextView tvMyCollect;
    @Bind(R.id.about)
    LinearLayout about;
    @Bind(R.id.caceNum)
    TextView caceNum;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tvVerContent)
    TextView tvVerContent;
    @Bind(R.id.switch_login)
    Switch switchLogin;
    @Bind(R.id.rl_login)
    RelativeLayout rlLogin;

    private Intent intent;

    /**
     * Assigned in onCreate and used only when clearing data, where it is handed to
     * DataCleanManager.cleanApplicationData.
     */
    private SharedPreferences shared = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        // Binding must come before initSwitch, because initSwitch reads the bound switches and the
        // login row.
        ButterKnife.bind(this);
        initSwitch();
        shared = getSharedPreferences("lemonnews", Context.MODE_PRIVATE);
        // The stored newest version defaults to the installed version name, so with nothing stored
        // both sides match and the "latest" text is shown; for example, stored "2.1" against
        // installed "2.0" shows the red dot instead.
        if (!SpUtils.getString(Constants.newVersion, CommonUtils.getAppVersionName()).equals(CommonUtils.getAppVersionName())) {
            redPoint.setVisibility(View.VISIBLE);
            tvVerContent.setVisibility(View.GONE);
        } else {
            redPoint.setVisibility(View.GONE);
            tvVerContent.setVisibility(View.VISIBLE);
            tvVerContent.setText("当前已经是最新版本");
        }
        setCaceNum();
    }

    private void initSwitch() {
        //推送开关设置
        if (NotificationManagerCompat.from(this).areNotificationsEnabled() && SpUtils.getBoolen(Constants.PushSwitch, true)) {
            openPush.setChecked(true);
        } else {
            openPush.setChecked(false);
        }
        //登录接收离线推送开关
        switchLogin.setChecked(SpUtils.getBoolen(Constants.LoginPush,true));
        //登录才开启个人设置登录推送开关
        if (SpUtils.getBoolen("loginstate", false)&&openPush.isChecked()){
            rlLogin.setVisibility(View.VISIBLE);
        }else{
            rlLogin.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.clearData, R.id.openPush, R.id.check_update, R.id.about, R.id.switch_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Clears the cache, both local databases and the application data, including a
            // directory on the SD card, then refreshes the size text so it reflects the cleared
            // state.
            case R.id.clearData:
                DataCleanManager.clearAllCache(this);
                //另外清除了用户的数据库
                DataBaseOpenHelper.getInstance(SystemSettingsActivity.this, "userDetail", 1, new ArrayList<>()).clear();
                DataBaseOpenHelper.getInstance(SystemSettingsActivity.this, "lemon.db", 2, new ArrayList<>()).clear();
                DataCleanManager.cleanApplicationData(SystemSettingsActivity.this, shared, SDCardHelper.getSDCardPath() + File.separator + "lemonacc");
                setCaceNum();
                break;
            case R.id.openPush:
                switchPush();
                break;
            case R.id.switch_login:
                // A Switch has already toggled when its click listener runs, so isChecked here is
                // the state the user has just chosen.
                switchLoginPush(switchLogin.isChecked());
                break;
            case R.id.check_update:
                // checkVersion returns true when no newer version is recorded, so the upgrade
                // dialog appears only when a differing version was stored.
                if (!checkVersion()) {
                    showDialog();
                }
                break;
            case R.id.about:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a PUT with the auth token and a "push" flag, 1 when the switch is on and 0 when off.
     * Only onSucceed stores isPush. A failed request or an exception sets the switch back to the
     * stored value, which defaults to true, so the screen shows the last state the server
     * accepted.
     */
    private void switchLoginPush(final boolean isPush){
        try {
            StringRequest request = new StringRequest(Config.UnbindUUIDUrl, RequestMethod.PUT);
            request.addHeader("Authorization", Methods.getToken(this));
            String json = GsonUtil.GsonString(new UnbindUUID("push",switchLogin.isChecked()?1:0));
            Logger.i(TAG,"switchLoginPush#url:"+Config.UnbindUUIDUrl+"#json:"+json);
            request.setDefineRequestBodyForJson(json);
            CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    Logger.i(TAG,"switchLoginPush#onSucceed:"+response.get());
                    SpUtils.setBoolen(Constants.LoginPush,isPush);
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                    Logger.i(TAG,"switchLoginPush#onFailed:"+response.get());
                    switchLogin.setChecked(SpUtils.getBoolen(Constants.LoginPush,true));
                }
            });
        }catch (Exception e){
            Logger.e(TAG,"",e);
            switchLogin.setChecked(SpUtils.getBoolen(Constants.LoginPush,true));
        }
    }

    /**
     * Runs after the switch has toggled and handles three cases. Turning on while system
     * notifications are off resets the switch and opens the system settings. Turning off puts the
     * switch back on until the user confirms in a dialog. Turning on with notifications allowed
     * applies and stores the choice at once.
     */
    private void switchPush(){
        Logger.i(TAG,"isChecked:"+openPush.isChecked());
        if (openPush.isChecked() && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            //如果打开开关且在系统设置关闭通知
            openPush.setChecked(false);

            CommonUtils.skipSetting(this);
        } else if (!openPush.isChecked()) {
            //关闭应用内的推送
            openPush.setChecked(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定关闭通知吗？关闭后就无法收到最新财税资讯及干货文章推送了哦~");
            // Only this button applies the off state. It hides the login-push row, switches push
            // off through CommonUtils and stores false; the other button leaves everything on.
            builder.setNegativeButton(R.string.turn_off, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPush.setChecked(false);
                    rlLogin.setVisibility(View.GONE);
                    CommonUtils.switchPush(getApplication(), openPush.isChecked());
                    SpUtils.setBoolen(Constants.PushSwitch, openPush.isChecked());

                }
            });
            builder.setPositiveButton(R.string.turn_on, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Not cancelable, so the dialog can close only through one of its two buttons, and the
            // switch cannot be left in an unconfirmed state.
            builder.setCancelable(false);
            builder.show();
        }else {
            // The login-push row returns only for a logged-in user, matching the rule in
            // initSwitch.
            if (SpUtils.getBoolen("loginstate", false)) {
                rlLogin.setVisibility(View.VISIBLE);
            }
            CommonUtils.switchPush(getApplication(), openPush.isChecked());
            SpUtils.setBoolen(Constants.PushSwitch, openPush.isChecked());
        }
    }
    private void setCaceNum() {
        try {
            // Any exception while measuring is printed, and the previous text stays on screen.
            caceNum.setText(DataCleanManager.getTotalCacheSize(this) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回是否是最新版本
     *
     * @return true-是最新版本
     */
    private boolean checkVersion() {
        // Defaults to the installed version so that a missing key counts as up to date.
        String myVersion=SpUtils.getString(Constants.newVersion, CommonUtils.getAppVersionName());
        boolean isSame=false;
        if (myVersion.equals(CommonUtils.getAppVersionName())){
            isSame=true;
            Log.e(TAG, "checkVersion: "+myVersion +"=="+CommonUtils.getAppVersionName());
        }
        return isSame;
    }

    /**
     * The "update" button requests Config.CheckVersion with the installed version name appended.
     * The update dialog appears only when the HTTP status is 200 and the parsed CheckVersion has
     * code 1000. Any other result, a failure or "cancel" shows nothing further.
     */
    private void showDialog() {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(mContext);
        normalDialog.setTitle("是否升级到最新版本");
        normalDialog.setMessage("星河财务更新啦！推出更多新功能，快来体验吧！");
        normalDialog.setPositiveButton("更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringRequest request = new StringRequest(Config.CheckVersion + CommonUtils
                                .getAppVersionName());
                        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                super.onSucceed(what, response);
                                if (response.responseCode() == 200) {
                                    CheckVersion cv = GsonUtil.GsonToBean(response.get(), CheckVersion.class);
                                    if (cv.code == 1000) {
                                        Dialogs.updateVersion(SystemSettingsActivity.this, cv);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(int what, Response<String> response) {
                                super.onFailed(what, response);

                            }
                        });
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }
}
