/*
 * Binds each second-level assisting-accounting item to a row by showing its number and name joined
 * by a space, passed through CommonUtils.getTextRedLight with the item's key when a key is set.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AssistingSecondModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * 辅助核算二级
 */

public class AssistingSecondAdapter extends SingleAdapter<AssistingSecondModel> {

    public AssistingSecondAdapter(Context context, List<AssistingSecondModel> data,int layoutResId) {
        super(context, data,layoutResId);
    }
    @Override
    protected void bindData(ViewHolder holder, AssistingSecondModel item,int position) {
        TextView name = (TextView) holder.getView(R.id.name);
        // A null or empty key means there is no search term, so the plain joined text is shown.
        if(item.getKey()!=null&&item.getKey().length()!=0){
            name.setText(CommonUtils.getTextRedLight(item.getAANum()+" "+item.getAAName(), item.getKey()));
        }else{
            name.setText(item.getAANum()+" "+item.getAAName());
        }
    }

}
