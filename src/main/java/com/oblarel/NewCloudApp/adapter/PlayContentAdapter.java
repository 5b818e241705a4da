/*
 * Fills each row of a video playlist in a SingleAdapter. A row has a two-digit index, a title
 * prefixed by live status, a time range, a status mark or arrow, and colours that single out the
 * highlighted and already played videos. Visibility follows the status, while tinting follows the
 * colour flag first and the played flag second.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.PlayContentModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

public class PlayContentAdapter extends SingleAdapter<PlayContentModel.DataBean.VideosBean> {
    private Context context;


    public PlayContentAdapter(Context context, List<PlayContentModel.DataBean.VideosBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
    }

    @Override
    protected void bindData(SingleAdapter.ViewHolder holder, PlayContentModel.DataBean.VideosBean object, int position) {
        TextView markText = (TextView) holder.getView(R.id.markText);
        ImageView next = (ImageView) holder.getView(R.id.next);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView number = (TextView) holder.getView(R.id.number);
        // Shows one-based indices padded to two digits: position 0 gives "01." and position 9
        // gives "10.".
        number.setText(position + 1 < 10 ? "0" + (position + 1) + "." : (position + 1) + ".");
        // Status 0 is prefixed as a replay and status 1 as live, while other statuses show the
        // bare title.
        if (object.getStatus() == 0) {
            title.setText("【回放】" + object.getTitle());
        } else if (object.getStatus() == 1) {
            title.setText("【正在直播】" + object.getTitle());
        } else {
            title.setText(object.getTitle());
        }
        // Joins the start, formatted by DateUtil.getDay as "MM月dd日 HH:mm", with the end as
        // "HH:mm"; the text is set for every row but is visible only when status is 2.
        time.setText(DateUtil.getDay(object.getLiveStartTime(), "MM月dd日 HH:mm") + "-" + DateUtil.getDay(object.getLiveEndTime(), "HH:mm"));
        // Status 2 shows the not-started mark together with the time, -1 shows only the ended
        // mark, and any other status shows only the arrow.
        if (object.getStatus() == 2) {
            markText.setVisibility(View.VISIBLE);
            markText.setText("未开始");
            time.setVisibility(View.VISIBLE);
            time.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            next.setVisibility(View.GONE);
        } else if (object.getStatus() == -1) {
            markText.setVisibility(View.VISIBLE);
            markText.setText("直播结束");
            next.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        } else {
            markText.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
            time.setVisibility(View.GONE);
        }
        // A colour value of 1 outranks the played flag. Only this branch tints the time, so in the
        // other branches the time keeps the colour set by the status branch or left by a recycled
        // row.
        if (object.getColor() == 1) {
            title.setTextColor(ContextCompat.getColor(context, com.uuzuche.lib_zxing.R.color.colorMain));
            number.setTextColor(ContextCompat.getColor(context, com.uuzuche.lib_zxing.R.color.colorMain));
            next.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_green_row));
            time.setTextColor(ContextCompat.getColor(context, com.uuzuche.lib_zxing.R.color.colorMain));
        } else if (object.isIsPlayed()) {
            title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            number.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            next.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_gray_row));
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            number.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            next.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.right_black_row));

        }
    }
}
