/*
 * Flattens a list of taxes into one list in which each AddedTax is followed by its Child rows,
 * then binds both kinds into the same three-column row layout. onBindViewHolder tells them apart
 * with instanceof, and for child rows joins the non-empty fields of each column with two spaces.
 */
package com.oblarel.NewCloudApp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.AddedTax;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one tax: item, rate or amount, and unit or deduction. An item with a table (child)
 * is followed by its rows: grade or term and bracket, rate, deduction or preferential rate.
 */
public class TaxCarAndShipAdapter extends RecyclerView.Adapter<TaxCarAndShipAdapter.Holder> {
    /**
     * Holds AddedTax and AddedTax.Child objects mixed together, in display order.
     */
    private List<Object> list = new ArrayList<>();

    public void setData(List<AddedTax> taxes) {
        list.clear();
        for (AddedTax tax : taxes) {
            list.add(tax);
            // child must not be null for any tax; an empty child list adds only the tax's own row.
            list.addAll(tax.child);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tax_car_and_ship, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (list.get(position) instanceof AddedTax.Child) {
            AddedTax.Child row = (AddedTax.Child) list.get(position);
            holder.shuimu.setText(join(row.jiesuh, row.year, row.hanyns, row.buhanyns));
            holder.shuilv.setText(join(row.shuilv, row.pushuilv));
            holder.kcs.setText(join(row.kcs, row.youshuilv));
            return;
        }
        AddedTax tax = (AddedTax) list.get(position);
        holder.shuimu.setText(tax.shuimu);
        // When a tax has no rate text, its amount shuie fills the rate column instead; shuilv
        // itself must not be null.
        holder.shuilv.setText(tax.shuilv.length() != 0 ? tax.shuilv : tax.shuie);
        holder.kcs.setText(tax.kcs);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Empty parts are skipped and no separator leads, so ("", "3%", "") gives 3% and ("a",
            // "", "b") gives a and b two spaces apart; every part must be non-null.
            if (part.length() != 0) {
                text.append(text.length() == 0 ? "" : "  ").append(part);
            }
        }
        return text.toString();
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
