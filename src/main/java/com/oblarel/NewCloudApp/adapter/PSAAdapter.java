/*
 * Binds rows of line items, each with a name and two amounts, into a SingleAdapter list, one row
 * per ValueBean. bindData formats both amounts as China-locale numbers, leaves zeros blank and
 * colours negatives red. It also enlarges and bolds names whose first character is one of the
 * numerals 一 to 十.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.PSAModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PSAAdapter extends SingleAdapter<PSAModel.ValueBean> {
    /**
     * Used to resolve colour resources in bindData.
     */
    private Context context;

    public PSAAdapter(Context context, List<PSAModel.ValueBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    protected void bindData(SingleAdapter.ViewHolder holder, PSAModel.ValueBean object, int position) {
        // Both formatters are built again on each bind: nf prints grouping separators with two to
        // three decimals, and df first rounds to exactly two decimals.
        NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(2);
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.CHINA));
        TextView LineName = (TextView) holder.getView(R.id.lineName);
        TextView Amount = (TextView) holder.getView(R.id.Amount);
        // The view with id InitalAmount shows getAmount, and the view with id Amount shows
        // getInitalAmount.
        TextView InitalAmount = (TextView) holder.getView(R.id.InitalAmount);
        // Keeps only the text before the first full-width opening parenthesis, so "A（B）" becomes
        // "A" and a name without one is shown whole.
        LineName.setText(object.getLineName().toString().trim().split("\\（")[0]);
        // An amount of exactly zero leaves the cell blank, in the normal text colour.
        if (object.getAmount() == 0.00) {
            InitalAmount.setText("");
            InitalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        } else {
            // The value is rounded to two decimals by df, parsed back to a double, then printed by
            // nf, so the text never has more than two decimals: 1234.5678 becomes "1234.57" and
            // then "1,234.57".
            InitalAmount.setText("" + nf.format(Double.parseDouble("" + df.format(object.getAmount()))));
            // Negative amounts are drawn in the red number colour, and all others in the normal
            // text colour.
            if (object.getAmount() < 0) {
                InitalAmount.setTextColor(ContextCompat.getColor(context,  R.color.colorRedNum));
            } else {
                InitalAmount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            }
        }
        // Applies the same blank-for-zero, format and red-for-negative rules to the initial
        // amount.
        if (object.getInitalAmount() == 0.00) {
            Amount.setText("");
            Amount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        } else {
            Amount.setText("" + nf.format(Double.parseDouble("" + df.format(object.getInitalAmount()))));
            if (object.getInitalAmount() < 0) {
                Amount.setTextColor(ContextCompat.getColor(context, R.color.colorRedNum));
            } else {
                Amount.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            }
        }
        // Each branch of the switch sets both size and typeface because the row view may be
        // recycled: names starting with a numeral from one to ten get 15sp bold, and any other
        // first character gets 14sp normal.
        if (object.getLineName().trim() != null && !object.getLineName().trim().equals("")) {
            // The first character is taken from the untrimmed name.
            String oneWord = object.getLineName().substring(0, 1);
            switch (oneWord) {
                case "一":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "二":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "三":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "四":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "五":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "六":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "七":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "八":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "九":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "十":
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    LineName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    LineName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
        }


    }
}
