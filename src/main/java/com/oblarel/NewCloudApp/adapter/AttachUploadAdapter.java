/*
 * Shows attachment thumbnails in a RecyclerView, where a null entry at the end of mImages stands
 * for the add button. Binding picks a local image, a file-type icon or a remote image for each
 * entry. A row click either toggles selection in edit mode or sends an add or show request to
 * OnItemClickListener. refresh(int) switches edit mode on and off, taking the null entry out while
 * editing and putting it back afterwards, so selection and delete never see it. The list given to
 * refresh(ArrayList) is held and changed in place.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblarel.NewCloudApp.beans.Image;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.Logger;

import java.io.File;
import java.util.ArrayList;

public class AttachUploadAdapter extends RecyclerView.Adapter<AttachUploadAdapter.ViewHolder> {

    /**
     * While true, rows show the mask and selection mark, and clicks toggle selection instead of
     * opening or adding.
     */
    private boolean isEdit=false;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Images picked in edit mode, matched against mImages by Image.equals.
     */
    private ArrayList<Image> mSelectImages = new ArrayList<Image>();
    /**
     * Null until refresh(ArrayList) is called; getItemCount treats that as zero rows.
     */
    private ArrayList<Image> mImages;
    private OnItemClickListener mItemClickListener;

    public AttachUploadAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    /**
     * Returns the held list itself, including the trailing null entry when not editing.
     */
    public ArrayList<Image> getImages(){
        return this.mImages;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_attach_upload, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachUploadAdapter.ViewHolder holder, final int position) {
        final Image image = mImages.get(position);
        // Cancels any pending Glide load on this recycled view, so an earlier row's image can't
        // land here after the new one is set.
        Glide.clear(holder.ivImage);
        Logger.i("img","image:"+image);
        // The null last entry is the add button and is shown with a fixed drawable.
        if (position == mImages.size() - 1&&image==null) {
            holder.ivImage.setImageResource(R.drawable.tianjiatupian);
        }  else {
            // Filesource 1 means a file on the device, loaded by path. Anything else is checked
            // for type substrings in order and the first match wins, e.g. "a.pdf.zip" gets the PDF
            // icon.
            if(image.getFilesource()==1){
                Glide.with(mContext)
                        .load(new File(image.getPath()))
                        .into(holder.ivImage);
            }else {
                String path=image.getPath();
                if (path.contains(".word")) {
                    holder.ivImage.setImageResource(R.drawable.icon_file_word);
                } else if (path.contains(".excel")) {
                    holder.ivImage.setImageResource(R.drawable.icon_file_excel);
                } else if (path.contains(".txt")) {
                    holder.ivImage.setImageResource(R.drawable.icon_file_txt);
                } else if (path.contains(".pdf")) {
                    holder.ivImage.setImageResource(R.drawable.icon_file_pdf);
                } else if (path.contains(".zip")) {
                    holder.ivImage.setImageResource(R.drawable.icon_file_zip);
                } else {
                    // No type matched, so the path is loaded as a bitmap with no disk caching, and
                    // a generic file drawable shows until it arrives.
                    Glide.with(mContext)
                            .load(path)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.icon_file_tupian)
                            .into(holder.ivImage);
                }

            }
        }

        // Both overlays are set in each branch because a recycled view keeps the visibility of the
        // row it showed before.
        if (isEdit) {
            holder.ivMask.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.VISIBLE);

            if (mSelectImages.contains(image)) {
                holder.ivSelect.setImageResource(R.drawable.icon_select);
            } else {
                holder.ivSelect.setImageResource(R.drawable.icon_unselect);
            }
        } else {
            holder.ivMask.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.GONE);
        }

        // The listener captures this bind's position and image, and it does nothing when no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    if (isEdit) {
                        if (mSelectImages.contains(image)) {
                            mSelectImages.remove(image);
                            holder.ivSelect.setImageResource(R.drawable.icon_unselect);
                        } else {
                            mSelectImages.add(image);
                            holder.ivSelect.setImageResource(R.drawable.icon_select);
                        }
                        // Reports the count, or -1 when every entry is selected: with 3 images and
                        // all 3 picked the listener gets -1, and with 2 picked it gets 2.
                        int selctedSize=mSelectImages.size();
                        if(selctedSize==mImages.size()){
                            selctedSize=-1;
                        }
                        mItemClickListener.OnItemSelectImageClick(selctedSize);
                    } else {

                        Logger.e(">>>>>>>>>>>>>>>>","position:"+position);
                        Logger.e(">>>>>>>>>>>>>>>>","mImages.size():"+mImages.size());
                        Logger.e(">>>>>>>>>>>>>>>>","image:"+(image==null));
                        // Only the null entry at the end starts the add flow; any other row
                        // reports its position for viewing.
                        if (position >= mImages.size() - 1&&image==null) {
                            mItemClickListener.OnAddImageClick();
                        } else {
                            mItemClickListener.OnShowImageClick(position);
                        }
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public void refresh(ArrayList<Image> images) {

        this.mImages = images;
        Logger.e(">>>>>>>>>>>>>>>>","refresh:"+ mImages.size());
        notifyDataSetChanged();
    }

    //0开启编辑 1，全选 2，批量删除 3，取消编辑 4，全部选择清空
    public void refresh(int type) {
        // Case 0 drops the trailing null before editing so the add button can't be selected, and
        // cases 2 and 3 append it again when editing ends.
        switch (type) {
            case 0:
                isEdit = true;
                if(mImages.get(mImages.size()-1)==null){
                    mImages.remove(mImages.size()-1);
                }
                mSelectImages.clear();
                notifyDataSetChanged();
                break;
            case 1:
                mSelectImages.clear();
                mSelectImages.addAll(mImages);
                notifyDataSetChanged();

                break;
            case 2:
                isEdit = false;
                for (Image img : mSelectImages) {
                    mImages.remove(img);
                }
                mImages.add(null);
                notifyDataSetChanged();
                break;
            case 3:
                isEdit = false;
                    mImages.add(null);
                notifyDataSetChanged();

                break;
            case 4:
                mSelectImages.clear();
                notifyDataSetChanged();
                break;
        }
    }
    /**
     * Does the same removal as refresh(2) and returns the changed list, but it doesn't call
     * notifyDataSetChanged, so the rows stay as they were until the adapter is refreshed.
     */
    public ArrayList<Image> deleteImgrefresh() {

                isEdit = false;
                for (Image img : mSelectImages) {
                    mImages.remove(img);
                }
                mImages.add(null);
               return mImages;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void OnItemSelectImageClick(int selectCount);
        void OnShowImageClick(int position);
        void OnAddImageClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivMask;
        ImageView ivSelect;
        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivMask = (ImageView) itemView.findViewById(R.id.iv_masking);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
