/*
 * Shows a product list with section headings: entries whose product id is -1 act as headings and
 * all others as products. getView inflates or reuses one of two layouts by view type. It writes
 * the heading text, or the product's name, price and thumbnail, and hides the divider above the
 * first product of each section. The list can be given at construction or replaced later through
 * setData.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.Product;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;

import java.util.List;

public class ProdLvAdapter extends BaseAdapter {
    private Context context;
    private List<Product> list = null;

    /**
     * Starts with no list, so the view stays empty until setData is called.
     */
    public ProdLvAdapter(Context context) {
        super();
        this.context = context;
    }

    public ProdLvAdapter(Context context, List<Product> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and tells the attached list view to redraw.
     */
    public void setData(List<Product> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Marks that the next product row directly follows a title, so its divider is hidden. Each
     * title row resets it. Each product row recomputes it from the entry before it.
     */
    private boolean isFirstContent = true;

    /**
     * Type ids must run from 0 to getViewTypeCount() - 1, as ListView requires.
     */
    private static final int TITLE = 0;
    private static final int CONTENT = 1;

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getProdId() == -1 ? TITLE : CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands back a recycled view only of the same type, so the holder
        // taken from its tag matches the layout.
        return 2;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        Product product = list.get(position);
        View view = null;
        ViewHolder2 holder2 = null;
        ViewHolder1 holder1 = null;
        int type = getItemViewType(position);
        switch (type) {
            case TITLE:
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_lv_prod_title, parent, false);
                    holder1 = new ViewHolder1(view);
                    view.setTag(holder1);
                } else {
                    view = convertView;
                    holder1 = (ViewHolder1) view.getTag();
                }
                holder1.tv_title.setText(product.getProdName());
                isFirstContent = true;
                break;
            case CONTENT:
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_lv_prod_content, parent, false);
                    holder2 = new ViewHolder2(view);
                    view.setTag(holder2);
                } else {
                    view = convertView;
                    holder2 = (ViewHolder2) view.getTag();
                }
                // Recomputed from the previous entry on each call because rows are bound out of
                // order while scrolling: position 0, or a product right after a heading, hides its
                // divider.
                isFirstContent = position == 0 || getItemViewType(position - 1) == TITLE;
                if (isFirstContent) {
                    holder2.v.setVisibility(View.GONE);
                    isFirstContent = false;
                } else {
                    holder2.v.setVisibility(View.VISIBLE);
                }
                holder2.tv_name.setText(product.getProdName());
                // The price is compared as text, so only the exact string "0.00" shows as free,
                // and anything else gets the ¥ prefix.
                if (product.getPrice().equals("0.00")) {
                    holder2.tv_price.setText("免费");
                    holder2.tv_price.setTextColor(context.getResources().getColor(com.uuzuche.lib_zxing.R.color.colorMain));
                } else {
                    holder2.tv_price.setTextColor(context.getResources().getColor(R.color.colorOrange));
                    holder2.tv_price.setText("¥" + product.getPrice());
                }
                // CacheManager.loadImage fills the thumbnail from the small picture address.
                CacheManager.loadImage(context,product.getSmallPic(),holder2.imageView);
                break;
        }
        return view;
    }

    class ViewHolder1 {
        private TextView tv_title;

        public ViewHolder1(View itemView) {
            tv_title = (TextView) itemView.findViewById(R.id.tv_pro_title);
        }
    }

    class ViewHolder2 {
        private ImageView imageView;
        private TextView tv_name;
        private TextView tv_price;
        private View v;

        public ViewHolder2(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv_pro);
            tv_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_pro_price);
            v= itemView.findViewById(R.id.v_innerline);
        }
    }
}
