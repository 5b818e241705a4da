/*
 * Lists voucher types in a pop-up, colouring the current one colorMain and the rest colorText.
 * getView builds every row through two overridable hooks, text and isSelected, which by default
 * read VgItems. PopFcListAdapter overrides both to list currencies in the same row layout.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.VgItems;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * 弹出框的凭证字列表，当前凭证字高亮；PopFcListAdapter以同样的行列出外币
 */
public class PopVgListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Typed List<?> so subclasses can pass other item types; each hook casts an item to the type
     * it expects.
     */
    private List<?> list;
    /**
     * Stays 0 when built through the protected constructor, and the default hooks cast to VgItems,
     * so a subclass with other item types must override both hooks.
     */
    private int selectedVgId;

    public PopVgListAdapter(Context context, List<VgItems> list, int selectedVgId) {
        this(context, list);
        this.selectedVgId = selectedVgId;
    }

    /**
     * 其他条目的列表：子类给出每行的文字和当前项
     */
    protected PopVgListAdapter(Context context, List<?> list) {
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
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_pop_item);
        Object item = list.get(position);
        tvItem.setText(text(item));
        tvItem.setTextColor(context.getResources().getColor(isSelected(item) ? R.color.colorMain : R.color.colorText));
        return convertView;
    }

    protected String text(Object item) {
        return ((VgItems) item).getVgName();
    }

    protected boolean isSelected(Object item) {
        return ((VgItems) item).getVgId() == selectedVgId;
    }
}
