/*
 * Feeds a grid with one TextView per column, labelled with the column's getValue1() and coloured
 * colorMain for the cell at currentPos and colorText for every other cell. The list and the
 * highlighted index are fixed at construction, and a null list gives an empty grid.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.Column;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * The column editor's grid: one cell a column, the column now shown in the news tab highlighted.
 */
public class InfoColumnEditGvAdapter extends BaseAdapter {

    private Context context;
    private List<Column> columns;
    /**
     * Index into columns of the highlighted cell; a value outside 0..size-1, such as -1, leaves
     * every cell in colorText.
     */
    private int currentPos;

    public InfoColumnEditGvAdapter(Context context, List<Column> columns, int currentPos) {
        this.context = context;
        this.columns = columns;
        this.currentPos = currentPos;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are and only their text and colour are reset, so the
        // item layout's root must itself be a TextView or this cast fails.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_gv_column, parent, false));
        tv.setText(columns.get(position).getValue1());
        tv.setTextColor(context.getResources().getColor(position == currentPos ? R.color.colorMain : R.color.colorText));
        return tv;
    }
}
