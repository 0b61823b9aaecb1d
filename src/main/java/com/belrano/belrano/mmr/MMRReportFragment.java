/*
 * Shows a market-value lookup for one vehicle. A search arrives as JSON arguments, is edited
 * through the VIN, odometer, auction, grade and colour inputs, and is sent to the API, and the
 * returned items are listed in a RecyclerView. Each input listener writes straight into the shared
 * mmrSearch object, so getMMR sends whatever the inputs last set. onCreate must run first to parse
 * the search and pick its auction id; onCreateView then binds views, fills each input from the
 * search, loads colours and runs the first lookup. When the search has no mileage, the top
 * result's average odometer is filled in and the lookup is repeated.
 */
package com.belrano.belrano.mmr;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.mmr.Color;
import com.belrano.belrano.models.mmr.MMRAuction;
import com.belrano.belrano.models.mmr.MMRItem;
import com.belrano.belrano.models.mmr.MMRSearch;
import com.belrano.belrano.utils.AlwaysSelectSpinner;
import com.belrano.belrano.utils.BaseFragment;
import com.belrano.belrano.utils.InputFilterMinMax;
import com.belrano.belrano.utils.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MMRReportFragment extends BaseFragment {

	/**
	 * Bundle key under which newInstance stores the raw search JSON for onCreate to parse.
	 */
	private static String ARG_SEARCH_JSON = "arg_search_json";
	/**
	 * Each auction has an id and a display name; the incoming search only carries a name, so
	 * onCreate maps the name to an id.
	 */
	private static final String TALA_ID = "TALA";
	private static final String TALA_NAME = "Tallahassee";
	private static final String BELA_ID = "BELA";
	private static final String BELA_NAME = "Bel-Air";

	@BindView(R.id.vin) EditText mVin;
	@BindView(R.id.auction_spinner) AlwaysSelectSpinner mAuctionSpinner;
	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.odometer) EditText mOdometer;
	@BindView(R.id.grade_spinner) AlwaysSelectSpinner mGradeSpinner;
	@BindView(R.id.color_spinner) AlwaysSelectSpinner mColorSpinner;
	@BindView(R.id.search_button) Button mSearchButton;
	/**
	 * Backing list handed to MMRAdapter; it is changed in place so the adapter keeps seeing the
	 * same list.
	 */
	private ArrayList<MMRItem> mMMRList = new ArrayList<>();
	private MMRAdapter mMMRAdapter;
	/**
	 * The one search state for this screen, mutated by every input listener and read by getMMR.
	 */
	private MMRSearch mmrSearch;
	private ArrayAdapter<Color> mColorAdapter;
	/**
	 * Backing list of mColorAdapter; after a colour load its first entry is the placeholder.
	 */
	private ArrayList<Color> mColorList = new ArrayList<>();

	/**
	 * The JSON is stored unparsed and only turned into an MMRSearch in onCreate.
	 */
	public static MMRReportFragment newInstance(String json){
		MMRReportFragment mmrReportFragment = new MMRReportFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SEARCH_JSON, json);
		mmrReportFragment.setArguments(args);
		return mmrReportFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			String json = getArguments().getString(ARG_SEARCH_JSON);
			Gson gson = new Gson();
			mmrSearch = gson.fromJson(json, MMRSearch.class);
		}

		// Only an exact, case-sensitive "Tallahassee" yields TALA. A null name, "Bel-Air" or
		// "tallahassee" all fall through to BELA.
		if(mmrSearch.auction_name == null || !mmrSearch.auction_name.equals(TALA_NAME)) {
			mmrSearch.auction_id = BELA_ID;
		}
		else {
			mmrSearch.auction_id = TALA_ID;
		}

		// Retaining the instance keeps mmrSearch across configuration changes. onCreate does not
		// run again then, but onCreateView does and refills the inputs from the kept search.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mmr_report, container, false);
		ButterKnife.bind(this, view);

		getActivity().setTitle(getString(R.string.mmr_report));

		// Order matters: the inputs read mmrSearch, and getMMR may call setMileage, which writes
		// into mOdometer, so the views must be set up first.
		setupMMRAdapter();
		setupVinEditText();
		setupAuctionAdapter();
		setupOdoEditText();
		setupColorAdapter();
		setupGradeAdapter();
		// The colour load is asynchronous; the spinner stays empty until the callback fills
		// mColorList.
		getColors();
		getMMR();

		mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These checks only set errors; the lookup below is gated by reading them back.
				// For example, a 16-character VIN gets an error and no request is sent.
				if(mVin.getText().length() != 17)
					mVin.setError("VIN must be 17 characters");

				if(mOdometer.getText().length() < 1)
					mOdometer.setError("Must be between 1 and 999999");

				// The lookup runs only when neither field currently carries an error.
				if(mVin.getError() == null && mOdometer.getError() == null) {
					Utilities.hideKeyboard(getActivity());
					getMMR();
				}
			}
		});

		return view;
	}

	private void setupMMRAdapter(){
		mMMRAdapter = new MMRAdapter(mMMRList);
		mRecyclerView.setAdapter(mMMRAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	private void getMMR(){
		// Progress is shown on every call, including the repeat made from the success callback.
		api.showProgress();

		// A stored mileage of 0 is raised to 1 before sending, through setMileage so the odometer
		// field shows it too.
		if(mmrSearch.mileage != null && mmrSearch.mileage == 0)
			setMileage(1);

		api.getMMR(mmrSearch, new APICallback(api) {
			@Override
			public void success(APIResult result, Response response) {
				super.success(result, response);

				// best matches first
				Collections.sort(result.mmr.items,
						(lhs, rhs) -> Boolean.compare(rhs.best_match, lhs.best_match));

				// no mileage given: search again with the average odometer of the top result
				if(mmrSearch.mileage == null && result.mmr.items.size() >= 1) {
					// setMileage makes mileage non-null, so the repeated getMMR takes the else
					// branch and shows its results. With an empty result and no mileage, the else
					// branch simply shows an empty list.
					setMileage(result.mmr.items.get(0).average_odometer);
					getMMR();
				}
				else {
					api.hideProgress();
					// The list is cleared and refilled rather than replaced, because the adapter
					// holds this exact list.
					mMMRList.clear();
					mMMRList.addAll(result.mmr.items);
					mMMRAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				api.hideProgress();
				// A failed lookup empties the list so stale results are not shown.
				mMMRList.clear();
				mMMRAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Keeps the search and the odometer field in step. setText also fires the odometer watcher,
	 * which parses the same number back into the search.
	 */
	private void setMileage(Integer mileage){
		mmrSearch.mileage = mileage;
		mOdometer.setText(mmrSearch.mileage.toString());
	}

	private void setupVinEditText() {
		mVin.setText(mmrSearch.vin);
		// Input is upper-cased and capped at 17 characters, the length the search button demands.
		mVin.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
		mVin.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so clearing the field leaves the last VIN in the search.
				if (!s.toString().equalsIgnoreCase("")) {
					mmrSearch.vin = s.toString();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	private void setupAuctionAdapter() {
		ArrayList<MMRAuction> auctionList = new ArrayList<>();

		// Bel-Air is added first, so it is the spinner's default at position 0 and only
		// Tallahassee needs an explicit selection.
		MMRAuction belaAuction = new MMRAuction(BELA_ID, BELA_NAME);
		auctionList.add(belaAuction);

		MMRAuction talaAuction = new MMRAuction(TALA_ID, TALA_NAME);
		auctionList.add(talaAuction);

		ArrayAdapter<MMRAuction> auctionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
				auctionList);
		auctionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAuctionSpinner.setAdapter(auctionAdapter);

		if (mmrSearch.auction_id != null && mmrSearch.auction_id.equals(TALA_ID)) {
				// The same talaAuction instance is looked up, so getPosition finds it at index 1.
				int position = auctionAdapter.getPosition(talaAuction);
				mAuctionSpinner.setSelection(position);
			}

		mAuctionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				MMRAuction auction = (MMRAuction) parent.getItemAtPosition(position);
				mmrSearch.auction_id = auction.auction_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void setupOdoEditText() {
		if(mmrSearch.mileage != null) 
            mOdometer.setText(mmrSearch.mileage.toString());

		InputFilter[] filters = new InputFilter[] {new InputFilterMinMax(1, 999999)};
		mOdometer.setFilters(filters);
		mOdometer.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (!s.toString().equalsIgnoreCase("")) {
					// Non-empty text is parsed into the search; as with the VIN, clearing the
					// field keeps the previous mileage.
					mmrSearch.mileage = Integer.parseInt(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	private void setupColorAdapter() {
		// The adapter wraps mColorList itself, so getColors can fill the list later and just
		// notify.
		mColorAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mColorList);
		mColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mColorSpinner.setAdapter(mColorAdapter);

		mColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = parent.getItemAtPosition(position).toString();

				// Choosing the placeholder clears the colour to null instead of sending the
				// placeholder text.
				if (!item.equals(getString(R.string.color_placeholder)))
					mmrSearch.color = item;
				else
					mmrSearch.color = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {            // Do nothing
			}
		});
	}

	private void getColors() {
		api.getColors(new APICallback(api) {
			@Override
			public void success(APIResult result, Response response) {
				super.success(result, response);
				// A rebuilt view fetches the colours again into the kept list.
				mColorList.clear();
				mColorList.addAll(result.colors.items);
				// The placeholder is inserted at index 0 after the API colours, so it is the first
				// choice the spinner offers.
				mColorList.add(0, new Color(getString(R.string.color_placeholder)));
				mColorAdapter.notifyDataSetChanged();
			}
		});
	}

	private void setupGradeAdapter() {
		ArrayAdapter<CharSequence> gradeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.grades,
				android.R.layout.simple_spinner_item);
		gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mGradeSpinner.setAdapter(gradeAdapter);

		mGradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = parent.getItemAtPosition(position).toString();

				if (!item.equals(getString(R.string.grade_placeholder)))
					mmrSearch.grade = (int) (Float.parseFloat(item) * 10);
				else
					mmrSearch.grade = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {            // Do nothing
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The preferences menu is inflated into the host's options menu; setHasOptionsMenu in
		// onCreate is what makes this run.
		inflater.inflate(R.menu.preferences, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
