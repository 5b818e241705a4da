/*
 * Adapts a list of SliderMenu entries to rows that show each entry's menu title, reusing inflated
 * item_lv_basedata views. The list is kept by reference, so later changes to it appear once the
 * owning view refreshes.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.SliderMenu;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * Rows of the base-data menu: the title of each entry.
 */
public class BaseDataLvAdapter extends BaseAdapter {
    private Context context;
    private List<SliderMenu> list;

    public BaseDataLvAdapter(Context context, List<SliderMenu> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only its title text is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_basedata, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        title.setText(list.get(position).getMenuTitle());
        return convertView;
    }
}
