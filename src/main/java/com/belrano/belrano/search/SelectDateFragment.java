/*
 * Lists the auction dates for the location in a search and, when one is picked, passes the search
 * with that date on to SelectSaleFragment. The search arrives as JSON and is parsed in onCreate;
 * onCreateView starts the API request and sets up the list, and the callback later fills the
 * adapter. Two lists are kept in step: auctionDates holds the server records and dates holds the
 * display text at the same index, so a tapped row position maps back to its record.
 */
package com.belrano.belrano.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.AuctionDate;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.client.Response;

public class SelectDateFragment extends BaseFragment {

    @BindView(R.id.date_list) ListView mDateList;
    /**
     * Display text for each row, at the same index as its record in auctionDates.
     */
    private ArrayList<String> dates;
    private ArrayList<AuctionDate> auctionDates;
    private ArrayAdapter<String> dateAdapter;
    private static final String SEARCH_JSON = "searchJSON";
    private String mSearchJson;
    private Search search;

    public SelectDateFragment() {
        // Required empty public constructor
    }

    public static SelectDateFragment newInstance(String search) {
        SelectDateFragment fragment = new SelectDateFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_JSON, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchJson = getArguments().getString(SEARCH_JSON);
            search = new Gson().fromJson(mSearchJson, Search.class);
        }
        setRetainInstance(true);
        setHasOptionsMenu(false);
        dates = new ArrayList<String>();
        // The adapter keeps a reference to this first list, so later results are copied into it
        // through clear and addAll rather than by reassigning dates.
        dateAdapter = new ArrayAdapter<String>(getActivity(),R.layout.listitem_dates, R.id.name, dates);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only starts the request; the results arrive through the callback and are pushed into the
        // adapter that is attached below.
        getDates();
        View v = inflater.inflate(R.layout.fragment_select_date, container, false);
        ButterKnife.bind(this, v);

        mDateList.setAdapter(dateAdapter);
        mDateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Gson gson = new Gson();
                // Stores the chosen date on the shared search object before serializing it, so the
                // JSON handed on carries the date too.
                search.date = auctionDates.get(position).date;
                String jsonSearch = gson.toJson(search);

                SelectSaleFragment selectSaleFragment = SelectSaleFragment.newInstance(auctionDates.get(position).date, jsonSearch);
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.content_frame, selectSaleFragment);
                trans.addToBackStack(null);
                trans.commit();
            }
        });

        // The title needs both a location and its name; otherwise the existing title is left.
        if(search.location != null && search.location.name != null) {
            getActivity().setTitle(search.location.name + " " + getString(R.string.sale_lists));
        }

        return v;
    }

    /*
        Displays list of dates based on passed in search location
        grabs dates from API, formats the date strings from server, and populates the list
     */
    private void getDates() {

        // Without a location no request is made and the list stays empty.
        if (search.location != null) {
            api.getDatesForLocation(search.location.id, new APICallback(api) {
                @Override
                public void success(APIResult result, Response response) {
                    super.success(result, response);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    dates = new ArrayList<String>();
                    auctionDates = new ArrayList<AuctionDate>();
                    auctionDates.addAll(result.auctions);

                    for (AuctionDate auction : result.auctions) {
                        Date date = null;
                        try {
                            date = dateFormat.parse(auction.date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Rows show a month abbreviation, the day without padding and the
                        // four-digit year, converted from the server's year-month-day string.
                        SimpleDateFormat rowFormat = new SimpleDateFormat("LLL d, yyyy");
                        String newDateString = rowFormat.format(date);
                        // A non-blank description goes on a second line of the same row;
                        // whitespace-only descriptions are ignored.
                        if (auction.description != null && !auction.description.trim().equals("")) {
                            newDateString = newDateString + "\n" + auction.description;
                        }
                        dates.add(newDateString);
                    }
                    dateAdapter.clear();
                    dateAdapter.addAll(dates);
                    dateAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
