/*
 * Binds balance-sheet lines: a line name styled by line type, and two amounts, current and
 * initial, each left blank when zero and shown in red when negative.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.BSModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 资产负债表
 */

public class BSAdapter extends SingleAdapter<BSModel.ValueBean> {
    private Context context;
    public BSAdapter(Context context, List<BSModel.ValueBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    protected void bindData(ViewHolder holder, BSModel.ValueBean item, int position) {
        // Each amount is first rounded to two decimals by df, whose US symbols give dot-decimal
        // text that Double.parseDouble reads back. formatterCurr then formats it with Chinese
        // grouping: 1234.567 becomes "1234.57" and then "1,234.57", and the minimum of two
        // fraction digits turns 5 into "5.00".
        NumberFormat formatterCurr;
        formatterCurr = NumberFormat.getInstance(Locale.CHINA);
        formatterCurr.setMaximumFractionDigits(3);
        formatterCurr.setMinimumFractionDigits(2);
        DecimalFormat   df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        TextView LineName = (TextView) holder.getView(R.id.lineName);
        TextView Amount = (TextView) holder.getView(R.id.Amount);
        TextView InitalAmount = (TextView) holder.getView(R.id.InitalAmount);
        // Heading and total lines get 15sp bold; other lines are reset to 14sp normal because the
        // recycled view may still carry bold styling.
        if(item.getLineType().equals("TypeLine")||item.getLineType().equals("TotalLine")){
            LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LineName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        LineName.setText(item.getLineName());
        // Zero shows as blank text, and the color is reset so a recycled red view doesn't stay
        // red.
        if(item.getAmount()==0){
            Amount.setText("");
            Amount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }else{
            Amount.setText(""+formatterCurr.format(Double.parseDouble(""+df.format(item.getAmount()))));
            if(item.getAmount()<0){
                Amount.setTextColor(ContextCompat.getColor(context, R.color.colorRedNum));
            }else{
                Amount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            }
        }
        // The initial amount follows the same blank, red and reset rules.
        if(item.getInitalAmount()==0){
            InitalAmount.setText("");
            InitalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }else{
            InitalAmount.setText(""+formatterCurr.format(Double.parseDouble(""+df.format(item.getInitalAmount()))));
            if(item.getInitalAmount()<0){
                InitalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorRedNum));
            }else{
                InitalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            }
        }
    }
}
