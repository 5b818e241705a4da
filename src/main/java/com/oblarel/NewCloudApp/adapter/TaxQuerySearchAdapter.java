/*
 * Shows search hits over the tax list. Each hit points back into taxQueries through inPosition,
 * and its row shows that tax's name only when the hit's state is 0. Under the name comes either
 * the matched item with its rate or a link text to the tax's whole table. The name and item text
 * pass through CommonUtils.getTextRedLight with the search key. Until setData supplies the hits
 * and key, the list is empty.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.TaxCarAndShipActivity;
import com.oblarel.NewCloudApp.beans.SearchTaxQuery;
import com.oblarel.NewCloudApp.beans.TaxQuery;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Constants;

import java.util.List;

/**
 * Tax search hits: the tax name above its first hit, then the item with its rate (key in red), or
 * a link to the tax's table. A tap opens TaxCarAndShipActivity on the hit's tax.
 */
public class TaxQuerySearchAdapter extends RecyclerView.Adapter<TaxQuerySearchAdapter.Holder> {
    private Context context;
    /**
     * The full list that each hit's inPosition indexes into; it must keep the order the hits were
     * built against.
     */
    private List<TaxQuery> taxQueries;
    private List<SearchTaxQuery> hits;
    private String key;

    public TaxQuerySearchAdapter(Context context, List<TaxQuery> taxQueries) {
        this.context = context;
        this.taxQueries = taxQueries;
    }

    public void setData(List<SearchTaxQuery> hits, String key) {
        this.hits = hits;
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tax_search, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SearchTaxQuery hit = hits.get(position);
        final TaxQuery taxQuery = taxQueries.get(hit.inPosition);
        // Visibility is set both ways on every bind, so a recycled row that showed the tax name
        // hides it again when needed.
        holder.tax.setVisibility(hit.state == 0 ? View.VISIBLE : View.GONE);
        holder.tax.setText(CommonUtils.getTextRedLight(taxQuery.shuizhong, key));
        // A hit without an addedTax stands for the tax as a whole, so its row offers 查看, the tax
        // name and 税目税率 in place of an item.
        if (hit.addedTax != null) {
            holder.item.setText(CommonUtils.getTextRedLight(hit.addedTax.shuimu + "  " + hit.addedTax.shuilv, key));
        } else {
            holder.item.setText("查看" + taxQuery.shuizhong + "税目税率");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaxCarAndShipActivity.class);
                // The whole TaxQuery is passed as an extra under Constants.taxQueryItem, not its
                // index.
                intent.putExtra(Constants.taxQueryItem, taxQuery);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hits == null ? 0 : hits.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tax, item;

        Holder(View itemView) {
            super(itemView);
            tax = (TextView) itemView.findViewById(R.id.tv_tax_title);
            item = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
