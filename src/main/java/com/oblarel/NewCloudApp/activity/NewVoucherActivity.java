/*
 * Screen for entering a new voucher as a list of entry lines. onCreate binds the views, inflates a
 * header (flag, date, voucher number) and a footer (attachment, note, debtor and credit texts,
 * post button) around the list, and starts the list with two lines, the first marked as debit.
 * Tapping a row whose position equals the last line index appends a blank line to
 * voucherLineDatas. A bottom popup helper dims the window while it is open.
 */
package com.oblarel.NewCloudApp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblarel.NewCloudApp.adapter.NewVoucherLvAdapter;
import com.oblarel.NewCloudApp.beans.VoucherLineData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.numberkeyboard.MyKeyBoardView;

import java.util.ArrayList;
import java.util.List;

public class NewVoucherActivity extends BaseActivity {
    @Bind(R.id.et_money)
    public EditText et_money;
    @Bind(R.id.ll_price_select)
    public LinearLayout ll_price_select;
    private NewVoucherLvAdapter adapter;
    private ListView lvPopup;
    private View headerView;
    private LinearLayout ll_flag, ll_date;
    private EditText et_num;
    private TextView tv_flag;
    private ListView lv;
    private View footerView;
    private PopupWindow popupWindow;
    private EditText et_attachment;
    private EditText et_note;
    private TextView tv_debtor;
    private TextView tv_credit;
    private Button btn_post, btn_save, btn_saveandadd;
    private List<VoucherLineData> voucherLineDatas;
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.ibtn_more)
    ImageButton ibtnMore;
    @Bind(R.id.lv_voucher)
    ListView lvVoucher;
    @Bind(R.id.btn_voucher_save)
    Button btnVoucherSave;
    @Bind(R.id.btn_voucher_saveandadd)
    Button btnVoucherSaveandadd;
    @Bind(R.id.keyboard_view)
    MyKeyBoardView keyboardView;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_voucher);
        ButterKnife.bind(this);
        // lv is looked up by the same id as the bound lvVoucher, so both fields refer to one
        // ListView; btn_save and btn_saveandadd likewise match the bound save buttons.
        lv = (ListView) findViewById(R.id.lv_voucher);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; ListView lays out header and footer itself once they are added
        // below.
        headerView = inflater.inflate(R.layout.header_newvoucher, null);
        footerView = inflater.inflate(R.layout.footer_newvoucher, null);
        btn_save = (Button) findViewById(R.id.btn_voucher_save);
        btn_saveandadd = (Button) findViewById(R.id.btn_voucher_saveandadd);

        // Header and footer children are looked up on those views directly, because the views are
        // not part of the activity's content until the list holds them.
        ll_flag = (LinearLayout) headerView.findViewById(R.id.ll_voucher_flag);
        ll_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ll_date = (LinearLayout) headerView.findViewById(R.id.ll_voucher_date);
        et_num = (EditText) headerView.findViewById(R.id.et_voucher_num);
        tv_flag = (TextView) headerView.findViewById(R.id.tv_voucher_flag);

        et_attachment = (EditText) footerView.findViewById(R.id.et_voucher_attachment);
        et_note = (EditText) footerView.findViewById(R.id.et_voucher_note);
        tv_debtor = (TextView) footerView.findViewById(R.id.tv_voucher_debtor);
        tv_credit = (TextView) footerView.findViewById(R.id.tv_voucher_credit);
        btn_post = (Button) footerView.findViewById(R.id.btn_voucher_post);
        // Starts with two lines: one marked as debit, one left at the bean's defaults.
        voucherLineDatas = new ArrayList<VoucherLineData>();
        VoucherLineData voucherlinedata1 = new VoucherLineData();
        voucherlinedata1.setDEBIT(true);
        VoucherLineData voucherlinedata2 = new VoucherLineData();
        voucherLineDatas.add(voucherlinedata1);
        voucherLineDatas.add(voucherlinedata2);
        Logger.e("nmmdata", "====" + voucherLineDatas.size());
        adapter = new NewVoucherLvAdapter(NewVoucherActivity.this,voucherLineDatas);
        lv.setAdapter(adapter);
        lv.addHeaderView(headerView);
        lv.addFooterView(footerView);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row as 0, so each line sits one position after its
                // index in voucherLineDatas.
                if (position == voucherLineDatas.size() - 1) {
                    VoucherLineData data = new VoucherLineData();
                    voucherLineDatas.add(data);
                    adapter = new NewVoucherLvAdapter(NewVoucherActivity.this, voucherLineDatas);
                }
            }
        });
    }

    /**
     * Four ids share this handler, but only the back button has a case; taps on the other three
     * reach the switch and match nothing.
     */
    @OnClick({R.id.ibtn_back, R.id.ibtn_more, R.id.btn_voucher_save, R.id.btn_voucher_saveandadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
        }
    }

    /**
     * Builds a full-width, focusable popup from popuplayout and shows it at the bottom of parent's
     * window; it takes input until it is dismissed.
     */
    private void showPopupWindow(View parent, boolean isResetHeight) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Dims the activity window while the popup is open; the dismiss listener sets the alpha
        // back to 1.
        setBackgroundAlpha(0.8f);
        popupWindow.setTouchable(true);
        if (isResetHeight) {
            // With isResetHeight the popup is 60% of the screen height, e.g. 1920 px gives
            // Math.round(1152.0) = 1152 px; otherwise it wraps its content.
            int screenHeigh = getResources().getDisplayMetrics().heightPixels;
            popupWindow.setHeight(Math.round(screenHeigh * 0.6f));
        }
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the dismiss listener, so closing through the icon undoes the
                // dimming.
                popupWindow.dismiss();
            }
        });
        lvPopup = (ListView) contentView.findViewById(R.id.lv_popup);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's own handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Registered right after showing; dismissal can only come from a later event, so the
        // listener is in place by then.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * Window alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole activity
     * window, not just the area behind the popup.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
