/*
 * Shows message notifications in a ListView, with an unread marker, title, body, formatted time, a
 * swipe-to-reveal delete button and a checkbox used in edit mode. Tapping a row in edit mode
 * reports the wanted selection to the ShoppingCarIface listener. Otherwise the tap opens the
 * message and sends a PUT that marks it read. Delete sends a DELETE and removes the row once the
 * server succeeds. changeNum counts unread rows that were read or deleted, and sendData passes
 * that count on; the sets field tracks open swipe rows so that opening one closes the others, and
 * onScroll closes them all.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.DetailActivity;
import com.oblarel.NewCloudApp.activity.MsgNotificationDetailActivity;
import com.oblarel.NewCloudApp.beans.MsgNotifications;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.myInterface.GetList;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtil;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.SwipeListLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgNotificationLvAdapter extends BaseAdapter {

    private Context context;
    private List<MsgNotifications.DataBean> list = null;
    /**
     * Incremented when an unread row (flag 0) is deleted or successfully marked read; it is never
     * reset here.
     */
    private int changeNum;
    /**
     * Hex digit alphabet: a character's index is its value, used to turn the MAC address into a
     * number.
     */
    private static final String C_CODES_STRING = "0123456789abcdef";
    /**
     * Recomputed from the MAC address at the start of both delete and getData, then sent with each
     * request.
     */
    private String appUserId;
    /**
     * Swipe rows currently open; onStatusChanged keeps at most one entry after an open, and
     * onScroll clears it.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    public ShoppingCarIface shoppingCarIface;

    public MsgNotificationLvAdapter(Context context, List<MsgNotifications.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView when given and keeps the ViewHolder in the view's tag, so the
     * findViewById calls run once per inflated row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View view;
        if (null != convertView) {
            view = convertView;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_lv_msgnotification, viewGroup, false);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.iv_msgnotify_flag);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_msgnotify_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_msgnotify_content);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_msgnotify_time);
            holder.ll = (LinearLayout) view.findViewById(R.id.iv_ll);
            holder.delete = (RelativeLayout) view.findViewById(R.id.delete);
            holder.sllCollect = (SwipeListLayout) view.findViewById(R.id.sll_collect);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            view.setTag(holder);
        }
        // Flag 0 marks an unread message; INVISIBLE hides the marker but keeps its space, so read
        // and unread rows line up.
        if (list.get(position).getFlag() == 0) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        String title = list.get(position).getAnnouncement().getTitle();
        holder.tv_title.setText(title);
        String content = list.get(position).getAnnouncement().getBody();
        holder.tv_content.setText(content);
        String time = list.get(position).getAnnouncement().getModifiedDate();
        holder.tv_time.setText(DateUtil.changeDateTwo(time));
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the wanted state is the opposite of the bean's checked flag. The
                // adapter does not change the bean itself, so the flag flips only if the listener
                // updates it.
                if (list.get(position).getAnnouncement().isEdit()) {
                    if (list.get(position).getAnnouncement().isChecked()) {
                        shoppingCarIface.getPosition(position, false);
                    } else {
                        shoppingCarIface.getPosition(position, true);
                    }
                } else {
                    getData(position);
                }
            }
        });
        // The unread count rises as soon as delete is tapped, before the server replies, so it
        // still counts a delete that later fails.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getFlag() == 0) {
                    changeNum++;
                }
                delete(position);
            }
        });

        // A final copy of holder, which was reassigned above, so the click handler below can read
        // this row's CheckBox.
        final ViewHolder finalHolder = holder;
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time the click reaches this handler the CheckBox has already toggled, so
                // its current state is the selection to report.
                if (finalHolder.check.isChecked()) {
                    shoppingCarIface.getPosition(position, true);
                } else {
                    shoppingCarIface.getPosition(position, false);
                }
            }
        });

        // Visibility and checked state are set on every bind, so a recycled row does not keep the
        // previous item's checkbox state.
        if (list.get(position).getAnnouncement().isEdit()) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        if (list.get(position).getAnnouncement().isChecked()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // A new listener is bound to this row's swipe layout on every bind, so status changes
        // always refer to the layout now on screen.
        holder.sllCollect.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sllCollect));
        return view;
    }

    public void setListener(ShoppingCarIface shoppingCarIface) {
        this.shoppingCarIface = shoppingCarIface;
    }

    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // When a row opens, any row already recorded as open is closed with animation and
            // removed, then this row is recorded.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

    class ViewHolder {
        ImageView imageView;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        LinearLayout ll;
        RelativeLayout delete;
        SwipeListLayout sllCollect;
        CheckBox check;
    }

    /**
     * Removes by index and redraws; called from delete's success handler with the item's current
     * index.
     */
    public void deleteData(int index) {
        list.remove(index);
        this.notifyDataSetChanged();

    }

    /**
     * Derives the user id from the MAC address, builds a bearer-style header from the stored token
     * type and a refreshed token, then sends a DELETE for this row's announcement. The row is
     * removed only after the server reports success.
     */
    public void delete(final int position) {

        String localMac = Methods.getMac();
        if (localMac != null && localMac.length() > 0) {
            // Colons are stripped and the digits read from right to left, each multiplied by a
            // rising power of 16: "00:1a" becomes "001a", giving 10×1 + 1×16 = 26. A null or empty
            // MAC leaves appUserId null.
            char[] cs = localMac.replaceAll(":", "").toCharArray();
            long result = 0;
            for (int i = cs.length - 1; i >= 0; i--) {
                result += (C_CODES_STRING.indexOf((char) cs[i]) * Math.pow(16, cs.length - i - 1));
            }
            appUserId = String.valueOf(result);
        } else {
            appUserId = null;
        }
        Context acc = context;
        final SharedPreferences spAcc = acc.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        String token = spAcc.getString("token_type", null) + " " + Methods.refreshToken(context);

        // The user id, announcement number, stored user number and date go into the URL, and three
        // of them are also added as request parameters.
        String url = Config.MsgDeleteUrl(appUserId, list.get(position).getAnnouncement().getAncmSn(), spAcc.getString("usersn", null),
                list.get(position).getDate());
        StringRequest request = new StringRequest(url, RequestMethod.DELETE);
        request.addHeader("Authorization", token);
        request.add("AppUserId", appUserId);
        request.add("AncmSn", list.get(position).getAnnouncement().getAncmSn());
        request.add("UserSn", spAcc.getString("usersn", null));

        // The bean itself is captured, so the success handler finds the row's index at that later
        // moment. If rows shifted meanwhile the right one is still removed, and if it is already
        // gone (index -1) nothing happens.
        final MsgNotifications.DataBean item = list.get(position);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                int index = list.indexOf(item);
                if (index >= 0) {
                    deleteData(index);
                }
            }

            // On failure the row stays in the list unchanged.
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

            }
        });

    }

    /**
     * Opens the message and then tells the server it was read. A non-empty link opens in
     * DetailActivity with a fixed title; otherwise MsgNotificationDetailActivity gets the body,
     * creation date and title. The PUT is sent either way, after the screen is started.
     */
    public void getData(final int position) {

        String localMac = Methods.getMac();
        if (localMac != null && localMac.length() > 0) {
            char[] cs = localMac.replaceAll(":", "").toCharArray();
            long result = 0;
            for (int i = cs.length - 1; i >= 0; i--) {
                result += (C_CODES_STRING.indexOf((char) cs[i]) * Math.pow(16, cs.length - i - 1));
            }
            appUserId = String.valueOf(result);
        } else {
            appUserId = null;
        }

        String url = list.get(position).getAnnouncement().getLink();
        if (url != null && url.length() > 0) {
            Log.e("qqqq", "getDataqqq: " + url);
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("titlestyle", Constants.STYLE_ONLY_TITLE);
            intent.putExtra("title", "消息详情");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MsgNotificationDetailActivity.class);
            intent.putExtra("content", list.get(position).getAnnouncement().getBody());
            intent.putExtra("time", list.get(position).getAnnouncement().getCreatedDate());
            intent.putExtra("title", list.get(position).getAnnouncement().getTitle());
            context.startActivity(intent);
        }

        // The PUT carries the user id, announcement number and date as parameters, with the same
        // authorization header form as delete.
        String putUrl = Config.MsgReadUrl;
        StringRequest request = new StringRequest(putUrl, RequestMethod.PUT);
        final SharedPreferences sp = context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        String token = sp.getString("token_type", null) + " " + Methods.refreshToken(context);
        request.addHeader("Authorization", token);
        request.add("AppUserId", appUserId);
        request.add("AncmSn", list.get(position).getAnnouncement().getAncmSn());
        request.add("date", list.get(position).getDate());
        // On success, the row is replaced with a new bean whose flag is 1, so the unread indicator
        // goes away on the next bind. Only the flag, announcement, type and date are carried over to it.
        CallServer.getInstance().request(1, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Counted only if the row was still unread, so marking the same message read twice
                // adds one.
                if (list.get(position).getFlag() == 0) {
                    changeNum++;
                }
                list.get(position).setFlag(1);
                MsgNotifications.DataBean dataBean = new MsgNotifications.DataBean();
                dataBean.setFlag(1);
                dataBean.setAnnouncement(list.get(position).getAnnouncement());
                dataBean.setAncmType(list.get(position).getAncmType());
                dataBean.setDate(list.get(position).getDate());
                list.set(position, dataBean);
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });

    }

    /**
     * Callback for selection changes in edit mode; getPosition receives the row index and the
     * wanted checked state.
     */
    public interface ShoppingCarIface {

        void getPosition(int i, boolean isChecked);

        void getAdd(int i, boolean isChecked);
    }

    /**
     * Hands the current read-or-deleted count to the caller without resetting it.
     */
    public void sendData(GetList getList) {
        getList.getData(changeNum);
    }

    /**
     * Closes every open swipe row with animation and empties the set, so no row stays open while
     * the list scrolls.
     */
    public void onScroll() {

        if (sets.size() > 0) {
            for (SwipeListLayout s : sets) {
                s.setStatus(SwipeListLayout.Status.Close, true);
                sets.remove(s);
            }
        }
    }
}
