/*
 * Lists assisting-account types: bindData puts each AssistingAccountModel's AATypeName into the
 * name TextView of the row layout given to the constructor.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AssistingAccountModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

public class AssistingAccountAdapter extends SingleAdapter<AssistingAccountModel> {

    public AssistingAccountAdapter(Context context, List<AssistingAccountModel> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void bindData(ViewHolder holder, AssistingAccountModel data, int position) {
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(data.getAATypeName());
    }
}
