/*
 * Shows account sets in a popup list, one row per AccountSet, with its name, start year and month,
 * and the name of its accounting standard. getView reuses rows through a tagged ViewHolder and
 * marks the rows that share the first entry's id.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AccountSet;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

public class PopupLvAdapter extends BaseAdapter {
    private Context context;
    private List<AccountSet> list;
    private String TAG = "PopupLvAdapter";

    public PopupLvAdapter(Context context, List<AccountSet> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_popup, null);
            holder = new ViewHolder();
            holder.tv_as_name = (TextView) convertView.findViewById(R.id.tv_as_name);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
            holder.tv_as_msg = (TextView) convertView.findViewById(R.id.tv_as_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountSet as = list.get(position);
        // The state mark shows for the first entry and for any other entry with the same asId;
        // INVISIBLE keeps its space so the row layout does not shift.
        holder.tvState.setVisibility(list.get(0).getAsId() == as.getAsId()? View.VISIBLE : View.INVISIBLE);
        holder.tv_as_name.setText(as.getAsName());
        // The start reads as the year followed by 年, then the month followed by 月.
        holder.tvStart.setText(as.getAsStartYear() + "年" + as.getAsStartMonth() + "月");
        String asMsg = "";
        // Codes 1, 2 and 3 map to the three standard names, and any other code leaves the text
        // empty.
        switch (Integer.valueOf(as.getAccountingStandard())) {
            case 1 :
                asMsg = "小企业会计准则";
                break;
            case 2 :
                asMsg = "企业会计准则";
                break;
            case 3 :
                asMsg = "民间非营利组织会计制度";
                break;
        }
        holder.tv_as_msg.setText(asMsg);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_as_name, tvState, tvStart, tv_as_msg;
    }
}
