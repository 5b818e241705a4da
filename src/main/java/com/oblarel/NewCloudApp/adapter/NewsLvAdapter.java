/*
 * Feeds a ListView of TopNews articles in four row layouts, chosen per article from its display
 * type: one picture, three pictures, one big picture, or text only. getItemViewType maps the
 * article's dispType to a layout index. getView uses that index both to inflate or reuse the
 * matching layout and to fill it with the title, read count, pin badge and any pictures through
 * CacheManager. Titles of articles already marked as read in the lemonacc preferences are drawn in
 * a different color. Each layout has its own ViewHolder class, stored as the row's tag.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.TopNews;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsLvAdapter extends BaseAdapter {

    private List<TopNews> list = null;
    private Context context;
    /**
     * Layout indexes returned by getItemViewType. They have to stay within 0 to getViewTypeCount()
     * - 1, because ListView keeps a separate pool of recycled rows for each index.
     */
    private static final int TYPE_SINGLEPIC = 0;
    private static final int TYPE_THREEPIC = 1;
    private static final int TYPE_BIGPIC = 2;
    private static final int TYPE_TEXT = 3;
    private String TAG = "NewsLvAdapter";
    /**
     * Opened once in the constructor; getView reads the per-article read flags from it.
     */
    SharedPreferences shared = null;

    public NewsLvAdapter(Context context, List<TopNews> list) {
        this.context = context;
        this.list = list;
        shared = context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
    }

    //获取当前position itemView类型
    @Override
    public int getItemViewType(int position) {
        // dispType values outside 1001 to 1004 match no case and keep this default. For example,
        // 1003 gives TYPE_BIGPIC and 1005 renders as a single-picture row.
        int type = TYPE_SINGLEPIC;
        int disptype = list.get(position).getDispType();
        switch (disptype) {
            case 1001:
                type = TYPE_SINGLEPIC;
                break;
            case 1002:
                type = TYPE_THREEPIC;
                break;
            case 1003:
                type = TYPE_BIGPIC;
                break;
            case 1004:
                type = TYPE_TEXT;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants. With a smaller value ListView could pass
        // getView a convertView of another layout, and the holder cast would fail.
        return 4;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a NullPointerException.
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
        View view = null;
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        // Worked out before the try so the switch picks the same layout that ListView used when it
        // chose convertView. That match is what lets each case cast the stored tag to its own
        // holder class.
        int type = getItemViewType(position);
        try {
            TopNews topNews = list.get(position);
            String title = topNews.getTitle();
            // isTop is read as a plain boolean for the if checks below. A null value counts as
            // not on top.
            boolean isTop = Boolean.TRUE.equals(topNews.isTop());
            // The key joins "newsread" with the article id. Articles never stored default to
            // false, which means unread and the normal text color.
            boolean haveread = shared.getBoolean("newsread" + topNews.getArticleID(), false);
            Logger.e("lemonhaveread", haveread + "");
            int textcolor;
            if (haveread) {
                textcolor = context.getResources().getColor(R.color.colorHomeHeaderText);
            } else {
                textcolor = context.getResources().getColor(R.color.colorText);
            }
            String read = (topNews.getStartReadTimes() + topNews.getRealReadTimes()) + "";
            // The first picture is shared by the single, three and big picture layouts; the
            // text-only layout does not use it.
            String imageUrl1 = topNews.getPicOne();
            switch (type) {
                case TYPE_SINGLEPIC:
                    // Each case repeats the same reuse step: inflate the layout and tag a new
                    // holder when there is no convertView, otherwise take the holder back from the
                    // tag.
                    if (convertView == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_lv_news_singlepic, parent, false);
                        holder1 = new ViewHolder1(view);
                        view.setTag(holder1);
                    } else {
                        view = convertView;
                        holder1 = (ViewHolder1) view.getTag();
                    }
                    holder1.tv_singlepic_title.setText(title);
                    holder1.tv_singlepic_title.setTextColor(textcolor);
                    if (isTop) {
                        holder1.tv_singlepic_top.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_singlepic_top.setVisibility(View.GONE);
                    }
                    holder1.tv_singlepic_read.setText(read);
                    // The picture is loaded through CacheManager on every bind, including for
                    // reused rows.
                    CacheManager.loadImage(context, imageUrl1, holder1.iv_singlepic);
                    break;
                case TYPE_THREEPIC:
                    if (convertView == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_lv_news_threepic, parent, false);
                        holder2 = new ViewHolder2(view);
                        view.setTag(holder2);
                    } else {
                        view = convertView;
                        holder2 = (ViewHolder2) view.getTag();
                    }
                    holder2.tv_threepic_title.setText(title);
                    holder2.tv_threepic_title.setTextColor(textcolor);
                    if (isTop) {
                        holder2.tv_threepic_top.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_threepic_top.setVisibility(View.GONE);
                    }
                    holder2.tv_threepic_read.setText(read);
                    // The second and third pictures are read only for this layout.
                    String imageUrl2 = topNews.getPicTwo();
                    String imageUrl3 = topNews.getPicThree();
                    CacheManager.loadImage(context, imageUrl1, holder2.iv_threepic1);
                    CacheManager.loadImage(context, imageUrl2, holder2.iv_threepic2);
                    CacheManager.loadImage(context, imageUrl3, holder2.iv_threepic3);
                    break;
                case TYPE_BIGPIC:
                    if (convertView == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_lv_news_bigpic, parent, false);
                        holder3 = new ViewHolder3(view);
                        view.setTag(holder3);
                    } else {
                        view = convertView;
                        holder3 = (ViewHolder3) view.getTag();
                    }
                    holder3.tv_bigpic_title.setText(title);
                    holder3.tv_bigpic_title.setTextColor(textcolor);
                    if (isTop) {
                        holder3.tv_bigpic_top.setVisibility(View.VISIBLE);
                    } else {
                        holder3.tv_bigpic_top.setVisibility(View.GONE);
                    }
                    holder3.tv_bigpic_read.setText(read);
                    CacheManager.loadImage(context, imageUrl1, holder3.iv_bigpic);
                    break;
                // The text-only row has no image view, so no CacheManager call is made.
                case TYPE_TEXT:
                    if (convertView == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.item_lv_news_text, parent, false);
                        holder4 = new ViewHolder4(view);
                        view.setTag(holder4);
                    } else {
                        view = convertView;
                        holder4 = (ViewHolder4) view.getTag();
                    }
                    holder4.tv_text_title.setText(title);
                    holder4.tv_text_title.setTextColor(textcolor);
                    if (isTop) {
                        holder4.tv_text_top.setVisibility(View.VISIBLE);
                    } else {
                        holder4.tv_text_top.setVisibility(View.GONE);
                    }
                    holder4.tv_text_read.setText(read);
                    break;
            }
        } catch (Exception e) {
            // Any exception while binding is logged here. view is then returned as it stands,
            // which is null if the failure came before a case assigned it.
            Logger.e(TAG, "", e);
        }
        return view;
    }

    //条目样式
    class ViewHolder1 {
        private ImageView iv_singlepic;
        private TextView tv_singlepic_title;
        private TextView tv_singlepic_top;
        private TextView tv_singlepic_read;

        /**
         * All four holders look up the same title, top and read ids, so every news layout has to
         * define them; only the picture ids differ between layouts.
         */
        public ViewHolder1(View view) {
            iv_singlepic = (ImageView) view.findViewById(R.id.iv_news_picone);
            tv_singlepic_title = (TextView) view.findViewById(R.id.tv_news_title);
            tv_singlepic_top = (TextView) view.findViewById(R.id.tv_news_top);
            tv_singlepic_read = (TextView) view.findViewById(R.id.tv_news_read);
        }
    }

    class ViewHolder2 {
        private ImageView iv_threepic1;
        private ImageView iv_threepic2;
        private ImageView iv_threepic3;
        private TextView tv_threepic_title;
        private TextView tv_threepic_top;
        private TextView tv_threepic_read;

        /**
         * The three-picture layout adds the pictwo and picthree ids beside picone.
         */
        public ViewHolder2(View view) {
            iv_threepic1 = (ImageView) view.findViewById(R.id.iv_news_picone);
            iv_threepic2 = (ImageView) view.findViewById(R.id.iv_news_pictwo);
            iv_threepic3 = (ImageView) view.findViewById(R.id.iv_news_picthree);
            tv_threepic_title = (TextView) view.findViewById(R.id.tv_news_title);
            tv_threepic_top = (TextView) view.findViewById(R.id.tv_news_top);
            tv_threepic_read = (TextView) view.findViewById(R.id.tv_news_read);
        }
    }

    class ViewHolder3 {
        private ImageView iv_bigpic;
        private TextView tv_bigpic_title;
        private TextView tv_bigpic_top;
        private TextView tv_bigpic_read;

        /**
         * The big-picture layout reuses the picone id for its single large image.
         */
        public ViewHolder3(View view) {
            iv_bigpic = (ImageView) view.findViewById(R.id.iv_news_picone);
            tv_bigpic_title = (TextView) view.findViewById(R.id.tv_news_title);
            tv_bigpic_top = (TextView) view.findViewById(R.id.tv_news_top);
            tv_bigpic_read = (TextView) view.findViewById(R.id.tv_news_read);
        }
    }

    class ViewHolder4 {
        private TextView tv_text_title;
        private TextView tv_text_top;
        private TextView tv_text_read;

        /**
         * The text-only holder has no image view.
         */
        public ViewHolder4(View view) {
            tv_text_title = (TextView) view.findViewById(R.id.tv_news_title);
            tv_text_top = (TextView) view.findViewById(R.id.tv_news_top);
            tv_text_read = (TextView) view.findViewById(R.id.tv_news_read);
        }
    }

    /**
     * 根据当前时间得到一个相应的时间表达式
     */
    private String getShowTime(long publishTime) {
        String showTime = null;
        long currentTime = System.currentTimeMillis();
        Date d1 = new Date(publishTime);
        Date d2 = new Date(currentTime);
        long timeframe = currentTime - publishTime;
        if (d1.getYear() != d2.getYear()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            showTime = formatter.format(d1);
        } else if (timeframe > 86400000) {//24*3600*1000
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            showTime = formatter.format(d1);
        } else if (timeframe > 3600000) {//60*60*1000
            int hourframe = (int) (timeframe / 3600000);
            showTime = hourframe + "小时前";
        } else if (timeframe > 60000) {//60*1000
            int hourframe = (int) (timeframe / 60000);
            showTime = hourframe + "分钟前";
        } else {
            showTime = "刚刚";
        }
        return showTime;
    }
}
