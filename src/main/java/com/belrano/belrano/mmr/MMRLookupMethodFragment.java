/*
 * Lets the user choose how to start an MMR lookup: scan a VIN barcode with the camera, type a full
 * VIN in a dialog, or open the search form. Both VIN paths build an MMRSearch holding the VIN and
 * turn it into JSON with Gson. That JSON goes to an MMRReportFragment, which replaces
 * content_frame and is added to the back stack. Scanning needs camera permission: a tap either
 * scans at once or requests the permission, and onRequestPermissionsResult starts the scan once it
 * is granted. The scanner's answer comes back through onActivityResult.
 */
package com.belrano.belrano.mmr;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.models.mmr.MMRSearch;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.List;

public class MMRLookupMethodFragment extends BaseFragment {

    @BindView(R.id.scan_vin)
    Button mScanVin;
    @BindView(R.id.enter_vin)
    Button mEnterVin;
    @BindView(R.id.search)
    Button mSearch;

    /**
     * Tags the camera permission request so onRequestPermissionsResult can tell its answer apart.
     */
    private final static int PERMISSION_REQUEST_CODE = 200;

    public static MMRLookupMethodFragment newInstance() {
        MMRLookupMethodFragment f = new MMRLookupMethodFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, but onCreateView still runs again and
        // rebinds the buttons.
        setRetainInstance(true);

        // Without this, onCreateOptionsMenu would not be called and the preferences menu would not
        // appear.
        setHasOptionsMenu(true);

    }

    public void scanVin() {
        // Built for a support fragment so the scan result comes to this fragment's
        // onActivityResult.
        IntentIntegrator scanIntegrator = IntentIntegrator.forSupportFragment(this);

        List<String> formats = new ArrayList<>();
        // Only Code 39 barcodes are decoded.
        formats.add("CODE_39");

        scanIntegrator.setDesiredBarcodeFormats(formats);
        // The decoded result stays on screen for 1500 ms before returning.
        scanIntegrator.setResultDisplayDuration(1500);
        scanIntegrator.setCaptureLayout(R.layout.custom_capture_layout);
        scanIntegrator.autoWide();
        scanIntegrator.initiateScan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mmr_lookup_method, container, false);

        ButterKnife.bind(this, view);

        getActivity().setTitle(getString(R.string.select_lookup_method));

        mScanVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap, since it can be revoked while the app runs.
                if (checkCameraPermission()) {
                    scanVin();
                } else {
                    requestCameraPermission();
                }
            }
        });

        mEnterVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText input = new EditText(getActivity());
                input.setHint(getString(R.string.full_vin));
                // Letters are uppercased as they are typed, and LengthFilter stops input at 17
                // characters, so only shorter input needs the check below.
                input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});

                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.enter_full_vin))
                        .setView(input)
                        .setPositiveButton(getString(R.string.search), null)
                        .setNegativeButton("Cancel", null)
                        .create();

                // Attach the click handler after showing so an invalid VIN keeps the dialog open
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        // getButton has no button to return until the dialog is shown, which is
                        // why the listener is set in onShow.
                        Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String val = input.getText().toString();
                                // Only the length is checked: 16 characters shows the error, and
                                // any 17 characters go through.
                                if (val.length() != 17) {
                                    input.setError(getString(R.string.enter_vin_error));
                                } else {
                                    MMRSearch searchParam = new MMRSearch();
                                    searchParam.vin = val;

                                    // The search is passed to the report as a JSON string argument
                                    // rather than as an object.
                                    MMRReportFragment mmrReport = MMRReportFragment.newInstance(new Gson().toJson(searchParam, MMRSearch.class));
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.replace(R.id.content_frame, mmrReport);
                                    // The back stack entry lets Back return from the report to
                                    // this screen.
                                    transaction.addToBackStack(null);
                                    // Commit the transaction
                                    transaction.commit();
                                    // The dialog closes only after a valid VIN has opened the
                                    // report.
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });

                alertDialog.show();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search form needs no arguments, so it is built directly.
                MMRSearchFragment mmrSearch = new MMRSearchFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, mmrSearch);
                transaction.addToBackStack(null);
                // Commit the transaction
                transaction.commit();
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.preferences, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Turns the scanner's reply into an IntentResult whose contents are the decoded barcode
        // text, or null when the user leaves the scanner without a scan.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);


        if (scanningResult.getContents() != null) {
            MMRSearch searchParam = new MMRSearch();
            // Scanned text is used as the VIN as is, without the length check the typed path has.
            searchParam.vin = scanningResult.getContents();

            MMRReportFragment mmrReport = MMRReportFragment.newInstance(new Gson().toJson(searchParam, MMRSearch.class));
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, mmrReport);
            transaction.addToBackStack(null);
            // Commit the transaction
            transaction.commit();
        } else {
            Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();

        }

        // The superclass still sees every result, whichever branch ran above.
        super.onActivityResult(requestCode, resultCode, intent);

    }

    private boolean checkCameraPermission() {
        int result = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        // Requested through the fragment so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        this.requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted. Only the first entry
                // matters, because only the camera was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanVin();
                } else {
                    // A denial shows an alert banner and does not ask again.
                    Crouton.makeText(getActivity(), getResources().getText(R.string.camera_permissions_error), Style.ALERT).show();
                }
                break;

        }

    }
}
