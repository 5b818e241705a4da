/*
 * Shows two tabs in one ListView: system notifications loaded by getData and the user's comments
 * loaded by getCommentData. monthR and quarterR switch between them, and isMSG records which tab
 * is active so a late network reply only reveals the list for that tab. Notifications have an edit
 * mode: the adapter's getPosition callback collects checked rows into editList, and readSelect
 * sends their announcement numbers and dates to mark them read or delete them, setting flags first
 * and restoring them if the request fails. Comment rows report reply, like and delete actions by
 * code to commentReplay, commentLike and commentDelete. The start tab comes from the launching or
 * new intent, and every request carries an Authorization header built from the stored token type
 * and Methods.refreshToken.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.MsgNotificationLvAdapter;
import com.oblarel.NewCloudApp.adapter.MyCommentAdapter;
import com.oblarel.NewCloudApp.beans.CommentLikeModel;
import com.oblarel.NewCloudApp.beans.MsgNotifications;
import com.oblarel.NewCloudApp.beans.MyCommentModel;
import com.oblarel.NewCloudApp.beans.MyCommentReplayModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.GetList;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SPUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the notification adapter's ShoppingCarIface so the adapter can report checkbox
 * changes through getPosition; getAdd is also part of that interface.
 */
public class MsgNotificationActivity extends BaseActivity implements MsgNotificationLvAdapter.ShoppingCarIface {


    private TextView cancel;
    private RelativeLayout noMessage;
    private RelativeLayout bottom;
    private TextView edit;
    private TextView loadCurrent;
    private RelativeLayout proBarLine;
    private View blankView;
    private String appUserId;
    private String token;
    private SharedPreferences shared;
    /**
     * Notifications from the last successful getData. Each load replaces the whole list. Each
     * row's announcement also carries the UI state isEdit (checkbox shown) and isChecked, which
     * the adapter renders after notifyDataSetChanged.
     */
    private List<MsgNotifications.DataBean> list;

    private MsgNotificationLvAdapter adapter;
    private ListView lv_msg;
    /**
     * True while the notification list is in edit mode. It is set by the edit button and cleared
     * by cancel, by a successful readSelect, or by a reload in getData.
     */
    private boolean isEdit = false;
    /**
     * Tracks whether the select-all toggle last selected every row, so the next tap on seletAll
     * clears the selection instead.
     */
    private boolean isSelectAll = false;
    private TextView seletAll;
    private TextView readS;
    private TextView deleteS;
    /**
     * Rows currently checked in edit mode. It is created fresh each time edit mode starts and
     * rebuilt from the isChecked flags in getPosition. readS and deleteS send its contents to
     * readSelect.
     */
    private List<MsgNotifications.DataBean> editList;
    /**
     * Set while scanning a selection when any selected row has flag 0, which the code treats as
     * unread. It decides whether readS sends a PUT and which color readS gets.
     */
    boolean isExitNoRead = false;
    private static final String TAG = "MsgNotification";
    @Bind(R.id.quarterR)
    RadioButton quarterR;
    @Bind(R.id.monthR)
    RadioButton monthR;
    private RelativeLayout replyBar;
    private TextView send;
    private RelativeLayout backGround;
    /**
     * Comments from the last successful getCommentData, parsed with Gson. The comment adapter's
     * click positions index into it, so it must stay in step with what comAdapter shows.
     */
    private List<MyCommentModel.DataBean> commentList;
    private MyCommentAdapter comAdapter;
    private EditText replyEdit;
    private int pos;
    /**
     * Hex digit lookup used by getData: indexOf gives each character's digit value, for example
     * 'a' gives 10.
     */
    private static final String C_CODES_STRING = "0123456789abcdef";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notification);
        // Binding has to happen before getIntentData runs below, because that call checks monthR
        // or quarterR and would fail on unbound views.
        ButterKnife.bind(this);

        replyEdit = (EditText) findViewById(R.id.abcEdit);

        ArrayList<String> stringList = (ArrayList<String>) SPUtil.get(this).getAsObject("listData");
        if (stringList!=null&&stringList.size()!=0){

        }
        lv_msg = (ListView) findViewById(R.id.lv_msg_notification);
        shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
        loadCurrent = (TextView) findViewById(R.id.loadCurrent);
        proBarLine = (RelativeLayout) findViewById(R.id.proBarLine);
        noMessage = (RelativeLayout) findViewById(R.id.noMessage);

        bottom = (RelativeLayout) findViewById(R.id.bottom);
        edit = (TextView) findViewById(R.id.edit);
        cancel = (TextView) findViewById(R.id.cancel);
        blankView = findViewById(R.id.view);

        seletAll = (TextView) findViewById(R.id.seletAll);
        readS = (TextView) findViewById(R.id.readS);
        deleteS = (TextView) findViewById(R.id.deleteS);

        replyBar = (RelativeLayout) findViewById(R.id.llll);
        send = (TextView) findViewById(R.id.send);
        backGround = (RelativeLayout) findViewById(R.id.backGround);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the app has no MainActivity, leaving this screen first starts MainActivity
                // so there is a screen to return to. onBackPressed does the same.
                if (!BaseApplication.hasMainActivity){
                    Intent intent = new Intent(MsgNotificationActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        // getIntentData runs only after all views are looked up, since both branches touch edit,
        // lv_msg and the radio buttons.
        getIntentData(getIntent());

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while already in edit mode does nothing. The edit button is hidden
                // in edit mode anyway, and cancel brings it back.
                if (!isEdit) {

                    quarterR.setVisibility(View.GONE);
                    blankView.setVisibility(View.GONE);
                    // Each new edit session starts with an empty selection. The seletAll and
                    // cancel listeners below are reinstalled every time and capture this state
                    // through the fields.
                    editList = new ArrayList<>();
                    seletAll.setText("全选");
                    deleteS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.shopText));
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getAnnouncement().setIsEdit(true);
                    }
                    isEdit = true;
                    adapter.notifyDataSetChanged();
                    edit.setVisibility(View.GONE);
                    seletAll.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    // Cancel leaves edit mode without any request. It clears isEdit and isChecked
                    // on every row and restores the header and button colors. getData also
                    // triggers it by performClick when a reload arrives during edit mode.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).getAnnouncement().setIsEdit(false);
                                list.get(i).getAnnouncement().setIsChecked(false);
                            }
                            adapter.notifyDataSetChanged();
                            cancel.setVisibility(View.GONE);
                            findViewById(R.id.ibtn_back).setVisibility(View.VISIBLE);
                            edit.setVisibility(View.VISIBLE);
                            seletAll.setVisibility(View.GONE);
                            quarterR.setVisibility(View.VISIBLE);
                            blankView.setVisibility(View.VISIBLE);
                            readS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                            readS.setText("全部已读");
                            edit.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                            seletAll.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                            isEdit = false;
                            isSelectAll = false;

                            bottom.setVisibility(View.GONE);
                        }
                    });
                    findViewById(R.id.ibtn_back).setVisibility(View.GONE);

                    seletAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting all checks every row and copies the whole list into
                            // editList. Deselecting unchecks every row and empties editList. Only
                            // the first branch shows the checkboxes again, which matters when a
                            // row was toggled in between.
                            if (!isSelectAll) {

                                boolean is = false;
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).getAnnouncement().setIsEdit(true);
                                    list.get(i).getAnnouncement().setIsChecked(true);
                                }
                                readS.setText("全部已读");
                                adapter.notifyDataSetChanged();
                                deleteS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                                seletAll.setText("全不选");
                                isSelectAll = true;
                                editList.clear();
                                // While copying, any row with flag 0 marks the selection as
                                // containing unread rows. For example, flags [1,0,1] give is =
                                // true, so readS gets the active color; [1,1,1] gives the dimmed
                                // shopText color.
                                for (int i = 0; i < list.size(); i++) {
                                    editList.add(list.get(i));
                                    if (list.get(i).getFlag() == 0) {
                                        is = true;
                                    }
                                }
                                if (is) {
                                    readS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                                } else {
                                    readS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.shopText));
                                }
                            } else {
                                isSelectAll = false;
                                readS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                                for (int i = 0; i < list.size(); i++) {

                                    list.get(i).getAnnouncement().setIsChecked(false);
                                }
                                readS.setText("全部已读");
                                adapter.notifyDataSetChanged();
                                deleteS.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.shopText));
                                seletAll.setText("全选");
                                seletAll.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                                editList.clear();
                            }
                            Log.e("zc", "onClick: " + editList.size());

                        }
                    });

                }

            }
        });

        lv_msg.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    // Only a finger-driven scroll notifies the adapter. Flings and the idle state
                    // are ignored.
                    case SCROLL_STATE_TOUCH_SCROLL:

                        if (adapter!=null){
                            adapter.onScroll();
                        }
                        break;
                    case SCROLL_STATE_FLING:

                        break;
                    case SCROLL_STATE_IDLE:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Tapping the dim background hides the keyboard and the reply bar together.
        backGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backGround.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                replyBar.setVisibility(View.GONE);
            }
        });
        // The reply overlay follows the keyboard: backGround and replyBar are shown while it is open
        // and hidden when it closes.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener(){
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen){
                    backGround.setVisibility(View.VISIBLE);
                    replyBar.setVisibility(View.VISIBLE);
                }else{
                    backGround.setVisibility(View.GONE);
                    replyBar.setVisibility(View.GONE);
                }
            }
        });




    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent");
        getIntentData(intent);
    }

    public void getIntentData(Intent intent){
        // The tab is chosen from the "page" extra, defaulting to 0 (notifications). A data URI
        // whose query parameter page equals NotificationComment overrides it to 1, the comments
        // tab. Any other value leaves the extra's choice.
        int page = intent.getIntExtra("page", 0);
        Uri uri = intent.getData();
        if (uri!=null){
            String pageParam = uri.getQueryParameter("page");
            if (!TextUtils.isEmpty(pageParam)){
                if (pageParam.equals("NotificationComment")){
                    page = 1;
                }
            }
        }

        // Page 0 opens the notification tab: monthR is checked, and quarterR stays unclickable
        // until getData's reply re-enables it. This keeps the user from switching tabs mid-load.
        if (page==0){
            // Marks the notification tab as active, so getData's success path shows lv_msg.
            isMSG = true;
            monthR.setChecked(true);
            quarterR.setClickable(false);
            getData();

        }else {
            isMSG = false;
            edit.setVisibility(View.GONE);
            quarterR.setChecked(true);
            // A new comment adapter is made with whatever commentList holds now, which is null
            // before the first load. getCommentData later passes the loaded list to it through
            // updateRes.
            comAdapter = new MyCommentAdapter(this, commentList, R.layout.item_comment_layout);
            lv_msg.setAdapter(comAdapter);
            getCommentData();
        }
    }
    public void getData() {
        String mac = Methods.getMac();
        if(mac != null && mac.length() > 0){
            // 把去掉冒号的 MAC 地址按十六进制换算成数字，作为用户 ID
            char[] cs = mac.replaceAll(":", "").toCharArray();
            long wmac = 0x00;
            int l = cs.length;
            for (int i = l - 1; i >= 0; i--) {
                wmac += C_CODES_STRING.indexOf(cs[i]) * Math.pow(16, l - i - 1);
            }
            appUserId = String.valueOf(wmac);
        } else{
            appUserId = null;
        }

        // The user id is appended directly to the list URL. The token is the saved token_type, a
        // space, and the value from Methods.refreshToken, and it is sent as the Authorization
        // header.
        final String url = Config.MsgListUrl + appUserId;
        token = shared.getString("token_type", null)
                + " " + Methods.refreshToken(this);
        StringRequest stringRequest = new StringRequest(url);
        stringRequest.addHeader("Authorization", token);

        // Request id 0 goes to the shared CallServer queue. The listener's callbacks update views,
        // so they rely on CallServer delivering them on the UI thread.
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                Log.e("MsgNotification", "getData: "+response.get() );

                // The list field is replaced outright. Earlier selections, editList contents and
                // the adapter built from the old list no longer match it, which is why edit mode
                // is cancelled just below.
                list = JsonUtils.parseMsgNotification(response.get());
                if (list != null && list.size() > 0) {
                    noMessage.setVisibility(View.GONE);
                    proBarLine.setVisibility(View.GONE);
                    // The list only becomes visible if the user is still on the notification tab
                    // when the reply arrives. quarterR is unlocked then too.
                    if (isMSG){
                        lv_msg.setVisibility(View.VISIBLE);
                        quarterR.setClickable(true);
                    }
                    edit.setVisibility(View.VISIBLE);
                    // A reload ends edit mode the way the cancel button does.
                    if (isEdit) {
                        cancel.performClick();
                    }
                    /**给Adapter传值并显示*/
                    adapter = new MsgNotificationLvAdapter(MsgNotificationActivity.this, list);
                    adapter.setListener(MsgNotificationActivity.this);
                    lv_msg.setAdapter(adapter);
                    // The comment tab installs an item click listener that opens an article. It is
                    // removed here so tapping a notification row does not use comment positions.
                    lv_msg.setOnItemClickListener(null);
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add("abc");
                    stringList.add("bca");
                    SPUtil.get(MsgNotificationActivity.this).put("listData",stringList);

                    readS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a selection, a PUT is sent only if at least one selected row is
                            // unread (flag 0). An all-read selection sends nothing. Without a
                            // selection, the whole list is marked read; readSelect ignores an
                            // empty list.
                            if (editList != null && editList.size() != 0) {
                                isExitNoRead = false;
                                for (int i = 0; i < editList.size(); i++) {
                                    if (editList.get(i).getFlag() == 0) {
                                        isExitNoRead = true;
                                    }
                                }
                                final boolean finalIsExitNoRead = isExitNoRead;
                                if (finalIsExitNoRead) {
                                    readSelect(editList, RequestMethod.PUT);
                                }

                            } else if (list.size() == 0) {
                                readSelect(list, RequestMethod.PUT);
                            } else {
                                readSelect(list, RequestMethod.PUT);
                            }
                        }
                    });
                    // Delete acts only on a non-empty selection. There is no delete-all path when
                    // nothing is checked.
                    deleteS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editList != null && editList.size() != 0) {
                                readSelect(editList, RequestMethod.DELETE);

                            }
                        }
                    });


                } else {
                    // An empty or unparseable reply shows the no-message panel and unlocks
                    // quarterR, so the user can still switch tabs.
                    lv_msg.setVisibility(View.GONE);
                    noMessage.setVisibility(View.VISIBLE);
                    proBarLine.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    quarterR.setClickable(true);
                }
                for (int i = 0; i < list.size(); i++) {

                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure, the loading bar's label changes to a reload prompt, and
                // tapping that bar calls getData again with the same tab state.
                loadCurrent.setText("网络错误，点击重新加载");
                proBarLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });

                lv_msg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Asks the notification adapter for a number through the GetList callback and returns it as
     * result code 1 with extra "changNum". finish calls this before super.finish(), since Android
     * only delivers a result set before the activity finishes.
     */
    public void getListData() {
        if (adapter != null) {
            adapter.sendData(new GetList() {
                @Override
                public void getData(int num) {
                    Intent it = new Intent();
                    it.putExtra("changNum", num);
                    setResult(1, it);

                }
            });
        }
    }

    /**
     * Sends the given rows' announcement numbers and dates as a JSON body with the given method:
     * PUT marks them read, DELETE removes them. The list is updated before the reply: flags are
     * set to 1 at once, matching rows are removed only after success, and flags are restored on
     * failure. An empty or null listMsg sends nothing.
     */
    public void readSelect(final List<MsgNotifications.DataBean> listMsg, final RequestMethod method) {
        if (listMsg != null && listMsg.size() != 0) {
            int[] ancmSns = new int[listMsg.size()];
            int[] rstTypeArray = new int[listMsg.size()];
            long[] date = new long[listMsg.size()];
            // Snapshot for rollback: the list reference and each row's flag by index. If getData
            // replaces the list before the reply, oldList no longer equals list and the rollback
            // is skipped.
            final List<MsgNotifications.DataBean> oldList = list;
            final int[] oldFlags = new int[list.size()];
            for (int j = 0; j < list.size(); j++) {
                oldFlags[j] = list.get(j).getFlag();
            }
            for (int i = 0; i < listMsg.size(); i++) {
                ancmSns[i] = listMsg.get(i).getAnnouncement().getAncmSn();
                rstTypeArray[i] = listMsg.get(i).getMsgType();
                date[i] = listMsg.get(i).getDate();

                for (int j = 0; j < list.size(); j++) {
                    // Rows whose announcement number is 0 are matched by date. All others are
                    // matched by announcement number. Example: selecting a row with ancmSn 7 sets
                    // flag 1 on every list row with ancmSn 7. A selected row with date 1000 marks
                    // list rows that have ancmSn 0 and date 1000. This runs for DELETE as well as
                    // PUT.
                    if (list.get(j).getAnnouncement().getAncmSn() == 0) {
                            if (listMsg.get(i).getDate()==list.get(j).getDate()) {
                                list.get(j).setFlag(1);
                            }

                    } else {
                        if (listMsg.get(i).getAnnouncement().getAncmSn() == list.get(j).getAnnouncement().getAncmSn()) {
                            list.get(j).setFlag(1);

                        }
                    }
                }

            }
            final String putUrl =  Config.MsgDeleteOrRead;
            StringRequest stringRequest = new StringRequest(putUrl, method);
            SharedPreferences shared = getSharedPreferences("lemonacc", MODE_PRIVATE);
            String token = shared.getString("token_type", null) + " " + Methods.refreshToken(this);
            stringRequest.addHeader("Authorization", token);
            Log.e("MsgNotification", "readSelect: "+GsonUtil.GsonString(date));

            // The body is assembled by hand as {AncmSns:[...],dates:[...]}, with both arrays in
            // the same order as listMsg. Only these two arrays are sent.
            stringRequest.setDefineRequestBodyForJson("{AncmSns:"+GsonUtil.GsonString(ancmSns)+",dates:"+GsonUtil.GsonString(date)+"}");
            Log.e("zc", "readSelect: "+"{AncmSns:"+GsonUtil.GsonString(ancmSns)+"}");

            CallServer.getInstance().request(1, stringRequest, new SimpleResponseListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    // After a successful delete, each list row matching any deleted row (same rule
                    // as above: date when ancmSn is 0, otherwise ancmSn) is removed. The i-- after
                    // a removal re-checks the row that slid into index i, and break moves on to
                    // that row.
                    if (method == RequestMethod.DELETE) {
                        for (int i = 0; i < list.size(); i++) {


                            for (int j = 0; j < listMsg.size(); j++) {
                                if (list.get(i).getAnnouncement().getAncmSn() == 0) {
                                    if (list.get(i).getDate() == listMsg.get(j).getDate()) {
                                        list.remove(i);
                                        i--;
                                        break;
                                    }
                                } else {
                                    if (list.get(i).getAnnouncement().getAncmSn() == listMsg.get(j).getAnnouncement().getAncmSn()) {
                                        list.remove(i);
                                        i--;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                    // After either kind of success, the screen leaves edit mode just as cancel
                    // does: checkboxes are cleared, the header buttons are restored, and isEdit
                    // and isSelectAll are reset.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).getAnnouncement().setIsEdit(false);
                        list.get(i).getAnnouncement().setIsChecked(false);
                    }
                    cancel.setVisibility(View.GONE);
                    findViewById(R.id.ibtn_back).setVisibility(View.VISIBLE);
                    seletAll.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    quarterR.setVisibility(View.VISIBLE);
                    blankView.setVisibility(View.VISIBLE);
                    edit.setText("编辑");
                    edit.setTextColor(ContextCompat.getColor(MsgNotificationActivity.this, R.color.colorText));
                    isEdit = false;
                    isSelectAll = false;

                    bottom.setVisibility(View.GONE);

                    adapter.notifyDataSetChanged();

                    Log.e("zc", "onSucceed: " + response.get());
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    super.onFailed(what, response);
                    // Flags are restored by index, limited to the shorter of the current list and
                    // the snapshot. This only happens when the list object is unchanged since the
                    // request started.
                    if (oldList == list) {
                        for (int j = 0; j < list.size() && j < oldFlags.length; j++) {
                            list.get(j).setFlag(oldFlags[j]);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(MsgNotificationActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * getListData runs first so any result it sets is in place before the activity closes.
     */
    @Override
    public void finish() {
        getListData();

        super.finish();
    }

    /**
     * Adapter callback for one row's checkbox. Unchecking any row drops the select-all state.
     * editList is then rebuilt from every row's isChecked flag, and the readS and deleteS labels
     * and colors follow its size and unread content.
     */
    @Override
    public void getPosition(int position, boolean isChecked) {
        if (isChecked == false) {
            seletAll.setText("全选");
            seletAll.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            isSelectAll = false;
        }
        list.get(position).getAnnouncement().setIsChecked(isChecked);

        if (editList == null || editList.size() == 0) {

        } else {
            // Clearing editList and isExitNoRead only when the selection is non-empty is enough,
            // because an empty editList already has nothing to clear. The rebuild below recomputes
            // both.
            editList.clear();
            isExitNoRead = false;
        }
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getAnnouncement().isChecked()) {
                editList.add(list.get(i));
            }

        }
        Log.e("zc", "getPosition: " + editList.size());
        adapter.notifyDataSetChanged();
        if (editList == null || editList.size() == 0) {
            readS.setText("全部阅读");
            readS.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            deleteS.setTextColor(ContextCompat.getColor(this, R.color.shopText));
        } else {
            deleteS.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            // When every row is checked, readS reads "mark all read" and seletAll is dimmed. A
            // partial selection reads just "read".
            if (editList.size() == list.size()) {
                readS.setText("全部已读");
                seletAll.setTextColor(ContextCompat.getColor(this, R.color.shopText));
            } else {
                readS.setText("已读");
            }

            // Any unread (flag 0) row in the selection turns readS to the active color; otherwise
            // it is dimmed, matching the rule readS's click handler uses to decide whether to
            // send.
            for (int i = 0; i < editList.size(); i++) {
                if (editList.get(i).getFlag() == 0) {
                    isExitNoRead = true;
                }

            }

            if (isExitNoRead) {
                readS.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            } else {
                readS.setTextColor(ContextCompat.getColor(this, R.color.shopText));
            }
        }
    }

    @Override
    public void getAdd(int position, boolean isAdd) {

    }

    /**
     * True while the notification tab is active. getData and getCommentData check it in their
     * success callbacks so a reply for the tab the user left does not make lv_msg visible.
     */
    boolean isMSG = true;
    @OnClick({R.id.monthR, R.id.quarterR})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching to notifications hides the list and locks quarterR until getData answers.
            // It also dismisses the keyboard and reply bar that may be open from the comment tab.
            case R.id.monthR:
                isMSG = true;
                quarterR.setClickable(false);
                lv_msg.setVisibility(View.GONE);
                getData();
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
                replyBar.setVisibility(View.GONE);
                break;
            case R.id.quarterR:
                isMSG = false;
                // Switching to comments locks monthR until getCommentData answers. It hides the
                // edit button because comments have no edit mode, and puts a new comment adapter
                // on the shared ListView.
                monthR.setClickable(false);
                lv_msg.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                comAdapter = new MyCommentAdapter(this, commentList, R.layout.item_comment_layout);
                lv_msg.setAdapter(comAdapter);
                getCommentData();

                break;
        }
    }


    public void getCommentData(){

        // The comment list URL is built from the current date string returned by
        // DateUtil.getStringDate.
        String url = Config.myCommentList(DateUtil.getStringDate());
        token = shared.getString("token_type", null) + " "
                + Methods.refreshToken(this);
        StringRequest stringRequest = new StringRequest(url);
        stringRequest.addHeader("Authorization", token);
        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                Log.e("MsgNotification", "getCommentData: "+response.get() );

                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    // Only a reply with code 1000 updates the list. Any other code leaves the view
                    // and commentList unchanged, and monthR stays locked in that case.
                    if (jsonObject.getInt("code")==1000){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        backGround.setVisibility(View.GONE);
                        // The data array is re-serialized and parsed by Gson into comment beans
                        // with a TypeToken, replacing commentList.
                        commentList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyCommentModel.DataBean>>() {
                        }.getType());

                        noMessage.setVisibility(View.GONE);
                        // Whether the list has rows only changes lv_msg's visibility when the
                        // comment tab is still active. In both cases monthR is unlocked again.
                        if (commentList!=null&&commentList.size()!=0){
                            if (!isMSG){
                                Log.e("MsgNotification", "monthR: 11111");
                                lv_msg.setVisibility(View.VISIBLE);
                                monthR.setClickable(true);
                            }
                        }else{
                            if (!isMSG){
                                Log.e("MsgNotification", "monthR: 11111");
                                lv_msg.setVisibility(View.GONE);
                                monthR.setClickable(true);
                            }
                        }

                        // Tapping a comment opens DetailActivity on the comment's original link
                        // with request code 102. The position indexes commentList, so it relies on
                        // the adapter showing that same list.
                        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent it = new Intent(MsgNotificationActivity.this, DetailActivity.class);
                                Log.e("msgAAA", "onClick: "+commentList.get(position).getOriginalLink());
                                it.putExtra("url",commentList.get(position).getOriginalLink());
                                it.putExtra("titlestyle",Constants.STYLE_SHARE);
                                it.putExtra("title","文章详情");
                                startActivityForResult(it,102);
                            }
                        });

                        comAdapter.updateRes(commentList);
                        // The adapter reports actions as codes: 1 opens the reply bar, 2 likes the
                        // comment, and 3 asks to delete it. Each case reads the target comment
                        // from getReply().getComment() when it is not null, otherwise from
                        // getComment().getComment().
                        comAdapter.setListener(new MyCommentAdapter.ShoppingCarIface() {
                            @Override
                            public void getPosition(final int position,final int func) {
                                if (func == 1) {
                                    backGround.setVisibility(View.VISIBLE);
                                    replyBar.setVisibility(View.VISIBLE);
                                    replyEdit.setText("");
                                    // Focus is requested and the keyboard forced open. The
                                    // keyboard listener in onCreate then keeps the dim background
                                    // and reply bar visible while it stays open.
                                    replyEdit.setFocusable(true);
                                    replyEdit.setFocusableInTouchMode(true);
                                    replyEdit.requestFocus();
                                    InputMethodManager imm=(InputMethodManager)getSystemService(Context
                                            .INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(replyEdit,InputMethodManager.SHOW_FORCED);

                                    final MyCommentReplayModel model = new MyCommentReplayModel();
                                    // Each reply tap replaces the send listener, so send always
                                    // targets the most recently tapped position. An empty text
                                    // just closes the keyboard and the bar without a request.
                                    send.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (replyEdit.getText().toString() == null || replyEdit.getText().toString().length() == 0) {
                                             InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context
                                                .INPUT_METHOD_SERVICE);
                                                inputMethodManager.hideSoftInputFromWindow(send.getWindowToken(),0);
                                                replyBar.setVisibility(View.GONE);

                                            } else {
                                                // The reply's item type and item number come from
                                                // the chosen comment, and that comment's number
                                                // becomes the parent. The text is trimmed before
                                                // sending.
                                                if (commentList.get(position).getReply().getComment()!=null) {
                                                    model.setItemType(commentList.get(position).getReply().getComment().getItemType());
                                                    model.setComment(replyEdit.getText().toString().trim());
                                                    model.setItemSn(commentList.get(position).getReply().getComment().getItemSn());
                                                    model.setParentSn(commentList.get(position).getReply().getComment().getCommentSn());
                                                    commentReplay(model);
                                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                                                            .INPUT_METHOD_SERVICE);
                                                    inputMethodManager.hideSoftInputFromWindow(send.getWindowToken(), 0);
                                                    replyBar.setVisibility(View.GONE);
                                                    lv_msg.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                                }else{
                                                    model.setItemType(commentList.get(position).getComment().getComment().getItemType());
                                                    model.setComment(replyEdit.getText().toString().trim());
                                                    model.setItemSn(commentList.get(position).getComment().getComment().getItemSn());
                                                    model.setParentSn(commentList.get(position).getComment().getComment().getCommentSn());
                                                    commentReplay(model);
                                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                                                            .INPUT_METHOD_SERVICE);
                                                    inputMethodManager.hideSoftInputFromWindow(send.getWindowToken(), 0);
                                                    replyBar.setVisibility(View.GONE);
                                                    lv_msg.setOverScrollMode(View.OVER_SCROLL_NEVER);

                                                }

                                            }
                                        }
                                    });

                                }
                                if (func == 2) {
                                    CommentLikeModel model = new CommentLikeModel();
                                    if (commentList.get(position).getReply().getComment()!=null) {
                                        // The like count is raised locally only if the row was not
                                        // already liked, so repeated taps do not inflate it. The
                                        // request below is still sent on every tap.
                                        if (!commentList.get(position).isIsLike()) {
                                            commentList.get(position).getReply().getComment().setLikeCount(commentList.get(position).getReply().getComment()
                                                .getLikeCount() + 1);
                                        }


                                        model.setCommentSn(commentList.get(position).getReply().getComment().getCommentSn());
                                        model.setItemSn(commentList.get(position).getReply().getComment().getItemSn());
                                        // The item type sent with a like is the comment's item
                                        // type plus one, unlike replies and deletes, which send it
                                        // unchanged.
                                        model.setItemType(commentList.get(position).getReply().getComment().getItemType() + 1);
                                        model.setUserSn(commentList.get(position).getReply().getComment().getUserSn());
                                    }else{
                                        if (!commentList.get(position).isIsLike()) {
                                            commentList.get(position).getComment().getComment().setLikeCount(commentList.get(position).getComment().getComment()
                                                    .getLikeCount() + 1);
                                        }


                                        model.setCommentSn(commentList.get(position).getComment().getComment().getCommentSn());
                                        model.setItemSn(commentList.get(position).getComment().getComment().getItemSn());
                                        model.setItemType(commentList.get(position).getComment().getComment().getItemType() + 1);
                                        model.setUserSn(commentList.get(position).getComment().getComment().getUserSn());
                                    }
                                    if (!commentList.get(position).isIsLike()){
                                        commentList.get(position).setIsLike(true);
                                    }

                                  // The adapter shows the new like state before the request
                                  // answers, and commentLike does not change the list on failure.
                                  comAdapter.updateRes(commentList);
                                    commentLike(model);
                                }
                                if (func == 3) {
                                    Log.e(TAG, "删除功能");

                                    // Deleting needs confirmation in a dialog from CommenDialog.
                                    // Its message text is replaced with a delete prompt, and only
                                    // its sure button calls commentDelete.
                                    final CommenDialog util = new CommenDialog(MsgNotificationActivity.this, R.layout
                                            .dialog_acc_has_voucher);
                                    final Dialog dialog = util.getDialog();
                                    dialog.show();
                                    {//自定义提示内容
                                        TextView message = (TextView) util.getView(R.id.message);
                                        message.setText("确认删除该评论吗？");

                                    }
                                    //确认后删除该评论
                                    util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            {
                                               if (commentList.get(position).getReply().getComment()!=null) {
                                                commentDelete(commentList.get(position).getReply().getComment().getItemType(), commentList.get(position).getReply().getComment()
                                                        .getItemSn(), commentList.get(position).getReply().getComment().getCommentSn());
                                               }else{
                                                commentDelete(commentList.get(position).getComment().getComment().getItemType(), commentList.get(position).getComment().getComment()
                                                        .getItemSn(), commentList.get(position).getComment().getComment().getCommentSn());
                                               }
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    //取消本次删除操作
                                    util.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                }

                            }
                        });
                    }


                } catch (JSONException e1) {
                    // On a malformed reply, monthR is unlocked again if the comment tab is active,
                    // so the user can still switch tabs.
                    e1.printStackTrace();
                    Log.e("MsgNotification", "onSucceed: "+e1.toString() );
                    if (!isMSG){
                        monthR.setClickable(true);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e("MsgNotification", "onFailed: "+response.get() );
            }
        });
    }

    /**
     * Posts the like model as a JSON body. The reply is only logged, so the local like state set
     * by the caller stays as it is.
     */
    private void commentLike(CommentLikeModel model){
        final String url = Config.myCommentLike();

        token = shared.getString("token_type", null) + " "
                + Methods.refreshToken(this);
        StringRequest stringRequest = new StringRequest(url, RequestMethod.POST);

        stringRequest.setDefineRequestBodyForJson(GsonUtil.GsonString(model));
        stringRequest.addHeader("Authorization", token);


        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("MsgNotification", "onSucceed: "+response.get() );
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });

    }

    /**
     * Sends the reply model as a JSON body with PUT. A code 1000 reply reloads the whole comment
     * list so the new reply appears.
     */
    private void commentReplay(MyCommentReplayModel model){
        String url = Config.myCommentReplay();

        token = shared.getString("token_type", null) + " "
                + Methods.refreshToken(this);
        StringRequest stringRequest = new StringRequest(url, RequestMethod.PUT);

        stringRequest.setDefineRequestBodyForJson(GsonUtil.GsonString(model));
        stringRequest.addHeader("Authorization", token);

        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e("MsgNotification", "commentReplay: "+response.get() );
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if (jsonObject.getInt("code")==1000){
                        getCommentData();
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });

    }
    /**
     * Sends a DELETE to a URL built from the item type, item number and comment number. A code
     * 1000 reply shows a success toast and reloads the comments; other codes and failures change
     * nothing on screen.
     */
    private void commentDelete(int itemType,int itemSN,int commentSn) {
        String url = Config.myCommentDelete(itemType,itemSN,commentSn);
        token = shared.getString("token_type", null) + " "
                + Methods.refreshToken(this);
        StringRequest stringRequest = new StringRequest(url, RequestMethod.DELETE);
        Log.e(TAG, "commentDelete: "+url );
        stringRequest.addHeader("Authorization", token);

        CallServer.getInstance().request(0, stringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "commentDelete: "+response.get());
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if (jsonObject.getInt("code")==1000){
                        Toast.makeText(MsgNotificationActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        getCommentData();
                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this activity, MainActivity is started when the
        // app has none, the same as the header back button.
        if (!BaseApplication.hasMainActivity){
            Intent intent = new Intent(MsgNotificationActivity.this, MainActivity.class);
            startActivity(intent);
        }

    }
}
