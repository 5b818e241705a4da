/*
 * Drives the period-closing screen of an accounting ledger: each outer row shows a year and a grid
 * of its periods, and each cell is styled by its status. A tap on a cell starts a chain of POST
 * requests: a "HasVoucher" period goes through the fixed-asset status check to a profit-and-loss
 * carry-forward (changeOut), and a "ChangeOut" period goes through the same check and then
 * lastcheck to checkout. Every request sends the period bean as a JSON body and an Authorization
 * header built from the saved token_type and a refreshed token. The shared processDialog field
 * holds the progress dialog that changeOut and checkout close. A successful changeOut or checkout
 * is reported through the listener given to setListener.
 */
package com.oblarel.NewCloudApp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.oblarel.NewCloudApp.activity.CheckOutErrorActivity;
import com.oblarel.NewCloudApp.beans.AccCheckOutFinial;
import com.oblarel.NewCloudApp.beans.AccCheckoutModel;
import com.oblarel.NewCloudApp.beans.CheckOutModel;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CallServer;
import com.oblarel.NewCloudApp.tools.CommenDialog;
import com.oblarel.NewCloudApp.tools.Config;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Methods;
import com.oblarel.NewCloudApp.tools.MyGridView;
import com.oblarel.NewCloudApp.tools.SingleAdapter;
import com.oblarel.NewCloudApp.tools.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer adapter with one AccCheckOutFinial per year row; each row gets its own MyGridAdapter for
 * that year's periods.
 */
public class AccCheckoutAdapter extends SingleAdapter<AccCheckOutFinial>{

    private Context context;
    /**
     * The full list of year rows, the same one handed to the superclass; grid cells scan it to
     * find the last period of a given status across all years.
     */
    private List<AccCheckOutFinial> data;

    /**
     * The most recent dialog built by processDialog(); changeOut and checkout dismiss whatever
     * this holds, so it must be set before those requests are sent.
     */
    private Dialog processDialog;




    private static final String TAG = "AccCheckoutAdapter";
    /**
     * Supplies "token_type", the scheme prefix of every Authorization header built below.
     */
    private SharedPreferences shared = null;

    public AccCheckoutAdapter(Context context, List<AccCheckOutFinial> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
        this.data = datas;

        shared = context.getSharedPreferences("lemonacc", Context.MODE_PRIVATE);

    }

    @Override
    protected void bindData(ViewHolder holder, AccCheckOutFinial data, int position) {
        TextView year = holder.getView(R.id.year);
        MyGridView gridView = holder.getView(R.id.myGridView);

        MyGridAdapter adapter = new MyGridAdapter(context,data.getValueBeans(),R.layout.acc_text_view);
        gridView.setAdapter(adapter);
        year.setText(data.getYear());
    }
    /**
     * Plain notice dialog: both buttons only close it, and nothing further is requested.
     */
    private void hasVoucherDialog(String content){

        CommenDialog util = new CommenDialog((Activity) context,R.layout.dialog_acc_has_voucher);
        final Dialog dialog = util.getDialog();
        dialog.show();
        TextView message = (TextView) util.getView(R.id.message);
        message.setText(content);
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        util.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirm dialog for carrying profit and loss forward ("结转损益"). Confirming shows a progress
     * dialog and posts changeOut, which gets this dialog so it can close it only on success.
     */
    private void changeOutDialog(String date, final AccCheckoutModel.ValueBean valueBean){

        CommenDialog util = new CommenDialog((Activity) context,R.layout.dialog_change_out_layout);
        final Dialog dialog = util.getDialog();
        dialog.show();
        TextView sure = (TextView) util.getView(R.id.sure);
        TextView message = (TextView) util.getView(R.id.message);
        TextView dateTV = (TextView) util.getView(R.id.date);
        dateTV.setText(date);
        sure.setText("结转损益");
        message.setText("未结转损益，未结账");
        // The confirm dialog stays open while the request runs; changeOut closes it only when
        // State is 0.
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processDialog("正在结转损益");
                changeOut(valueBean,dialog);
            }
        });
    }
    /**
     * Same carry-forward confirm as changeOutDialog, with a message saying the carry-forward is
     * not finished; lastcheck opens it when its fifth check fails.
     */
    private void changeOutNoFinishDialog(String date, final AccCheckoutModel.ValueBean valueBean){

        CommenDialog util = new CommenDialog((Activity) context,R.layout.dialog_change_out_layout);
        final Dialog dialog = util.getDialog();
        dialog.show();
        TextView sure = (TextView) util.getView(R.id.sure);
        TextView message = (TextView) util.getView(R.id.message);
        TextView dateTV = (TextView) util.getView(R.id.date);
        dateTV.setText(date);
        sure.setText("结转损益");
        message.setText("未完成结转损益");
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processDialog("正在结转损益");
                changeOut(valueBean,dialog);
            }
        });
    }
    /**
     * Builds and shows a non-cancelable progress dialog with the given text, and stores it in the
     * processDialog field so the request callbacks can dismiss it.
     */
    private void processDialog(String message){
        //处理中的进度Dialog
        CommenDialog util = new CommenDialog((Activity) context,R.layout
                .dialog_progress_bar_with_text,R.style.progressbar);
        Window window = util.getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        //设置contentView
        window.setContentView(R.layout.dialog_progress_bar_with_text);
        ((Activity) context).getWindowManager();

        util.getDialog().show();


        TextView messageText = (TextView) util.getView(R.id.message);
        messageText.setText(message);
        processDialog = util.getDialog();
        // Non-cancelable so that only a request callback can close it while a request is in
        // flight.
        processDialog.setCancelable(false);
    }
    /**
     * Confirm dialog for closing the period; confirming runs lastcheck, which decides what happens
     * next and closes this dialog in all branches but the checkout one.
     */
    private void checkOutDialog(String date, final AccCheckoutModel.ValueBean valueBean){

        CommenDialog util = new CommenDialog((Activity) context,R.layout.dialog_change_out_layout);
        final Dialog dialog = util.getDialog();
        dialog.show();
        TextView dateTV = (TextView) util.getView(R.id.date);
        dateTV.setText(date);
        util.getView(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date label is passed on so lastcheck can hand it to the follow-up dialog or
                // to CheckOutErrorActivity.
                lastcheck(valueBean,dialog,date);
            }
        });
    }

    /**
     * 检查固定资产模块结账及期初平衡，通过后弹出结转损益对话框
     * @param date
     * @param valueBean
     */
    private void fixedAssertStatus(final String date, final AccCheckoutModel.ValueBean valueBean){

        // Needs the fixed-asset status URL and the period bean as its body; the reply's Obj array
        // is read by index, not by name.
        StringRequest request = new StringRequest(Config.fixedAssertStatus(), RequestMethod.POST);
        String auth = shared.getString("token_type", null);
        String token = auth + " " + Methods.refreshToken(context);
        request.addHeader("Authorization",token );
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "fixedAssertStatus: "+response.get() );
                Log.e(TAG, "fixedAssertStatus: "+valueBean.getYear()+valueBean.getSN() );
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int State = jsonObject.getInt("State");
                    JSONArray jsonArray = jsonObject.getJSONArray("Obj");
                    // Obj must hold at least two entries, or get() throws a JSONException that is
                    // caught and printed, and no dialog appears.
                    JSONObject one = new JSONObject(jsonArray.get(0).toString());
                    JSONObject two = new JSONObject(jsonArray.get(1).toString());
                    boolean oneBoolean = one.getBoolean("IsPassed");
                    boolean twoBoolean = two.getBoolean("IsPassed");
                    // The opening-balance result at index 1 is checked before the fixed-asset
                    // closing result at index 0, so an unbalanced opening balance is reported even
                    // when both fail.
                    if (!twoBoolean){
                        hasVoucherDialog("期初不平衡，请先前往处理");
                    }else if (!oneBoolean) {
                        hasVoucherDialog("请先前往电脑端进行本期的固定资产模块结账");
                    }else {
                        changeOutDialog(date,valueBean);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG, "onSucceed: "+response.get() );
            }
        });
    }

    /**
     * Same request and the same two checks as fixedAssertStatus, used for "ChangeOut" cells; when
     * both pass it opens the checkout confirm instead of the carry-forward confirm.
     */
    private void fixedLastAssertStatus(final String date, final AccCheckoutModel.ValueBean valueBean){

        StringRequest request = new StringRequest(Config.fixedAssertStatus(), RequestMethod.POST);
        String auth = shared.getString("token_type", null);
        String token = auth + " " + Methods.refreshToken(context);
        request.addHeader("Authorization",token );
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "fixedLastAssertStatus: "+response.get() );
                Log.e(TAG, "fixedLastAssertStatus: "+valueBean.getYear()+valueBean.getSN() );
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int State = jsonObject.getInt("State");
                    JSONArray jsonArray = jsonObject.getJSONArray("Obj");
                    JSONObject one = new JSONObject(jsonArray.get(0).toString());
                    JSONObject two = new JSONObject(jsonArray.get(1).toString());
                    boolean oneBoolean = one.getBoolean("IsPassed");
                    boolean twoBoolean = two.getBoolean("IsPassed");
                    // Order matches fixedAssertStatus: the opening balance is checked first, then
                    // the fixed-asset closing.
                    if (!twoBoolean){
                        hasVoucherDialog("期初不平衡，请先前往处理");
                    }else if (!oneBoolean) {
                        hasVoucherDialog("请先前往电脑端进行本期的固定资产模块结账");
                    }else {
                        checkOutDialog(date,valueBean);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.e(TAG, "onSucceed: "+response.get() );
            }
        });
    }
    /**
     * The confirm dialog closes only when State is 0; the progress dialog closes on any response.
     * After a State of 0, the listener
     * gets the PID with "changeOut", so setListener must be called before a success arrives.
     */
    private void changeOut(final AccCheckoutModel.ValueBean valueBean, final Dialog dialog){

        StringRequest request = new StringRequest(Config.changeOut(), RequestMethod.POST);
        String auth = shared.getString("token_type", null);
        String token = auth + " " + Methods.refreshToken(context);
        request.addHeader("Authorization",token );
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "changeOut: "+response.get() );
                // Dismissed before parsing, so the spinner also goes away when State is not 0 or
                // the body is not valid JSON.
                if (processDialog!=null){
                    processDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.get());

                    int State = jsonObject.getInt("State");
                    if (State == 0){
                        dialog.dismiss();
                        if (processDialog!=null){
                            processDialog.dismiss();
                        }
                        // Confirms the carry-forward with a toast built from a layout resource.
                        ToastUtils.toastText(context, R.layout.dialog_progress_bar_finish_text);
                        itemCheckOutIface.getPosition(valueBean.getPID(),"changeOut");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (processDialog!=null){
                    processDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the pre-close checks for a period and picks the next step from five pass flags in the
     * reply's Obj array, read by index.
     */
    private void lastcheck(final AccCheckoutModel.ValueBean valueBean, final Dialog dialog, final String date){

        StringRequest request = new StringRequest(Config.lastcheck(), RequestMethod.POST);
        String auth = shared.getString("token_type", null);
        String token = auth + " " + Methods.refreshToken(context);
        request.addHeader("Authorization",token );
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "lastcheck: "+response.get() );
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONArray arrayObj = jsonObject.getJSONArray("Obj");
                    Gson gson = new Gson();
                    // Gson maps the Obj array to check beans; each bean's isIsPaased() gives one
                    // pass flag.
                    List<CheckOutModel.ObjBean> objBeanList = gson.fromJson(arrayObj.toString(), new TypeToken<List<CheckOutModel.ObjBean>>() {
                    }.getType());
                    Log.e(TAG, "onSucceed: "+objBeanList.size() );
                    // Every flag defaults to true, so an empty Obj array counts as all checks
                    // passed and leads straight to checkout.
                    boolean isApproval =true;
                    boolean isBreakNum =true;
                    boolean isStatement =true;
                    boolean isFixed =true;
                    boolean isOne =true;
                    if (objBeanList==null||objBeanList.size()==0){

                    }else if (objBeanList==null||objBeanList.size()==0){
                    }else {
                        // Index mapping: 0 approval, 1 break number, 2 statement, 3 fixed asset, 4
                        // the carry-forward check read into isOne.
                        isApproval = objBeanList.get(0).isIsPaased();
                        isBreakNum = objBeanList.get(1).isIsPaased();
                        isStatement = objBeanList.get(2).isIsPaased();
                        isFixed = objBeanList.get(3).isIsPaased();
                        isOne = objBeanList.get(4).isIsPaased();
                    }
                    // Priority order: an unfinished carry-forward wins, then the fixed-asset
                    // closing, then the other three checks together.
                    if (!isOne){
                        changeOutNoFinishDialog(date,valueBean);
                        dialog.dismiss();
                    }else if (!isFixed) {
                        hasVoucherDialog("请先前往电脑端进行本期的固定资产模块结账");
                        dialog.dismiss();
                    }else if (isApproval&&isBreakNum&&isStatement){
                        processDialog("正在结账");
                        checkout(valueBean,dialog);
                    }else {
                        Intent it = new Intent(context,CheckOutErrorActivity.class);
                        // The three flags travel as "one", "two" and "three", and "from" is 1,
                        // which tells this launch apart from the one a "CheckOut" cell makes with
                        // 2.
                        it.putExtra("date",date);
                        it.putExtra("from",1);
                        it.putExtra("one",isApproval);
                        it.putExtra("two",isBreakNum);
                        it.putExtra("three",isStatement);
                        it.putExtra("data",valueBean);
                        ((Activity)context).startActivityForResult(it,1002);
                        dialog.dismiss();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }
        });
    }

    /**
     * The flow mirrors changeOut. State 0 closes both dialogs and notifies the listener with
     * "checkOut". As in changeOut, any other response or a failure closes the progress dialog.
     */
    private void checkout(final AccCheckoutModel.ValueBean valueBean, final Dialog dialog){

        StringRequest request = new StringRequest(Config.checkOut(), RequestMethod.POST);
        String auth = shared.getString("token_type", null);
        String token = auth + " " + Methods.refreshToken(context);
        request.addHeader("Authorization",token );
        request.setDefineRequestBodyForJson(GsonUtil.GsonString(valueBean));

        CallServer.getInstance().request(0, request, new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                Log.e(TAG, "onSucceed: "+response.get() );
                // As in changeOut, the spinner closes before parsing, whatever the State.
                if (processDialog!=null){
                    processDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.get());

                    int State = jsonObject.getInt("State");
                    if (State == 0){
                        dialog.dismiss();
                        if (processDialog!=null){
                            processDialog.dismiss();
                        }
                        // The toast uses a different layout from the carry-forward toast so the
                        // two successes can be told apart.
                        ToastUtils.toastText(context, R.layout.dialog_progress_bar_checkout_text);
                        itemCheckOutIface.getPosition(valueBean.getPID(),"checkOut");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (processDialog!=null){
                    processDialog.dismiss();
                }
            }
        });
    }

    /**
     * Inner adapter for one year's periods; it can reach the outer list and the outer request and
     * dialog methods.
     */
    class  MyGridAdapter extends SingleAdapter<AccCheckoutModel.ValueBean> {
        /**
         * This year's beans, indexed by the cell position in the click handler to get the tapped
         * period's PID.
         */
        private List<AccCheckoutModel.ValueBean> dataGrid;
        public MyGridAdapter(Context context, List<AccCheckoutModel.ValueBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
            dataGrid = datas;
        }

        @Override
        protected void bindData(ViewHolder holder, final AccCheckoutModel.ValueBean data, int position) {
            TextView month = holder.getView(R.id.month);
            month.setText(data.getSN());

            switch (data.getStatus()){
                case "NoVoucher":
                    break;
                case "HasVoucher":
                    // colorType 1 gives the light-green background with white text; any other
                    // value gives the darker green with the main text colour.
                    if (data.getColorType()==1){
                        month.setBackground(ContextCompat.getDrawable(context, R.drawable.acc_checkout_light_green));
                        month.setTextColor(ContextCompat.getColor(context,R.color.white));
                    }else {
                        month.setBackground(ContextCompat.getDrawable(context, R.drawable.acc_checkout_green));
                        month.setTextColor(ContextCompat.getColor(context,R.color.colorMain));
                    }
                    break;
                case "ChangeOut":
                    month.setBackground(ContextCompat.getDrawable(context, R.drawable.acc_checkout_item));
                    month.setTextColor(ContextCompat.getColor(context,R.color.colorBlue));
                    break;
                case "RecCheckOut":
                    break;
                case "CheckOut":
                    //gray
                    month.setBackground(ContextCompat.getDrawable(context, R.drawable.acc_checkout_gray));
                    month.setTextColor(ContextCompat.getColor(context,R.color.colorGray));
                    break;
            }

            // throttleFirst passes only the first tap in each 500 ms window, so a double tap
            // cannot start two request chains for one cell.
            RxView.clicks(month).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        // The status is read again at tap time from the bound bean, so the click
                        // follows the bean's current status rather than the one it had when
                        // styled.
                        switch (data.getStatus()){
                            case "NoVoucher":
                                break;
                            case "HasVoucher":
                                // The label is the year text, then 年, then 第, the TSN and 期; for a
                                // TSN of 3 it reads "<year>年第3期".
                                String date = data.getYear()+"年"+"第"+data.getTSN()+"期";
                                List<AccCheckoutModel.ValueBean> valueBeanList = new ArrayList<>();
                                // Collects every "HasVoucher" bean across all year rows, in list
                                // order, so position in this list means order in time as the list
                                // is laid out.
                                for (int i = 0;i<AccCheckoutAdapter.this.data.size();i++){
                                    for (int j =0;j<AccCheckoutAdapter.this.data.get(i).getValueBeans().size();j++){
                                        if (AccCheckoutAdapter.this.data.get(i).getValueBeans().get(j).getStatus().equals("HasVoucher")){
                                            valueBeanList.add(AccCheckoutAdapter.this.data.get(i).getValueBeans().get(j));
                                        }
                                    }
                                }

                                // Only the last "HasVoucher" period may proceed. Example: PIDs
                                // [11, 12, 13]; tapping 12 gives i = 1, not 2, so the "previous
                                // period not carried forward" toast shows; tapping 13 calls
                                // fixedAssertStatus. A PID not in the list does nothing.
                                for (int i = 0;i<valueBeanList.size();i++){
                                    if (valueBeanList.get(i).getPID()==dataGrid.get(position).getPID()){
                                        if (i!=valueBeanList.size()-1){
                                            Toast.makeText(context, "上期未结转损益，本期不能进行操作", Toast.LENGTH_SHORT).show();
                                        }else {
                                            fixedAssertStatus(date,valueBeanList.get(i));

                                        }
                                    }
                                }


                                break;
                            case "ChangeOut":
                                String dateChangeOut = data.getYear()+"年"+"第"+data.getTSN()+"期";
                                List<AccCheckoutModel.ValueBean> valueBeanListChangeOut = new ArrayList<>();
                                // Same scan as the "HasVoucher" branch, for "ChangeOut" beans.
                                for (int i = 0;i<AccCheckoutAdapter.this.data.size();i++){
                                    for (int j =0;j<AccCheckoutAdapter.this.data.get(i).getValueBeans().size();j++){
                                        if (AccCheckoutAdapter.this.data.get(i).getValueBeans().get(j).getStatus().equals("ChangeOut")){
                                            valueBeanListChangeOut.add(AccCheckoutAdapter.this.data.get(i).getValueBeans().get(j));
                                        }
                                    }
                                }

                                // Only the last "ChangeOut" period may go on to checkout; an
                                // earlier one gets the "previous period not closed" toast instead.
                                for (int i = 0;i<valueBeanListChangeOut.size();i++){
                                    if (valueBeanListChangeOut.get(i).getPID()==dataGrid.get(position).getPID()){
                                        if (i!= valueBeanListChangeOut.size()-1){
                                            Toast.makeText(context, "上期未结账，本期不能进行操作", Toast.LENGTH_SHORT).show();
                                        }else {
                                            fixedLastAssertStatus(dateChangeOut,valueBeanListChangeOut.get(i));
                                        }
                                    }
                                }


                                break;
                            case "RecCheckOut":
                                break;
                            case "CheckOut":
                                // A closed period sends no request; it opens CheckOutErrorActivity
                                // with "from" set to 2 and no check flags, under request code 1003
                                // rather than lastcheck's 1002.
                                String dateCheckOut = data.getYear()+"年"+"第"+data.getTSN()+"期";
                                Intent it = new Intent(context,CheckOutErrorActivity.class);
                                it.putExtra("from",2);
                                it.putExtra("date",dateCheckOut);
                                it.putExtra("data",data);
                                ((Activity)context).startActivityForResult(it,1003);
                                break;
                        }
                    });
        }
    }


    /**
     * Callback for a finished request: PID is the processed period and from is "changeOut" or
     * "checkOut", naming which request succeeded.
     */
    public  interface ItemCheckOutIface {
        void getPosition(int PID,String from);
    }
    public ItemCheckOutIface itemCheckOutIface;

    /**
     * Must be called before any carry-forward or checkout can succeed, since both success paths
     * call this listener without a null check.
     */
    public void setListener(ItemCheckOutIface itemCheckOutIface) {
        this.itemCheckOutIface = itemCheckOutIface;
    }

}
