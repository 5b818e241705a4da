/*
 * Lists a course's chapters as numbered rows and colours each row by its state. The row at
 * currentPos takes colorMain, a played chapter takes colorHomeHeaderText, and any other chapter
 * takes colorText. currentPos is only a field, so after setCurrentItem the caller has to refresh
 * the list for the colours to change.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.Video;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.List;

/**
 * Chapters of a recorded course: the playing one in the main colour, watched ones grey.
 */
public class AlivcListAdapter extends BaseAdapter {
    private Context context;
    private List<Video> list;
    private int currentPos;

    public AlivcListAdapter(Context context, List<Video> list, int currentPos) {
        this.context = context;
        this.list = list;
        this.currentPos = currentPos;
    }

    /**
     * Does not notify the list; rows show the new highlight only the next time getView runs for
     * them.
     */
    public void setCurrentItem(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view does not ask for any item.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alivc_list, parent, false);
        }
        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        Video video = list.get(position);
        // Numbering starts at 1 and pads to two digits: position 0 shows "01.", position 11 shows
        // "12.".
        number.setText(String.format("%02d.", position + 1));
        title.setText(video.getTitle());
        int color;
        // The current chapter takes precedence over played, so a chapter being replayed stays
        // highlighted.
        if (position == currentPos) {
            color = R.color.colorMain;
        } else if (video.isPlayed()) {
            color = R.color.colorHomeHeaderText;
        } else {
            color = R.color.colorText;
        }
        number.setTextColor(ContextCompat.getColor(context, color));
        title.setTextColor(ContextCompat.getColor(context, color));
        return convertView;
    }
}
