/*
 * Binds a list of orders to ListView rows, one row per order, built from the order and from the
 * first of its item entries. getView reuses row views through a tagged ViewHolder and fills in the
 * date, title, price and a line that depends on product type. It then fetches the row's thumbnail
 * from a memory LruCache, then from the SD card, and last from the network. The cache is shared by
 * all rows. A network result is cached, written to the card and shown only if a view still tagged
 * with that picture address is found under the list.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.Orders;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.NUtils;
import com.oblarel.NewCloudApp.tools.SDCardHelper;

import java.text.DecimalFormat;
import java.util.List;

public class OrdersLvAdapter extends BaseAdapter {
    private Context context;
    private List<Orders> list = null;
    private DecimalFormat df;
    /**
     * Keys are the names SDCardHelper.getFileName derives from picture addresses, and values are
     * bitmaps that arrived from network loads.
     */
    private LruCache<String,Object> lruCache;

    public OrdersLvAdapter(Context context, List<Orders> list) {
        super();
        this.context = context;
        this.list = list;
        // sizeOf counts each bitmap by its byte count, so this value limits how many bytes of
        // bitmaps are kept.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10);
        lruCache = new LruCache<String, Object>(maxMemory) {
            @Override
            protected int sizeOf(String key, Object value) {
                // Any value that is not a Bitmap counts as one unit, so it barely uses the budget.
                return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
            }
        };
        // Groups digits in threes and always prints two decimals with at least one integer digit:
        // 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
        df = new DecimalFormat("###,###,###,###,##0.00");
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Keeps the first ten characters of the received date, so that trimmed string must be at
        // least ten characters long; for a "yyyy-MM-dd HH:mm" value only the date part remains.
        final String time = list.get(position).getOrder().getReceivedDate().trim().substring(0, 10);
        String tilte = null;
        double price = 0;
        String endtime = null;
        // Each order needs at least one item entry, and only the first is read for the title, the
        // price choice, product type, picture and end time.
        Orders.OrderDesItemsEntity orderDesItemsEntity = (Orders.OrderDesItemsEntity) list.get(position).getOrderDesItems().get(0);
        String smallPic = null;
        String name = orderDesItemsEntity.getProdNameDesc();
        tilte = name;
        double discount = orderDesItemsEntity.getTotalPrice();
        price = list.get(position).getOrder().getTotalPrice();
        int prodType = orderDesItemsEntity.getProdType();
        ViewHolder holder = null;
        // A new row inflates the layout and stores its child views in the tag, while a recycled
        // row takes them back from the tag, so every field below is set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_orders, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_orders);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_orders_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_orders_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_orders_price);
            holder.tv_endtime = (TextView) convertView.findViewById(R.id.tv_orders_endtime);
            holder.tv_starttime = (TextView) convertView.findViewById(R.id.tv_orders_starttime);
            holder.iv_mask= (ImageView) convertView.findViewById(R.id.iv_mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        smallPic = orderDesItemsEntity.getSmallPic();
        holder.tv_time.setText(time);
        holder.tv_title.setText(tilte);
        // The choice rests on the first item's total, but the text shows the order's total: an
        // item total of 0 gives the orange "免费" label whatever the order total is.
        if (discount != 0) {
            holder.tv_price.setText("¥" + df.format(price));
            holder.tv_price.setTextColor(Color.rgb(132, 136, 150));
        } else {
            holder.tv_price.setText("免费");
            holder.tv_price.setTextColor(Color.rgb(255, 130, 28));
        }
        //2010 显示开课时间，2020 显示物流状态
        if (prodType == 2010) {
            holder.tv_starttime.setText("");
            String startTime = orderDesItemsEntity.getStartedTime();
            // The label is cut from fixed indices of the trimmed start time, characters 5–6 as the
            // month and everything from index 8 on as the day, so "yyyy-MM-dd" yields "MM月dd日开课";
            // nine characters or fewer leave it empty.
            if (startTime != null && startTime.length() > 9) {
                holder.tv_starttime.setText(startTime.trim().substring(5, 7) + "月" + startTime.trim().substring(8) + "日开课");

            }
        } else if (prodType == 2020) {
            holder.tv_starttime.setText(list.get(position).getExpressState());
        } else {
            holder.tv_starttime.setText("");
            if (orderDesItemsEntity.getDiskEndTime() != null && !orderDesItemsEntity.getDiskEndTime().toString().equals("")

                ) {
                // Like the received date, a non-empty disk end time needs at least ten characters.
                endtime = "截止到" + orderDesItemsEntity.getDiskEndTime().trim().substring(0, 10);
            }

        }
        // endtime is still null unless the last branch found a non-empty disk end time, so this
        // also clears text left over from a recycled row.
        holder.tv_endtime.setText(endtime);
        // The tag links the view to its picture address, and the network callback uses it to find
        // the view again.
        holder.imageView.setTag(smallPic);
        if (smallPic == null) {
            holder.imageView.setImageResource(R.drawable.logo);
        } else {
            // First tier: in-memory bitmaps, looked up by file name.
            Bitmap bitmap= (Bitmap) lruCache.get(SDCardHelper.getFileName(smallPic));
            if (bitmap != null) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                // Second tier: the copy on the SD card, which is shown without being put in the
                // memory cache.
                Bitmap bitmap2 = SDCardHelper.loadImgFromSDCard(1, smallPic);
                if (bitmap2 != null) {
                    holder.imageView.setImageBitmap(bitmap2);
                } else {
                    holder.imageView.setTag(smallPic);
                    // Third tier: an asynchronous download.
                    NUtils.get(1, smallPic, new NUtils.CallBitmap() {
                        @Override
                        public void responseBitmap(int type, String id, Bitmap bitmap) {
                            // The view is looked up by tag under the list instead of through the
                            // holder, because the row may have been recycled for another order
                            // before the download ends; if no view still carries this address, the
                            // bitmap is not shown, cached or saved.
                            ImageView imageView = (ImageView) parent.findViewWithTag(id);
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                                lruCache.put(SDCardHelper.getFileName(id), bitmap);
                                SDCardHelper.saveFileToSDCard(bitmap,id);
                            }
                        }
                    });
                }
            }
        }
        // Products of kind "1010" get the mask overlay, and all others hide it.
        if ("1010".equals(((Orders.OrderDesItemsEntity) (list.get(position).getOrderDesItems().get(0))).getProdKind())) {
            holder.iv_mask.setVisibility(View.VISIBLE);
        } else {
            holder.iv_mask.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView tv_time;
        TextView tv_title;
        TextView tv_price;
        TextView tv_endtime;
        TextView tv_starttime;
        ImageView iv_mask;
    }
}
