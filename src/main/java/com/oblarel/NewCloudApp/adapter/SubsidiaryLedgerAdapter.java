/*
 * Binds each subsidiary ledger row through SingleAdapter: the date with its voucher number, the
 * description, the debit and credit, and the balance after its direction.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.SubsidiaryLedgerModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * Ledger rows: date and voucher number, description, debit, credit, direction and balance.
 */
public class SubsidiaryLedgerAdapter extends SingleAdapter<SubsidiaryLedgerModel.ValueBean> {

    public SubsidiaryLedgerAdapter(Context context, List<SubsidiaryLedgerModel.ValueBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Debit and credit are blank when exactly 0 and otherwise shown with two decimals, e.g. 1234.5
     * gives 1234.50; the balance is always shown, so 0 gives the direction then 0.00.
     * String.format uses the default locale, so the decimal mark follows the device.
     */
    @Override
    protected void bindData(ViewHolder holder, SubsidiaryLedgerModel.ValueBean item, int position) {
        ((TextView) holder.getView(R.id.date)).setText(item.getVDate() + " " + item.getVNum());
        ((TextView) holder.getView(R.id.tv_description)).setText(item.getDescription());
        ((TextView) holder.getView(R.id.tv_debit)).setText(item.getDebit() == 0 ? "" : String.format("%.2f", item.getDebit()));
        ((TextView) holder.getView(R.id.tv_credit)).setText(item.getCredit() == 0 ? "" : String.format("%.2f", item.getCredit()));
        ((TextView) holder.getView(R.id.tv_balance)).setText(item.getDirection() + " " + String.format("%.2f", item.getBalance()));
    }
}
