/*
 * Shows a list of detail account items, with a message shown in place of the list when it is
 * empty. Data arrives through setData, which may run before or after the view exists. onCreateView
 * builds the adapter from whatever mData holds at that point. Tapping an item records one use of
 * it in the local "detail" table, keyed by usersn, the current account set id and the item's asub
 * code. It raises the stored use count or inserts a first row, broadcasts a "refresh" action, then
 * opens SubsidiaryLedgerActivity with the item's title text, key range and ids.
 */
package com.oblarel.NewCloudApp.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.activity.SubsidiaryLedgerActivity;
import com.oblarel.NewCloudApp.adapter.DetailAccountAdapter;
import com.oblarel.NewCloudApp.beans.DetailAccountModel;
import com.oblarel.NewCloudApp.jiuwei117478.BaseApplication;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.DataBaseOpenHelper;
import com.oblarel.NewCloudApp.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细账户界面
 */
public class AccountFragemnt extends Fragment {
    /**
     * Root of the inflated layout, kept so onCreateView can return it after binding.
     */
    private View view = null;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.noMessage)
    TextView noMessage;
    /**
     * Read by the adapter, the click handler and setData, and may be null until setData runs. The
     * click handler indexes it by list position, so it must hold the same items the adapter shows.
     */
    private List<DetailAccountModel.ItemsBean> mData;
    private DetailAccountAdapter adapter;
    private static final String TAG = "zc-AccountFragemnt";
    /**
     * Assigned in onCreateView. A missing "usersn" falls back to "1" in every query, update and
     * insert.
     */
    private SharedPreferences shared = null;
    /**
     * Supplies currentASID, the account set part of each row key.
     */
    private BaseApplication application;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail_account, container, false);
        ButterKnife.bind(this, view);
        // mData may still be null here; later data reaches the adapter through setData's updateRes
        // call.
        adapter = new DetailAccountAdapter(getContext(), mData, R.layout.item_detail_account);
        listView.setAdapter(adapter);
        setListener();
        // These are assigned after setListener, but they are read only inside the click handler,
        // so the order works.
        shared = getActivity().getSharedPreferences("lemonacc", Context.MODE_PRIVATE);
        application= (BaseApplication) getActivity().getApplication();
        // Repeats setData's visibility rule, because setData may have run while noMessage was
        // still unbound.
        if (mData != null && mData.size() != 0) {
            Log.e(TAG, "mData: 消失");
            noMessage.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "mData: 显示");
            noMessage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays empty; it is passed to the getInstance calls made inside both branches
                // below.
                List<String> sqls = new ArrayList<String>();
                DataBaseOpenHelper dataBaseOpenHelper = DataBaseOpenHelper.getInstance(getContext(), "userDetail", 1, new ArrayList<String>());
                // The selection arguments must be strings, so currentASID and the asub code are
                // turned into text by appending "".
                Cursor cursor = dataBaseOpenHelper.rawQuery("select * from detail where usersn=? and account_set_id=? and sub_id=?", new String[]{shared.getString("usersn", "1"),application.currentASID+"",mData.get(position).getAsubCode()+""});
                // Only the first matching row is read. Its use_num text is parsed and raised by
                // one, so a stored "4" becomes 5. use_time is reset to today's date string.
                if (cursor.moveToFirst()) {
                    String num = cursor.getString(cursor.getColumnIndex("use_num"));
                    Log.e("db", "数据库结果:" + num);
                    ContentValues values = new ContentValues();
                    values.put("use_time", DateUtil.getStringToday());
                    values.put("use_num", Integer.parseInt(num) + 1);
                    dataBaseOpenHelper = DataBaseOpenHelper.getInstance(getContext(), "userDetail", 1, sqls);
                    dataBaseOpenHelper.update("detail", values, "usersn=? and account_set_id=? and sub_id=?", new String[]{shared.getString("usersn", "1"),application.currentASID+"",mData.get(position).getAsubCode()+""});
                } else {
                    // On a first use, a row is inserted with use_num 1. It also stores the item's
                    // asub name and its asub id in sub_id_two, next to the key columns.
                    Log.e("db", "没有查到，开始创建数据");
                    ContentValues values = new ContentValues();
                    values.put("usersn", shared.getString("usersn", "1"));
                    values.put("account_set_id", application.currentASID);
                    values.put("sub_id", mData.get(position).getAsubCode());
                    values.put("sub_name", mData.get(position).getAsubName());
                    values.put("use_time", DateUtil.getStringToday());
                    values.put("use_num", 1);
                    values.put("sub_id_two", mData.get(position).getAsubId());
                    dataBaseOpenHelper = DataBaseOpenHelper.getInstance(getContext(), "userDetail", 1, sqls);
                    dataBaseOpenHelper.insert("detail", values);
                }
                // Closed on both branches, before any intent is sent.
                cursor.close();

                //发送广播通知刷新数据
                Intent it = new Intent();
                // Any receiver registered for the "refresh" action is told the usage data changed.
                it.setAction("refresh");
                getActivity().sendBroadcast(it);

                Intent sendIt = new Intent(getActivity(), SubsidiaryLedgerActivity.class);
                sendIt.putExtra("time", mData.get(position).getTitleText());
                // The start and end keys are held as strings and parsed here. A non-numeric value
                // throws NumberFormatException before the ledger opens, though the database write
                // above has already happened.
                sendIt.putExtra("firstKey", Integer.parseInt(mData.get(position).getStartKey()));
                sendIt.putExtra("secondKey", Integer.parseInt(mData.get(position).getEndKey()));
                sendIt.putExtra("ASUB_ID", mData.get(position).getAsubId());
                sendIt.putExtra("title", mData.get(position).getAsubCode() + " " + mData.get(position).getAsubName());
                sendIt.putExtra("from", 1);
                startActivity(sendIt);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView and noMessage. This is why setData checks noMessage before using it.
        ButterKnife.unbind(this);
    }

    /**
     * This can run before onCreateView or after onDestroyView, when noMessage is null because
     * unbind clears it; that is why noMessage is checked. The adapter is created only in
     * onCreateView, so until then mData is only stored and the adapter picks it up there.
     */
    public void setData(List<DetailAccountModel.ItemsBean> Data) {
        mData = Data;
        if (mData != null && mData.size() != 0) {

            Log.e(TAG, "mData: 消失");
            if (null != noMessage)
                noMessage.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "mData: 显示");
            if (null != noMessage)
                noMessage.setVisibility(View.VISIBLE);
        }
        if (null != adapter)
            adapter.updateRes(Data);

    }
}
