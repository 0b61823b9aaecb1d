/*
 * Lets the user sign phone numbers up for three auction text alerts and an email address up for
 * the newsletter. onCreateView binds the views, asks the inherited api for settings and, when they
 * arrive, prefills the three phone fields from the per-auction text values. Each button checks its
 * own field against the platform's phone or email pattern and, on a match, sends that field's text
 * to subscribeToMMS or subscribeToNewsletter. A success callback shows a confirmation toast only
 * while the fragment still has an activity; text that fails the pattern sends nothing and shows
 * nothing.
 */
package com.belrano.belrano.preferences;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Settings;
import com.belrano.belrano.utils.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

/**
 * Fragment for signing up to text alerts and the email newsletter.
 * Use the {@link AlertsAndNewsletterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AlertsAndNewsletterFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; null before then and after the binding's unbind.
     */
    @BindView(R.id.bel_air_text_entry) EditText mBelAirTextEntry;
    @BindView(R.id.bel_air_signup) Button mBelAirSignup;
    @BindView(R.id.gm_factory_text_entry) EditText mGmFactoryTextEntry;
    @BindView(R.id.gm_factory_signup) Button mGmFactorySignup;
    @BindView(R.id.tallahasee_text_entry) EditText mTallahaseeTextEntry;
    @BindView(R.id.tallahasee_signup) Button mTallahaseeSignup;
    @BindView(R.id.email_entry) EditText mEmailEntry;
    @BindView(R.id.email_signup) Button mEmailSignup;

    /**
     * Last settings from the getSettings callback; null until that response arrives.
     */
    private Settings settings;

    public AlertsAndNewsletterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment AlertsAndNewsletterFragment.
     */
    public static AlertsAndNewsletterFragment newInstance() {
        // The arguments bundle is empty; this fragment takes no arguments.
        AlertsAndNewsletterFragment fragment = new AlertsAndNewsletterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; onCreateView still runs for each new
        // view, so settings are fetched again.
        setRetainInstance(true);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alerts_and_newsletter, container, false);
        // Binding must come before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this, view);

        // The request is asynchronous: the fields keep their inflated contents until this callback
        // runs, which can be after the listeners below are set.
        api.getSettings(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);

                settings = apiResult.settings;
                // Each auction's text value prefills its matching phone field; the email field is
                // never prefilled.
                mBelAirTextEntry.setText(settings.belair_auction_text);
                mGmFactoryTextEntry.setText(settings.gm_auction_text);
                mTallahaseeTextEntry.setText(settings.tallahassee_auction_text);
            }
        });

        mBelAirSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches() requires the whole entry to be a phone number, so an empty entry or
                // one with extra words sends no request and shows no message.
                Pattern PHONE_PATTERN = Patterns.PHONE;
                Matcher matcher = PHONE_PATTERN.matcher(mBelAirTextEntry.getText().toString());
                if (matcher.matches()) {
                    // The number is read from the field again rather than taken from the matcher;
                    // both are the same string at this point.
                    api.subscribeToMMS(mBelAirTextEntry.getText().toString(), new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            // Left the screen meanwhile: no activity to show it on.
                            if (getActivity() == null) return;
                            // The field is read again when the reply arrives, so an edit made
                            // during the request shows up in the message instead of the submitted
                            // number.
                            Toast.makeText(getActivity(), mBelAirTextEntry.getText().toString() + " submitted to receive Bel Air alerts.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

        mGmFactorySignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pattern PHONE_PATTERN = Patterns.PHONE;
                // Same check and flow as the first signup, for the second auction field.
                if (PHONE_PATTERN.matcher(mGmFactoryTextEntry.getText().toString()).matches()) {
                    api.subscribeToMMS(mGmFactoryTextEntry.getText().toString(), new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), mGmFactoryTextEntry.getText().toString() + " submitted to receive GM Factory alerts.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

        mTallahaseeSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pattern PHONE_PATTERN = Patterns.PHONE;
                // Same check and flow, for the third auction field.
                if (PHONE_PATTERN.matcher(mTallahaseeTextEntry.getText().toString()).matches()) {
                    api.subscribeToMMS(mTallahaseeTextEntry.getText().toString(), new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), mTallahaseeTextEntry.getText().toString() + " submitted to receive Tallahassee alerts.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

        mEmailSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email entries use the platform email address pattern, again matched against the
                // whole text.
                Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
                if (EMAIL_PATTERN.matcher(mEmailEntry.getText().toString()).matches()) {
                    api.subscribeToNewsletter(mEmailEntry.getText().toString(), new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), mEmailEntry.getText().toString() + " submitted to receive the Email Newsletter.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });

        // Runs on every view creation, so the title is restored after a configuration change.
        getActivity().setTitle(getString(R.string.alerts_and_newsletter));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the preferences menu items before the base class handles the call.
        inflater.inflate(R.menu.preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
