/*
 * Binds each CurrencyModel to a row of the layout passed in, filling the code, name and rate text
 * views; SingleAdapter keeps the list and handles view reuse.
 */
package com.oblarel.NewCloudApp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.oblarel.NewCloudApp.beans.CurrencyModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * Currency rows: code, name and rate.
 */
public class CurrencyAdapter extends SingleAdapter<CurrencyModel> {

    public CurrencyAdapter(Context context, List<CurrencyModel> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    /**
     * The values are set as they come, with no formatting of the rate.
     */
    @Override
    protected void bindData(ViewHolder holder, CurrencyModel data, int position) {
        ((TextView) holder.getView(R.id.code)).setText(data.getCode());
        ((TextView) holder.getView(R.id.name)).setText(data.getName());
        ((TextView) holder.getView(R.id.rate)).setText(data.getRateDecimal());
    }
}
