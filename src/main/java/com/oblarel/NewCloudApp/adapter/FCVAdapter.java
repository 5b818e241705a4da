/*
 * Fills one row of a voucher's line list, showing the summary, account name, debit or credit
 * amount, and optional quantity, foreign-currency and auxiliary-detail text. Each number is first
 * rounded through a Locale.US DecimalFormat so that Double.parseDouble can read it back, then
 * reformatted with a Locale.CHINA NumberFormat. The row's header visibility and its rounded-corner
 * background are chosen by comparing its description with the rows before and after it, so
 * consecutive lines with equal descriptions are drawn as one group. Per-item background ids are
 * applied last and override those shapes.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.CheckVoucherModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Keeps its own references to the list and context, because bindData reads neighbouring items by
 * position and loads drawables.
 */
public class FCVAdapter extends SingleAdapter<CheckVoucherModel.VouchersBean.VoucherlineBean> {
    private Context context ;
    /**
     * The same list given to the superclass; the neighbour lookups in bindData index it, so it
     * must be the list being displayed.
     */
    private List<CheckVoucherModel.VouchersBean.VoucherlineBean> data;
    public FCVAdapter(Context context, List<CheckVoucherModel.VouchersBean.VoucherlineBean> list, int layoutId) {
        super(context, list, layoutId);
        this.data = list ;
        this.context = context ;
    }
    @Override
    protected void bindData(ViewHolder holder,final CheckVoucherModel.VouchersBean.VoucherlineBean item, final int position) {
        // These patterns round to 2, 4 and 5 decimals with a '.' separator, so the string always
        // parses back as a double. For example, 1234.5 becomes "1234.50", then 1234.5, and the
        // CHINA NumberFormat renders it with grouping as "1,234.50".
        DecimalFormat df=new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        DecimalFormat df4=new DecimalFormat("######0.0000", new DecimalFormatSymbols(Locale.US));
        DecimalFormat df5=new DecimalFormat("######0.00000", new DecimalFormatSymbols(Locale.US));

       //金额最多3位小数，数量和单价4位小数，汇率5位小数
        NumberFormat format=NumberFormat.getInstance(Locale.CHINA);
        // Amounts reach this formatter already rounded to two decimals by df, so in practice it
        // prints exactly two.
        format.setMaximumFractionDigits(3);
        format.setMinimumFractionDigits(2);

        NumberFormat format5=NumberFormat.getInstance(Locale.CHINA);
        format5.setMaximumFractionDigits(4);
        format5.setMinimumFractionDigits(4);

        NumberFormat formatFiveSmallNum=NumberFormat.getInstance(Locale.CHINA);
        formatFiveSmallNum.setMaximumFractionDigits(5);
        formatFiveSmallNum.setMinimumFractionDigits(5);

        TextView DESCRIPTION = (TextView) holder.getView(R.id.DESCRIPTION) ;
        TextView ASUB_NAME = (TextView) holder.getView(R.id.ASUB_NAME) ;
        TextView debit = (TextView) holder.getView(R.id.debit) ;
        TextView debit_num = (TextView) holder.getView(R.id.debit_num) ;
        TextView QUANTITYACCOUNTING = (TextView) holder.getView(R.id.QUANTITYACCOUNTING) ;
        TextView FOREIGNCURRENCY = (TextView) holder.getView(R.id.FOREIGNCURRENCY) ;
        TextView longMessage = (TextView) holder.getView(R.id.longMessage) ;
        LinearLayout top = (LinearLayout) holder.getView(R.id.top) ;
        RelativeLayout second = (RelativeLayout) holder.getView(R.id.second) ;
        LinearLayout third = (LinearLayout) holder.getView(R.id.third) ;

        DESCRIPTION.setText("摘要：" + item.getDESCRIPTION());
        ASUB_NAME.setText("" + item.getASUB_AANAME());
        // The zero test uses the debit after rounding to two decimals. A debit of 0.004 formats as
        // "0.00", counts as zero, and the row is labelled as credit and shows the credit amount.
        if (Double.parseDouble(df.format(item.getDEBIT())) == 0){
            debit.setText("贷");
            debit_num.setText(format.format(Double.parseDouble(df.format(item.getCREDIT()))));
        }else {
            debit.setText("借");
            debit_num.setText(format.format(Double.parseDouble(df.format(item.getDEBIT()))));
        }
        // The flag is compared with equals on the item's value, so it must be non-null. Only "1"
        // shows the quantity and price line, each printed with four decimals.
        if (item.getQUANTITYACCOUNTING().equals("1")){
            Log.e("test", "bindData: " + item.getQUANTITY() + " " + item.getPRICE());
            QUANTITYACCOUNTING.setVisibility(View.VISIBLE);
            QUANTITYACCOUNTING.setText("数量：" +
                    format5.format(Double.parseDouble(df4.format(item.getQUANTITY()))) +
                    " 单价：" + format5.format(Double.parseDouble(df4.format(item.getPRICE())))) ;
        }else {
            QUANTITYACCOUNTING.setVisibility(View.GONE);
        }
        if (item.getFOREIGNCURRENCY().equals("1")){
            FOREIGNCURRENCY.setVisibility(View.VISIBLE);
            // The currency text is written only when a currency code is present. The rate keeps
            // five decimals.
            if (item.getFC_CODE() != null){
                Log.e("test", "bindData: " + item.getFC_CODE() + " " + item.getFC_AMOUNT() + " " + item.getFC_RATE());
                FOREIGNCURRENCY.setText("币别：" + item.getFC_CODE() +
                        " 原币：" + format.format(Double.parseDouble(df.format(item.getFC_AMOUNT()))) +
                        " 汇率：" + formatFiveSmallNum.format(Double.parseDouble(df5.format(item.getFC_RATE()))));
            }
        }else {
            FOREIGNCURRENCY.setVisibility(View.GONE);
        }
        if (item.getAaDetail() != null && item.getAaDetail().size() != 0){
            String message = "" ;
            longMessage.setVisibility(View.VISIBLE) ;
            // Each entry becomes "type:number name", and entries are joined with no separator. Two
            // entries give "A:01 xB:02 y".
            for (int i = 0 ; i < item.getAaDetail().size() ; i++){
                message = message + item.getAaDetail().get(i).getTypeName() + ":" +
                        item.getAaDetail().get(i).getAANum() + " " + item.getAaDetail().get(i).getAAName() ;
            }
            longMessage.setText("" + message);
        }else {
            longMessage.setVisibility(View.GONE);
        }
        // This tests for "not "0"", whereas the visibility checks above test for "1". A flag
        // holding any other value therefore still opens the third section and gives the middle
        // block the plain shape.
        if (!item.getQUANTITYACCOUNTING().equals("0") || !item.getFOREIGNCURRENCY().equals("0")
                || (item.getAaDetail() != null && item.getAaDetail().size() != 0)){
            second.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_corner_normal));
            third.setVisibility(View.VISIBLE);
        }else {
            // With no detail section, the middle block gets rounded bottom corners when it is the
            // last row or when the next row starts a different description. A matching next
            // description means the group continues below.
            if (position + 1 >= data.size()){
                second.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_corner_down));
            }else {
                if (data.get(position + 1).getDESCRIPTION().equals(item.getDESCRIPTION())){
                    second.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_corner_normal));
                }else {
                    second.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_corner_down));
                }
            }
            third.setVisibility(View.GONE);
        }
        // The header shows only on the first row of each run of equal descriptions. Row 0 always
        // starts a run.
        if (position == 0){
            top.setVisibility(View.VISIBLE);
        }else {
            if (item.getDESCRIPTION().equals(data.get(position - 1).getDESCRIPTION())){
                top.setVisibility(View.GONE);
            }else {
                top.setVisibility(View.VISIBLE);
            }
        }
        // A value of 0 means no override. Non-zero ids replace any background set above because
        // they are applied after it.
        if (item.getBg_one() != 0){
            DESCRIPTION.setBackground(ContextCompat.getDrawable(context,item.getBg_one()));
        }
        if (item.getBg_two() != 0){
            second.setBackground(ContextCompat.getDrawable(context,item.getBg_two()));
        }
        if (item.getBg_three() != 0){
            third.setBackground(ContextCompat.getDrawable(context,item.getBg_three()));
        }
    }
}
