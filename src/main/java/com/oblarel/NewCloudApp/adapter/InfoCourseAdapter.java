/*
 * Drives a RecyclerView from one flat list of Product rows in which the product id picks the row
 * kind, so banners, headers, links and courses share a single list and a single index space.
 * setData must be called before the list is bound, because getItemViewType and onBindViewHolder
 * read prods directly. It also hands over the banners and a parallel list of banner image URLs
 * that the inner pager adapter reads by index. Taps start CourseListActivity for a "more" row and
 * DetailActivity for a course or a banner.
 */
package com.oblarel.NewCloudApp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.CourseListActivity;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.beans.Banner;
import com.oblarel.NewCloudApp.beans.Product;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The course catalogue grid built by StudyCourseFragment: prodId -2 is the banner row, -1 a
 * category header, 0 the category's "more" entry (opens CourseListActivity) and any other id a
 * course (opens its detail page).
 */
public class InfoCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_COURSE = 3;

    private Activity activity;
    private List<Product> prods;
    /**
     * Paired with bannerList by index, so it must hold at least as many entries as bannerList.
     */
    private ArrayList<Banner> bannerList;
    private ArrayList<String> bannerimgList;

    public InfoCourseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces all three lists at once and redraws every row; the lists are kept by reference.
     */
    public void setData(List<Product> prods, ArrayList<Banner> bannerList, ArrayList<String> bannerimgList) {
        this.prods = prods;
        this.bannerList = bannerList;
        this.bannerimgList = bannerimgList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A product with id -1 gets TYPE_TITLE and one with id 1024 gets TYPE_COURSE, so a real
        // course can never use -2, -1 or 0 as its id.
        switch (prods.get(position).getProdId()) {
            case -2:
                return TYPE_BANNER;
            case -1:
                return TYPE_TITLE;
            case 0:
                return TYPE_MORE;
            default:
                return TYPE_COURSE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_BANNER:
                layout = R.layout.item_course_banner;
                break;
            case TYPE_TITLE:
                layout = R.layout.item_lv_prod_title;
                break;
            case TYPE_MORE:
                layout = R.layout.item_course_more;
                break;
            default:
                layout = R.layout.item_lv_prod_content;
                break;
        }
        // An empty anonymous holder is enough because each bind looks its views up by id on
        // itemView instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Product product = prods.get(position);
        View v = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                ((ViewPager) v.findViewById(R.id.vp_course_banner)).setAdapter(new BannerAdapter());
                break;
            case TYPE_TITLE:
                ((TextView) v.findViewById(R.id.tv_pro_title)).setText(product.getProdName());
                break;
            case TYPE_MORE:
                ((TextView) v.findViewById(R.id.tv_course_more)).setText("更多" + product.getProdName());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, CourseListActivity.class);
                        // The category's display type goes to CourseListActivity under disporder,
                        // and its name doubles as the list's title.
                        intent.putExtra("disporder", product.getDispType());
                        intent.putExtra("coursetitle", product.getProdName());
                        activity.startActivity(intent);
                    }
                });
                break;
            default:
                ((TextView) v.findViewById(R.id.tv_pro_name)).setText(product.getProdName());
                TextView tvPrice = (TextView) v.findViewById(R.id.tv_pro_price);
                // The price is compared as text: only the exact string 0.00 shows 免费 in colorMain,
                // while 0 or 12.50 show as ¥0 or ¥12.50 in colorOrange; the price must not be
                // null.
                if (product.getPrice().equals("0.00")) {
                    tvPrice.setText("免费");
                    tvPrice.setTextColor(activity.getResources().getColor(R.color.colorMain));
                } else {
                    tvPrice.setText("¥" + product.getPrice());
                    tvPrice.setTextColor(activity.getResources().getColor(R.color.colorOrange));
                }
                CacheManager.loadImage(activity, product.getSmallPic(), (ImageView) v.findViewById(R.id.iv_pro));
                // A listener is set on every bind, replacing the one left on the recycled view by
                // its previous row.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("prodId", product.getProdId());
                        // The detail URL is Config.CourseDetailUrl with the product id appended,
                        // e.g. id 57 gives that base followed by 57.
                        intent.putExtra("url", Config.CourseDetailUrl + product.getProdId());
                        intent.putExtra("titlestyle", Constants.STYLE_SHARE);
                        intent.putExtra("title", "");
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return prods == null ? 0 : prods.size();
    }

    /**
     * One page a banner; a tap opens the banner's link.
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, because instantiateItem returns the view
            // it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page is a new ImageView whose image comes from bannerimgList at the same
            // index; a tap opens the banner's link under its ad title.
            final Banner banner = bannerList.get(position);
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CacheManager.loadImage(activity, bannerimgList.get(position), iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DetailActivity.class);
                    intent.putExtra("url", banner.link);
                    intent.putExtra("titlestyle", Constants.STYLE_ONLY_TITLE);
                    intent.putExtra("title", banner.adTitle);
                    activity.startActivity(intent);
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
