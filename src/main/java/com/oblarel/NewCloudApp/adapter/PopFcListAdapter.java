/*
 * Reuses PopVgListAdapter's rows for a list of foreign currencies, showing each currency as its
 * code then its name and highlighting the row whose code equals the code given at construction.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;

import com.oblarel.NewCloudApp.beans.FcItem;

import java.util.List;

/**
 * 弹出框的外币列表，当前币别高亮（行同PopVgListAdapter）
 */
public class PopFcListAdapter extends PopVgListAdapter {
    private String selectedCode;

    public PopFcListAdapter(Context context, List<FcItem> list, String selectedCode) {
        super(context, list);
        this.selectedCode = selectedCode;
    }

    @Override
    protected String text(Object item) {
        FcItem fcItem = (FcItem) item;
        return fcItem.getCode() + " " + fcItem.getName();
    }

    @Override
    protected boolean isSelected(Object item) {
        String code = ((FcItem) item).getCode();
        // A null code never matches, even when selectedCode is null too.
        return code != null && code.equals(selectedCode);
    }
}
