/*
 * Backs a list view with a list of items and one row layout. getView inflates a row only when no
 * recycled one is offered and stores a ViewHolder in the row's tag. It then hands the holder, the
 * item and the position to the subclass's bindData. The holder caches each child view by id on
 * first lookup, so later binds of a recycled row skip findViewById. Pictures load through Glide.
 */
package com.oblarel.NewCloudApp.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A list adapter for one row layout: subclasses fill a row in bindData.
 */
public abstract class SingleAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private int layoutResId;

    public SingleAdapter(Context context, List<T> data, int layoutResId) {
        this.mContext = context;
        this.mData = data;
        this.layoutResId = layoutResId;
    }

    /** Shows another list. */
    public void updateRes(List<T> data) {
        // The list is replaced by reference, and notifyDataSetChanged makes the view ask getCount
        // and getView again.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, set when the row was first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position), position);
        return convertView;
    }

    protected abstract void bindData(ViewHolder holder, T item, int position);

    /** Loads a picture from its URL into the view. */
    protected void setImageBitmap(ImageView imageView, String url) {
        Glide.with(mContext).load(url).into(imageView);
    }

    public static class ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int id) {
            View view = views.get(id);
            // A null result is stored too, but SparseArray.get returns null for it, so that id is
            // looked up again on the next call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
