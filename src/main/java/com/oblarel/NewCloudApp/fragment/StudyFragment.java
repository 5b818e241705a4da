/*
 * Hosts the study screen: a tab layout over a pager holding a course page and a book page, with
 * the status bar spacer sized for the device. The chosen page is kept in currentPos, so selectPage
 * works both before and after the view exists.
 */
package com.oblarel.NewCloudApp.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblarel.NewCloudApp.adapter.StudyVpAdapter;
import com.oblarel.NewCloudApp.jiuwei117478.R;
import com.oblarel.NewCloudApp.tools.CommonUtils;
import com.oblarel.NewCloudApp.tools.Methods;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends Fragment {
    private String TAG = "StudyFragment";

    private List<Fragment> fragmentList = new ArrayList<>();


    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    private String[] titles = {"课程","读书"};
    private int currentPos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        ButterKnife.bind(this,view);
        Methods.setStatusBarHeight(getActivity(), statusBar);
        // The fragment can outlive its view, so the list is emptied before new pages are added;
        // otherwise it would grow on each recreation.
        fragmentList.clear();
        fragmentList.add(new StudyCourseFragment());
        fragmentList.add(new StudyBookFragment());

        StudyVpAdapter studyVpAdapter =new StudyVpAdapter(getChildFragmentManager(), fragmentList, titles);

        // The limit equals the page count, so neither page is destroyed when switching tabs.
        vp.setOffscreenPageLimit(fragmentList.size());

        vp.setAdapter(studyVpAdapter);

        vp.setCurrentItem(currentPos);
        tabLayout.setupWithViewPager(vp);

        CommonUtils.reTabLayout(tabLayout, 30,30);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void selectPage(int position) {
        currentPos = position;
        // After unbind vp is null, so the call only records the position for the next
        // onCreateView.
        if (vp != null) {
            vp.setCurrentItem(position);
        }
    }

}
