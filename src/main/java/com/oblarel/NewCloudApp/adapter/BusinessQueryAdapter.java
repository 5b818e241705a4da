/*
 * Lists company search results, highlighting the keyword in each name and showing the legal
 * person, registered capital and the first part of the establish time. A tap opens
 * BusinessDetailActivity by the cleaned name. With type 1, the Constants.BusinessNumber counter
 * gates the tap: at zero or below a dialog shows instead. Otherwise the record is saved to Realm
 * when one was given, the counter drops by one and a POST goes to Config.BusinessQuery before the
 * detail opens.
 */
package com.oblarel.NewCloudApp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.BusinessDetailActivity;
import com.oblarel.NewCloudApp.beans.Business;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.Constants;
import com.oblarel.NewCloudApp.tools.Logger;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.views.Dialogs;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.realm.Realm;

import java.util.List;

public class BusinessQueryAdapter extends RecyclerView.Adapter<BusinessQueryAdapter.ViewHolder> {

    private List<Business> mData;
    private String TAG = "BusinessQueryAdapter";
    private String mKeyWord = "";
    private Activity mActivity;
    /**
     * A value of 1 turns on the counter check, Realm saving and the count request on tap; other
     * values just open the detail.
     */
    private int mType;
    /**
     * Null with the two-argument constructor, which skips saving.
     */
    private Realm mRealm;

    public BusinessQueryAdapter(Activity activity, int type) {
        mActivity = activity;
        mType = type;
    }

    public BusinessQueryAdapter(Activity activity, int type, Realm mRealm) {
        mActivity = activity;
        mType = type;
        this.mRealm = mRealm;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The keyword drives name highlighting; the one-argument setData keeps the previous keyword,
     * which starts as empty.
     */
    public void setData(List<Business> data, String keyWord) {
        mData = data;
        mKeyWord = keyWord;
        notifyDataSetChanged();
    }

    public void setData(List<Business> data) {
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An exception from one record is logged and swallowed, leaving that row filled only as
        // far as binding got rather than stopping the list.
        try {
            final Business business = mData.get(position);
            Logger.i(TAG, "business.id:" + business.realmGet$id());
            // Strips the <em> and </em> marks. The plain name is both highlighted here and passed
            // to the detail screen.
            final String reName = business.realmGet$name().replace("<em>", "").replace("</em>", "");
            holder.tvName.setText(CommonUtils.getTextHighLight(reName, mKeyWord));
            holder.tvLegalpersonname.setText(business.realmGet$legalPersonName());
            holder.tvRegcapital.setText(business.realmGet$regCapital());
            // Only the first 10 characters are shown. A shorter or null value is shown as it is.
            String estiblishTime = business.realmGet$estiblishTime();
            String reEstiblishTime = estiblishTime != null && estiblishTime.length() > 10
                    ? estiblishTime.substring(0, 10) : estiblishTime;
            holder.tvEstiblishTime.setText(reEstiblishTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG, "holder.itemView.onClick");
                    // Here the counter is only read; setNumber lowers it after the record is
                    // saved.
                    if (mType == 1 && Constants.BusinessNumber <= 0) {
                        Dialogs.businessDialog(mActivity);
                    } else {
                        if (mType == 1 && mRealm != null) {//存起来
                            // The upsert runs inside a transaction because Realm requires one for
                            // writes.
                            mRealm.beginTransaction();
                            mRealm.copyToRealmOrUpdate(business);
                            mRealm.commitTransaction();
                        }
                        if (mType == 1) {
                            setNumber();
                        }

                        Intent intent = new Intent(mActivity, BusinessDetailActivity.class);
                        intent.putExtra("name", reName);
                        mActivity.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }
    }

    /**
     * Lowers the local counter at once, before the server answers, then posts with the stored
     * token as Authorization. Both outcomes are only logged, and neither changes the count.
     */
    private void setNumber() {
        Constants.BusinessNumber--;
        StringRequest request = new StringRequest(Config.BusinessQuery, RequestMethod.POST);
        request.addHeader("Authorization", Methods.getToken(mActivity.getApplicationContext()));
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "setNumber#onSucceed：" + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "setNumber#onFailed：" + response.get());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvLegalpersonname;
        private final TextView tvRegcapital;
        private final TextView tvEstiblishTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLegalpersonname = (TextView) itemView.findViewById(R.id.tv_legalpersonname);
            tvRegcapital = (TextView) itemView.findViewById(R.id.tv_regcapital);
            tvEstiblishTime = (TextView) itemView.findViewById(R.id.tv_estiblish_time);
        }
    }
}
