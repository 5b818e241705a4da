/*
 * Loads a list of TaxQuery records from an asset JSON once, then filters it on every edit of the
 * search box and hands the matches to TaxQuerySearchAdapter. searchAsKey rebuilds
 * searchTaxQueryList from scratch for each non-empty keyword, and addItem appends each
 * SearchTaxQuery entry, which points back into taxQuerieList by index. Five categories, matched by
 * exact name, yield at most one entry each. Any other category yields one entry per matching
 * child. addItem sets state 0 on the first entry of a category and 1 on the entries after it, so
 * the entries of one category must be appended one after another.
 */
package com.oblarel.NewCloudApp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.NewCloudApp.adapter.TaxQuerySearchAdapter;
import com.oblarel.NewCloudApp.beans.AddedTax;
import com.oblarel.NewCloudApp.beans.SearchTaxQuery;
import com.oblarel.NewCloudApp.beans.TaxQuery;
import com.oblarel.NewCloudApp.jiuwei117478.BaseActivity;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.GsonUtil;
import com.oblarel.NewCloudApp.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class SearchTaxQueryActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "SearchTaxQueryActivity ";

    private RecyclerView rlwContent;
    private ImageView ivEmpty;
    private EditText etSearch;
    private TextView tvCancel;

    /**
     * Full data set parsed once in initData; search entries refer to its items only by index, and
     * nothing here changes it.
     */
    private List<TaxQuery> taxQuerieList;
    private TaxQuerySearchAdapter taxQuerySearchAdapter;
    /**
     * Holds only the entry most recently built by addItem; each call replaces it with a new
     * object.
     */
    private SearchTaxQuery searchTaxQuery;
    /**
     * Reused for every search: it is cleared at the start of each non-empty search and then passed
     * to the adapter together with the keyword.
     */
    private ArrayList<SearchTaxQuery> searchTaxQueryList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tax);
        // initData must run first, because intView creates the adapter with taxQuerieList; in the
        // other order the adapter would get null.
        initData();
        intView();
    }

    private void intView() {
        rlwContent = (RecyclerView) findViewById(R.id.rlw_content);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivEmpty.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        // Fires on every edit, including the programmatic clear in onClick, so each change of text
        // reruns the search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty: it hides
                // the clear icon and takes the reset branch of searchAsKey.
                ivEmpty.setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
                searchAsKey(keyWord.trim());
            }
        });

        // On a drag over the list, the search box loses focus and the keyboard closes; returning
        // false leaves the event unconsumed, so the RecyclerView still scrolls.
        rlwContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        etSearch.clearFocus();
                        CommonUtils.closeSoftInput(SearchTaxQueryActivity.this, etSearch);
                        break;
                }
                return false;
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        rlwContent.setLayoutManager(mLayoutManager);
        // The adapter starts with the full parsed list; later searches reach it only through
        // setData.
        taxQuerySearchAdapter = new TaxQuerySearchAdapter(this,taxQuerieList);
        rlwContent.setAdapter(taxQuerySearchAdapter);

    }

    private void initData() {
        // Reads the asset JSON named "taxQuery" as a string and converts it into a list of
        // TaxQuery through GsonUtil.
        String json = CommonUtils.readAssetsJson(this, "taxQuery");
        taxQuerieList = GsonUtil.jsonToList(json,TaxQuery.class);
    }

    private void searchAsKey(String key) {

        // An empty keyword sends null and "" to the adapter; searchTaxQueryList is not cleared on
        // this path, only on the next non-empty search.
        if (TextUtils.isEmpty(key)){
            taxQuerySearchAdapter.setData(null,"");
        }else{
            searchTaxQueryList.clear();
            for (int i = 0; i < taxQuerieList.size(); i++) {
                boolean isExistCountys = false;
                boolean isExistChild = false;
                TaxQuery taxQuery = taxQuerieList.get(i);
                if (taxQuery.shuizhong.equals("船舶吨税" )){
                    // The containment is reversed: it asks whether the category name contains the
                    // keyword. A keyword that is any part of the name adds one entry with count 0
                    // and skips the children; otherwise the children are scanned.
                    if (!"船舶吨税".contains(key) ){//搜索分类 不包含关键字
                        boolean isExist = false;
                        // The first child whose shuimu matches, or whose nested child has a year,
                        // pushuilv or youshuilv containing the keyword, adds one entry with count
                        // 1. isExist then breaks the outer loop, so the category is added at most
                        // once.
                        for (AddedTax addedTax : taxQuery.children) {
                            if (addedTax.shuimu.contains(key)){
                                isExist = true;
                                addItem(i,null,1,1);
                                break;
                            }else{
                                for (AddedTax.Child child : addedTax.child) {
                                    if (child.year.contains(key) ||  child.pushuilv.contains(key) || child.youshuilv.contains(key)) {
                                        addItem(i,null,1,1);
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            // Without this break the outer loop would go on and could add the same
                            // category a second time.
                            if (isExist){
                                break;
                            }
                        }
                    }else{
                        addItem(i,null,1,0);
                    }
                }else if(taxQuery.shuizhong.equals("城镇土地使用税" )){
                    if (!"城镇土地使用税".contains(key) ){
                        // Only the child's own shuimu, shuilv and shuie are tested here; the first
                        // match adds one entry and stops the scan.
                        for (AddedTax addedTax : taxQuery.children) {
                            if ( addedTax.shuimu.contains(key) || addedTax.shuilv.contains(key) || addedTax.shuie.contains(key)){
                                addItem(i,null,1,1);
                                break;
                            }
                        }
                    }else{
                        addItem(i,null,1,0);
                    }
                }else if(taxQuery.shuizhong.equals("土地增值税" )){
                    if (!"土地增值税".contains(key) ){
                        for (AddedTax addedTax : taxQuery.children) {
                            // Same as the category above, with kcs added to the fields tested.
                            if (addedTax.shuimu.contains(key) || addedTax.shuilv.contains(key) || addedTax.shuie.contains(key) || addedTax.kcs.contains(key)){
                                addItem(i,null,1,1);
                                break;
                            }
                        }
                    }else{
                        addItem(i,null,1,0);
                    }
                }else if(taxQuery.shuizhong.equals("车船税" )){
                    if (!"车船税".contains(key) ){
                        for (AddedTax addedTax : taxQuery.children) {
                            // The fields tested are the same as in the branch above; any match
                            // adds a single entry with count 1 and ends the scan.
                            if (addedTax.shuimu.contains(key) || addedTax.shuilv.contains(key) || addedTax.shuie.contains(key) || addedTax.kcs.contains(key)){
                                addItem(i,null,1,1);
                                break;
                            }
                        }
                    }else{
                        addItem(i,null,1,0);
                    }
                }else if(taxQuery.shuizhong.equals("个人所得税" )){
                    if (!"个人所得税".contains(key) ){
                        boolean isExist = false;
                        for (AddedTax addedTax : taxQuery.children) {
                            // Because && binds tighter than ||, the null check guards only beizhu:
                            // a shuimu match is enough on its own.
                            if (addedTax.shuimu.contains(key)  || addedTax.beizhu != null && addedTax.beizhu.contains(key)) {//（税目/备注）
                                addItem(i,null,1,1);
                                isExist = true;
                                break;
                            }else{
                                for (AddedTax.Child child : addedTax.child) {
                                    // Five fields of each nested child are tested; one hit adds
                                    // the category once, and isExist stops the outer loop as well.
                                    if (child.jiesuh.contains(key) || child.hanyns.contains(key) || child.buhanyns.contains(key) || child.shuilv.contains(key) || child.kcs.contains(key)) {
                                        addItem(i,null,1,1);
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (isExist){
                                break;
                            }
                        }
                    }else{
                        addItem(i,null,1,0);
                    }
                }else{
                    // For every other category, a name match is only recorded here; whether it
                    // produces an entry depends on the children below.
                    if (taxQuery.shuizhong.contains(key) ){
                        isExistCountys = true;
                    }
                    // Every matching child is added as its own type 0 entry carrying that
                    // AddedTax, so one category can give several consecutive entries, e.g. three
                    // matching children give states 0, 1, 1.
                    for (AddedTax addedTax : taxQuery.children) { //校改内部子细项的key
                        if ( addedTax.shuimu.contains(key) || addedTax.shuilv.contains(key)) {
                            isExistChild = true;
                            addItem(i,addedTax,0,1);
                        }
                    }
                    //仅分类名匹配且子项均不匹配时，添加分类本身
                    if (isExistCountys && !isExistChild){
                        addItem(i,null,0,0);
                    }
                }


            }
            Logger.i(TAG,"searchTaxQueryList.size():" + searchTaxQueryList.size());
            // The adapter gets the rebuilt list and the keyword together; the log before it only
            // reports the count.
            taxQuerySearchAdapter.setData(searchTaxQueryList,key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_empty:
                // Clearing the text fires afterTextChanged with an empty keyword, which resets the
                // adapter and hides this icon. Focus and the keyboard then return so typing can
                // start again at once.
                etSearch.getText().clear();
                etSearch.requestFocus();
                CommonUtils.showSoftInput(SearchTaxQueryActivity.this, etSearch);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     *
     * @param inPosition 表示搜索后的内容在整个taxQueryItems中的实际位置
     */
    public void addItem(int inPosition, AddedTax addedTax, int type, int count){
        // Builds a new entry with the given index, type, count and child (null for category-level
        // entries), then works out its state from the entry before it.
        searchTaxQuery = new SearchTaxQuery();
        searchTaxQuery.count = count;
        searchTaxQuery.inPosition = inPosition;
        searchTaxQuery.type = type;
        searchTaxQuery.addedTax = addedTax;
        //设置对应大类的第一个标识
        if (searchTaxQueryList.size() == 0){
            searchTaxQuery.state = 0;
        }else{
            // Only the previous entry is compared. This works because searchAsKey appends all
            // entries for one index before moving to the next, e.g. indexes 3, 3, 5 give states 0,
            // 1, 0.
            if (searchTaxQueryList.get(searchTaxQueryList.size() - 1).inPosition == inPosition){
                searchTaxQuery.state = 1;
            }else{
                searchTaxQuery.state = 0;
            }
        }
        searchTaxQueryList.add(searchTaxQuery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard when the screen goes away, in case it is still showing for the
        // search box.
        CommonUtils.closeSoftInput(SearchTaxQueryActivity.this, etSearch);
    }
}
