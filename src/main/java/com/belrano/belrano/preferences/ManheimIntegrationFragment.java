/*
 * Shows and saves Manheim login credentials held in the server-side settings, and marks whether
 * the api currently holds credentials. On each view creation it fetches settings, fills the
 * fields, and hands non-empty credentials to the api or clears them when either is empty. The
 * Integrate button saves the typed pair through api.saveSettings, then sets or clears the api
 * credentials depending on the outcome. updateIntegratedViews reads only
 * api.hasManheimCredentials, so it runs after each of those changes to keep the indicator current.
 */
package com.belrano.belrano.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Settings;
import com.belrano.belrano.utils.BaseFragment;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ManheimIntegrationFragment extends BaseFragment {

    @BindView(R.id.username)
    EditText mUsername;

    @BindView(R.id.password)
    EditText mPassword;

    @BindView(R.id.integrate)
    Button mIntegrate;

    @BindView(R.id.integrated_image)
    ImageView mIntegratedImage;

    @BindView(R.id.integrated_text)
    TextView mIntegratedText;

    private String mParam1;
    private String mParam2;
    /**
     * Replaced by the object from each successful fetch; until then it is the new Settings made in
     * onCreateView, so a save before the fetch returns sends that object with the typed
     * credentials.
     */
    Settings settings;

    public static ManheimIntegrationFragment newInstance() {
        ManheimIntegrationFragment fragment = new ManheimIntegrationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The retained instance keeps settings across configuration changes, but the fetch below
        // still runs on every view creation.
        setRetainInstance(true);

        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_manheim_integration, container, false);
        ButterKnife.bind(this, view);
        if(settings==null){
            settings = new Settings();
        }
        api.getSettings(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);
                settings = apiResult.settings;
                // If either value is null, nothing changes: not the fields, the api credentials or
                // the indicator.
                if(settings.manheimlogin!=null&&settings.manheimpassword!=null){
                    // For example, login "a" with password "" is a non-null pair, so it takes the
                    // else branch and clears the api credentials.
                    if(!settings.manheimlogin.isEmpty()&&!settings.manheimpassword.isEmpty()){
                        mUsername.setText(settings.manheimlogin);
                        mPassword.setText(settings.manheimpassword);
                        api.setManheimCredentials(settings.manheimlogin, settings.manheimpassword);
                        updateIntegratedViews();
                    }else{
                        api.clearManheimCredentials();
                        updateIntegratedViews();
                    }
                }
            }
        });
        mIntegrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is rejected when either field is blank after trimming. The text is saved
                // untrimmed.
                if(mUsername.getText().toString().trim().isEmpty()||mPassword.getText().toString().trim().isEmpty()){
                    Crouton.makeText(getActivity(), "Please enter a valid Manheim Username and Password", Style.ALERT).show();
                }else{
                    // The typed values are written into settings before the save, so they stay
                    // there even when the save fails.
                    settings.manheimlogin = mUsername.getText().toString();
                    settings.manheimpassword = mPassword.getText().toString();
                    api.saveSettings(settings, new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            api.setManheimCredentials(settings.manheimlogin, settings.manheimpassword);
                            updateIntegratedViews();

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            // A failed save is handled as bad credentials: the api credentials are
                            // cleared and the indicator switches to not integrated.
                            Crouton.makeText(getActivity(), "Please enter a valid Manheim Username and Password", Style.ALERT).show();
                            api.clearManheimCredentials();
                            updateIntegratedViews();
                        }
                    });

                }

            }
        });
        getActivity().setTitle(getString(R.string.manheim_account_integration));
        // Sets the indicator from whatever the api already holds, before the fetch callback can
        // change it.
        updateIntegratedViews();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The image and text depend only on the api's state, not on the text fields or on settings.
     */
    private void updateIntegratedViews(){
        if(api.hasManheimCredentials()){
            mIntegratedImage.setBackground(getResources().getDrawable(R.drawable.integrated_yes));
            mIntegratedText.setText(getResources().getText(R.string.manheim_account_integrated));
        }else{
            mIntegratedImage.setBackground(getResources().getDrawable(R.drawable.integrated_no));
            mIntegratedText.setText(getResources().getText(R.string.manheim_account_not_integrated));
        }
    }

}
