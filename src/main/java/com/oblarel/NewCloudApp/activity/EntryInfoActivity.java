/*
 * Shows reference entry information under one of three accounting standards, read from the bundled
 * "TaxBookData" asset JSON. initData parses that asset into a list, keeps its first three
 * elements, and shows the first. Tapping the switch label opens a dropdown popup whose rows call
 * back into onClick, which swaps the adapter data and header text. pupPosition remembers the shown
 * standard, so picking it again only closes the popup. The search row opens
 * SearchEntryInfoActivity.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblarel.NewCloudApp.adapter.EntryInfoAdapter;
import com.oblarel.NewCloudApp.beans.TaxBookData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;

import java.util.List;

/**新增分录信息
 * 科目设置-基础会计信息
 * **/

public class EntryInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ibtnBack;
    private TextView tvPeanutCri;
    private TextView tvFirmCri;
    private TextView tvPnpCri;
    private TextView tvChangeCri;
    private TextView tvCri;
    private PopupWindow popupMenu;
    /**
     * Index of the shown standard: 0 peanutInfo, 1 firmInfo, 2 pnpInfo; showPop also uses it to
     * highlight the current row.
     */
    private int pupPosition = 0;
    private RecyclerView mRecyclerView;
    private LinearLayout llSearch;
    private EntryInfoAdapter entryInfoAdapter;
    private TaxBookData peanutInfo;
    private TaxBookData firmInfo;
    private TaxBookData pnpInfo;
    private String TAG = "EntryInfoActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_info);
        // initView has to run first, because initData hands data to the adapter it creates.
        initView();
        initData();
    }
    private void initView() {
        tvChangeCri = (TextView) findViewById(R.id.tv_change_cri);
        tvCri = (TextView) findViewById(R.id.tv_cri);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.rlw_content);
        ibtnBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvChangeCri.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        entryInfoAdapter = new EntryInfoAdapter(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(entryInfoAdapter);
    }
    private void initData(){
        String json = CommonUtils.readAssetsJson(this,"TaxBookData");
        Logger.i(TAG,"json:"+json);
        // The asset must hold at least three elements or the get calls below throw.
        List<TaxBookData> taxBookDataList = GsonUtil.jsonToList(json, TaxBookData.class);
        // List order differs from pupPosition order: list index 1 goes to pnpInfo (position 2) and
        // index 2 to firmInfo (position 1).
        peanutInfo = taxBookDataList.get(0);
        pnpInfo = taxBookDataList.get(1);
        firmInfo = taxBookDataList.get(2);
        entryInfoAdapter.setData(peanutInfo);
        // This log line walks into the first element's nested children, child, detail and dai
        // lists and throws if any of them is empty.
        Logger.i(TAG,"taxBookDataList:size  "+taxBookDataList.size()+"  "+taxBookDataList.get(0).children.get(0).child.get(0).detail.get(0).dai.get(0).d);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search:
                Intent intent = new Intent(this,SearchEntryInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_change_cri:
                showPop(tvChangeCri);
                break;
            // Popup rows share this listener; each dismisses the popup first and only swaps data
            // when the choice differs. Example: with firm shown (1), tapping firm just closes the
            // popup.
            case R.id.tv_firm_cri:
                popupMenu.dismiss();
                if (pupPosition != 1){
                  tvCri.setText("企业会计准则");
                  entryInfoAdapter.setData(firmInfo);
                  pupPosition = 1;
                }
                break;
            case R.id.tv_pnp_cri:
                popupMenu.dismiss();
                if (pupPosition != 2){
                  tvCri.setText("民非会计制度");
                  entryInfoAdapter.setData(pnpInfo);
                  pupPosition = 2;
                }
                break;
            case R.id.tv_peanut_cri:
                popupMenu.dismiss();
                if (pupPosition != 0 ){
                    tvCri.setText("小企业会计准则");
                    entryInfoAdapter.setData(peanutInfo);
                    pupPosition = 0;
                }
                break;
            default:break;
        }
    }

    /**
     * Builds a new popup on every call and rebinds the row fields to its fresh views; any
     * exception is logged and the popup is not shown.
     */
    private void showPop(View view) {
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cri, null);
            // The final true makes the popup focusable, so touching outside it or pressing back
            // dismisses it.
            popupMenu = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            CommonUtils.setBackgroundAlpha(this,0.8f);
            popupMenu.setTouchable(true);
            tvPeanutCri = (TextView) contentView.findViewById(R.id.tv_peanut_cri);
            tvFirmCri = (TextView) contentView.findViewById(R.id.tv_firm_cri);
            tvPnpCri = (TextView) contentView.findViewById(R.id.tv_pnp_cri);
            tvPeanutCri.setOnClickListener(this);
            tvFirmCri.setOnClickListener(this);
            tvPnpCri.setOnClickListener(this);
            // Only the current choice is recolored; the other rows keep their layout color because
            // the popup view is freshly inflated each time.
            switch (pupPosition) {
                case 0:
                    tvPeanutCri.setTextColor(getResources().getColor(R.color.colorMain));
                    break;
                case 1:
                    tvFirmCri.setTextColor(getResources().getColor(R.color.colorMain));
                    break;
                case 2:
                    tvPnpCri.setTextColor(getResources().getColor(R.color.colorMain));
                    break;
                default:break;
            }
            // Returning false leaves every touch to the popup's normal handling.
            popupMenu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            popupMenu.showAsDropDown(view);
            // The dim to 0.8 applied above is undone here, so the window returns to full
            // brightness however the popup is closed.
            popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener(){
                @Override
                public void onDismiss() {
                    CommonUtils.setBackgroundAlpha(EntryInfoActivity.this, 1);
                }
            });
        }catch (Exception e){
            Logger.e(TAG,"",e);
        }
    }
}
