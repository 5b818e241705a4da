/*
 * Shows each Detail as a card with its title and two text blocks, one for debit lines and one for
 * credit lines. The lines helper builds each block by prefixing every entry's d with 借： or 贷： and
 * separating entries with line breaks.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.TaxBookData;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * The standard entries of one sub-category: the business, then its 借 and 贷 lines.
 */
public class SubAdapter extends RecyclerView.Adapter<SubAdapter.Holder> {
    private List<TaxBookData.Detail> details;
    private Context context;

    public SubAdapter(List<TaxBookData.Detail> details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TaxBookData.Detail detail = details.get(position);
        holder.title.setText(detail.title);
        holder.jie.setText(lines("借：", detail.jie));
        holder.dai.setText(lines("贷：", detail.dai));
    }

    private String lines(String prefix, List<TaxBookData.Line> lines) {
        StringBuilder sb = new StringBuilder();
        for (TaxBookData.Line line : lines) {
            // A line break goes before every entry but the first, so entries a and b give 借：a, a
            // break, then 借：b with no trailing break; an empty list gives an empty string and a
            // null list cannot be passed.
            sb.append(sb.length() == 0 ? "" : "\n").append(prefix).append(line.d);
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title, jie, dai;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            jie = (TextView) itemView.findViewById(R.id.tv_jie);
            dai = (TextView) itemView.findViewById(R.id.tv_dai);
        }
    }
}
