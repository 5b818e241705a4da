/*
 * Shows the lines of a voucher being entered in NewVoucherActivity and routes money input for
 * every line through the activity's single et_money field and one shared KeyboardUtil keypad.
 * getView inflates or reuses a row, wires its click handlers, and on each call registers the
 * keypad's OK callback again. Tapping a row's money text stores that text view in currentMoney and
 * shows the activity's price panel. Pressing OK copies et_money's text into the stored view and
 * hides the panel again. Tapping the last row appends an empty VoucherLineData, so the list grows
 * one line at a time.
 */
package com.oblarel.NewCloudApp.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.NewVoucherActivity;
import com.oblarel.NewCloudApp.beans.VoucherLineData;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.VoucherSwitchView;
import com.oblarel.NewCloudApp.tools.numberkeyboard.KeyboardUtil;

import java.util.List;

public class NewVoucherLvAdapter extends BaseAdapter {
    private String TAG = "CollectLvAdapter";
    /**
     * Typed as the activity rather than a plain Context because the adapter reads and changes its
     * et_money and ll_price_select fields directly.
     */
    private NewVoucherActivity context;
    private List<VoucherLineData> list = null;
    /**
     * Shared across getView calls. Each call sets it again, so it only refers to the row being
     * bound at that moment.
     */
    private ViewHolder holder;
    /**
     * A single keypad created in the constructor; every row drives it against the same et_money
     * field.
     */
    KeyboardUtil keyboardUtil;
    private int index_quantity = -1;            // 数量 edittext下标
    private int index_price = -1;            // 单价 edittext下标
    private int index_fcamount = -1;            // 外币金额 edittext下标
    private int index_fcrate = -1;            // 汇率 edittext下标
    private int index_money = -1;               // 借贷方
    private int currentPos;                             //当前list position
    private TextView currentMoney;                      //当前输入金额的行的金额

    /**
     * Touching et_money attaches the keypad to it. Returning false lets the touch go on to the
     * EditText's default handling instead of consuming it.
     */
    public NewVoucherLvAdapter(NewVoucherActivity context, List<VoucherLineData> list) {
        this.context = context;
        this.list = list;
        keyboardUtil = new KeyboardUtil(context);
        context.et_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(context.et_money);
                return false;
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        int itemCount = 0;
        if (list != null) {
            itemCount = list.size();
        }
        Logger.e("nmmdata", "----" + itemCount);
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        VoucherLineData voucherLineData = list.get(position);
        final boolean isDEBIT = voucherLineData.isDEBIT();   //true借方
        holder = null;
        // View-holder reuse. A fresh row is inflated and its ViewHolder stored as the tag, and a
        // recycled convertView hands back its stored holder, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_newvoucher, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind so the listener captures the current position. Only the last row
        // reacts: with 3 lines, tapping position 2 adds a fourth empty line and
        // notifyDataSetChanged redraws the list, while tapping position 0 or 1 does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == list.size() - 1) {
                    VoucherLineData data = new VoucherLineData();
                    list.add(data);
                    notifyDataSetChanged();
                }
            }
        });
        holder.ibtn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("nmmvoucher", "============");
            }
        });
        holder.tv_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("nmmvoucher", "tv_description============");
            }
        });

        Logger.e("nmmvoucher", isDEBIT + "=====" + holder.sw_money.isChecked());
        if (isDEBIT != holder.sw_money.isChecked()) {
        }
        Logger.e("nmmvoucher", isDEBIT + "=====" + holder.sw_money.isChecked());

        //切换本币、外币模式
        holder.sw_money.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves the touch unconsumed, so it still reaches the switch's own
            // handling after the log line.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.e("nmmvoucher", "sw_money============");
                return false;
            }
        });
        // Only logs the new switch state.
        holder.sw_money.setOnCheckedChangeListener(new VoucherSwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isOpen) {
                Logger.e("nmmvoucher", "sw_money============" + isOpen);
            }
        });

        // Money entry goes through the shared et_money field. The price panel is shown, and
        // currentPos and currentMoney record which row opened it.
        holder.tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Attaches the keypad before focusing et_money. Both focusable flags are set first
                // because requestFocus has no effect on a view that cannot take focus in touch
                // mode.
                keyboardUtil.attachTo(context.et_money);
                context.et_money.setFocusable(true);
                context.et_money.setFocusableInTouchMode(true);
                context.et_money.requestFocus();
                context.ll_price_select.setVisibility(View.VISIBLE);
                currentPos = position;
                // currentMoney stays null until some money field has been tapped, and the OK
                // callback below writes into it, so a tap has to come first.
                currentMoney = (TextView) v;
            }
        });

        // KeyboardUtil holds a single OK callback, so each getView call replaces the previous one.
        // The value is copied into the row whose money field was tapped, then et_money is
        // cleared so the next entry starts empty.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                context.ll_price_select.setVisibility(View.GONE);
                // Reads et_money before the next line clears it. In the other order an empty
                // string would be written into the row.
                currentMoney.setText(context.et_money.getText().toString());
                context.et_money.getText().clear();
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views. It is static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        /*1科目*/
        TextView tv_sub;           //科目
        LinearLayout ll_sub;

        /*2币种*/
        LinearLayout ll_fc;
        TextView tv_fccode;
        //单价
        EditText et_price;
        //外币金额
        EditText et_fcamount;
        //汇率
        EditText et_fcrate;

        /*3数量*/
        LinearLayout ll_qa;
        EditText et_quantity;

        /*4摘要*/
        TextView tv_description;

        /*借贷方金额*/
        TextView tv_money;
        VoucherSwitchView sw_money;

        /*辅助核算*/
        LinearLayout ll_aa1;
        LinearLayout ll_aa2;
        LinearLayout ll_aa3;
        LinearLayout ll_aa4;
        LinearLayout ll_aa5;
        TextView tv_aa1;
        TextView tv_aa2;
        TextView tv_aa3;
        TextView tv_aa4;
        TextView tv_aa5;
        TextView tv_aa1_content;
        TextView tv_aa2_content;
        TextView tv_aa3_content;
        TextView tv_aa4_content;
        TextView tv_aa5_content;

        //更多功能
        ImageButton ibtn_more;

        /**
         * Looks up every child once per inflated row by ids from item_lv_newvoucher. An id that
         * the layout lacks leaves its field null.
         */
        public ViewHolder(View view) {
            ll_qa = (LinearLayout) view.findViewById(R.id.ll_item_voucher_qa);
            ll_fc = (LinearLayout) view.findViewById(R.id.ll_item_voucher_fc);
            tv_fccode = (TextView) view.findViewById(R.id.tv_item_voucher_fccode);
            et_quantity = (EditText) view.findViewById(R.id.et_item_voucher_quantity);
            et_price = (EditText) view.findViewById(R.id.et_item_voucher_price);
            et_fcamount = (EditText) view.findViewById(R.id.et_item_voucher_fcamount);
            et_fcrate = (EditText) view.findViewById(R.id.et_item_voucher_fcrate);
            ibtn_more = (ImageButton) view.findViewById(R.id.ibtn_item_more);
            ll_aa1 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa1);
            ll_aa2 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa2);
            ll_aa3 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa3);
            ll_aa4 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa4);
            ll_aa5 = (LinearLayout) view.findViewById(R.id.ll_item_voucher_aa5);
            tv_aa1 = (TextView) view.findViewById(R.id.tv_item_voucher_aa1);
            tv_aa2 = (TextView) view.findViewById(R.id.tv_item_voucher_aa2);
            tv_aa3 = (TextView) view.findViewById(R.id.tv_item_voucher_aa3);
            tv_aa4 = (TextView) view.findViewById(R.id.tv_item_voucher_aa4);
            tv_aa5 = (TextView) view.findViewById(R.id.tv_item_voucher_aa5);
            tv_aa1_content = (TextView) view.findViewById(R.id.tv_item_voucher_aa1_content);
            tv_aa2_content = (TextView) view.findViewById(R.id.tv_item_voucher_aa2_content);
            tv_aa3_content = (TextView) view.findViewById(R.id.tv_item_voucher_aa3_content);
            tv_aa4_content = (TextView) view.findViewById(R.id.tv_item_voucher_aa4_content);
            tv_aa5_content = (TextView) view.findViewById(R.id.tv_item_voucher_aa5_content);
            sw_money = (VoucherSwitchView) view.findViewById(R.id.sw_item_voucher_money);
            // Ids with the et_ prefix are bound as TextView. An EditText is a TextView, so the
            // cast holds either way.
            tv_description = (TextView) view.findViewById(R.id.et_item_voucher_description);
            tv_money = (TextView) view.findViewById(R.id.et_item_voucher_money);
        }
    }
}
