/*
 * Flattens a TaxBookData into one row list in which each category is followed directly by its
 * items. A row's view type comes from its class, not from a stored flag. Rows appear only after
 * setData, and each call replaces them all. Category rows take no click; an item row starts
 * SubActivity with the item as the EXTRE_SUB extra.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.SubActivity;
import com.oblarel.NewCloudApp.beans.TaxBookData;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one accounting standard, each followed by its sub-categories. Tapping a
 * sub-category opens SubActivity with its entries.
 */
public class EntryInfoAdapter extends RecyclerView.Adapter<EntryInfoAdapter.Holder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    /** A category row holds a TaxBookData.Category, an item row a TaxBookData.Item. */
    private List<Object> rows = new ArrayList<>();

    public EntryInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * data.children and each category's child list must be non-null: two categories with 3 and 1
     * items give 6 rows (header, 3 items, header, 1 item).
     */
    public void setData(TaxBookData data) {
        rows.clear();
        for (TaxBookData.Category category : data.children) {
            rows.add(category);
            rows.addAll(category.child);
        }
        // A full refresh, since the row count can change completely between two searches.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof TaxBookData.Category ? TYPE_CATEGORY : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts need a TextView with id name, which Holder looks up.
        int layout = viewType == TYPE_CATEGORY ? R.layout.item_entry_category : R.layout.item_entry_sub;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof TaxBookData.Category) {
            holder.name.setText(((TaxBookData.Category) row).leibie);
            // Header rows stay untappable even when their view last held an item's listener.
            holder.itemView.setOnClickListener(null);
        } else {
            final TaxBookData.Item item = (TaxBookData.Item) row;
            holder.name.setText(item.zilei);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SubActivity.class);
                    // The item travels as an Intent extra, so TaxBookData.Item has to be
                    // Serializable or Parcelable for this call to compile.
                    intent.putExtra(Constants.EXTRE_SUB, item);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
