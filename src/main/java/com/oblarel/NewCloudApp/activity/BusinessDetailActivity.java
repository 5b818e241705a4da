/*
 * Shows a company's details, where the company is picked by the "name" string passed in the
 * starting intent, and lets the user expand or collapse four sections: license, members, change
 * history and risk. On creation it requests the base record at once and sets the risk icons. The
 * member and change lists are requested only the first time their section is tapped. Each request
 * is sent through CallServer with an Authorization header, parsed from a JSON wrapper whose
 * "result" is mapped by Gson to a bean, and then drawn into the bound views, with rows built in
 * code for the list sections. The header flags and the loaded beans are the shared state that
 * decides when to toggle a section and when to fetch.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.oblarel.NewCloudApp.beans.Business;
import com.oblarel.NewCloudApp.beans.BusinessChangeData;
import com.oblarel.NewCloudApp.beans.BusinessMemberData;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.DateUtils;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All UI work here happens in response to network callbacks or clicks. The nullable bean fields
 * double as "already loaded" markers, and the boolean flags record which sections are currently
 * expanded.
 */
public class BusinessDetailActivity extends BaseActivity {

    /**
     * These fields are filled in by ButterKnife.bind in onCreate. They must not be touched before
     * that call.
     */
    @Bind(R.id.ibtn_back)
    ImageButton ibtnBack;
    @Bind(R.id.ibtn_share)
    ImageButton ibtnShare;
    @Bind(R.id.iv_license)
    ImageView ivLicense;
    @Bind(R.id.iv_member)
    ImageView ivMember;
    @Bind(R.id.iv_change)
    ImageView ivChange;
    @Bind(R.id.iv_risk)
    ImageView ivRisk;
    @Bind(R.id.ll_member_content)
    LinearLayout llMemberContent;
    @Bind(R.id.ll_change_content)
    LinearLayout llChangeContent;
    @Bind(R.id.rl_risk_content)
    RelativeLayout rlRiskContent;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_license)
    RelativeLayout rlLicense;
    @Bind(R.id.rl_license_content)
    RelativeLayout rlLicenseContent;
    @Bind(R.id.tv_legalperson_name)
    TextView tvLegalpersonName;
    @Bind(R.id.tv_regCapital)
    TextView tvRegCapital;
    @Bind(R.id.tv_estiblishtime)
    TextView tvEstiblishtime;
    @Bind(R.id.tv_taxnumber)
    TextView tvTaxnumber;
    @Bind(R.id.tv_orgnumber)
    TextView tvOrgnumber;
    @Bind(R.id.tv_creditcode)
    TextView tvCreditcode;
    @Bind(R.id.tv_regstatus)
    TextView tvRegstatus;
    @Bind(R.id.tv_industry)
    TextView tvIndustry;
    @Bind(R.id.tv_companyorgtype)
    TextView tvCompanyorgtype;
    @Bind(R.id.tv_totime)
    TextView tvTotime;
    @Bind(R.id.tv_reglocation)
    TextView tvReglocation;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.iv_proceedings)
    ImageView ivProceedings;
    @Bind(R.id.iv_announcement)
    ImageView ivAnnouncement;
    @Bind(R.id.iv_discredit)
    ImageView ivDiscredit;
    @Bind(R.id.iv_executor)
    ImageView ivExecutor;
    private String TAG = "BusinessDetailActivity";
    /**
     * Taken from the intent extra "name". It is percent-encoded into every request URL, shown as
     * the title, and forwarded to RiskActivity.
     */
    private String name = "";
    private Business business;
    /**
     * hasLicense starts as true because the license section counts as expanded at start, so the
     * first tap on its header collapses it. The other three flags start false, so their first tap
     * expands that section.
     */
    private boolean hasLicense = true;
    private boolean hasMember ;
    private boolean hasChange ;
    private boolean hasRisk ;
    /**
     * These stay null until a successful response is parsed. Both the click handler and the
     * response callbacks check for null so that each list is built at most once.
     */
    private BusinessMemberData businessMemberData;
    private BusinessChangeData businessChangeData;
    private DecimalFormat df;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up views in the
        // inflated layout. The intent extra has to be read before loadBusiness, which builds its
        // URL from name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        Logger.i(TAG,"name"+name);
        df = new DecimalFormat("0.00");
        loadBusiness();
        setRisk();
    }
    /**
     * 企业基础信息
     * */
    private void loadBusiness() {
        // Uri.encode escapes characters that are not URL-safe, so a name such as "A B" is sent as
        // "A%20B" and cannot break the query string.
        String url = Config.BusinessBaseinfo+Uri.encode(name);
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadBusiness#onSucceed：" + response.get());
                try {
                    JSONObject detailObject = new JSONObject(response.get());
                    // optInt returns 0 when the "error_code" key is absent, so a reply without
                    // that key is treated as success. Any other code is ignored without feedback.
                    if (detailObject.optInt("error_code") == 0){
                        business = GsonUtil.GsonToBean(detailObject.optString("result"),Business.class);
                        setBusiness();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG,"loadBusiness",e);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadBusiness#onFailed：" + response.get());
                // Reached when the request itself fails. The user sees a short "data loading
                // failed!" toast.
                showShortToast("数据加载失败！");
            }
        });
    }

    /**
     * 企业成员
     * */
    private void loadMember(){
        // Only the first page of members is requested, so the list shows at most what the server
        // returns for pageNum=1.
        String url = Config.BusinessMember+Uri.encode(name)+"&pageNum=1";
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadMember#onSucceed：" + response.get());
                try {
                    JSONObject memberObject = new JSONObject(response.get());
                    // The null check drops a second response. If the header is tapped twice before
                    // the first reply arrives, two requests are in flight, and without this check
                    // both would append rows, leaving every member listed twice.
                    if (memberObject.optInt("error_code") == 0 && businessMemberData == null){
                        businessMemberData = GsonUtil.GsonToBean(memberObject.optString("result"),BusinessMemberData.class);
                        setMember();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG,"loadMember",e);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadMember#onFailed：" + response.get());
                showShortToast("数据加载失败！");
            }
        });
    }
    /**
     * 企业变更
     * */
    private void loadChange(){
        // Built the same way as the member request and also fixed to the first page. It is guarded
        // by the same null check in onSucceed.
        String url = Config.BusinessChange+Uri.encode(name)+"&pageNum=1";
        StringRequest request = new StringRequest(url);
        request.setHeader("Authorization", Config.BusinessToken);
        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Logger.i(TAG, "loadChange#onSucceed：" + response.get());
                try {
                    JSONObject changeObject = new JSONObject(response.get());
                    if (changeObject.optInt("error_code") == 0 && businessChangeData == null){
                        businessChangeData = GsonUtil.GsonToBean(changeObject.optString("result"),BusinessChangeData.class);
                        setChange();
                    }
                } catch (JSONException e) {
                    Logger.e(TAG,"loadChange",e);
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Logger.i(TAG, "loadChange#onFailed：" + response.get());
                showShortToast("数据加载失败！");
            }
        });
    }

    /**
     * 设置企业基本信息
     * */
    private void setBusiness(){
        // Everything sits in one try block. If any step throws, for example a null business or an
        // unparsable time, the fields set after that step keep their previous text and the error
        // is only logged.
        try {
            tvName.setText(name);
            tvLegalpersonName.setText(business.realmGet$legalPersonName());
            tvRegCapital.setText(business.realmGet$regCapital());
            // The establishment time arrives as a string and is parsed to a long before
            // formatting. A non-numeric or null value throws at this point, which skips every
            // setText below it.
            String estiblishTime = DateUtils.getYearMonthDay(Long.valueOf(business.realmGet$estiblishTime()));
            // An empty end time is shown as "暂无" (none yet) instead of being parsed. This avoids
            // Long.valueOf failing on an empty string.
            String toTimeText = TextUtils.isEmpty(business.realmGet$toTime())?"暂无":DateUtils.getYearMonthDay(Long.valueOf(business.realmGet$toTime()));
            tvEstiblishtime.setText(estiblishTime);
            tvTaxnumber.setText(business.realmGet$regNumber());
            tvOrgnumber.setText(business.realmGet$orgNumber());
            tvCreditcode.setText(business.realmGet$creditCode());
            tvRegstatus.setText(business.realmGet$regStatus());
            tvIndustry.setText(business.realmGet$industry());
            tvCompanyorgtype.setText(business.realmGet$companyOrgType());
            // Joins the two dates with "至" (to). For example, with no end date this reads
            // "<established date>至暂无".
            tvTotime.setText(estiblishTime+"至"+toTimeText);
            tvReglocation.setText(business.realmGet$regLocation());
        }catch (Exception e){
            Logger.e(TAG,"",e);
        }

    }

    /**
     * 设置企业成员
     * */
    private void setMember(){
        // One set of layout params is created and reused for every row and label. lp gives each
        // member row a 15dp bottom gap, and tvParam2 puts 24dp before each role label.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvParam1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvParam2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParam2.leftMargin = DisplayUtil.dip2px(this,24);
        lp.bottomMargin = DisplayUtil.dip2px(this,15);
        // Each member becomes one horizontal row appended to llMemberContent: the name first, then
        // one label per entry in typeJoin. For example, a member with two roles produces a row of
        // three TextViews.
        for (BusinessMemberData.BusinessMember member:businessMemberData.items) {
            LinearLayout view = new LinearLayout(this);
            view.setLayoutParams(lp);
            view.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv1 = new TextView(this);
            tv1.setTextColor(getResources().getColor(R.color.colorText));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv1.setLayoutParams(tvParam1);
            tv1.setText(member.name);
            view.addView(tv1);
            for (String type:member.typeJoin) {
                TextView tv2 = new TextView(this);
                tv2.setTextColor(getResources().getColor(R.color.colorText));
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                tv2.setLayoutParams(tvParam2);
                tv2.setText(type);
                view.addView(tv2);
            }
            llMemberContent.addView(view);
        }
    }

    /**
     * 设置变更
     * */
    private void setChange(){
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        LinearLayout.LayoutParams tvChangeItemParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvParam1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvParam2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spacing for each change entry: the numbered title has 25dp above it, the time and
        // "before" rows have 15dp above, and the "after" row has 20dp above. Value labels are
        // indented 15dp in the time row and 25dp in the before and after rows.
        tvChangeItemParam.topMargin = DisplayUtil.dip2px(this,25);
        tvParam1.leftMargin = DisplayUtil.dip2px(this,15);
        tvParam2.leftMargin = DisplayUtil.dip2px(this,25);
        lp1.topMargin = DisplayUtil.dip2px(this,15);
        lp2.topMargin = DisplayUtil.dip2px(this,20);
        // Each change item appends four children to llChangeContent in a fixed order: numbered
        // title, change-time row, before row and after row.
        for (int i = 0; i < businessChangeData.items.size(); i++) {
            BusinessChangeData.BusinessChange businessChange =  businessChangeData.items.get(i);
            TextView tvChangeItem = new TextView(this);
            tvChangeItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvChangeItem.setTextColor(getResources().getColor(R.color.colorText));
            // The number is 1-based and zero-padded to two digits, so index 0 shows "01" and index
            // 11 shows "12". From the hundredth entry on, it simply widens to "100".
            tvChangeItem.setText(String.format("%02d",i+1)+" "+businessChange.changeItem);
            tvChangeItem.setLayoutParams(tvChangeItemParam);
            llChangeContent.addView(tvChangeItem);

            LinearLayout changeTimeRow = new LinearLayout(this);
            changeTimeRow.setLayoutParams(lp1);
            changeTimeRow.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv1 = new TextView(this);
            tv1.setTextColor(getResources().getColor(R.color.colorText));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv1.setText("变更时间");
            changeTimeRow.addView(tv1);
            TextView tv2 = new TextView(this);
            tv2.setTextColor(getResources().getColor(R.color.calorItemText));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv2.setLayoutParams(tvParam1);
            // When the time, before or after text is empty, the value TextView is still added but
            // left blank, so every entry keeps the same four-part shape.
            if (!TextUtils.isEmpty(businessChange.changeTime))
                tv2.setText(businessChange.changeTime);
            changeTimeRow.addView(tv2);
            llChangeContent.addView(changeTimeRow);

            LinearLayout beforeRow = new LinearLayout(this);
            beforeRow.setLayoutParams(lp1);
            beforeRow.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv3 = new TextView(this);
            tv3.setTextColor(getResources().getColor(R.color.colorText));
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv3.setText("变更前");
            beforeRow.addView(tv3);
            TextView tv4 = new TextView(this);
            tv4.setTextColor(getResources().getColor(R.color.calorItemText));
            tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv4.setLayoutParams(tvParam2);
            // Removes only the literal <em> and </em> tags, so "Old<em>Co</em>" is shown as
            // "OldCo". Any other markup stays in the text.
            if (!TextUtils.isEmpty(businessChange.contentBefore))
                tv4.setText(businessChange.contentBefore.replace("<em>","").replace("</em>",""));
            beforeRow.addView(tv4);
            llChangeContent.addView(beforeRow);

            LinearLayout afterRow = new LinearLayout(this);
            afterRow.setLayoutParams(lp2);
            afterRow.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv5 = new TextView(this);
            tv5.setTextColor(getResources().getColor(R.color.colorText));
            tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv5.setText("变更后");
            afterRow.addView(tv5);
            TextView tv6 = new TextView(this);
            tv6.setTextColor(getResources().getColor(R.color.calorItemText));
            tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tv6.setLayoutParams(tvParam2);
            if (!TextUtils.isEmpty(businessChange.contentAfter))
            tv6.setText(businessChange.contentAfter.replace("<em>","").replace("</em>",""));
            afterRow.addView(tv6);
            llChangeContent.addView(afterRow);
        }
    }

    /**
     * 设置风险
     * */
    private void setRisk(){
        // Loads five bundled drawables into the risk icons through Glide. Nothing here depends on
        // network data, so onCreate runs it right away.
        Glide.with(this).load(R.drawable.report).into(ivReport);
        Glide.with(this).load(R.drawable.proceedings).into(ivProceedings);
        Glide.with(this).load(R.drawable.announcement).into(ivAnnouncement);
        Glide.with(this).load(R.drawable.discredit).into(ivDiscredit);
        Glide.with(this).load(R.drawable.executor).into(ivExecutor);
    }

    /**
     * 切换执照
     * */
    private void switchLicense(){
        // Each switch method flips its flag, then sets the arrow icon and the content visibility
        // to match: icon_up with VISIBLE when expanding, and icon_down with GONE when collapsing.
        if (hasLicense){
            hasLicense = false;
            ivLicense.setImageResource(R.drawable.icon_down);
            rlLicenseContent.setVisibility(View.GONE);
        }else {
            hasLicense = true;
            ivLicense.setImageResource(R.drawable.icon_up);
            rlLicenseContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换成员
     * */
    private void switchMember(){
        // hasMember starts false, so the first tap expands the member section. Its contents only
        // appear when the loadMember response arrives.
        if (hasMember){
            hasMember = false;
            ivMember.setImageResource(R.drawable.icon_down);
            llMemberContent.setVisibility(View.GONE);
        }else {
            hasMember = true;
            ivMember.setImageResource(R.drawable.icon_up);
            llMemberContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换变更记录
     * */
    private void switchChange(){
        if (hasChange){
            hasChange = false;
            ivChange.setImageResource(R.drawable.icon_down);
            llChangeContent.setVisibility(View.GONE);
        }else {
            hasChange = true;
            ivChange.setImageResource(R.drawable.icon_up);
            llChangeContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换风险
     * */
    private void switchRisk(){
        if (hasRisk){
            hasRisk = false;
            ivRisk.setImageResource(R.drawable.icon_down);
            rlRiskContent.setVisibility(View.GONE);
        }else {
            hasRisk = true;
            ivRisk.setImageResource(R.drawable.icon_up);
            rlRiskContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every clickable view routes here, and the action is picked by view id.
     */
    @OnClick({R.id.ibtn_back, R.id.ibtn_share, R.id.rl_license, R.id.rl_member, R.id.rl_change, R.id.rl_risk, R.id.ll_report, R.id.ll_proceedings, R.id.ll_announcement, R.id.ll_discredit, R.id.ll_executor})
    public void onViewClicked(View view) {
        Intent intent;
        Logger.i(TAG,"view.getId():"+view.getId());
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            // If the data is not cached yet, a fetch is started, but the section is toggled
            // immediately without waiting for it. The request is asynchronous, so the content is
            // filled in later by the response callback.
            case R.id.rl_license:
            //执照信息
                if (business == null){
                    loadBusiness();
                }
                switchLicense();
                break;
            case R.id.rl_member:
            //成员信息
                if (businessMemberData == null){
                    loadMember();
                }
                switchMember();
                break;
            case R.id.rl_change:
            //变更信息
                if (businessChangeData == null){
                    loadChange();
                }
                switchChange();
                break;
            case R.id.rl_risk:
                switchRisk();
                break;
            // Each risk row opens RiskActivity with the same company name and a "type" extra from
            // 0 to 4, in the order report, proceedings, announcement, discredit, executor. The
            // order of the two putExtra calls does not matter.
            case R.id.ll_report:
                intent = new Intent(this, RiskActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("name",name);
                startActivity(intent);
            break;
            case R.id.ll_proceedings:
                intent = new Intent(this, RiskActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
            case R.id.ll_announcement:
                intent = new Intent(this, RiskActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.ll_discredit:
                intent = new Intent(this, RiskActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.ll_executor:
                intent = new Intent(this, RiskActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("type",4);
                startActivity(intent);
                break;
        }
    }
}
