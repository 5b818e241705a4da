/*
 * Binds each auxiliary accounting item row of a SingleAdapter list, putting the item's number and
 * name into two text views of the layout given at construction.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AAItem;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * 辅助核算项目列表：编码 名称
 */
public class SelectAAAdapter extends SingleAdapter<AAItem> {

    public SelectAAAdapter(Context context, List<AAItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(ViewHolder holder, AAItem item, int position) {
        // The layout passed to the constructor must contain both tv_select_aa_num and
        // tv_select_aa_name, as they are looked up on every bind.
        TextView tvNum = (TextView) holder.getView(R.id.tv_select_aa_num);
        TextView tvName = (TextView) holder.getView(R.id.tv_select_aa_name);
        tvNum.setText(item.getAANum());
        tvName.setText(item.getAAName());
    }
}
