package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.FcItem;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * 弹出框的外币列表，当前币别高亮
 */
public class PopFcListAdapter extends BaseAdapter {
    private Context context;
    private List<FcItem> list;
    private String selectedCode;

    public PopFcListAdapter(Context context, List<FcItem> list, String selectedCode) {
        this.context = context;
        this.list = list;
        this.selectedCode = selectedCode;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_pop, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_pop_item);
        FcItem fcItem = list.get(position);
        tvItem.setText(fcItem.getCode() + " " + fcItem.getName());
        boolean selected = fcItem.getCode() != null && fcItem.getCode().equals(selectedCode);
        tvItem.setTextColor(context.getResources().getColor(selected ? R.color.colorMain : R.color.colorText));
        return convertView;
    }
}
