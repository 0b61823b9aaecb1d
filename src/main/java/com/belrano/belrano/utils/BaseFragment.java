package com.belrano.belrano.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrano.belrano.api.API;

/**
 * BaseFragment
 * Holds logic which is common to all fragments: the API instance the activities share.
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
}
