/*
 * Shows BookItem rows, and each item's type picks the layout. Type 0 is a horizontal row of book
 * cells, type 1 a category header with a "more" link, and any other value a single book with
 * author, year, publisher and summary. setData takes the caller's list and refreshes everything. A
 * book tap opens DetailActivity on Config.BookDetailUrl plus the book id, with the share title
 * style; "more" opens BookListActivity for that category. Images load through
 * CacheManager.loadImage.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.BookListActivity;
import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.beans.BookInfo;
import com.oblarel.NewCloudApp.beans.BookItem;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CacheManager;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.DateUtils;

import java.util.ArrayList;

/**
 * Rows of the book tab (see BookItem): a category header whose "more" opens the category's paged
 * list, a row of books, or one book. A tap on a book opens its detail page.
 */
public class InfoBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<BookItem> bookItemList;

    public InfoBookAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; until this runs, getItemCount reports zero.
     */
    public void setData(ArrayList<BookItem> bookItemList) {
        this.bookItemList = bookItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type value serves as the view type, so the switch in onCreateViewHolder has to
        // use the same numbers.
        return bookItemList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 0:
                layout = R.layout.item_book_row;
                break;
            case 1:
                layout = R.layout.item_book_title;
                break;
            default:
                layout = R.layout.item_info_book;
                break;
        }
        // An anonymous ViewHolder with no cached views; onBindViewHolder finds each view by id on
        // every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BookItem item = bookItemList.get(position);
        View v = holder.itemView;
        switch (item.type) {
            case 0:
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_books);
                // A recycled row may still hold cells from another row, so they are removed before
                // this row's books are added.
                ll.removeAllViews();
                // One cell per book with no limit, so all books of the row sit side by side.
                for (BookInfo.Book book : item.books) {
                    View cell = LayoutInflater.from(context).inflate(R.layout.item_book_cell, ll, false);
                    ((TextView) cell.findViewById(R.id.tv_book_name)).setText(book.title);
                    CacheManager.loadImage(context, book.pic, (ImageView) cell.findViewById(R.id.iv_book_cover));
                    setBookClick(cell, book.id);
                    ll.addView(cell);
                }
                break;
            case 1:
                ((TextView) v.findViewById(R.id.tv_book_category)).setText(item.categoryName);
                // The listener captures this item, so a recycled header opens the category it now
                // shows.
                v.findViewById(R.id.tv_book_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BookListActivity.class);
                        intent.putExtra(Constants.BookCategoryId, item.categoryId);
                        intent.putExtra(Constants.BookCategoryName, item.categoryName);
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                // publishDate is in seconds and is multiplied by 1000 for DateUtils.getYear; the
                // long literal keeps the product from overflowing int: 1500000000 becomes
                // 1500000000000 ms.
                BookInfo.Book book = item.book;
                ((TextView) v.findViewById(R.id.tv_middle_name)).setText(book.title);
                ((TextView) v.findViewById(R.id.tv_middle_version)).setText(book.author + "/" + DateUtils.getYear(book.publishDate * 1000l) + "/" + book.publisher);
                ((TextView) v.findViewById(R.id.tv_middle_intro)).setText(book.summary);
                CacheManager.loadImage(context, book.pic, (ImageView) v.findViewById(R.id.iv_middle));
                // For a single book the whole row is the click target.
                setBookClick(v, book.id);
                break;
        }
    }

    /**
     * Used by both the cells and the single-book rows, so every book opens the same detail page.
     */
    private void setBookClick(View v, final int bookId) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("url", Config.BookDetailUrl + bookId);
                intent.putExtra("titlestyle", Constants.STYLE_SHARE);
                // The title is passed empty; the page gets only the URL and the share style.
                intent.putExtra("title", "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null before setData, so it reports zero rows.
        return bookItemList == null ? 0 : bookItemList.size();
    }
}
