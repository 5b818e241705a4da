/*
 * Fills each red-packet record row through SingleAdapter's bindData hook with the title, the
 * creation date and a signed amount.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.RedPacketCodes;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * 红包记录: one row a red packet received (positive amount) or a withdrawal (negative amount).
 */
public class RedPacketRecordAdapter extends SingleAdapter<RedPacketCodes.DataBean.RedPacketsBean> {

    public RedPacketRecordAdapter(Context context, List<RedPacketCodes.DataBean.RedPacketsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Positive amounts get a leading +, negatives keep their own minus and zero gets no sign, then
     * 元 is appended, e.g. 5 becomes +5元 and -20 stays -20元, in the amount's own text form.
     */
    @Override
    protected void bindData(ViewHolder holder, RedPacketCodes.DataBean.RedPacketsBean item, int position) {
        ((TextView) holder.getView(R.id.title)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.date)).setText(item.getCreatedDate());
        ((TextView) holder.getView(R.id.amount)).setText((item.getAmount() > 0 ? "+" : "") + item.getAmount() + "元");
    }
}
