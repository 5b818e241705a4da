/*
 * Binds gift-exchange items: a picture, title, cost in coins and an exchange button that is
 * enabled only when the price is within the held coin count. An enabled button opens
 * ShippingAddressEditActivity for a result, with the item's details. setData updates the coin
 * count and rebinds all rows.
 */
package com.oblarel.NewCloudApp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.activity.ShippingAddressEditActivity;
import com.oblarel.NewCloudApp.beans.CashPrizesModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.SingleAdapter;

import java.util.List;

/**
 * 礼品兑换
 */
public class CashPrizesAdapter extends SingleAdapter<CashPrizesModel.DataBeanX.DataBean> {
    /**
     * The coin balance each price is compared against; only the four-argument constructor and
     * setData set it.
     */
    private double coinNum;
    /**
     * Set by the four-argument constructor, which casts the given context to Activity for
     * startActivityForResult.
     */
    private Activity context;
    public CashPrizesAdapter(Context context, List<CashPrizesModel.DataBeanX.DataBean> data,int layoutResId) {
        super(context, data,layoutResId);
    }
    public CashPrizesAdapter(Context context, List<CashPrizesModel.DataBeanX.DataBean> data,int layoutResId,double coinNum) {
        super(context, data,layoutResId);
        this.context=(Activity)context;
        this.coinNum=coinNum;
    }
    @Override
    protected void bindData(ViewHolder holder, final CashPrizesModel.DataBeanX.DataBean item,int position) {
        ImageView prizeImg = (ImageView) holder.getView(R.id.prizeImg);
        TextView prizeTitle = (TextView) holder.getView(R.id.prizeTitle);
        TextView prizeCost = (TextView) holder.getView(R.id.prizeCost);
        TextView cash = (TextView) holder.getView(R.id.cash);
        setImageBitmap(prizeImg,item.getSmallPic());
        if(item.getPrice()!=0){
            // The price is truncated to a whole number for display, e.g. 99.9 shows as 99金币, while
            // a zero price leaves the text blank.
            int i=new Double(item.getPrice()).intValue();
            prizeCost.setText(i+"金币");
        }else{
            prizeCost.setText("");
        }
        prizeTitle.setText(item.getProdName());
        //比较自己的金币数
        if(item.getPrice()>coinNum){
            // A price above the balance grays the button, and its no-op listener replaces any
            // listener left by a recycled row, so clicks do nothing.
            cash.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_bg_310_gray));
            cash.setTextColor(ContextCompat.getColor(context, R.color.colorSignBtnGray));
            cash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不做无法点击操作

                }
            });
        }else{//点击  配送信息填写

            cash.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_bg_orange));
            cash.setTextColor(ContextCompat.getColor(context, R.color.white));
            cash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(context, ShippingAddressEditActivity.class);
                    it.putExtra("imgUrl",item.getSmallPic());
                    it.putExtra("price",item.getPrice());
                    it.putExtra("name",item.getProdName());
                    it.putExtra("type",item.getExpressNeeded());
                    it.putExtra("proId",item.getProdId());
                    // Request code 101 identifies this result in the calling Activity's
                    // onActivityResult.
                    context.startActivityForResult(it,101);
                }
            });
        }
    }
    /**
     * Rebinding every row checks each button again against the new balance.
     */
    public void setData(double data) {
                    this.coinNum=data;

        notifyDataSetChanged();
    }
}
