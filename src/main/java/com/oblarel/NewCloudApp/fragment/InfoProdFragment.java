/*
 * Builds one product page of the news tab from a type number. getInstance stores the type in the
 * fragment's arguments. onCreateView later reads it back to pick which child page to place in the
 * fl_prod container.
 */
package com.oblarel.NewCloudApp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblarel.NewCloudApp.jiuwei117478.R;

/**
 * A product page of the news tab: type 1 shows the course catalogue, type 2 the books.
 */
public class InfoProdFragment extends Fragment {

    /**
     * The type goes into the arguments Bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static InfoProdFragment getInstance(int type) {
        InfoProdFragment fragment = new InfoProdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_prod, container, false);
        // After recreation the child fragment manager has already restored the child page, so
        // adding it again would stack a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.fl_prod) == null) {
            // Any type other than 1 gives the book page, not only 2.
            Fragment page = getArguments().getInt("type") == 1 ? new StudyCourseFragment() : new StudyBookFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_prod, page).commit();
        }
        return view;
    }
}
