/*
 * Shows the vehicles that match a search passed in as JSON, and opens a vehicle's detail screen
 * when a row is tapped. The search JSON is parsed once in onCreate. onCreateView either reuses
 * vehicles already held by the retained instance or asks the API for them. Both paths end in
 * displayList, which builds the adapter, sets the title and wires up clicks. When nothing matches,
 * the title falls back to the sale name read straight from the search JSON.
 */
package com.belrano.belrano.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.models.Vehicle;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

public class SearchResultsFragment extends BaseFragment {

    private static final String ARG_SEARCHJSON = "searchjson";
    private static final String ARG_SALE = "sale";
    private static final String ARG_LANE = "lane";
    private static final String ARG_DATE = "date";
    private int sale;
    private int lane;
    private String date;
    private String searchJson;
    private Search search;
    private ArrayList<Vehicle> vehicles;
    private VehicleAdapter vehicleAdapter;

    @BindView(R.id.vehicle_list) ListView mVehicleList;
    @BindView(R.id.no_vehicles_text) TextView mNoVehiclesText;

    public static SearchResultsFragment newInstance(String searchJSONString) {
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCHJSON, searchJSONString);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchResultsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            sale = getArguments().getInt(ARG_SALE);
            lane = getArguments().getInt(ARG_LANE);
            date = getArguments().getString(ARG_DATE);
            searchJson = getArguments().getString(ARG_SEARCHJSON);
            search = new Gson().fromJson(searchJson, Search.class);

        }
        // Keeping the instance across configuration changes preserves the vehicles list, so a
        // rebuilt view can show it without a new request.
        setRetainInstance(true);
        setHasOptionsMenu(false);
        vehicles = new ArrayList<Vehicle>();
        vehicleAdapter = new VehicleAdapter(getActivity(), vehicles, api);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_search_results, container, false);
        ButterKnife.bind(this, v);

        // A non-empty list means an earlier fetch already finished, for example when coming back
        // from a detail screen through the back stack, so the list is shown again without a
        // request.
        if(vehicles.size() > 0) {
            if (vehicles.get(0).lane != null) {
                getActivity().setTitle(vehicles.get(0).lane.name);
            }
            displayList();
        } else {
            // This placeholder stays until displayList replaces it with a lane name or sale name.
            getActivity().setTitle("Searching for vehicles...");
            getVehicles();
        }

        return v;
    }

    void getVehicles() {
        api.getVehicles(search, new APICallback(api) {
            @Override
            public void success(APIResult result, Response response) {
                super.success(result, response);
                // A fresh list replaces the old one, and displayList then builds a new adapter
                // around it.
                vehicles = new ArrayList<>();
                vehicles.addAll(result.vehicles);
                displayList();
            }
        });
    }

    void displayList() {
        // Rebuilt on every call so the adapter always wraps the current vehicles list, which
        // getVehicles may have swapped.
        vehicleAdapter = new VehicleAdapter(getActivity(), vehicles, api);
        if( vehicles.size() > 0 ) {
            mVehicleList.setFastScrollEnabled(true);
            // The title comes from the first vehicle's lane, so a result spanning several lanes is
            // titled after whichever vehicle comes first.
            if (vehicles.get(0).lane != null && vehicles.get(0).lane.name != null) {
                getActivity().setTitle(vehicles.get(0).lane.name);
            }
        } else {
            //empty!
            mNoVehiclesText.setVisibility(View.VISIBLE);
            JSONObject jObject;
            try {
                // Reads sale.name from the original JSON; if there is no sale object or no name,
                // the JSONException is only printed and the title stays as it was.
                jObject = new JSONObject(searchJson);
                JSONObject jSale = jObject.getJSONObject("sale");
                String saleName = jSale.getString("name");
                getActivity().setTitle(saleName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mVehicleList.setAdapter(vehicleAdapter);
        mVehicleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so the tapped
                // row's vin identifies its vehicle.
                VehicleDetailsFragment detail = VehicleDetailsFragment.newInstance(vehicles.get(position).vin);
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.content_frame, detail);
                // The back button then returns to this list, which onCreateView redisplays from
                // the retained vehicles.
                trans.addToBackStack(null);
                trans.commit();
            }
        });
    }
    
}
