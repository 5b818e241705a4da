/*
 * Binds a list of news items to a RecyclerView, using one of four row layouts: single picture,
 * three pictures, big picture or text only. setData supplies the list, a category value and the
 * number of pinned leading rows. It also opens the shared preferences that hold read markers, then
 * refreshes. Until setData runs the item count is zero, so no row is bound before the preferences
 * exist. getItemViewType turns each item's display type into a layout code, onCreateViewHolder
 * inflates the matching layout into its holder, and onBindViewHolder fills in title, colour,
 * pinned label, view count, images and an optional click callback.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.NewsDetail;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.Logger;

import java.util.List;

public class InfoNewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by setData and kept by reference; while it is null, getItemCount returns 0, so no bind
     * or view-type lookup can touch it.
     */
    private List<NewsDetail> newsDetailList;
    private String TAG = "InfoNewsAdapter2";
    /**
     * View-type codes produced by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the three switches must agree on them.
     */
    private static final int TYPE_SINGLEPIC = 0;
    private static final int TYPE_THREEPIC = 1;
    private static final int TYPE_BIGPIC = 2;
    private static final int TYPE_TEXT = 3;

    private Context mContext;
    /**
     * Used only in getItemViewType, where the value -1 sends display type 1003 to the
     * single-picture layout instead of the big-picture one.
     */
    private int newsType;
    /**
     * Count of leading rows that show the pinned label; with 2, positions 0 and 1 show it and
     * position 2 does not.
     */
    private int topflagsize;
    /**
     * Opened in setData and read on every bind to look up per-article read markers.
     */
    SharedPreferences shared;

    public InfoNewsAdapter2(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole data set and redraws every row; because the list is held by reference,
     * later changes to it appear only after another notify call.
     */
    public void setData(List<NewsDetail> showTopNewses,int newsType,int topflagsize) {
        Logger.i(TAG, "setData");
        this.newsDetailList = showTopNewses;
        this.newsType = newsType;
        this.topflagsize = topflagsize;
        shared = mContext.getSharedPreferences("lemonnews", Context.MODE_PRIVATE);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_SINGLEPIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlw_news_singlepic, parent, false);
                holder = new ViewHolder1(view);
                break;
            case TYPE_THREEPIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlw_news_threepic, parent, false);
                holder = new ViewHolder2(view);
                break;
            case TYPE_BIGPIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlw_news_bigpic, parent, false);
                holder = new ViewHolder3(view);
                break;
            case TYPE_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlw_news_text, parent, false);
                holder = new ViewHolder4(view);
                break;
            // getItemViewType only yields the four codes above, so this branch just keeps holder
            // assigned for any other value.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlw_news_singlepic, parent, false);
                holder = new ViewHolder1(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.i(TAG, "position:" + position);
        // Taken from getItemViewType so that the cast below matches the holder built in
        // onCreateViewHolder for this same position.
        int type = getItemViewType(position);
        NewsDetail.NewsEntity newsEntity = newsDetailList.get(position).getNews();
        String title = newsEntity.getTitle();//title
        boolean topFlag = false;
        // Positions below topflagsize are pinned; with topflagsize 0 no row shows the pinned
        // label.
        if(position < topflagsize){
            topFlag = true;
        }
        // Read state is keyed by "newsread" plus the article id and defaults to false, so an
        // unmarked article uses the normal text colour and a marked one uses the header text
        // colour.
        boolean haveread = shared.getBoolean("newsread"+newsEntity.getArticleID(),false);
        int textcolor = mContext.getResources().getColor(haveread ? R.color.colorHomeHeaderText : R.color.colorText);
        // Evaluation runs left to right, so when both getters return numbers they are added before
        // the label is appended: 100 and 5 give "105 浏览", not "1005 浏览".
        String read = newsEntity.getStartReadTimes() + newsEntity.getRealReadTimes() + " 浏览";
        // The first picture URL feeds the single, three-picture and big layouts; the text layout
        // loads no image.
        String imageUrl1 = newsEntity.getPicOne();
        switch (type) {
            case TYPE_SINGLEPIC:
                ViewHolder1 single = (ViewHolder1) holder;
                single.tv_singlepic_title.setText(title);
                single.tv_singlepic_title.setTextColor(textcolor);
                single.tv_singlepic_top.setVisibility(topFlag ? View.VISIBLE : View.GONE);
                single.tv_singlepic_read.setText(read);
                CacheManager.loadImage(mContext, imageUrl1, single.iv_singlepic);
                break;
            case TYPE_THREEPIC:
                ViewHolder2 threepic = (ViewHolder2) holder;
                threepic.tv_threepic_title.setText(title);
                threepic.tv_threepic_title.setTextColor(textcolor);
                if (topFlag) {
                    threepic.tv_threepic_top.setVisibility(View.VISIBLE);
                } else {
                    threepic.tv_threepic_top.setVisibility(View.GONE);
                }
                threepic.tv_threepic_read.setText(read);
                String imageUrl2 = newsEntity.getPicTwo();
                String imageUrl3 = newsEntity.getPicThree();
                CacheManager.loadImage(mContext, imageUrl1, threepic.iv_threepic1);
                CacheManager.loadImage(mContext, imageUrl2, threepic.iv_threepic2);
                CacheManager.loadImage(mContext, imageUrl3, threepic.iv_threepic3);
                break;
            case TYPE_BIGPIC:
                ViewHolder3 bigpic = (ViewHolder3) holder;
                bigpic.tv_bigpic_title.setText(title);
                bigpic.tv_bigpic_title.setTextColor(textcolor);
                bigpic.tv_bigpic_top.setVisibility(topFlag ? View.VISIBLE : View.GONE);
                bigpic.tv_bigpic_read.setText(read);
                CacheManager.loadImage(mContext, imageUrl1, bigpic.iv_bigpic);
                break;
            // The text-only holder has no ImageView, so no image is loaded for it.
            case TYPE_TEXT:
                ViewHolder4 text = (ViewHolder4) holder;
                text.tv_text_title.setText(title);
                text.tv_text_title.setTextColor(textcolor);
                text.tv_text_top.setVisibility(topFlag ? View.VISIBLE : View.GONE);
                text.tv_text_read.setText(read);
                break;
            default:
                break;
        }

        // A handler is attached only if a listener was set before this bind. It reports the
        // position captured at bind time, so a row that moves without being rebound reports its
        // old position.
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return newsDetailList == null ? 0 : newsDetailList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SINGLEPIC;
        // 1001 maps to single picture, 1002 to three pictures, 1003 to big picture (or single when
        // newsType is -1) and 1004 to text. Any other display type keeps the single-picture
        // default.
        switch ( newsDetailList.get(position).getNews().getDispType()) {
            case 1001:
                type = TYPE_SINGLEPIC;
                break;
            case 1002:
                type = TYPE_THREEPIC;
                break;
            case 1003:
                type = newsType == -1 ? TYPE_SINGLEPIC : TYPE_BIGPIC;
                break;
            case 1004:
                type = TYPE_TEXT;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Every layout uses the same ids for the title, pinned label and read count, and the picture
     * layouts share iv_news_picone for the first image, so the four holders look up the same
     * names.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {

        private ImageView iv_singlepic;

        private TextView tv_singlepic_title;
        private TextView tv_singlepic_top;
        private TextView tv_singlepic_read;

        public ViewHolder1(View itemView) {
            super(itemView);
            iv_singlepic = (ImageView) itemView.findViewById(R.id.iv_news_picone);
            tv_singlepic_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_singlepic_top = (TextView) itemView.findViewById(R.id.tv_news_top);
            tv_singlepic_read = (TextView) itemView.findViewById(R.id.tv_news_read);
        }
    }

    /**
     * Holds three image slots, filled from the first, second and third picture URLs in that order.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView iv_threepic1, iv_threepic2, iv_threepic3;

        private TextView tv_threepic_title;
        private TextView tv_threepic_top;
        private TextView tv_threepic_read;

        public ViewHolder2(View itemView) {
            super(itemView);
            iv_threepic1 = (ImageView) itemView.findViewById(R.id.iv_news_picone);
            iv_threepic2 = (ImageView) itemView.findViewById(R.id.iv_news_pictwo);
            iv_threepic3 = (ImageView) itemView.findViewById(R.id.iv_news_picthree);

            tv_threepic_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_threepic_top = (TextView) itemView.findViewById(R.id.tv_news_top);
            tv_threepic_read = (TextView) itemView.findViewById(R.id.tv_news_read);
        }
    }

    class ViewHolder3 extends RecyclerView.ViewHolder {

        private ImageView iv_bigpic;

        private TextView tv_bigpic_title;
        private TextView tv_bigpic_top;
        private TextView tv_bigpic_read;

        public ViewHolder3(View itemView) {
            super(itemView);
            iv_bigpic = (ImageView) itemView.findViewById(R.id.iv_news_picone);

            tv_bigpic_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_bigpic_top = (TextView) itemView.findViewById(R.id.tv_news_top);
            tv_bigpic_read = (TextView) itemView.findViewById(R.id.tv_news_read);
        }
    }

    /**
     * Text-only row: title, pinned label and read count, with no image view.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder {

        private TextView tv_text_title;
        private TextView tv_text_top;
        private TextView tv_text_read;

        public ViewHolder4(View itemView) {
            super(itemView);

            tv_text_title = (TextView) itemView.findViewById(R.id.tv_news_title);
            tv_text_top = (TextView) itemView.findViewById(R.id.tv_news_top);
            tv_text_read = (TextView) itemView.findViewById(R.id.tv_news_read);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; binds made before then attach no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onClick(int position);
    }

}
