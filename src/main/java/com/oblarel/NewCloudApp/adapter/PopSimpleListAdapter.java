/*
 * Shows a plain list of strings in the pop-up row layout, one string per row, reusing recycled
 * rows and only resetting their text. A null list shows nothing, and the list is read by
 * reference, so changes to it show once the view redraws.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * 弹出框的文字列表（摘要）
 */
public class PopSimpleListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public PopSimpleListAdapter(Context context, List<String> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_pop, parent, false);
        }
        // No holder is kept, so the view is found by id on every call, for new and recycled rows
        // alike.
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_pop_item);
        tvItem.setText(list.get(position));
        return convertView;
    }
}
