/*
 * Lists an invoice's line items, one row each, with the view-holder pattern so a row's four
 * TextViews are looked up only when the row is first inflated. The list is kept as given at
 * construction, and a null list shows no rows.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.Invoice;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * Line items of a checked invoice: name, quantity and unit price, amount, tax rate and tax.
 */
public class InvoiceDetailLvAdapter extends BaseAdapter {
    private Context context;
    private List<Invoice.DlistEntity> list;

    public InvoiceDetailLvAdapter(Context context, List<Invoice.DlistEntity> list) {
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
            // Inflated without a parent, so layout_ attributes on the row layout's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_invoicedetail, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_invoiceitem_name);
            holder.tvQuantity = (TextView) convertView.findViewById(R.id.tv_invoiceitem_quantity);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_invoiceitem_amount);
            holder.tvTax = (TextView) convertView.findViewById(R.id.tv_invoiceitem_tax);
            // Storing the holder as the tag is what lets the else branch skip the findViewById
            // calls for recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Invoice.DlistEntity item = list.get(position);
        holder.tvName.setText(item.getHuowuming());
        // Quantity and unit price are joined as text, e.g. 3 and 12.50 give "3 × 12.50"; the tax
        // cell likewise shows the rate, two spaces, then the tax amount.
        holder.tvQuantity.setText(item.getShuliang() + " × " + item.getDanjia());
        holder.tvAmount.setText(item.getJine());
        holder.tvTax.setText(item.getShuilv() + "  " + item.getShuie());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName, tvQuantity, tvAmount, tvTax;
    }
}
