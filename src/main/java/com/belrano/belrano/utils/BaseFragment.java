package com.belrano.belrano.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belrano.belrano.R;
import com.belrano.belrano.api.API;

/**
 * BaseFragment
 * Holds logic which is common to all fragments: the API instance the activities share, and
 * moving on to the next screen.
 */
public class BaseFragment extends Fragment {
    public API api;

    /**
     * Subclasses use api in their own onCreate, so it is set before super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).init_api();
        api = BaseActivity.api;
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the fragment in the activity's content frame; Back returns to this one.
     */
    protected void show(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
