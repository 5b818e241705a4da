/*
 * Shows one invoice passed in as JSON through the intent. onCreate binds the views, parses the
 * "invoicejson" extra into an Invoice, then calls show(), which fills the header and footer text
 * and attaches the line-item list. The "invoiceisadd" flag only decides whether the rescan button
 * is shown. Rescan returns result code 1 to the caller, while the back button just finishes with
 * no result set.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oblarel.NewCloudApp.adapter.InvoiceDetailLvAdapter;
import com.oblarel.NewCloudApp.beans.Invoice;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailActivity extends BaseActivity {

    private TextView tv_total,tvInvoice, tv_gmf, tv_xsf, tv_fpdm, tv_fphm, tv_kprq;
    private ImageButton ibtn_back;
    private Button btn_again;
    private ListView lv;
    /**
     * Line items of the parsed invoice; show() takes this list straight from the invoice and hands
     * it to the adapter.
     */
    private List<Invoice.DlistEntity> list;

    private View headerView, footView;
    private InvoiceDetailLvAdapter adapter;
    private ImageView ivInvalid;
    private SharedPreferences shared;
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        lv = (ListView) findViewById(R.id.lv_invoicedetail);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because these views are later attached as list header and
        // footer, and the ListView supplies their layout params.
        headerView = (LinearLayout) inflater.inflate(R.layout.header_invicedetail, null);
        footView = (LinearLayout) inflater.inflate(R.layout.foot_invoicedetail, null);
        
        
        tv_total = (TextView) headerView.findViewById(R.id.tv_invoicedetail_total);
        tv_gmf = (TextView) footView.findViewById(R.id.tv_invoicedetail_gmf);
        tvInvoice = (TextView) headerView.findViewById(R.id.tv_invoice);
        tv_xsf = (TextView) footView.findViewById(R.id.tv_invoicedetail_xsf);
        tv_fpdm = (TextView) footView.findViewById(R.id.tv_invoicedetail_fpdm);
        tv_fphm = (TextView) footView.findViewById(R.id.tv_invoicedetail_fphm);
        tv_kprq = (TextView) footView.findViewById(R.id.tv_invoicedetail_kprq);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_invoicedetail_back);
        btn_again = (Button) findViewById(R.id.btn_invoicedetail_scanagin);
        ivInvalid = (ImageView) findViewById(R.id.iv_invalid);
        
        shared = getSharedPreferences("lemonacc", Activity.MODE_PRIVATE);

        boolean isAdd=getIntent().getBooleanExtra("invoiceisadd",false);//扫描一张发票时，展开这个页面 要展示是否重新扫描的按钮 其他调用这个页面时 不展示 所以有次判断语句

        String json=getIntent().getStringExtra("invoicejson");
        invoice=new Invoice();
        Gson gson=new Gson();
        // The new Invoice from the line above is replaced by the parsed result, so show() depends
        // on the caller supplying a valid "invoicejson" extra.
        invoice=gson.fromJson(json,Invoice.class);
        // show() runs before the button setup because it only reads the invoice and the
        // already-bound views.
        show();

        if(isAdd){
            btn_again.setVisibility(View.VISIBLE);
            btn_again.setEnabled(true);
        }

        //重新扫描
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 tells the opening screen to start another scan; the back button
                // instead finishes with the default result.
                setResult(1);
                finish();
            }
        });

        //返回至上一页面
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }

    /**
     * Fills the bound header and footer fields from the invoice, then wires the list. It must run
     * only once per activity, since each call adds another header and footer to the same ListView.
     */
    private void show(){
                      
            tv_total.setText(invoice.getTotallShow());
            tv_gmf.setText(invoice.getGoumaimingcheng());
            tv_xsf.setText(invoice.getXiaoshoufangmingcheng());
            tv_fpdm.setText(invoice.getFpdm());
            tv_fphm.setText(invoice.getFphm());
            tv_kprq.setText(invoice.getKprq());
            tvInvoice.setText(invoice.getFapiaoxinxi());

            // A void mark of 0 hides the stamp; any other value, for example 1, shows it.
            // INVISIBLE keeps its space in the layout.
            ivInvalid.setVisibility(invoice.getVoidMark()==0? View.INVISIBLE :View.VISIBLE );

            list=new ArrayList<Invoice.DlistEntity>();
            list=invoice.getDlist();

            // Header and footer are added before setAdapter because older Android versions reject
            // addHeaderView once an adapter is set.
            lv.addHeaderView(headerView);
            lv.addFooterView(footView);
            adapter=new InvoiceDetailLvAdapter(this,list);
            lv.setAdapter(adapter);

    }
   
}
