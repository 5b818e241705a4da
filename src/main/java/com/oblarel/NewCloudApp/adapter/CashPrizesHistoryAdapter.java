/*
 * Binds each exchange record to a row of the layout passed to SingleAdapter. The row shows the
 * SmallPic image, loaded through the base class's setImageBitmap, the product name, the price in
 * whole coins and the creation date as the server sent it.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.CashPrizesHistory;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * 兑换记录: one row a prize exchanged, with its coins and date.
 */
public class CashPrizesHistoryAdapter extends SingleAdapter<CashPrizesHistory.DataBeanX.DataBean> {

    public CashPrizesHistoryAdapter(Context context, List<CashPrizesHistory.DataBeanX.DataBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    protected void bindData(ViewHolder holder, CashPrizesHistory.DataBeanX.DataBean item, int position) {
        // The image is bound first, then the text fields; the price is truncated, not rounded, so
        // 19.9 shows as "19金币".
        setImageBitmap((ImageView) holder.getView(R.id.prizeImg), item.getSmallPic());
        ((TextView) holder.getView(R.id.prizeTitle)).setText(item.getProdName());
        ((TextView) holder.getView(R.id.prizeCost)).setText(new Double(item.getPrice()).intValue() + "金币");
        ((TextView) holder.getView(R.id.date)).setText(item.getCreatedDate());
    }
}
