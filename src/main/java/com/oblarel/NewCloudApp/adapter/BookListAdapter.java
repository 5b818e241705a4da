/*
 * Lists books in a RecyclerView, each row showing a cover, title, author/year/publisher line and
 * summary. A tap on a row opens DetailActivity with the book's detail URL. setData replaces the
 * whole list and redraws it; until it is called there are no rows.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.beans.BookInfo;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtils;
import com.oblarel.NewCloudApp.tools.Logger;

import java.util.ArrayList;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ViewHolder> {
    private String TAG = "BookListAdapter";

    private Context context;
    private ArrayList<BookInfo.Book> mBookList;

    /**
     * Holds the given list as is, with no copy, and redraws every row.
     */
    public void setData(ArrayList<BookInfo.Book> bookList) {
        Logger.i(TAG, "setData#bookInfoList.size():" + bookList.size());
        mBookList = bookList;
        notifyDataSetChanged();
    }

    public BookListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Logger.i(TAG,"position:"+position);
        final BookInfo.Book book = mBookList.get(position);
        holder.tvMiddleName.setText(book.title);
        // The 1000l literal keeps the product in long arithmetic, so it can't overflow int before
        // DateUtils.getYear receives it.
        holder.tvMiddleVersion.setText(book.author + "/" + DateUtils.getYear(book.publishDate * 1000l) + "/" + book.publisher);
        holder.tvMiddleIntro.setText(book.summary);
        // The click listener captures this book, so a recycled row always opens the book it was
        // bound to last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipBookDetail(book.id);
            }
        });
        // Glide caches both the source and the resized cover on disk, and a gray background
        // drawable from the SweetAlert library shows until the cover loads.
        Glide.with(context)
                .load(book.pic)
                .placeholder(cn.pedant.SweetAlert.R.drawable.gray_button_background)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivMiddle);
    }

    /**
     * Opens DetailActivity with the book id appended to Config.BookDetailUrl, the share title
     * style and an empty title.
     */
    private void skipBookDetail(int bookId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("url", Config.BookDetailUrl+bookId);
        intent.putExtra("titlestyle", Constants.STYLE_SHARE);
        intent.putExtra("title", "");
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mBookList == null ? 0 : mBookList.size();
    }



    /**
     * Looks up its four views once, so binding doesn't search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivMiddle;
        private TextView tvMiddleName;
        private TextView tvMiddleVersion;
        private TextView tvMiddleIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMiddle = (ImageView) itemView.findViewById(R.id.iv_middle);
            tvMiddleName = (TextView) itemView.findViewById(R.id.tv_middle_name);
            tvMiddleVersion = (TextView) itemView.findViewById(R.id.tv_middle_version);
            tvMiddleIntro = (TextView) itemView.findViewById(R.id.tv_middle_intro);
        }
    }
}
