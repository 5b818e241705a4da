/*
 * Lists the entries of one file-centre folder in a RecyclerView. A name without a "." is treated
 * as a folder: clicking it opens FileAttachActivity for that folder's id and passes along the
 * current selection. Any other name is a file, which toggles in and out of mSelectList when
 * clicked. The selection list is held by reference from the constructor and is read back through
 * getSelectImages. An optional listener is told about every click before the toggle runs.
 */
package com.oblarel.NewCloudApp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblarel.NewCloudApp.activity.FileAttachActivity;
import com.oblarel.NewCloudApp.beans.FileCenterTree;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.ArrayList;
import java.util.List;

public class FileAttachAdapter extends RecyclerView.Adapter<FileAttachAdapter.ViewHolder> {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<FileCenterTree> mList ;
    private OnImageSelectListener mListener;
    // 用来保存多选的文件
    private ArrayList<FileCenterTree> mSelectList;

    public FileAttachAdapter(Activity activity, List<FileCenterTree> list, ArrayList<FileCenterTree> selList) {
        mActivity = activity;
        mList = list;
        // The caller's list is kept by reference, so when it is non-null the toggles made here are
        // visible to the caller.
        mSelectList = selList;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_file_attach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final FileCenterTree fileCenterTree = mList.get(position);
        String filename = fileCenterTree.getFileName();
        holder.tvTitle.setText(filename);
        // Cancels any Glide load still pending on this recycled view, so that a previous row's
        // image cannot arrive after this row is bound.
        Glide.clear(holder.ivImage);

        // Folders are recognised only by having no "." in their name. They hide the size and the
        // selection marker.
        if(!filename.contains(".")) {

            holder.tvSize.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.icon_file_wenjianjia);
        } else {

            holder.tvSize.setVisibility(View.VISIBLE);
            holder.tvSize.setText(fileCenterTree.getFileSize());
            holder.ivSelect.setVisibility(View.VISIBLE);
            // Type 3010 is loaded from its web path with disk caching off. The other icons come
            // from types 1010 and 1020 and then from substring tests on the name, checked in
            // order, so "a.txt.zip" gets the txt icon.
            if(fileCenterTree.getFileType() == 3010) {
                Glide.with(mActivity).load(fileCenterTree.getWebPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.icon_file_tupian).into(holder.ivImage);
            }
            else if(fileCenterTree.getFileType() == 1010) {
                holder.ivImage.setImageResource(R.drawable.icon_file_word);
            } else if(fileCenterTree.getFileType() == 1020) {
                holder.ivImage.setImageResource(R.drawable.icon_file_excel);
            } else if(filename.contains(".txt")) {
                holder.ivImage.setImageResource(R.drawable.icon_file_txt);
            } else if(filename.contains(".pdf")) {
                holder.ivImage.setImageResource(R.drawable.icon_file_pdf);
            } else if(filename.contains(".zip")) {
                holder.ivImage.setImageResource(R.drawable.icon_file_zip);
            } else {
                holder.ivImage.setImageDrawable(null);
            }

            // Three marker states: already selected, selectable (isCanUse), or not selectable.
            // Membership uses FileCenterTree's equals.
            if(mSelectList != null && mSelectList.contains(fileCenterTree))
                holder.ivSelect.setImageResource(R.drawable.file_select);
            else if(fileCenterTree.isCanUse())
                holder.ivSelect.setImageResource(R.drawable.file_unselect);
            else
                holder.ivSelect.setImageResource(R.drawable.file_canotselect);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires for folder and file clicks alike, before any change to the
                // selection.
                if (mListener != null) {
                    mListener.OnImageSelect(fileCenterTree);
                }

                if(fileCenterTree.getFileName().contains(".")) {
                    // If no list was supplied, one is created here. It is then private to this
                    // adapter and reachable only through getSelectImages.
                    if (mSelectList == null)
                        mSelectList = new ArrayList<>();

                    // A file already in the list can always be deselected, but one that is not
                    // usable is never added.
                    if (mSelectList.contains(fileCenterTree)) {
                        mSelectList.remove(fileCenterTree);
                        holder.ivSelect.setImageResource(R.drawable.file_unselect);
                    } else if (fileCenterTree.isCanUse()) {
                        mSelectList.add(fileCenterTree);
                        holder.ivSelect.setImageResource(R.drawable.file_select);
                    }
                } else {

                    // Opens the folder by its id and hands over the selection made so far.
                    FileAttachActivity.openActivity(mActivity, mSelectList, fileCenterTree.getFileId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the list reference and rebinds every row. The selection list is left as it is.
     */
    public void refresh(ArrayList<FileCenterTree> data) {
        mList = data;
        notifyDataSetChanged();
    }

    public interface OnImageSelectListener {
        void OnImageSelect(FileCenterTree fileCenterTree);
    }

    public void setOnImageSelectListener(OnImageSelectListener lis) {
        mListener = lis;
    }

    public ArrayList<FileCenterTree> getSelectImages() {
        return mSelectList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelect;
        ImageView ivImage;
        ImageView ivAttach;
        TextView tvTitle;
        TextView tvSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivAttach = (ImageView) itemView.findViewById(R.id.iv_attach);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
        }
    }
}
