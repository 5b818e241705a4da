/*
 * Backs the home screen's grid of shortcuts. When a module array is supplied, each cell takes its
 * title and icon from the module, and the icon is fetched through CacheManager with deadTime
 * passed along. When the array is null, the cells use the twelve built-in names and images by
 * position. Views are reused through a ViewHolder stored in each cell's tag.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.SaveHomeModule;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;

/**
 * 主界面展示grid的adapter
 */
public class HomeGvAdapter extends BaseAdapter {

    private String TAG = "HomeGvAdapter";
    private Context context;
    //数据源
    private SaveHomeModule[] modules = null;
    //图片
    private int[] images = {
            R.drawable.home_gv_add_voucher, R.drawable.home_gv_sel_voucher, R.drawable.home_gv_voucher_attachment,
            R.drawable.home_gv_settle_acc, R.drawable.home_gv_as_amount, R.drawable.home_gv_itemized_acc,
            R.drawable.home_gv_cash_deposit, R.drawable.home_gv_balance_sheet, R.drawable.home_gv_profit_statement,
            R.drawable.home_gv_cash_flow_statement, R.drawable.home_gv_computer,R.drawable.home_gv_more};
    //名字
    private String[] names = {"新增凭证", "查看凭证", "凭证附件", "期末结账", "科目余额表", "明细账", "出纳",
            "资产负债表", "利润表", "现金流量表", "电脑专业版","更多"};
    //失效时间
    private long deadTime;

    public HomeGvAdapter(Context context,SaveHomeModule[] modules, long deadTime) {
        this.context = context;
        this.modules = modules;
        this.deadTime = deadTime;
    }

    @Override
    public int getCount() {
        // With a null array the grid shows the twelve built-in cells. An empty array gives a count
        // of 0, so getView's fallback branch only runs when modules is null.
        return modules != null ? modules.length : images.length;
    }

    @Override
    public Object getItem(int position) {
        // Indexes modules directly, so it is only usable when modules is non-null.
        return modules[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        // A new cell is inflated and tagged with its holder; a recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_gv_home, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        if (modules == null || modules.length == 0) {
            //没有模块数据时使用默认的名字和图片
            holder.textView.setText(names[position]);
            holder.imageView.setImageResource(images[position]);
        } else {
            // The position also indexes names and images, which hold 12 entries. Modules past
            // those entries have no built-in name or image to fall back on.
            SaveHomeModule module = modules[position];
            // Positions 12 and above have no built-in image and get 0.
            int defaultImage = position < images.length ? images[position] : 0;
            //模块名
            String title = module.getModuleTitle();
            // An empty or null title falls back to the built-in name only when one exists.
            // Position 3 with an empty title shows "期末结账", while position 12 keeps the empty
            // title.
            holder.textView.setText((title == null || title.length() == 0) && position < names.length ? names[position] : title);
            //icon文件名
            String url = module.getUrl();
            // The url is relative and joined to the module's base URL. The built-in image for this
            // position, if any, is passed along with it.
            if (url != null && url.length() != 0) {
                url = module.getBaseUrl() + url;
                // deadTime is passed through unchanged from the constructor.
                CacheManager.loadIcon(context, url, holder.imageView, defaultImage, deadTime);
            } else {
                holder.imageView.setImageResource(defaultImage);
            }
        }
        return v;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View v) {
            imageView = (ImageView) v.findViewById(R.id.iv_gv_home);
            textView = (TextView) v.findViewById(R.id.tv_gv_home);
        }
    }

}
