/*
 * Runs a voucher-entry screen in which each entry row is an inflated view in llAdd paired by
 * position with a VoucherLinePost in voucherLinePostList, and a per-row tag lets listeners find
 * their row again after inserts and deletes. onCreate loads reference lists through getData,
 * creates two blank rows and wires a custom numeric keyboard. Row listeners keep quantity, price,
 * foreign amount, rate and amount consistent, reject out-of-range input while typing, and refresh
 * the debit and credit totals. Saving runs saveVoucher, checkIsFirstPost, optionally
 * savePreparedby, then saveVoucherPost; choices from other screens return through onActivityResult
 * using row and slot indices stored beforehand.
 */
package com.oblarel.NewCloudApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblarel.NewCloudApp.adapter.PopFcListAdapter;
import com.oblarel.NewCloudApp.adapter.PopSimpleListAdapter;
import com.oblarel.NewCloudApp.adapter.PopVgListAdapter;
import com.oblarel.NewCloudApp.beans.AAItem;
import com.oblarel.NewCloudApp.beans.AATypeItem;
import com.oblarel.NewCloudApp.beans.AsItem;
import com.oblarel.NewCloudApp.beans.AsubAAItem;
import com.oblarel.NewCloudApp.beans.AsubFcItem;
import com.oblarel.NewCloudApp.beans.AsubItems;
import com.oblarel.NewCloudApp.beans.FcItem;
import com.oblarel.NewCloudApp.beans.Image;
import com.oblarel.NewCloudApp.beans.VgItems;
import com.oblarel.NewCloudApp.beans.VoucherLinePost;
import com.oblarel.NewCloudApp.beans.VoucherPost;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.JsonUtils;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SweetAlertDialog;
import com.oblarel.NewCloudApp.tools.ToastUtils;
import com.oblarel.NewCloudApp.tools.VoucherSwitchView;
import com.oblarel.NewCloudApp.tools.numberkeyboard.KeyboardUtil;
import com.oblarel.NewCloudApp.tools.numberkeyboard.MyKeyBoardView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新录入凭证界面
 */

public class VoucherNewActivity extends BaseActivity {

    private String TAG = "VoucherNewActivity";

    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.btn_voucher_save)
    Button btnVoucherSave;
    @Bind(R.id.btn_voucher_saveandadd)
    Button btnVoucherSaveandadd;
    @Bind(R.id.ibtn_more)
    ImageButton ibtnMore;
    @Bind(R.id.tv_voucher_flag)
    TextView tvVoucherFlag;
    @Bind(R.id.et_voucher_num)
    EditText etVoucherNum;
    @Bind(R.id.ll_voucher_flag)
    LinearLayout llVoucherFlag;
    @Bind(R.id.tv_voucher_date)
    TextView tvVoucherDate;
    @Bind(R.id.ll_voucher_date)
    LinearLayout llVoucherDate;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.et_voucher_note)
    EditText etVoucherNote;
    @Bind(R.id.tv_voucher_debtor)
    TextView tvVoucherDebtor;
    @Bind(R.id.tv_voucher_credit)
    TextView tvVoucherCredit;

    @Bind(R.id.btn_voucher_post)
    Button btnVoucherPost;
    @Bind(R.id.et_voucher_attachment)
    EditText etVoucherAttachment;
    @Bind(R.id.keyboard_view)
    MyKeyBoardView keyboardView;
    @Bind(R.id.ll_price_select)
    LinearLayout llPriceSelect;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.proBarLine)
    RelativeLayout proBarLine;
    @Bind(R.id.loadCurrent)
    TextView loadCurrent;

    /**
     * Created in checkIsFirstPost and left open across the save chain; savePreparedby,
     * saveVoucherPost and reqVNum(true) are the places that dismiss it.
     */
    private SweetAlertDialog waitingDialog;

    /**
     * Request body for the save call: saveVoucher fills its header fields and lines,
     * attachSelected sets its file ids, and the same object is reused for every later save.
     */
    private VoucherPost voucherPost;
    /**
     * Must stay index-aligned with the children of llAdd: element i describes child i. addItemView
     * inserts into both at the same position and deleteItemView removes from both, and many
     * handlers rely on this with llAdd.getChildAt(i).
     */
    private List<VoucherLinePost> voucherLinePostList;

    /**
     * Position of the row last touched or edited; the afterTextChanged callbacks and
     * onActivityResult read it, so each handler sets it before work that depends on it.
     */
    private int currentIndex;
    /**
     * Row whose line menu was opened last; the insert and delete actions in showPopupMenu act on
     * this position.
     */
    private int currentIndex2;

    /**
     * Reference lists filled by getData from the server response; initData makes them empty first,
     * so loops over them before the response simply find nothing.
     */
    private List<String> desList;
    private List<VgItems> vgList;
    private List<AsubItems> asubList;
    private AsItem asItem;
    private List<FcItem> fcList;
    private List<AsubFcItem> asubFcList;
    private List<AAItem> aaList;
    private List<AsubAAItem> asubAAList;
    private List<AATypeItem> aaTypeList;
    private List<Image> selectImage;

    /**
     * popupWindow and lvPopup are replaced on each showPopupWindow call, so callers set the
     * adapter and item listener only after that call returns.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupMenu;
    private ListView lvPopup;

    private InputMethodManager imm;
    /**
     * Custom numeric keyboard attached to amount fields; its OK and switch buttons are wired in
     * onCreate.
     */
    private KeyboardUtil keyboardUtil;
    private SharedPreferences shared;
    /**
     * All four calendars stay null until getData succeeds; selectData passes startDate and endDate
     * straight to the date picker range.
     */
    private Calendar selectDate;
    private Calendar startDate;
    private Calendar curDate;
    private Calendar endDate;

    /**
     * Monotonic counter used as the tag of each new row and of its VoucherLinePost; tags are never
     * reused, so locateTag can map a row view to its current position after rows move. Example:
     * rows tagged 0, 1, 2, delete position 0, and the row tagged 2 is now found at position 1.
     */
    private int vLineTag = 0;
    private String vDate;
    private String vNum;
    /**
     * Voucher group id sent with saves and number requests; it keeps this starting value until a
     * pick in selectFlag replaces it.
     */
    private int vgid = 1010;

    /**
     * Set by findViewTV when an assisting slot is clicked and read in onActivityResult, so the
     * chosen value lands in the slot that started the selection.
     */
    private TextView currentAATv;
    private int currentAAPosition;

    // 数字的最大值最小值，包括输入的，也包括相加或相减的结果
    private static final int MAX_NUM = 1000000000;
    /**
     * Both bounds are exclusive: watchers reject a value when it is >= MAX_NUM or <= MIN_NUM.
     */
    private static final int MIN_NUM = -1000000000;
    /**
     * Shared by every watcher: each beforeTextChanged stores the field's text here so a rejected
     * edit can be undone with setText(beforeStr).
     */
    String beforeStr = "";

    // 滚动视图是否由手指触摸引起
    private boolean mIsOnTouch = false;

    /*******************
     * 请求码
     **************/
    private static final int SELECT_AA = 18;
    /**
     * Request codes matched in onActivityResult.
     */
    private static final int SELECT_ASUB = 17;
    private static final int ATTACHUPLOAD_REQUEST_CODE = 19;

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout and bindings first, then preferences and the input manager, then
        // data, because the rows and listeners below use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_new);
        ButterKnife.bind(this);//初始化注解框架
        shared = VoucherNewActivity.this.getSharedPreferences("lemonacc", MODE_PRIVATE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // initData runs first so the lists are non-null while the network call from getData is
        // still pending.
        initData();
        getData();

        // The first row is created with -2 so nothing is copied into its description; right after
        // it vLineTag is 1, so getChildAt(vLineTag - 1) is that first row, which is set to the
        // debit side.
        addItemView(-2);

        VoucherSwitchView voucherswitch = (VoucherSwitchView) llAdd.getChildAt(vLineTag - 1).findViewById(R.id.sw_item_voucher_money);
        voucherswitch.setDebit();
        // A second blank row so a new voucher starts with two lines.
        addItemView(-2);
        keyboardUtil = new KeyboardUtil(VoucherNewActivity.this);

        // OK on the custom keyboard only hides the panel that holds it.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                llPriceSelect.setVisibility(View.GONE);
            }
        });

        // The switch key on the custom keyboard flips the current row between debit and credit.
        keyboardUtil.setOnSwitchClick(new KeyboardUtil.onSwitchClick() {
            @Override
            public void onSwitchClick() {
                switchDebitAndCredit();
            }
        });

        //监听键盘弹上来和区闭上去
        KeyboardVisibilityEvent.setEventListener(VoucherNewActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean b) {
                //当 b 为 true时就是键盘弹上来了 为 false收起了
                Logger.e("llllllllllllllll", "onVisibilityChanged:" + b);
                // When the system soft keyboard appears the custom keyboard panel is hidden, so
                // the two never show together.
                if (b){
                    keyboardUtil.hideKeyboard();
                    llPriceSelect.setVisibility(View.GONE);
                }
            }
        });

        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.e("ttttttttttttt","event:"+event);
                // Records that the next scroll comes from a finger; returning false leaves the
                // touch to the ScrollView so scrolling still works.
                mIsOnTouch = true;
                return false;
            }
        });
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only scrolls right after a touch count, and only a jump of more than 10 pixels
                // hides the keyboards; scrolls made in code, such as the one in the amount touch
                // handler, leave mIsOnTouch false and keep them open.
                if (mIsOnTouch) {
                    mIsOnTouch = false;
                    if (Math.abs(scrollY - oldScrollY)>10){//判断触发软键盘隐藏的阀值
                        hideKeyboardInput(v);
                    }
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Fresh empty containers; getData later replaces most lists with parsed ones.
        voucherPost = new VoucherPost();
        voucherLinePostList = new ArrayList<>();
        asubList = new ArrayList<>();
        vgList = new ArrayList<>();
        asItem = new AsItem();
        desList = new ArrayList<>();
        fcList = new ArrayList<>();
        asubFcList = new ArrayList<>();
        aaList = new ArrayList<>();
        asubAAList = new ArrayList<>();
        aaTypeList = new ArrayList<>();

        Logger.e("===========", Build.BRAND);
    }

    /**
     * 请求凭证相关的基础数据
     */
    private void getData() {
        // POST with the stored token as the Authorization header; request code 1 is also used by
        // reqVNum.
        StringRequest request = new StringRequest(Config.AsVoucherDetailUrl, RequestMethod.POST);
        String token = Methods.getToken(VoucherNewActivity.this);
        Logger.w(TAG, "token:" + token);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.w(TAG, "凭证相关数据onSucceed:" + response.get());
                try {
                    JSONObject object = new JSONObject(response.get());
                    Gson gson = new Gson();

                    // CurrentInfo gives the period start date, the default voucher date and the
                    // next voucher number, all read as yyyy-MM-dd strings or plain text.
                    JSONObject obj = object.getJSONObject("CurrentInfo");
                    String start = obj.optString("StartDate");
                    vDate = obj.optString("Date");
                    vNum = obj.optString("VNum");
                    etVoucherNum.setText(vNum);
                    startDate = Calendar.getInstance();
                    selectDate = Calendar.getInstance();
                    curDate = Calendar.getInstance();
                    endDate = Calendar.getInstance();


                    // Fixed-position parsing of yyyy-MM-dd: characters 0 to 4 are the year, 5 to 7
                    // the month, 8 onward the day; Calendar months start at 0, so a month of 05
                    // becomes 4.
                    int year = Integer.parseInt(start.substring(0, 4));
                    int month = Integer.parseInt(start.substring(5, 7)) - 1;  //日历month需要减1
                    int day = Integer.parseInt(start.substring(8));
                    startDate.set(year, month, day);

                    year = Integer.parseInt(vDate.substring(0, 4));
                    month = Integer.parseInt(vDate.substring(5, 7)) - 1;  //日历month需要减1
                    day = Integer.parseInt(vDate.substring(8));
                    // When the server's date falls in the current year and month, today's date
                    // replaces it, both in the picker selection and in vDate.
                    if (year == curDate.get(Calendar.YEAR) && month == curDate.get(Calendar.MONTH)) {
                        year = curDate.get(Calendar.YEAR);
                        month = curDate.get(Calendar.MONTH);
                        day = curDate.get(Calendar.DAY_OF_MONTH);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        vDate = formatter.format(curDate.getTime());
                    }
                    tvVoucherDate.setText(vDate);
                    selectDate.set(year, month, day); //当前日期
                    // Upper bound of the picker range; month 11 is the last month because Calendar
                    // months are zero-based.
                    endDate.set(2099, 11, 31);  //结束时间

                    String asubStr = object.optString("AsubItems");
                    // The raw AsubItems JSON is kept in SharedPreferences under that key rather
                    // than parsed here; commit writes synchronously.
                    shared.edit().putString("AsubItems", asubStr).commit();
                    // Each Gson parse needs its own TypeToken because generic list types are
                    // erased at runtime.
                    Type listType = new TypeToken<List<VgItems>>() {
                    }.getType();
                    String vgStr = object.optString("VgItems");
                    vgList = gson.fromJson(vgStr, listType);

                    listType = new TypeToken<AsItem>() {
                    }.getType();
                    String asStr = object.optString("AsItem");
                    asItem = gson.fromJson(asStr, listType);

                    listType = new TypeToken<List<String>>() {
                    }.getType();
                    String desStr = object.optString("desList");
                    desList = gson.fromJson(desStr, listType);

                    listType = new TypeToken<List<FcItem>>() {
                    }.getType();
                    String fcItems = object.optString("FcItems");
                    fcList = gson.fromJson(fcItems, listType);

                    listType = new TypeToken<List<AsubFcItem>>() {
                    }.getType();
                    String asubFcItems = object.optString("AsubFcItems");
                    asubFcList = gson.fromJson(asubFcItems, listType);

                    String aaItems = object.optString("AAItems");
                    // AAItems is both stored raw in preferences and parsed into aaList.
                    shared.edit().putString("AAItems", aaItems).commit();

                    listType = new TypeToken<List<AAItem>>() {
                    }.getType();
                    aaList = gson.fromJson(aaItems, listType);

                    listType = new TypeToken<List<AsubAAItem>>() {
                    }.getType();
                    String asubAAItems = object.optString("AsubAAItems");
                    asubAAList = gson.fromJson(asubAAItems, listType);

                    listType = new TypeToken<List<AATypeItem>>() {
                    }.getType();
                    String aaTypeItems = object.optString("AATypeItems");
                    aaTypeList = gson.fromJson(aaTypeItems, listType);

                    // The loading overlay is hidden only when every step above succeeds; on a JSON
                    // error it stays up with a retry message.
                    proBarLine.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadCurrent.setText("网络错误，点击重新加载");
                    // Tapping the overlay repeats the whole request.
                    proBarLine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Network failure shows the same retry overlay as a parse error.
                loadCurrent.setText("网络错误，点击重新加载");
                proBarLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                Logger.e(TAG, "数据加载完了！");
            }
        });
    }

    /**
     * Tells the keyboard the state the switch is about to take, then toggles the switch of the
     * current row.
     */
    private void switchDebitAndCredit() {
        View view = llAdd.getChildAt(currentIndex);
        VoucherSwitchView voucherswitch = (VoucherSwitchView) view.findViewById(R.id.sw_item_voucher_money);
        boolean switchFlag = voucherswitch.isChecked();
        keyboardUtil.switchVoucher(!switchFlag);
        voucherswitch.toggle();
    }

    /**
     * Creates one entry row and its model. index -2 appends with an empty description; -1 appends
     * and copies row 0's description; 0 or more inserts at that position with the same copy. Every
     * listener finds its row through locateTag(view) at event time instead of capturing a
     * position, because positions shift when rows are added or removed.
     */
    private void addItemView(final int index) {
        final View view = View.inflate(this, R.layout.item_lv_newvoucher, null);
        // View and model share the tag that locateTag matches on.
        view.setTag(vLineTag);
        final VoucherLinePost voucherLinePost = new VoucherLinePost();
        voucherLinePost.setvLineTag(vLineTag);

        final EditText etDescription = (EditText) view.findViewById(R.id.et_item_voucher_description);
        if (index != -2) {
            // Row 0's description is the default for every other row, so copying it requires at
            // least one row to exist already.
            EditText etDescription1 = (EditText) llAdd.getChildAt(0).findViewById(R.id.et_item_voucher_description);
            etDescription.setText(etDescription1.getText().toString());
            voucherLinePost.setDESCRIPTION(etDescription1.getText().toString());
        }


        // Negative indices append; otherwise the view and model go in at the same position to keep
        // the two lists aligned.
        if (index < 0) {
            llAdd.addView(view);
            voucherLinePostList.add(voucherLinePost);
        } else {
            llAdd.addView(view, index);
            voucherLinePostList.add(index, voucherLinePost);
        }

        final EditText etQuantity = (EditText) view.findViewById(R.id.et_item_voucher_quantity);
        final EditText etPrice = (EditText) view.findViewById(R.id.et_item_voucher_price);
        final EditText etFcAmount = (EditText) view.findViewById(R.id.et_item_voucher_fcamount);
        final EditText etFcRate = (EditText) view.findViewById(R.id.et_item_voucher_fcrate);
        final EditText etMoney = (EditText) view.findViewById(R.id.et_item_voucher_money);

        final VoucherSwitchView voucherswitch = (VoucherSwitchView) view.findViewById(R.id.sw_item_voucher_money);


        // Opens the custom keyboard instead of the system one when the amount field is tapped.
        etMoney.setOnTouchListener(new View.OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, final MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    currentIndex = locateTag(view);
                    // Touching the last row adds a new trailing row, so an empty row is always
                    // available below the one being edited; the same pattern appears in several
                    // handlers below.
                    if (currentIndex == voucherLinePostList.size() - 1) {
                        addItemView(-1);
                    }
                    keyboardUtil.attachTo(etMoney);
                    // The keyboard's debit or credit mode follows this row's switch.
                    keyboardUtil.switchVoucher(voucherswitch.isChecked());
                    llPriceSelect.setVisibility(View.VISIBLE);
                    // 金额框被自定义键盘挡住时向上滚动
                    llPriceSelect.post(new Runnable() {
                        @Override
                        public void run() {

                            final int viewBottom = view.getBottom();
                            final int llPriceHeight = llPriceSelect.getHeight();
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics dm = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(dm);

                            final int screenHeight = dm.heightPixels;
                            float touchY = event.getRawY()+etMoney.getHeight();
                            // Scrolls only when the bottom of the touched field would sit under
                            // the keyboard panel. Example: screen 1920, panel 600, touch at 1500
                            // with field height 100 gives 1600 > 1320, so the scroll target is row
                            // bottom + 600 - 1920 + 224.
                            if (touchY > screenHeight - llPriceHeight){
                                scrollview.scrollTo(0, viewBottom + llPriceHeight - screenHeight + 224);
                            }

                        }
                    });
                }
                // Returning false lets the EditText still process the touch.
                return false;
            }
        });

        voucherswitch.setOnCheckedChangeListener(new VoucherSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                int index = locateTag(view);
                // Updates the keyboard mode only when the toggled row is the row being edited.
                if (currentIndex == index) {
                    keyboardUtil.switchVoucher(voucherswitch.isChecked());
                }
                if (index == voucherLinePostList.size() - 1) {
                    addItemView(-1);
                }
                VoucherLinePost vlp = voucherLinePostList.get(index);
                double totald = 0, totalc = 0;
                if (isChecked) {
                    vlp.setDEBIT(vlp.getCREDIT());
                    vlp.setCREDIT(0);
                } else {
                    vlp.setCREDIT(vlp.getDEBIT());
                    vlp.setDEBIT(0);
                }
                for (VoucherLinePost v : voucherLinePostList) {
                    totald += v.getDEBIT();
                    totalc += v.getCREDIT();
                }
                setVoucherDebtor(totald);
                setVoucherCredit(totalc);
            }
        });

        ImageView ivDescription = (ImageView) view.findViewById(R.id.iv_item_voucher_description);
        ivDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured when the popup opens and used when an item is picked.
                final int index = locateTag(view);
                if (index == voucherLinePostList.size() - 1) {
                    addItemView(-1);
                }
                showPopupWindow(v, true, "选择摘要");
                PopSimpleListAdapter popListAdapter = new PopSimpleListAdapter(VoucherNewActivity.this, desList);
                lvPopup.setAdapter(popListAdapter);
                lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A description picked for row 0 goes into row 0 and into every other row
                        // whose description is still empty; a pick on any other row affects only
                        // that row.
                        if (index == 0) {
                            for (int i = 0; i < voucherLinePostList.size(); i++) {
                                View v = llAdd.getChildAt(i);
                                final EditText etDescription = (EditText) v.findViewById(R.id.et_item_voucher_description);

                                // Loops over the model list size and reads llAdd children, relying
                                // on the two being aligned.
                                if (i == 0 || etDescription.getText().toString().length()==0) {
                                    etDescription.setText(desList.get(position));
                                }
                            }
                        } else {
                            View v = llAdd.getChildAt(index);
                            final EditText etDescription = (EditText) v.findViewById(R.id.et_item_voucher_description);
                            etDescription.setText(desList.get(position));
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        });

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change is copied, trimmed, into the row's model, including changes
                // made by setText from other handlers.
                int index = locateTag(view);
                VoucherLinePost vlp = voucherLinePostList.get(index);
                vlp.setDESCRIPTION(etDescription.getText().toString().trim());
            }
        });

        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int index = locateTag(view);
                String description = etDescription.getText().toString().trim();
                // Gaining focus on the last row adds a trailing row; losing focus on row 0 pushes
                // its text into each later row whose description is empty.
                if (hasFocus) {
                    if (index == voucherLinePostList.size() - 1) {
                        addItemView(-1);
                    }
                } else {
                    if (index == 0) {
                        for (int i = 1; i < voucherLinePostList.size(); i++) {
                            EditText etDescription2 = (EditText) llAdd.getChildAt(i).findViewById(R.id.et_item_voucher_description);
                            if (etDescription2.getText().toString().length() == 0) {
                                etDescription2.setText(description);
                            }
                        }
                    }
                }
            }
        });

        final LinearLayout llAsub = (LinearLayout) view.findViewById(R.id.ll_item_voucher_asub);
        llAsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before the chooser starts because asubSelected applies
                // the result to currentIndex.
                currentIndex = locateTag(view);
                if (currentIndex == voucherLinePostList.size() - 1) {
                    addItemView(-1);
                }
                Intent intent = new Intent(VoucherNewActivity.this, SelectAsubActivity.class);
                // Defaults from a new AsItem are sent if getData has not filled asItem yet.
                intent.putExtra("AccountStandard", asItem.getAccountStandard());
                intent.putExtra("asid", asItem.getASID());

                startActivityForResult(intent, SELECT_ASUB);
            }
        });

        final LinearLayout llFc = (LinearLayout) view.findViewById(R.id.ll_item_voucher_fc);
        llFc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = locateTag(view);
                // Collects the currencies linked to this row's VS_ID: for each matching link in
                // asubFcList, the first fcList entry with that id is added.
                final VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                int vsid = vlp.getVS_ID();
                final List<FcItem> list = new ArrayList<>();
                for (int fcIndex = 0; fcIndex < asubFcList.size(); fcIndex++) {
                    if (vsid == asubFcList.get(fcIndex).getAsubId()) {
                        for (int j = 0; j < fcList.size(); j++) {
                            if (asubFcList.get(fcIndex).getFcid() == fcList.get(j).getId()) {
                                list.add(fcList.get(j));
                                break;
                            }
                        }
                    }
                }
                final TextView tvFcCode = (TextView) llAdd.getChildAt(currentIndex).findViewById(R.id.tv_item_voucher_fccode);
                showPopupWindow(v, false, "选择外币");
                // The current code is passed to the adapter along with the candidate list.
                PopFcListAdapter popListAdapter = new PopFcListAdapter(VoucherNewActivity.this, list, tvFcCode.getText().toString());
                lvPopup.setAdapter(popListAdapter);
                lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        View v = llAdd.getChildAt(currentIndex);
                        VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                        TextView tvFcCode = (TextView) v.findViewById(R.id.tv_item_voucher_fccode);
                        EditText etFcRate = (EditText) v.findViewById(R.id.et_item_voucher_fcrate);
                        // The rate is shown with at most five decimals and no trailing zeros, e.g.
                        // 6.5 rather than 6.50000.
                        tvFcCode.setText(list.get(position).getCode());
                        etFcRate.setText(roundStr2(list.get(position).getRate(), 5));
                        int fcid = list.get(position).getId();
                        vlp.setFC_ID(fcid);
                        // Currency id 1 locks the rate field; any other id lets the user edit it.
                        if (fcid == 1) {
                            etFcRate.setEnabled(false);
                        } else {
                            etFcRate.setEnabled(true);
                        }

                        String fcamount = etFcAmount.getText().toString().trim();
                        double fcr = getDoubleforEditText(etFcRate);
                        vlp.setFC_RATE(fcr);
                        double money = getDoubleforEditText(etMoney);
                        double p = 0;
                        // Amount = foreign amount × rate, rounded to 2 and written only when it
                        // differs from the current amount. Example: 100 at rate 6.5 gives
                        // "650.00".
                        if (isNumberString(fcamount)) {
                            p = round(Double.parseDouble(fcamount) * fcr, 2);
                        }
                        Logger.e("ffffffffffffffff", "etFcRate:" + new BigDecimal(p).toString());
                        if (p != round(money, 2)) {
                            etMoney.setText(roundStr(p, 2));
                        }

                        popupWindow.dismiss();
                    }
                });
            }
        });


        // The five assisting slots of this row; each click opens a selector named after that
        // slot's label.
        final List<LinearLayout> linearLayoutList = findViewLLList(view);

        for (int i = 0; i < linearLayoutList.size(); i++) {
            linearLayoutList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = locateTag(view);
                    View curView = llAdd.getChildAt(currentIndex);
                    // Besides returning the label, findViewTV sets currentAAPosition and
                    // currentAATv, which onActivityResult needs when SELECT_AA returns.
                    TextView tv = findViewTV(curView, v.getId());

                    Intent intent = new Intent(VoucherNewActivity.this, SelectAAActivity.class);
                    intent.putExtra("aaTypeName", tv.getText().toString());
                    startActivityForResult(intent, SELECT_AA);
                }
            });
        }

        ImageButton ibtnMore = (ImageButton) view.findViewById(R.id.ibtn_item_more);
        ibtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which row the line menu belongs to before it opens.
                currentIndex2 = locateTag(view);
                Log.i(TAG, "位置：" + currentIndex2);
                showPopupMenu(v);
            }
        });

        etQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s 变化之前的文字
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = locateTag(view);
                currentIndex = index;
                VoucherLinePost vlp = voucherLinePostList.get(index);
                String text = s.toString();
                // changeText with 5 allows up to four decimals; when it rewrites the text, the
                // setText inside it already re-entered this watcher with the corrected value, so
                // this pass stops.
                if (changeText(text, etQuantity, 5)) {
                    return;
                }

                double qua = 0;
                if (isNumberString(text)) {
                    qua = Double.parseDouble(text);
                }

                // Rejects a quantity outside the bounds, or one whose product with the price (and,
                // for foreign-currency rows, with the rate as well) would fall outside them, by
                // restoring the previous text; setText re-enters the watcher with that text.
                if (qua >= MAX_NUM || qua <= MIN_NUM) {
                    etQuantity.setText(beforeStr);
                    etQuantity.setSelection(etQuantity.length());
                } else {
                    double pri = getDoubleforEditText(etPrice);
                    int fc = vlp.getFOREIGNCURRENCY();
                    if (fc == 1) {
                        double fcr = getDoubleforEditText(etFcRate);
                        if (qua * pri >= MAX_NUM || qua * pri <= MIN_NUM || qua * pri * fcr >= MAX_NUM || qua * pri * fcr <= MIN_NUM) {
                            etQuantity.setText(beforeStr);
                            etQuantity.setSelection(etQuantity.length());
                        }
                    } else {
                        if (qua * pri >= MAX_NUM || qua * pri <= MIN_NUM) {
                            etQuantity.setText(beforeStr);
                            etQuantity.setSelection(etQuantity.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Relies on onTextChanged having set currentIndex for this row just before; stores
                // the quantity rounded to 4 places.
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                vlp.setQUANTITY(round(getDoubleforEditText(etQuantity), 4));
            }
        });

        etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, amount = price × quantity rounded to 2. Foreign-currency
                // rows write it to the foreign amount and set the local amount to rate × that
                // value; other rows write it to the amount. Example: quantity 3, price 2.5 gives
                // 7.5, shown as "7.50" in the amount.
                if (!hasFocus) {
                    int index = locateTag(view);
                    currentIndex = index;
                    VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                    double qua = getDoubleforEditText(etQuantity);
                    String price = etPrice.getText().toString().trim();
                    double p = 0;
                    if (isNumberString(price)) {
                        p = round(Double.parseDouble(price) * qua, 2);
                    }
                    Logger.e("ffffffffffffffff", "etQuantity:" + p);
                    if (vlp.getFOREIGNCURRENCY() == 1) {
                        String fcrate = etFcRate.getText().toString().trim();
                        double fca = getDoubleforEditText(etFcAmount);
                        if (p != fca) {
                            etFcAmount.setText(roundStr2(p, 2));
                            double fcMoney = 0;
                            if (isNumberString(fcrate)) {
                                fcMoney = round(Double.parseDouble(fcrate) * p, 2);
                            }
                            etMoney.setText(roundStr(fcMoney, 2));
                        }
                    } else {
                        double mon = getDoubleforEditText(etMoney);
                        if (p != mon) {
                            etMoney.setText(roundStr(p, 2));
                        }
                    }
                    // Reformats the quantity to at most four decimals without trailing zeros, e.g.
                    // "3.5000" becomes "3.5".
                    etQuantity.setText(roundStr2(qua, 4));
                }
            }
        });

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = locateTag(view);
                currentIndex = index;
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);

                String text = s.toString();
                // Price also allows up to four decimals.
                if (changeText(text, etPrice, 5)) {
                    return;
                }
                double pri = 0;
                if (isNumberString(text)) {
                    pri = Double.parseDouble(text);
                }

                if (pri >= MAX_NUM || pri <= MIN_NUM) {
                    etPrice.setText(beforeStr);
                    etPrice.setSelection(etPrice.length());
                } else {
                    double qua = getDoubleforEditText(etQuantity);
                    int fc = vlp.getFOREIGNCURRENCY();
                    if (fc == 1) {
                        double fca = getDoubleforEditText(etFcAmount);
                        double fcr = getDoubleforEditText(etFcRate);
                        // With no quantity yet, focus-out will derive quantity = amount / price,
                        // so that quotient is what gets range-checked; with a quantity, the
                        // product is checked instead.
                        if (qua == 0 && fca != 0 && pri != 0) {
                            if (fca / pri >= MAX_NUM || fca / pri <= MIN_NUM) {
                                etPrice.setText(beforeStr);
                                etPrice.setSelection(etPrice.length());
                            }
                        } else if (qua != 0 && (qua * pri >= MAX_NUM || qua * pri <= MIN_NUM || qua * pri * fcr >= MAX_NUM || qua * pri * fcr <= MIN_NUM)) {
                            etPrice.setText(beforeStr);
                            etPrice.setSelection(etPrice.length());
                        }
                    } else {
                        double mon = getDoubleforEditText(etMoney);
                        if (qua == 0 && mon != 0 && pri != 0) {
                            if (mon / pri >= MAX_NUM || mon / pri <= MIN_NUM) {
                                etPrice.setText(beforeStr);
                                etPrice.setSelection(etPrice.length());
                            }
                        } else if (qua != 0 && (qua * pri >= MAX_NUM || qua * pri <= MIN_NUM)) {
                            etPrice.setText(beforeStr);
                            etPrice.setSelection(etPrice.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                // Stores the price rounded to 4 places in the row selected by onTextChanged.
                vlp.setPRICE(round(getDoubleforEditText(etPrice), 4));
            }
        });

        etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int index = locateTag(view);
                    currentIndex = index;
                    VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                    double pri = getDoubleforEditText(etPrice);
                    double qua = getDoubleforEditText(etQuantity);
                    double p = round(qua * pri, 2);
                    Logger.e("ffffffffffffffff", "etPrice:" + p);
                    if (vlp.getFOREIGNCURRENCY() == 1) {
                        String fcrate = etFcRate.getText().toString().trim();
                        double fca = getDoubleforEditText(etFcAmount);
                        // With no quantity but a price and an amount, the quantity is derived
                        // instead of the amount. Example: amount 100, price 8 gives quantity
                        // "12.5"; otherwise the amount is recomputed from quantity × price as in
                        // the quantity handler.
                        if (qua == 0 && pri != 0 && fca != 0) {
                            etQuantity.setText(roundStr2(fca / pri, 4));
                        } else if (p != fca) {
                            etFcAmount.setText(roundStr2(p, 2));
                            double fcMoney = 0;
                            if (isNumberString(fcrate)) {
                                fcMoney = round(Double.parseDouble(fcrate) * p, 2);
                            }
                            etMoney.setText(roundStr(fcMoney, 2));
                        }

                    } else {
                        double mon = getDoubleforEditText(etMoney);
                        if (qua == 0 && pri != 0 && mon != 0) {
                            etQuantity.setText(roundStr2(mon / pri, 4));
                        } else if (p != mon) {
                            etMoney.setText(roundStr(p, 2));
                        }
                    }
                    etPrice.setText(roundStr2(pri, 4));
                }
            }
        });

        etFcAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = locateTag(view);
                currentIndex = index;
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                String text = s.toString();

                // changeText with 3 allows two decimals for the foreign amount.
                if (changeText(text, etFcAmount, 3)) {
                    return;
                }


                double fca = 0;
                if (isNumberString(text)) {
                    fca = Double.parseDouble(text);
                }

                if (fca >= MAX_NUM || fca <= MIN_NUM) {
                    etFcAmount.setText(beforeStr);
                    etFcAmount.setSelection(etFcAmount.length());
                } else {
                    double fcr = getDoubleforEditText(etFcRate);
                    if (fcr * fca >= MAX_NUM || fcr * fca <= MIN_NUM) {
                        etFcAmount.setText(beforeStr);
                        etFcAmount.setSelection(etFcAmount.length());
                    } else {
                        // For rows with quantity accounting, the quantity or price that focus-out
                        // would derive from this foreign amount must also stay within bounds.
                        if (vlp.getQUANTITYACCOUNTING() == 1) {
                            double qua = getDoubleforEditText(etQuantity);
                            double pri = getDoubleforEditText(etPrice);
                            if (qua == 0 && pri != 0) {
                                if (fca / pri >= MAX_NUM || fca / pri <= MIN_NUM) {
                                    etFcAmount.setText(beforeStr);
                                    etFcAmount.setSelection(etFcAmount.length());
                                }
                            } else if (qua != 0) {
                                if (fca / qua >= MAX_NUM || fca / qua <= MIN_NUM) {
                                    etFcAmount.setText(beforeStr);
                                    etFcAmount.setSelection(etFcAmount.length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                // Stores the foreign amount rounded to 2 places.
                vlp.setFC_AMOUNT(round(getDoubleforEditText(etFcAmount), 2));
            }
        });

        etFcAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int index = locateTag(view);
                    currentIndex = index;
                    VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                    double fca = getDoubleforEditText(etFcAmount);
                    String fcrace = etFcRate.getText().toString().trim();
                    // On leaving the field, the local amount becomes rate × foreign amount rounded
                    // to 2, and with quantity accounting either quantity = foreign amount / price
                    // (when quantity is 0) or price = foreign amount / quantity is refreshed.
                    double p = 0;
                    if (isNumberString(fcrace)) {
                        p = round(Double.parseDouble(fcrace) * fca, 2);
                    }
                    Logger.e("ffffffffffffffff", "etFcAmount:" + p);
                    double mon = getDoubleforEditText(etMoney);
                    if (p != round(mon, 2)) {
                        etMoney.setText(roundStr(p, 2));
                    }
                    if (vlp.getQUANTITYACCOUNTING() == 1) {
                        double qua = getDoubleforEditText(etQuantity);
                        double pri = getDoubleforEditText(etPrice);
                        if (qua == 0 && pri != 0 && fca != 0) {
                            etQuantity.setText(roundStr2(fca / pri, 4));
                        } else if (qua != 0) {
                            double newPrice = round(fca / qua, 4);
                            if (newPrice != round(pri, 4)) {
                                etPrice.setText(roundStr2(newPrice, 4));
                            }
                        }
                    }

                    etFcAmount.setText(roundStr2(fca, 2));
                }
            }
        });

        etFcRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // changeText with 6 allows five decimals for the rate.
                if (changeText(text, etFcRate, 6)) {
                    return;
                }

                double fcr = 0;
                if (isNumberString(text)) {
                    fcr = Double.parseDouble(text);
                }

                if (fcr >= MAX_NUM || fcr <= MIN_NUM) {
                    etFcRate.setText(beforeStr);
                    etFcRate.setSelection(etFcRate.length());
                } else {
                    double fca = getDoubleforEditText(etFcAmount);
                    if (fcr * fca >= MAX_NUM || fcr * fca <= MIN_NUM) {
                        etFcRate.setText(beforeStr);
                        etFcRate.setSelection(etFcRate.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // onTextChanged of this field does not set currentIndex, so the row is looked up
                // here before the rate is stored rounded to 5 places.
                int index = locateTag(view);
                currentIndex = index;
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                vlp.setFC_RATE(round(getDoubleforEditText(etFcRate), 5));
            }
        });

        etFcRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int index = locateTag(view);
                    currentIndex = index;
                    String fcamount = etFcAmount.getText().toString().trim();
                    double fcr = getDoubleforEditText(etFcRate);
                    double mon = getDoubleforEditText(etMoney);
                    // Leaving the rate field recomputes only the amount: foreign amount × rate,
                    // rounded to 2.
                    double p = 0;
                    if (isNumberString(fcamount)) {
                        p = round(Double.parseDouble(fcamount) * fcr, 2);
                    }
                    Logger.e("ffffffffffffffff", "etFcRate:" + p);
                    if (p != round(mon, 2)) {
                        etMoney.setText(roundStr(p, 2));
                    }

                    etFcRate.setText(roundStr2(fcr, 5));
                }
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int index = locateTag(view);
                currentIndex = index;
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                String text = s.toString();
                // Amount allows two decimals; negative amounts are drawn in red.
                if (changeText(text, etMoney, 3)) {
                    return;
                }

                if (text.contains("-")) {
                    etMoney.setTextColor(Color.rgb(255, 38, 64));
                } else {
                    etMoney.setTextColor(Color.rgb(13, 13, 13));
                }

                double mon = 0;
                if (isNumberString(text)) {
                    // The field may hold grouping commas added below, so they are removed before
                    // parsing.
                    mon = Double.parseDouble(text.replaceAll(",", ""));
                }

                if (mon >= MAX_NUM || mon <= MIN_NUM) {
                    etMoney.setText(beforeStr);
                    etMoney.setSelection(etMoney.length());
                } else {
                    int fc = vlp.getFOREIGNCURRENCY();
                    if (fc == 1) {
                        double fca = getDoubleforEditText(etFcAmount);
                        double fcr = getDoubleforEditText(etFcRate);
                        // Each branch range-checks the value that focus-out will derive from this
                        // amount: the foreign amount (amount / rate), a quantity or price from it,
                        // or the rate (amount / foreign amount); any rejection restores the old
                        // text and stops.
                        if (fca == 0 && fcr != 0) {
                            if (mon / fcr >= MAX_NUM || mon / fcr <= MIN_NUM) {
                                etMoney.setText(beforeStr);
                                etMoney.setSelection(etMoney.length());
                                return;
                            }
                            if (vlp.getQUANTITYACCOUNTING() == 1) {
                                double qua = getDoubleforEditText(etQuantity);
                                double pri = getDoubleforEditText(etPrice);
                                if (qua == 0 && pri != 0) {
                                    if (mon / fcr / pri >= MAX_NUM || mon / fcr / pri <= MIN_NUM) {
                                        etMoney.setText(beforeStr);
                                        etMoney.setSelection(etMoney.length());
                                        return;
                                    }
                                } else if (qua != 0) {
                                    if (mon / fcr / qua >= MAX_NUM || mon / fcr / qua <= MIN_NUM) {
                                        etMoney.setText(beforeStr);
                                        etMoney.setSelection(etMoney.length());
                                        return;
                                    }
                                }
                            }
                        } else if (fca != 0) {
                            if (mon / fca >= MAX_NUM || mon / fca <= MIN_NUM) {
                                etMoney.setText(beforeStr);
                                etMoney.setSelection(etMoney.length());
                                return;
                            }
                        }
                    } else {
                        if (vlp.getQUANTITYACCOUNTING() == 1) {
                            double qua = getDoubleforEditText(etQuantity);
                            double pri = getDoubleforEditText(etPrice);
                            if (qua == 0 && pri != 0) {
                                if (mon / pri >= MAX_NUM || mon / pri <= MIN_NUM) {
                                    etMoney.setText(beforeStr);
                                    etMoney.setSelection(etMoney.length());
                                    return;
                                }
                            } else if (qua != 0) {
                                if (mon / qua >= MAX_NUM || mon / qua <= MIN_NUM) {
                                    etMoney.setText(beforeStr);
                                    etMoney.setSelection(etMoney.length());
                                    return;
                                }
                            }
                        }
                    }

                    Logger.e("fffffffffffffff", "mon1::" + text);
                    if (mon != 0) {
                        // Strips a trailing ".", ".0" or ".00" before comparing with the formatted
                        // value, so a decimal point still being typed is kept. Example: "1,234.0"
                        // compares as "1,234", equals the formatted 1234, and stays as typed.
                        if (text.indexOf(".") == text.length() - 1) {
                            text = text.replace(".", "");
                        }
                        if (text.indexOf(".0") == text.length() - 2) {
                            text = text.replace(".0", "");
                        }
                        if (text.indexOf(".00") == text.length() - 3) {
                            text = text.replace(".00", "");
                        }
                        Logger.e("fffffffffffffff", "mon2:" + text);
                        Logger.e("fffffffffffffff", "mon3:" + mon);
                        // The default-locale NumberFormat adds grouping, e.g. typing "12345" turns
                        // the text into "12,345" with the cursor moved to the end; setText
                        // re-enters this watcher with text that then matches.
                        NumberFormat nf = NumberFormat.getInstance();
                        String em = nf.format(mon);
                        Logger.e("fffffffffffffff", "mon4:" + em);
                        if (!em.equals(text)) {
                            etMoney.setText(nf.format(mon));
                            etMoney.setSelection(etMoney.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the amount to DEBIT or CREDIT according to the switch and recomputes only
                // that side's total over all lines.
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                double m = getDoubleforEditText(etMoney);
                double total = 0;
                if (voucherswitch.isChecked()) {
                    vlp.setDEBIT(round(m, 2));
                    for (VoucherLinePost vl : voucherLinePostList) {
                        total += vl.getDEBIT();
                    }
                    setVoucherDebtor(total);
                } else {
                    vlp.setCREDIT(round(m, 2));
                    for (VoucherLinePost vl : voucherLinePostList) {
                        total += vl.getCREDIT();
                    }
                    setVoucherCredit(total);
                }

                Logger.e("ffffffffffffffff", "total:" + total);
            }
        });

        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                currentIndex = locateTag(view);
                // On focus the amount is shown for editing: zero becomes empty so typing starts
                // clean, other values get grouping; the cursor move is posted so it runs after the
                // focus change.
                if (hasFocus) {
                    double m = getDoubleforEditText(etMoney);
                    if (m == 0) {
                        etMoney.setText("");
                    } else {
                        NumberFormat nf = NumberFormat.getInstance();
                        etMoney.setText(nf.format(m));
                        etMoney.post(new Runnable() {
                            @Override
                            public void run() {
                                etMoney.setSelection(etMoney.length());
                            }
                        });
                    }
                } else {
                    VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                    double m = getDoubleforEditText(etMoney);
                    Logger.e("ffffffffffffffff", "tv_money:" + m);
                    double p = 0, fca = 0, fcr = 0, qua = 0, pri = 0;
                    if (vlp.getFOREIGNCURRENCY() == 1) {
                        fca = getDoubleforEditText(etFcAmount);
                        fcr = getDoubleforEditText(etFcRate);
                        // For foreign-currency rows: with no foreign amount yet, or when currency
                        // id is 1, the foreign amount is derived as amount / rate and then
                        // quantity or price from it; otherwise, with a foreign amount, the rate is
                        // derived as amount / foreign amount to 5 places.
                        if ((fca == 0 && fcr != 0 && m != 0) || vlp.getFC_ID() == 1) {
                            fca = round(m / fcr, 2);
                            etFcAmount.setText(roundStr2(fca, 2));
                            if (vlp.getQUANTITYACCOUNTING() == 1) {
                                qua = getDoubleforEditText(etQuantity);
                                pri = getDoubleforEditText(etPrice);
                                if (qua == 0 && pri != 0 && fca != 0) {
                                    etQuantity.setText(roundStr2(fca / pri, 4));
                                } else if (qua != 0) {
                                    double newPrice = round(fca / qua, 4);
                                    if (newPrice != round(pri, 4)) {
                                        etPrice.setText(roundStr2(newPrice, 4));
                                    }
                                }
                            }
                        } else if (fca != 0) {
                            p = round(m / fca, 5);
                            Logger.e("ffffffffffffffff", "tv_money1:" + p);
                            if (p != round(fcr, 5)) {
                                etFcRate.setText(roundStr2(p, 5));
                            }
                        }
                    } else {
                        if (vlp.getQUANTITYACCOUNTING() == 1) {
                            qua = getDoubleforEditText(etQuantity);
                            pri = getDoubleforEditText(etPrice);
                            if (qua == 0 && pri != 0 && m != 0) {
                                // Here the quantity is written with the double's own toString, so
                                // 12.5 shows as "12.5" and 12 as "12.0".
                                etQuantity.setText(round(m / pri, 4) + "");
                            } else if (qua != 0) {
                                p = round(m / qua, 4);
                                Logger.e("ffffffffffffffff", "tv_money2:" + p);
                                if (p != round(pri, 4)) {
                                    etPrice.setText(roundStr2(p, 4));
                                }
                            }
                        }
                    }
                    // The amount is finally shown with grouping and exactly two decimals, e.g.
                    // 1234.5 as "1,234.50".
                    etMoney.setText(qianweifenge(round(m, 2)));
                }
            }
        });

        // Incremented last so every object created in this call used the same tag value.
        vLineTag++;
    }

    /**
     * 加千位符格式化
     *
     * @param num
     * @return
     */
    public static String qianweifenge(double num) {
        // Pattern always prints two decimals and groups thousands: -1234.5 becomes "-1,234.50";
        // callers pass values already rounded to 2.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(num);
    }


    /**
     * 规范EditText中输入的数字文本，已改写文本时返回true
     *
     * @param text
     * @param et
     * @param maxDecimals 允许小数点后的位数
     * @return
     */
    private boolean changeText(String text, EditText et, int maxDecimals) {
        // Rules, each ending with a setText that re-enters the caller's watcher: a leading "."
        // empties the field, "-." becomes "-", and a fraction part longer than the limit is cut.
        // The cut keeps maxDecimals - 1 digits after the point. Example with 5: "1.23456" has
        // length 7 and the point at 1, 6 > 5, so it becomes "1.2345".
        if (text.contains(".")) {
            int index = text.indexOf(".");
            if (index == 0) {
                et.setText("");
                return true;
            }
            if (text.contains("-") && index == 1) {
                et.setText("-");
                et.setSelection(et.length());
                return true;
            }
            //.后面的位数大于限制位数 最后一位时截取
            if (text.length() - index > maxDecimals) {
                et.setText(text.substring(0, index + maxDecimals));
                et.setSelection(et.length());
                return true;
            }

        }
        // 负数的情况判断
        if (text.contains("-")) {
            //去掉负号后多余的0
            if (text.length() > 2 && "0".equals(text.substring(1, 2)) && !text.contains(".")) {
                et.setText("-" + text.substring(2));
                et.setSelection(et.length());
                return true;
            }
            // 非负数的情况判断
        } else {
            // One leading zero is dropped per pass, e.g. "007" becomes "07" and the re-entered
            // call turns it into "7"; "0.5" is untouched.
            if (text.length() > 1 && "0".equals(text.substring(0, 1)) && !text.contains(".")) {
                et.setText(text.substring(1));
                et.setSelection(et.length());
                return true;
            }
        }

        // false means the text was accepted unchanged and the caller may go on to parse it.
        return false;
    }

    /**
     * Shows the total with grouping and shrinks the font for long strings: "1,234,567.00" has 12
     * characters and gets 11sp, "12,345.00" has 9 and gets 15sp.
     */
    private void setVoucherDebtor(double totald) {
        String td = qianweifenge(round(totald, 2));
        tvVoucherDebtor.setText(td);
        if (td.length() > 10) {
            tvVoucherDebtor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        } else {
            tvVoucherDebtor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    private void setVoucherCredit(double totalc) {
        String tc = qianweifenge(round(totalc, 2));
        tvVoucherCredit.setText(tc);
        if (tc.length() > 10) {
            tvVoucherCredit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        } else {
            tvVoucherCredit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    // 判断输入的的是不是正负数
    private boolean isNumberString(String text) {
        // Screens out only the states seen mid-typing: the empty string and a lone "-" give false,
        // and any other text gives true without checking its characters.
        return (text.length() > 1) || (text.length() == 1 && !"-".equals(text));
    }

    /**
     * Returns 0 for empty text or a lone minus sign; grouping commas are removed first so
     * formatted amounts parse.
     */
    private double getDoubleforEditText(EditText et) {
        double value = 0;
        String text = et.getText().toString().trim();
        if (isNumberString(text)) {
            value = Double.parseDouble(text.replaceAll(",", ""));
        }
        return value;
    }

    /**
     * 保留小数
     *
     * @param data
     * @param digits
     * @return
     */
    public static double round(double data, int digits) {
        // The BigDecimal is built from the double's shortest decimal form, and HALF_UP applies
        // to that value, so round(2.675, 2) gives 2.68.
        BigDecimal b = BigDecimal.valueOf(data);
        // The result is a double, so trailing zeros vanish: round(7.5, 2) is 7.5; callers that
        // need a fixed number of decimals use roundStr.
        return b.setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps the full scale, so roundStr(7.5, 2) is "7.50".
     */
    public static String roundStr(double data, int digits) {
        BigDecimal b = BigDecimal.valueOf(data);
        return b.setScale(digits, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Removes trailing zeros and avoids exponent form: roundStr2(7.50, 2) is "7.5" and
     * roundStr2(100, 2) is "100", where stripTrailingZeros alone would print 1E+2.
     */
    public static String roundStr2(double data, int digits) {
        BigDecimal b = BigDecimal.valueOf(data);
        return b.setScale(digits, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 找到点击的那个item的位置
     *
     * @param view
     * @return
     */
    private int locateTag(View view) {

        // Linear search by tag; when no entry matches, the result equals the list size.
        int i = 0;
        while (i < voucherLinePostList.size()) {
            if (voucherLinePostList.get(i).getvLineTag() == (int) view.getTag()) {
                break;
            }
            i++;
        }
        return i;
    }

    private void deleteItemView(int index) {
        // Deletion is ignored when only one row is left; the view and model at the same position
        // are removed together and both totals are recomputed.
        if (voucherLinePostList.size() >= 2) {
            View view = llAdd.getChildAt(index);
            llAdd.removeView(view);
            voucherLinePostList.remove(index);
            double totald = 0, totalc = 0;
            for (VoucherLinePost v : voucherLinePostList) {
                totald += v.getDEBIT();
                totalc += v.getCREDIT();
            }
            setVoucherDebtor(totald);
            setVoucherCredit(totalc);
        }
    }

    @OnClick({R.id.ibtn_back, R.id.btn_voucher_save, R.id.btn_voucher_saveandadd, R.id.ll_voucher_flag, R.id.ll_voucher_date, R.id.btn_voucher_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_voucher_save:
                // Moving focus to the button takes it away from the field being edited, so that
                // field's focus-out listener runs and writes its derived values before saveVoucher
                // reads them.
                btnVoucherSave.setFocusableInTouchMode(true);
                btnVoucherSave.setFocusable(true);
                btnVoucherSave.requestFocus();
                saveVoucher(false);
                break;
            case R.id.btn_voucher_saveandadd:
                btnVoucherSaveandadd.setFocusableInTouchMode(true);
                btnVoucherSaveandadd.setFocusable(true);
                btnVoucherSaveandadd.requestFocus();
                saveVoucher(true);
                break;
            case R.id.ll_voucher_flag:
                selectFlag(view);
                break;
            case R.id.ll_voucher_date:
                selectData(view);
                break;
            case R.id.btn_voucher_post:
                attachUpload();
                break;
        }
    }

    // 校验并保存凭证
    @SuppressLint("SetTextI18n")
    private void saveVoucher(final boolean isAdd) {
        // Validation order: header totals, voucher number, then each line; the first failure shows
        // a toast and stops.
        Logger.e("sssssssssssss", voucherLinePostList.toString());
        String att = etVoucherAttachment.getText().toString().trim();
        if (att.length() != 0) {
            voucherPost.setAttachments(Integer.parseInt(att));
        }
        voucherPost.setEditType("NewVoucher");
        voucherPost.setNote(etVoucherNote.getText().toString().trim());
        // Totals are read back from the header TextViews, so they reflect the last
        // setVoucherDebtor and setVoucherCredit calls.
        double debtorTotal = Double.parseDouble(tvVoucherDebtor.getText().toString().trim().replaceAll(",", ""));
        double creditTotal = Double.parseDouble(tvVoucherCredit.getText().toString().trim().replaceAll(",", ""));
        if (debtorTotal == 0 && creditTotal == 0) {
            ToastUtils.toastCommon(VoucherNewActivity.this, "亲，金额不允许为0！");
            return;
        }
        // Totals are compared after both were rounded to 2 and formatted, so tiny double
        // differences do not count.
        if (debtorTotal != creditTotal) {
            ToastUtils.toastCommon(VoucherNewActivity.this, "亲，借贷不相等哦~");
        } else {
            voucherPost.setTotal(debtorTotal);
            voucherPost.setVDate(vDate);
            voucherPost.setVgId(vgid);

            vNum = etVoucherNum.getText().toString().trim();
            int num = 0;
            if (vNum.length() > 0) {
                num = Integer.parseInt(vNum);
            }
            // An empty or zero voucher number stops the save.
            if (num == 0) {
                ToastUtils.toastCommon(VoucherNewActivity.this, "请输入正确的凭证字！");
                return;
            }
            voucherPost.setVNum(num);
            int linenum = 0;
            List<VoucherLinePost> list = new ArrayList<>();
            for (int i = 0; i < voucherLinePostList.size(); i++) {
                VoucherLinePost v = voucherLinePostList.get(i);
                EditText etMoney = (EditText) llAdd.getChildAt(i).findViewById(R.id.et_item_voucher_money);
                final String money = etMoney.getText().toString();
                // 跳过未填写的空行（第一行除外）
                if (i != 0 && v.getVS_ID() == 0 && money.length() == 0) {
                    continue;
                }
                Logger.e("ffffffffff", "" + v.getASSISTSETTING());
                int linePosition = i + 1;
                if (v.getDESCRIPTION() == null || "".equals(v.getDESCRIPTION()) || "null".equals(v.getDESCRIPTION())) {
                    ToastUtils.toastCommon(VoucherNewActivity.this, "亲，第" + linePosition + "行摘要不能为空！");
                    return;
                }
                if (v.getVS_ID() == 0) {
                    ToastUtils.toastCommon(VoucherNewActivity.this, "亲，第" + linePosition + "行科目不能为空！");
                    return;
                }
                if (money.length() == 0) {
                    ToastUtils.toastCommon(VoucherNewActivity.this, "亲，第" + linePosition + "行，请输入金额！");
                    return;
                }
                if (getDoubleforEditText(etMoney) == 0) {
                    ToastUtils.toastCommon(VoucherNewActivity.this, "亲，第" + linePosition + "行金额不能为0！");
                    return;
                }
                // A quantity-accounting line with both quantity and price at 0 does not block
                // saving; the last such position is kept for a confirmation prompt.
                if (v.getQUANTITYACCOUNTING() == 1) {
                    if (v.getQUANTITY() == 0 && v.getPRICE() == 0) {
                        linenum = linePosition;
                    }
                }
                // Joins the chosen ids with commas in slot order, e.g. 12 and 15 give "12,15"; any
                // slot still at 0 stops the save.
                if (v.getASSISTINGACCOUNTING() == 1) {
                    String aaIds = "";
                    for (AAItem aaItem : v.getAssList()) {
                        int aaeid = aaItem.getAAEID();
                        if (aaeid == 0) {
                            ToastUtils.toastCommon(VoucherNewActivity.this, "亲，第" + linePosition + "行辅助核算不能为空！");
                            return;
                        }
                        if (aaIds.length() == 0) {
                            aaIds += aaeid;
                        } else {
                            aaIds = aaIds + "," + aaeid;
                        }
                    }
                    v.setASSISTSETTING(aaIds);
                }
                list.add(v);
            }

            // A voucher needs at least two lines; fewer reuses the unbalanced-totals message.
            if (list.size() < 2) {
                ToastUtils.toastCommon(VoucherNewActivity.this, "亲，借贷不相等哦~");
                return;
            }

            voucherPost.setVoucherLines(list);

            if (linenum == 0) {
                checkIsFirstPost(isAdd);
            } else {
                // Saving continues only after the user confirms the quantity warning.
                CommonUtils.standardDialog(this, "亲，第" + linenum + "行数量为空或者0，数量与金额不匹配，确认要保存吗？", "确定", new CommonUtils.CallBackforOk() {
                    @Override
                    public void oktodo() {
                        checkIsFirstPost(isAdd);
                    }
                });
            }
        }
    }

    /**
     * 保存凭证上传前判断是否是第一次保存，如果第一次要求用户输入制单人
     */

    @SuppressLint("SetTextI18n")
    private void checkIsFirstPost(final boolean isAdd) {
        Logger.e("sssssssssssss", voucherPost.toString());
        // Progress dialog is not cancelable and stays up until one of the later callbacks
        // dismisses it.
        waitingDialog = new SweetAlertDialog(VoucherNewActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        waitingDialog.setTitleText("保存中...");
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        StringRequest request = new StringRequest(Config.CheckIsFirstVoucherUrl, RequestMethod.POST);
        final String token = Methods.getToken(this);
        request.setHeader("Authorization", token);
        CallServer.getInstance().request(2, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                boolean isFirstVoucher = false;
                try {
                    JSONObject object = new JSONObject(response.get());
                    // A parse error leaves isFirstVoucher false, so the save goes ahead without
                    // asking for a name.
                    isFirstVoucher = object.optBoolean("isFirstVoucher");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isFirstVoucher) {
                    waitingDialog.dismiss();
                    // On a first voucher the dialog is closed while the name is entered;
                    // savePreparedby shows it again.
                    CommonUtils.editDialog(VoucherNewActivity.this, "设置制单人", "请填写制单人", null, new CommonUtils.CallBackforOkEidt() {
                        @Override
                        public void oktodo(String eidtStr) {
                            savePreparedby(isAdd, token, eidtStr);
                        }
                    });
                } else {
                    saveVoucherPost(isAdd, token);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                waitingDialog.dismiss();
                ToastUtils.toastCommon(VoucherNewActivity.this, "保存失败");
            }
        });
    }

    /**
     * 提交制单人信息到服务器
     *
     * @param isAdd
     * @param token
     * @param eidtStr
     */
    private void savePreparedby(final boolean isAdd, final String token, String eidtStr) {
        // Reopens the dialog closed in checkIsFirstPost before the name is submitted.
        waitingDialog.show();
        Logger.e(TAG, eidtStr);
        StringRequest request = new StringRequest(Config.SubmitPreparedByUrl, RequestMethod.POST);
        request.add("preparedBy", eidtStr);
        request.add("type", "Next");
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(3, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject object = new JSONObject(response.get());
                    boolean isSucced = object.optBoolean("succeed");
                    // Only a succeed flag of true continues to the voucher save; otherwise the
                    // server's msg is shown.
                    if (isSucced) {
                        saveVoucherPost(isAdd, token);
                    } else {
                        waitingDialog.dismiss();
                        ToastUtils.toastCommon(VoucherNewActivity.this, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    waitingDialog.dismiss();
                    ToastUtils.toastCommon(VoucherNewActivity.this, "保存失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                waitingDialog.dismiss();
                ToastUtils.toastCommon(VoucherNewActivity.this, "保存失败");
            }
        });
    }

    /**
     * 保存新建凭证到服务器
     *
     * @param isAdd
     * @param token
     */

    private void saveVoucherPost(final boolean isAdd, String token) {
        StringRequest request = new StringRequest(Config.NewVoucherUrl, RequestMethod.POST);
        request.setHeader("Authorization", token);
        Gson gson = new Gson();
        // The whole voucherPost, including its lines and file ids, is sent as the JSON body.
        String json = gson.toJson(voucherPost);
        Logger.e("sssssssssssss", json);

        request.setDefineRequestBodyForJson(json);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    JSONObject object = new JSONObject(response.get());
                    String result = object.optString("result");
                    if ("Success".equals(result)) {
                        if (isAdd) {
                            // 追加两行新行后删除旧行，重置为空白凭证
                            addItemView(-2);
                            addItemView(-2);
                            // Two fresh rows were appended, so deleting position 0 size - 2 times
                            // leaves exactly them. Example: 5 old rows + 2 new = 7, five deletions
                            // leave 2; deleteItemView also resets the totals.
                            int size = voucherLinePostList.size() - 2;
                            Logger.e("sssssssssssss", "voucherLinePostList.size():" + voucherLinePostList.size());
                            for (int i = 0; i < size; i++) {
                                Logger.e("sssssssssssss", "i:" + i);
                                deleteItemView(0);
                            }

                            VoucherSwitchView voucherswitch = (VoucherSwitchView) llAdd.getChildAt(0).findViewById(R.id.sw_item_voucher_money);
                            voucherswitch.setDebit();
                            // reqVNum(true) dismisses the dialog and shows the success message in
                            // onFinish, so the dialog stays open until the next number request
                            // ends.
                            reqVNum(true);
                            // Attachment state is cleared in preferences, the request object and
                            // the upload button so the next voucher starts without files.
                            shared.edit().remove("selectAttach").commit();
                            voucherPost.setFileId("");
                            btnVoucherPost.setText("上传");
                            etVoucherAttachment.setText("0");
                            etVoucherNote.setText("");
                        } else {
                            waitingDialog.dismiss();
                            ToastUtils.toastCommon(VoucherNewActivity.this, "保存成功！");
                            finish();
                        }

                    } else {
                        waitingDialog.dismiss();
                        String error = object.optString("ERROR");
                        ToastUtils.toastCommon(VoucherNewActivity.this, error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    waitingDialog.dismiss();
                    ToastUtils.toastCommon(VoucherNewActivity.this, "保存失败");
                }
                Logger.e("sssssssssssss", "保存结果：" + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                waitingDialog.dismiss();
                ToastUtils.toastCommon(VoucherNewActivity.this, "保存失败");
            }
        });
    }

    private void attachUpload() {
        Logger.e("+++++++++++","+++++++++++++");
        Intent intent = new Intent(VoucherNewActivity.this, AttachUploadActivity.class);
        // The result comes back in onActivityResult, which calls attachSelected whatever the
        // result code.
        startActivityForResult(intent, ATTACHUPLOAD_REQUEST_CODE);
    }

    private void selectData(View view) {
        hideKeyboardInput(view);

        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a date sets vDate as yyyy-MM-dd and asks reqVNum for the number that
                // matches the new date.
                selectDate = Calendar.getInstance();
                selectDate.setTime(date);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                vDate = formatter.format(selectDate.getTime());
                tvVoucherDate.setText(vDate);

                reqVNum(false);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isCenterLabel(false) //是否显示标签
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain))
                .setCancelColor(getResources().getColor(R.color.colorText))
                .setTitleBgColor(getResources().getColor(com.gensee.rtmpresourcelib.R.color.white))
                .setDividerColor(getResources().getColor(R.color.lightGreen))
                .setLineSpacingMultiplier(2)
                .build();

        // Reopening the picker starts from the last chosen date, or today when none is set.
        pvTime.setDate(selectDate == null ? Calendar.getInstance() : selectDate);//弹出选择器时重新设置选中的日期
        pvTime.show(); //弹出时间选择器
    }


    /**
     * 隐藏软键盘和自定义键盘
     *
     * @param view
     */
    private void hideKeyboardInput(View view) {
        keyboardUtil.hideKeyboard();
        llPriceSelect.setVisibility(View.GONE);
        // Clearing focus also fires the focused field's focus-out listener, so its derived values
        // are written before the keyboards go away.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
    }


    @SuppressLint("SetTextI18n")
    private void selectFlag(View view) {
        showPopupWindow(view, false, "选择凭证字");
        // The adapter receives the current vgid along with the list.
        PopVgListAdapter popListAdapter = new PopVgListAdapter(VoucherNewActivity.this, vgList, vgid);
        lvPopup.setAdapter(popListAdapter);
        lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvVoucherFlag.setText(vgList.get(position).getVgName());
                // A new group changes the voucher number, so reqVNum asks for it again with the
                // same date.
                vgid = vgList.get(position).getVgId();
                reqVNum(false);

                popupWindow.dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void reqVNum(final boolean isSave) {
        StringRequest request = new StringRequest(Config.VoucherNumUrl, RequestMethod.POST);
        // The number depends on both the group and the date currently chosen.
        request.add("vgid", vgid);
        request.add("vdate", vDate);
        String token = Methods.getToken(VoucherNewActivity.this);
        Logger.w(TAG, "token:" + token);
        request.addHeader("Authorization", token);
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.e(TAG, "凭证字请求结果：" + response.get());
                try {
                    JSONObject object = new JSONObject(response.get());
                    vNum = object.optString("VNum");
                    etVoucherNum.setText(vNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // onFinish runs whether the request succeeded or failed; with isSave it closes the
                // save dialog and shows the success message.
                if (isSave) {
                    waitingDialog.dismiss();
                    ToastUtils.toastCommon(VoucherNewActivity.this, "保存成功！");
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow(View view, boolean isResetHeight, String title) {
        // Keyboards are hidden first so the popup is not covered.
        hideKeyboardInput(view);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_pub, null);
        // Full width, content height and focusable; callers set lvPopup's adapter after this
        // returns.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        setBackgroundAlpha(0.8f);
        // 设置弹出框可触摸
        popupWindow.setTouchable(true);

        if (isResetHeight) {
            int screenHeigh = getResources().getDisplayMetrics().heightPixels;
            // Tall lists are capped at 60% of the screen, e.g. 1152 pixels on a 1920-pixel screen.
            popupWindow.setHeight(Math.round(screenHeigh * 0.6f));
        }
        TextView tvTiTle = (TextView) contentView.findViewById(R.id.tv_pop_title);
        tvTiTle.setText(title);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_pop_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        lvPopup = (ListView) contentView.findViewById(R.id.lv_popup);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own handling.
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal in any way restores the window alpha that was dimmed when the popup
                // opened.
                setBackgroundAlpha(1f);
            }
        });
    }


    /**
     * 显示凭证行的插入/删除菜单
     */
    private void showPopupMenu(View view) {
        hideKeyboardInput(view);

        View contentView = LayoutInflater.from(this).inflate(R.layout.popupmenu_vline, null);
        popupMenu = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        setBackgroundAlpha(0.8f);
        // 设置弹出框可触摸
        popupMenu.setTouchable(true);

        TextView tvInsert = (TextView) contentView.findViewById(R.id.tv_menu_insertvline);
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tv_menu_deletvline);

        tvInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts a new row at the clicked row's position, pushing that row down and
                // copying row 0's description into the new one.
                addItemView(currentIndex2);
                popupMenu.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "位置1：" + currentIndex2);
                // Removes the clicked row unless it is the only one left.
                deleteItemView(currentIndex2);
                popupMenu.dismiss();
            }
        });

        popupMenu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupMenu.setBackgroundDrawable(new BitmapDrawable());

        popupMenu.showAsDropDown(view);
        //添加pop窗口关闭事件
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口背景半透明
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window-wide alpha is used to dim the screen behind a popup; 1f restores it.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(TAG, "requestCode:" + requestCode);
        Logger.e(TAG, "resultCode:" + resultCode);
        // The upload screen is handled whatever its result code, so a cancelled upload still
        // refreshes the attachment state.
        if (requestCode == ATTACHUPLOAD_REQUEST_CODE) {
            attachSelected();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_ASUB) {
                asubSelected();
            } else if (requestCode == SELECT_AA) {
                // Uses currentIndex, currentAAPosition and currentAATv stored when the slot was
                // clicked; the chosen id goes into that slot's AAItem, which saveVoucher reads.
                View view = llAdd.getChildAt(currentIndex);
                VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
                List<AAItem> aaItems = vlp.getAssList();
                AAItem aaItem = aaItems.get(currentAAPosition);
                aaItem.setAAEID(data.getIntExtra("AAeidSelected", 0));
                currentAATv.setText(data.getStringExtra("AASelected"));
            }
        }
    }

    private void attachSelected() {
        // The chosen files come from preferences as JSON; no entries resets the count to 0 and the
        // file ids to an empty string.
        String selectAttach = shared.getString("selectAttach", null);
        Type listType = new TypeToken<List<Image>>() {
        }.getType();
        selectImage = (List<Image>) JsonUtils.gson.fromJson(selectAttach, listType);
        Logger.e(TAG, "selectAttach:" + selectAttach);
        String fileids = "";
        if (selectImage != null && selectImage.size() > 0) {
            btnVoucherPost.setText("上传(" + selectImage.size() + ")");
            etVoucherAttachment.setText(selectImage.size() + "");
            for (Image img : selectImage) {
                // Builds a comma-separated id list with no leading comma.
                if (fileids.length() == 0) {
                    fileids += img.getFileid();
                } else {
                    fileids = fileids + "," + img.getFileid();
                }
            }
        } else {
            btnVoucherPost.setText("上传");
            etVoucherAttachment.setText("0");
        }
        voucherPost.setFileId(fileids);
    }

    private void asubSelected() {
        View view = llAdd.getChildAt(currentIndex);
        VoucherLinePost vlp = voucherLinePostList.get(currentIndex);
        // The chosen item arrives through preferences under selectAsub, not through the result
        // Intent.
        String selectAsub = shared.getString("selectAsub", null);
        Type listType = new TypeToken<AsubItems>() {
        }.getType();
        AsubItems asubItems = (AsubItems) JsonUtils.gson.fromJson(selectAsub, listType);
        Logger.e(TAG, "asubItems:" + asubItems);
        int asubId = asubItems.getAsubId();
        vlp.setVS_ID(asubId);
        TextView tvAsub = (TextView) view.findViewById(R.id.tv_item_voucher_asub);
        // The row label shows code and name separated by one space.
        tvAsub.setText(asubItems.getAsubCode() + " " + asubItems.getAsubName());
        LinearLayout llQa = (LinearLayout) view.findViewById(R.id.ll_item_voucher_qa);
        int qa = asubItems.getQuantityaccounting();
        vlp.setQUANTITYACCOUNTING(qa);
        // Quantity fields are shown only when the chosen item has quantity accounting set to 1.
        if (qa == 1) {
            llQa.setVisibility(View.VISIBLE);
        } else {
            llQa.setVisibility(View.GONE);
        }
        LinearLayout llFc = (LinearLayout) view.findViewById(R.id.ll_item_voucher_fc);
        int fc = asubItems.getForeignCrurency();
        vlp.setFOREIGNCURRENCY(fc);
        if (fc == 1) {
            llFc.setVisibility(View.VISIBLE);
            TextView tvFcCode = (TextView) view.findViewById(R.id.tv_item_voucher_fccode);
            EditText etFcRate = (EditText) view.findViewById(R.id.et_item_voucher_fcrate);
            Logger.e(TAG, "asid:" + asubId);
            // Only the first link for this item in asubFcList sets the currency, its code and
            // rate, and whether the rate can be edited.
            for (int i = 0; i < asubFcList.size(); i++) {
                if (asubId == asubFcList.get(i).getAsubId()) {
                    int fcid = asubFcList.get(i).getFcid();
                    vlp.setFC_ID(fcid);
                    if (fcid == 1) {
                        etFcRate.setEnabled(false);

                    } else {
                        etFcRate.setEnabled(true);
                    }
                    Logger.e(TAG, "fcid:" + fcid);
                    for (int j = 0; j < fcList.size(); j++) {
                        if (fcid == fcList.get(j).getId()) {
                            tvFcCode.setText(fcList.get(j).getCode());
                            etFcRate.setText(roundStr2(fcList.get(j).getRate(), 5));
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            llFc.setVisibility(View.GONE);
            // Rows without foreign currency get currency id 1.
            vlp.setFC_ID(1);
        }

        List<LinearLayout> linearLayoutList = findViewLLList(view);
        List<TextView> textViewList = findViewTVList(view);
        List<TextView> textViewList1 = findViewTVList1(view);

        int aa = asubItems.getAssistingAccounting();
        vlp.setASSISTINGACCOUNTING(aa);
        boolean isAA = aa == 1;
        List<AATypeItem> aaTypeList1 = new ArrayList<>();
        ArrayList<AAItem> aaList1 = new ArrayList<>();
        if (isAA) {
            // For each link of this item in asubAAList, the first matching type yields one empty
            // AAItem carrying the type id and name, in link order.
            for (int i = 0; i < asubAAList.size(); i++) {
                if (asubAAList.get(i).getAsubId() == asubId) {
                    for (int j = 0; j < aaTypeList.size(); j++) {
                        if (asubAAList.get(i).getAAType() == aaTypeList.get(j).getAATypeId()) {
                            aaTypeList1.add(aaTypeList.get(j));

                            AAItem aaItem = new AAItem();
                            aaItem.setAAType(aaTypeList.get(j).getAATypeId());
                            aaItem.setTypeName(aaTypeList.get(j).getAATypeName());
                            aaList1.add(aaItem);

                            break;
                        }
                    }
                }
            }
        }
        // Any earlier assisting choices of this row are replaced by the new empty items.
        vlp.setAssList(aaList1);
        // Shows one slot per type, up to five, with its label set and content cleared; the rest
        // are hidden. Example: two types show slots 1 and 2 and hide 3 to 5.
        for (int i = 0; i < linearLayoutList.size(); i++) {
            if (isAA && aaTypeList1.size() > i) {
                linearLayoutList.get(i).setVisibility(View.VISIBLE);
                textViewList.get(i).setText(aaTypeList1.get(i).getAATypeName());
                textViewList1.get(i).setText("");
            } else {
                linearLayoutList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a clicked slot to its zero-based position and content TextView and returns the slot's
     * label; any other id leaves both fields unchanged and returns null.
     */
    private TextView findViewTV(View view, int id) {
        TextView tv = null;
        switch (id) {
            case R.id.ll_item_voucher_aa1:
                currentAAPosition = 0;
                tv = (TextView) view.findViewById(R.id.tv_item_voucher_aa1);
                currentAATv = (TextView) view.findViewById(R.id.tv_item_voucher_aa1_content);
                break;
            case R.id.ll_item_voucher_aa2:
                currentAAPosition = 1;
                tv = (TextView) view.findViewById(R.id.tv_item_voucher_aa2);
                currentAATv = (TextView) view.findViewById(R.id.tv_item_voucher_aa2_content);
                break;
            case R.id.ll_item_voucher_aa3:
                currentAAPosition = 2;
                tv = (TextView) view.findViewById(R.id.tv_item_voucher_aa3);
                currentAATv = (TextView) view.findViewById(R.id.tv_item_voucher_aa3_content);
                break;
            case R.id.ll_item_voucher_aa4:
                currentAAPosition = 3;
                tv = (TextView) view.findViewById(R.id.tv_item_voucher_aa4);
                currentAATv = (TextView) view.findViewById(R.id.tv_item_voucher_aa4_content);
                break;
            case R.id.ll_item_voucher_aa5:
                currentAAPosition = 4;
                tv = (TextView) view.findViewById(R.id.tv_item_voucher_aa5);
                currentAATv = (TextView) view.findViewById(R.id.tv_item_voucher_aa5_content);
                break;
        }
        return tv;
    }

    /**
     * Returns the five label views in slot order, so index i matches findViewLLList,
     * findViewTVList1 and currentAAPosition.
     */
    private List<TextView> findViewTVList(View view) {
        List<TextView> textViewList = new ArrayList<>();
        TextView tvAa1 = (TextView) view.findViewById(R.id.tv_item_voucher_aa1);
        TextView tvAa2 = (TextView) view.findViewById(R.id.tv_item_voucher_aa2);
        TextView tvAa3 = (TextView) view.findViewById(R.id.tv_item_voucher_aa3);
        TextView tvAa4 = (TextView) view.findViewById(R.id.tv_item_voucher_aa4);
        TextView tvAa5 = (TextView) view.findViewById(R.id.tv_item_voucher_aa5);
        textViewList.add(tvAa1);
        textViewList.add(tvAa2);
        textViewList.add(tvAa3);
        textViewList.add(tvAa4);
        textViewList.add(tvAa5);
        return textViewList;
    }

    /**
     * Same slot order, but for the content views that show the chosen value.
     */
    private List<TextView> findViewTVList1(View view) {
        List<TextView> textViewList = new ArrayList<>();
        TextView tvAa1 = (TextView) view.findViewById(R.id.tv_item_voucher_aa1_content);
        TextView tvAa2 = (TextView) view.findViewById(R.id.tv_item_voucher_aa2_content);
        TextView tvAa3 = (TextView) view.findViewById(R.id.tv_item_voucher_aa3_content);
        TextView tvAa4 = (TextView) view.findViewById(R.id.tv_item_voucher_aa4_content);
        TextView tvAa5 = (TextView) view.findViewById(R.id.tv_item_voucher_aa5_content);
        textViewList.add(tvAa1);
        textViewList.add(tvAa2);
        textViewList.add(tvAa3);
        textViewList.add(tvAa4);
        textViewList.add(tvAa5);
        return textViewList;
    }

    /**
     * Container of each slot in slot order; their clicks and visibility are set from this list.
     */
    private List<LinearLayout> findViewLLList(View view) {
        List<LinearLayout> linearLayoutList = new ArrayList<>();
        LinearLayout llAa1 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa1);
        LinearLayout llAa2 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa2);
        LinearLayout llAa3 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa3);
        LinearLayout llAa4 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa4);
        LinearLayout llAa5 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa5);
        linearLayoutList.add(llAa1);
        linearLayoutList.add(llAa2);
        linearLayoutList.add(llAa3);
        linearLayoutList.add(llAa4);
        linearLayoutList.add(llAa5);
        return linearLayoutList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the custom keyboard panel when the screen goes to the background.
        llPriceSelect.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Clears the attachment selection so a later voucher screen starts without it.
        shared.edit().remove("selectAttach").commit();
        super.finish();
    }

    /**
     * Returns true when the event falls outside the bounds of v taken from getLocationInWindow,
     * and false when it is inside or when v is not an EditText.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
