/*
 * Fills each comment-list row from a CommentList.DataBean inside the SingleAdapter base class,
 * which supplies the view holder and calls bindData for each row.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.wang.avi.R;
import com.oblarel.NewCloudApp.beans.CommentList;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

public class MainListAdapter extends SingleAdapter<CommentList.DataBean> {

    public MainListAdapter(Context context, List<CommentList.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Each field is written only when its value is present: a null title or picture, or a real
     * read count of 0, leaves that view as it was. The read label adds the start and real counts,
     * so 40 and 2 show "42 浏览".
     */
    @Override
    protected void bindData(SingleAdapter.ViewHolder holder, CommentList.DataBean t, int sumpositions) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        ImageView img = (ImageView) holder.getView(com.oblarel.NewCloudApp.jiuwei117478.R.id.img);
        TextView read = (TextView) holder.getView(com.oblarel.NewCloudApp.jiuwei117478.R.id.read);

        if (t.getTitle() != null) {
            title.setText(t.getTitle());
        }

        if (t.getPicShare() != null) {
            setImageBitmap(img,t.getPicShare());
        }

        if (t.getRealReadTimes() != 0){
            read.setText(t.getStartReadTimes() + t.getRealReadTimes() + " 浏览");
        }
    }
}
