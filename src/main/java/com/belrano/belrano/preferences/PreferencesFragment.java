/*
 * Shows the preferences menu screen. Its buttons come from the layout through ButterKnife, and
 * three of them push a further settings screen through the inherited show(), which replaces the
 * activity's content frame and adds the change to the back stack. Logout pushes nothing and calls
 * kickToLogin on the API that BaseFragment.onCreate shares from the activity. The fragment also
 * sets the activity title and adds its own options menu.
 */
package com.belrano.belrano.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.utils.BaseFragment;

/**
 * The preferences menu: the Manheim account, alerts and newsletter, the condition-report e-mail
 * list, and logout.
 */
public class PreferencesFragment extends BaseFragment {

    @BindView(R.id.mannheim_account) Button mMannheimAccount;
    @BindView(R.id.alerts) Button mAlerts;
    @BindView(R.id.cr_email) Button mCrEmail;
    @BindView(R.id.logout) Button mLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment manager never calls onCreateOptionsMenu below, so the
        // preferences menu items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        // The button fields stay null until this bind runs, so every listener must be attached
        // after it.
        ButterKnife.bind(this, view);

        mMannheimAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because show() puts this screen on the back stack, AuctionSearchesActivity sees
                // a non-empty stack and shows the up arrow, and Back returns to this menu.
                show(ManheimIntegrationFragment.newInstance());
            }
        });
        mAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(AlertsAndNewsletterFragment.newInstance());
            }
        });
        mCrEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(CREmailSettingsFragment.newInstance());
            }
        });
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout opens no screen itself and leaves the rest to the shared API.
                api.kickToLogin();
            }
        });

        // This runs each time the view is rebuilt, including after Back from a pushed screen, so
        // the title comes back when the user returns.
        getActivity().setTitle(getString(R.string.preferences));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
