package com.oblarel.NewCloudApp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AddedTax;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * The items of one tax: item, rate or amount, and unit or deduction.
 */
public class TaxCarAndShipAdapter extends RecyclerView.Adapter<TaxCarAndShipAdapter.Holder> {
    private List<AddedTax> list;

    public void setData(List<AddedTax> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tax_car_and_ship, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AddedTax tax = list.get(position);
        holder.shuimu.setText(tax.shuimu);
        holder.shuilv.setText(tax.shuilv.length() != 0 ? tax.shuilv : tax.shuie);
        holder.kcs.setText(tax.kcs);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView shuimu, shuilv, kcs;

        Holder(View itemView) {
            super(itemView);
            shuimu = (TextView) itemView.findViewById(R.id.name);
            shuilv = (TextView) itemView.findViewById(R.id.rate);
            kcs = (TextView) itemView.findViewById(R.id.tv_kcs);
        }
    }
}
