/*
 * Binds each subject item of a DetailAccountModel to a row of the given layout, showing code and
 * name joined by one space: code 1001 and name Cash give "1001 Cash".
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.DetailAccountModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * Subject rows of the detail account: code and name.
 */
public class DetailAccountAdapter extends SingleAdapter<DetailAccountModel.ItemsBean> {

    public DetailAccountAdapter(Context context, List<DetailAccountModel.ItemsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Only the name view is filled; position is not used.
     */
    @Override
    protected void bindData(ViewHolder holder, DetailAccountModel.ItemsBean item, int position) {
        ((TextView) holder.getView(R.id.name)).setText(item.getAsubCode() + " " + item.getAsubName());
    }
}
