/*
 * Shows one vehicle's details and lets the user place a proxy bid on it, mark it as a favorite,
 * open a valuation report or email its condition report. onCreate reads the VIN argument and
 * retains the instance, so the loaded vehicle and proxy accounts survive when the view is rebuilt.
 * When no vehicle is loaded yet, onCreateView requests the vehicle, then the proxy accounts. Only
 * after that list arrives or fails does setDetails fill the views and wire the bid controls; if
 * data is already held, setDetails runs at once. setFavstar shows the favorite flag on the menu
 * star once the menu exists.
 */
package com.belrano.belrano.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.mmr.MMRReportFragment;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.ProxyAccount;
import com.belrano.belrano.models.ProxyBid;
import com.belrano.belrano.models.Vehicle;
import com.belrano.belrano.models.mmr.MMRSearch;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VehicleDetailsFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String ARG_VIN = "vin";

    private String vin;
    private Vehicle vehicle;
    /**
     * Filled by the proxy account request; while it stays empty, bidding stays disabled.
     */
    private ArrayList<ProxyAccount> proxyAccounts;
    private ProxyBid proxyBid;
    /**
     * Kept from onCreateOptionsMenu so setFavstar can change the star icon later.
     */
    Menu menu;
    private Boolean loading = false;

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.ymmt)
    TextView mYmmt;
    @BindView(R.id.lane_run)
    TextView mLaneRunLocation;
    @BindView(R.id.color)
    TextView mColor;
    @BindView(R.id.eng_tr)
    TextView mEngTr;
    @BindView(R.id.odo)
    TextView mOdo;
    @BindView(R.id.vin)
    TextView mVin;
    @BindView(R.id.cr)
    TextView mCr;
    @BindView(R.id.sale)
    TextView mSale;
    @BindView(R.id.proxy_entry)
    EditText mProxyEntry;
    @BindView(R.id.proxy_spinner)
    Spinner mProxySpinner;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.place_bid)
    Button mPlaceBid;
    @BindView(R.id.mmr_lookup)
    Button mMmrLookup;


    /**
     * Puts the VIN in the arguments bundle so it is restored along with the fragment.
     */
    public static VehicleDetailsFragment newInstance(String vin) {
        VehicleDetailsFragment fragment = new VehicleDetailsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_VIN, vin);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vin = getArguments().getString(ARG_VIN);
        }

        // Retaining the instance keeps vehicle and proxyAccounts across configuration changes, so
        // the vehicle.id check in onCreateView skips reloading when the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        proxyAccounts = new ArrayList<>();
        // A blank vehicle whose null id tells onCreateView that the details still need loading.
        vehicle = new Vehicle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_details, container, false);

        ButterKnife.bind(this, view);

        // Both outcomes end in setDetails. On failure the account list keeps its earlier contents;
        // on a first load that list is empty, so bidding stays disabled.
        APICallback proxyCallback = new APICallback(api) {

            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);

                proxyAccounts.clear();
                proxyAccounts.addAll(apiResult.proxyaccts);

                setDetails();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);

                setDetails();
            }
        };

        // Requests run in a fixed order: vehicle details, then proxy accounts, then setDetails.
        // The views are therefore filled only once both answers are known.
        if (vehicle.id == null) {
            api.getVehicleDetails(vin, new APICallback(api) {

                @Override
                public void success(APIResult apiResult, Response response) {
                    super.success(apiResult, response);

                    vehicle = apiResult.vehicle;

                    // No activity once the user has left this screen.
                    if (vehicle.run != null && getActivity() != null) {
                        VehicleDetailsFragment.this.getActivity().setTitle(vehicle.run);
                    }

                    api.getProxyAccounts(proxyCallback);

                    // Refreshes the star now that is_favorite comes from the loaded vehicle.
                    setFavstar();
                }

            });
        } else {
            setDetails();
        }

        // This runs before any response arrives, so on a first load the generic title shows until
        // the details reply sets the run.
        if (vehicle.run != null) {
            getActivity().setTitle(vehicle.run);
        } else {
            getActivity().setTitle("Vehicle Details");
        }

        return view;
    }

    public void disableProxy() {
        mProxySpinner.setEnabled(false);
        mPlaceBid.setEnabled(false);
        mProxyEntry.setEnabled(false);
    }

    private void setFavstar() {
        // Without a menu yet, onCreateOptionsMenu sets the star when it makes one.
        if (menu == null) return;
        menu.findItem(R.id.action_favorite).setIcon(vehicle.is_favorite ? R.drawable.action_fav_on : R.drawable.action_fav);
    }

    /**
     * Fills each view for which the vehicle has data and leaves the others as they are. The
     * isAdded check skips this view work while the fragment is not attached to an activity.
     */
    private void setDetails() {
        if (isAdded()) {
            mMmrLookup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The valuation search gets the VIN, the auction location and the mileage,
                    // serialized to JSON as the report fragment's argument.
                    MMRSearch search = new MMRSearch();
                    search.vin = vehicle.vin;
                    search.auction_name = vehicle.location;
                    search.mileage = vehicle.odo;

                    Gson gson = new Gson();
                    String data = gson.toJson(search, MMRSearch.class);
                    MMRReportFragment fragment = MMRReportFragment.newInstance(data);

                    FragmentTransaction transaction = getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction();

                    transaction.replace(R.id.content_frame, fragment);
                    // Adding the transaction to the back stack lets Back return to these details.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            // A sold vehicle or an empty account list disables the spinner, the amount entry and
            // the bid button.
            if (vehicle.is_sold) {
                disableProxy();
            } else if(proxyAccounts.isEmpty()) {
                disableProxy();
            }

            if (vehicle.color != null) {
                mColor.setText(vehicle.color.toUpperCase());
            }

            if (vehicle.images != null) {
                Picasso.with(getActivity())
                        .load(vehicle.images.large)
                        .placeholder(R.drawable.large_placeholder)
                        .into(mImage);
            }

            if (vehicle.engtr != null) {
                mEngTr.setText("ENG/TR: " + vehicle.engtr.toUpperCase());
            }

            String ymmt = "";

            if (vehicle.description != null) {
                ymmt = vehicle.description;
            }

            mYmmt.setText(ymmt);

            if (vehicle.lane != null && vehicle.run != null) {
                mLaneRunLocation.setText("Lane " + vehicle.lane.number + ", Run " + vehicle.run);
            }

            if (vehicle.run != null) {
                getActivity().setTitle(vehicle.run);
            }

            if (vehicle.odo != null) {
                NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
                mOdo.setText("ODO: " + formatter.format(vehicle.odo));
            }

            if (vehicle.vin != null) {
                // The VIN is upper-cased before the span is set, so the span indexes match the
                // shown text. For a 17-character VIN the bold span runs from index 9 to 17.
                String vin = vehicle.vin.toUpperCase();
                SpannableStringBuilder builder = new SpannableStringBuilder(vin);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

                // Bold the last 8 characters of the VIN
                builder.setSpan(boldSpan, vin.length() - 8, vin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mVin.setText(builder);
            }

            if (vehicle.condition_report_rating != null) {
                mCr.setText("CR: " + vehicle.condition_report_rating);
            }

            if (vehicle.location != null && vehicle.lane != null && vehicle.lane.start_time != null && vehicle.lane.number != null) {
                // Parses a timestamp with milliseconds and a zone offset, then shows it as month
                // name, day and year, "at", and 12-hour time. A parse failure only logs and leaves
                // the date view unchanged.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

                try {
                    Date date = inputFormat.parse(vehicle.lane.start_time);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM d, yyyy 'at' hh:mm a ");
                    String dateString = outputFormat.format(date);

                    mDate.setText(vehicle.location + ": " + dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (vehicle.lane != null && vehicle.lane.name != null) {
                mSale.setText(vehicle.lane.name);
            }

            if (proxyAccounts != null) {
                if (!proxyAccounts.isEmpty()) {

                    // Spinner positions line up with proxyAccounts indexes; the bid click relies
                    // on this to pick the account.
                    ArrayAdapter<ProxyAccount> adapter = new ArrayAdapter<>(getActivity(), R.layout.multiline_spinner_item, proxyAccounts);
                    mProxySpinner.setAdapter(adapter);
                    adapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);

                    mProxyEntry.addTextChangedListener(new TextWatcher() {
                        // Guards against re-entry, since replacing the text inside
                        // afterTextChanged fires this watcher again.
                        boolean mEditing;

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!mEditing) {
                                mEditing = true;

                                // Treats the typed digits as cents: typing 1, 2, 5, 0, 0 gives
                                // 12500, shown as 125.00 in the default locale's currency format.
                                // With no digits, parseDouble throws and the field is cleared.
                                String digits = s.toString().replaceAll("\\D", "");
                                NumberFormat nf = NumberFormat.getCurrencyInstance();
                                try {
                                    String formatted = nf.format(Double.parseDouble(digits) / 100);
                                    s.replace(0, s.length(), formatted);
                                } catch (NumberFormatException nfe) {
                                    s.clear();
                                }

                                mEditing = false;
                            }
                        }
                    });

                    mPlaceBid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            proxyBid = new ProxyBid();

                            if (!mProxyEntry.getText().toString().isEmpty()) {
                                // The entry holds currency-formatted text
                                try {
                                    // Parsed with the same default-locale currency format that the
                                    // watcher writes, so the shown text converts back to its
                                    // number.
                                    proxyBid.amount = NumberFormat.getCurrencyInstance().parse(mProxyEntry.getText().toString()).doubleValue();
                                } catch (ParseException e) {
                                    displayProxyError();
                                    return;
                                }
                            } else {
                                displayProxyError();
                                return;
                            }

                            if (proxyBid.amount > 0) {
                                // Only whole multiples of 25 pass: 1250.00 is sent, while 1260.00
                                // or 1250.50 gets the increment message. Zero or negative amounts
                                // get the general error instead.
                                if ((proxyBid.amount % 25) == 0) {
                                    // The button stays disabled until the request returns, so
                                    // repeated taps cannot send duplicate bids; both callbacks
                                    // enable it again.
                                    mPlaceBid.setEnabled(false);

                                    proxyBid.proxy_account_id = proxyAccounts.get(mProxySpinner.getSelectedItemPosition()).id;
                                    proxyBid.vin = vehicle.vin;

                                    api.proxyBid(proxyBid, new APICallback(api) {

                                        @Override
                                        public void success(APIResult apiResult, Response response) {
                                            super.success(apiResult, response);

                                            mPlaceBid.setEnabled(true);
                                            Crouton.makeText(VehicleDetailsFragment.this.getActivity(), "Bid Placed", Style.CONFIRM).show();
                                        }

                                        @Override
                                        public void failure(RetrofitError retrofitError) {
                                            super.failure(retrofitError);
                                            mPlaceBid.setEnabled(true);
                                        }
                                    });
                                } else {
                                    displayProxyDivisibleError();
                                }
                            } else {
                                displayProxyError();
                            }
                        }
                    });
                }
            }
        }

        // Preselects the account used for the last bid; if several ids match, the last match stays
        // selected.
        if (vehicle.last_proxy_acct_id != null) {
            for (int i = 0; i < proxyAccounts.size(); i++) {
                if (proxyAccounts.get(i).id.equals(vehicle.last_proxy_acct_id)) {
                    mProxySpinner.setSelection(i);
                }
            }
        }

        if (vehicle.last_proxy_bid != null) {
            // When the watcher is attached, setting this text passes through it and is reformatted
            // as cents.
            mProxyEntry.setText(vehicle.last_proxy_bid);
        }
    }

    public void displayProxyError() {
        Crouton.makeText(getActivity(), "Error submitting bid, check entry and try again", Style.ALERT).show();
    }

    public void displayProxyDivisibleError() {
        Crouton.makeText(getActivity(), "Bids must be submitted in $25.00 increments.", Style.ALERT).show();
    }

    /**
     * Emails the vehicle's condition report link to the recipients listed in the user's settings.
     * Without the needed credentials it shows the api's credentials dialog instead, and without a
     * report URL it does nothing.
     */
    public void sendConditionReport() {
        if (api.hasManheimCredentials()) {
            if (vehicle.condition_report_url != null) {
                api.getSettings(new APICallback(api) {

                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);

                        // The recipients are copied into an array because EXTRA_EMAIL takes a
                        // String array.
                        String[] recipients = new String[apiResult.settings.cremaillist.size()];
                        apiResult.settings.cremaillist.toArray(recipients);

                        Intent email = new Intent(Intent.ACTION_SEND);

                        email.setType("text/html");
                        email.putExtra(Intent.EXTRA_EMAIL, recipients);

                        if (vehicle.color != null) {
                            // A subject is set only when a colour is known, such as "CR RED",
                            // followed by the make and model names when present.
                            String subject = "CR " + vehicle.color.toUpperCase();

                            if (vehicle.make != null && vehicle.make.name != null) {
                                subject += " " + vehicle.make.name.toUpperCase();
                            }
                            if (vehicle.model != null && vehicle.model.name != null) {
                                subject += " " + vehicle.model.name.toUpperCase();
                            }

                            email.putExtra(Intent.EXTRA_SUBJECT, subject);
                        }

                        // The HTML body holds the report link, then the location and auction date,
                        // then the lane number, each part only when present. Html.fromHtml turns
                        // it into styled text for the mail app.
                        String text = "";

                        if (vehicle.condition_report_url != null) {
                            text = "<a href=\"" + vehicle.condition_report_url + "\">" + vehicle.condition_report_url + "</a>";
                        }
                        if (vehicle.location != null) {
                            text += "<br><br> " + vehicle.location;
                        }
                        if (vehicle.auctiondate != null) {
                            text += " - " + vehicle.auctiondate;
                        }
                        if (vehicle.lane != null && vehicle.lane.number != null) {
                            text += "<br>" + vehicle.lane.number;
                        }

                        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
                        VehicleDetailsFragment.this.startActivity(Intent.createChooser(email, "Send Condition Report"));
                    }
                });
            }
        } else {
            api.displayManheimDialog();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.vehicle_details, menu);

        // The menu is stored before setFavstar is called, because setFavstar returns early when
        // there is no menu.
        this.menu = menu;

        if (vehicle != null) {
            setFavstar();
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                // As with the list rows, the request is chosen by the current flag, and only a
                // success inverts the flag and refreshes the star.
                APICallback callback = new APICallback(api) {

                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);

                        if (!vehicle.is_favorite) {
                            vehicle.is_favorite = true;
                            api.addFavoriteCrouton(vehicle.vin);
                        } else {
                            vehicle.is_favorite = false;
                            api.removeFavoriteCrouton(vehicle.vin);
                        }

                        setFavstar();
                    }

                };

                if (vehicle.is_favorite) {
                    // Uses the VIN from the fragment arguments rather than the loaded vehicle's
                    // field.
                    api.deleteFavorite(vin, callback);
                } else {
                    api.createFavorite(vin, callback);
                }


                break;
            case R.id.action_send_cr:
                sendConditionReport();
                break;
        }

        // Returns true for every item, including ones this switch does not handle.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued croutons so none appear after the fragment is gone.
        Crouton.cancelAllCroutons();
    }
}
