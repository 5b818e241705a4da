/*
 * Lists stored Business records from Realm in a vertical RecyclerView, in reverse of the order
 * Realm returns them. onCreateView binds the view, opens a Realm instance and attaches the
 * adapter. Each time the fragment becomes visible to the user, loadData reads every Business
 * record and passes a reversed list to the adapter. onDestroyView closes the Realm and nulls it,
 * and loadData checks for null, so visibility changes outside the view's lifetime load nothing.
 */
package com.oblarel.NewCloudApp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.adapter.BusinessQueryAdapter;
import com.oblarel.NewCloudApp.beans.Business;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Logger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

//业务查询历史记录
public class BussinessHistoryFragment extends Fragment {
    private BusinessQueryAdapter businessQueryAdapter;
    @Bind(R.id.rlw)
    RecyclerView rlw;
    private Realm mRealm;
    private String TAG="BussinessHistoryFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_bussiness_history, container, false);
        ButterKnife.bind(this,view);
        mRealm= CommonUtils.getRealm();
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        businessQueryAdapter=new BusinessQueryAdapter(getActivity(), 0);
        rlw.setLayoutManager(mLayoutManager);
        rlw.setAdapter(businessQueryAdapter);
        return view;
    }

    /**
     * This can be called before onCreateView, while mRealm is still null. In that case nothing
     * loads until the next call with true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(TAG,"isVisibleToUser:"+isVisibleToUser);
        if (isVisibleToUser){
            loadData();
        }
    }

    private void loadData(){
        if (mRealm!=null){
            RealmResults<Business> realmResults = mRealm.where(Business.class).findAll();
            //倒序，最新的记录在前
            List<Business> businessesList=new ArrayList<>();
            // Walks from the last index down to 0; with 3 results it adds indices 2, 1, 0. With no
            // results the loop is skipped and the adapter gets an empty list.
            for (int i = realmResults.size()-1; i >=0 ; i--) {
                businessesList.add(realmResults.get(i));
            }
            Logger.i(TAG,"businessesList:"+businessesList.size());
            businessQueryAdapter.setData(businessesList);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mRealm!=null) {
            // Nulled after closing so a later loadData skips the query instead of using a closed
            // Realm.
            mRealm.close();
            mRealm = null;
        }
    }
}
