/*
 * Edits a saved vehicle search, or builds a new one, through a chain of dependent dropdowns and
 * two odometer fields. A Search arrives as JSON in the arguments, and loading locations starts the
 * cascade. Each selection's server response fills the next list (years, then makes, models and
 * trims), installs that spinner's listener and reselects the saved value, so choosing a location
 * can walk the whole chain. All listeners share the backing lists and one Search object, writing
 * each choice into it as responses arrive. The options menu opens a dialog that either saves
 * through the API or skips saving, and both paths can lead to SelectDateFragment with the Search
 * as JSON.
 */
package com.belrano.belrano.search;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Location;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;
import com.belrano.belrano.models.ymmt.Year;
import com.belrano.belrano.utils.AlwaysSelectSpinner;
import com.belrano.belrano.utils.BaseFragment;
import com.belrano.belrano.utils.InputFilterMinMax;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Retained across configuration changes (see onCreate), so its lists, adapters and Search outlive
 * a view rebuild; each new view rebinds to them in onCreateView.
 */
public class SearchEditFragment extends BaseFragment {

    Menu menu;
    MenuInflater inflater;
    @BindView(R.id.location_spinner)
    AlwaysSelectSpinner mLocationSpinner;
    @BindView(R.id.min_year_spinner)
    AlwaysSelectSpinner mMinYearSpinner;
    @BindView(R.id.max_year_spinner)
    AlwaysSelectSpinner mMaxYearSpinner;
    @BindView(R.id.make_spinner)
    AlwaysSelectSpinner mMakeSpinner;
    @BindView(R.id.model_spinner)
    AlwaysSelectSpinner mModelSpinner;
    @BindView(R.id.style_spinner)
    AlwaysSelectSpinner mStyleSpinner;

    @BindView(R.id.min_odo)
    EditText mMinOdo;
    @BindView(R.id.max_odo)
    EditText mMaxOdo;

    /**
     * The search being edited, shared by every listener and updated piece by piece as each
     * dependent list loads; moveForward serializes it as it stands.
     */
    private Search search;

    /**
     * Each adapter wraps one of the lists below, so a list change shows only after refreshSpinners
     * notifies the adapters.
     */
    ArrayAdapter<Location> locationArrayAdapter;
    ArrayAdapter<Year> minYearAdapter;
    ArrayAdapter<Year> maxYearAdapter;
    ArrayAdapter<Make> makeArrayAdapter;
    ArrayAdapter<Model> modelArrayAdapter;
    ArrayAdapter<Trim> styleArrayAdapter;

    /**
     * The adapters hold these exact list objects, so they are always changed in place with clear
     * and addAll and never reassigned.
     */
    ArrayList<Year> years = new ArrayList<>();
    ArrayList<Location> locations = new ArrayList<>();
    ArrayList<Make> makes = new ArrayList<>();
    ArrayList<Model> models = new ArrayList<>();
    ArrayList<Trim> trims = new ArrayList<>();

    private static final String SEARCH_JSON = "searchJSON";

    /**
     * Raw argument text, kept alongside the parsed search.
     */
    private String mSearchJson;

    /**
     * True only when the argument parsed to a non-null Search; it picks the menu, title, dialog
     * text and whether saving edits or adds.
     */
    private boolean isEdit = false;

    /**
     * Packs the JSON into the arguments; a null string gives a new-search screen, because Gson
     * returns null for it and onCreate then builds an empty Search.
     */
    public static SearchEditFragment newInstance(String searchJSON) {
        SearchEditFragment fragment = new SearchEditFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_JSON, searchJSON);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchEditFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Search and isEdit are set only inside this check, and newInstance always supplies
        // arguments.
        if (getArguments() != null) {
            mSearchJson = getArguments().getString(SEARCH_JSON);
            search = new Gson().fromJson(mSearchJson, Search.class);
            if (search != null) {
                isEdit = true;
            }
            else {
                search = new Search();
            }
        }
        // Retaining the instance keeps search, lists and adapters through rotation while only
        // views are rebuilt, which is why the adapters are made here once and attached in
        // onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        setupAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_edit, container, false);
        // Binding has to come before setupSpinners, which uses the bound spinners and odometer
        // fields.
        ButterKnife.bind(this, v);
        setupSpinners();

        // Every new view reloads locations from the server, which restarts the whole cascade.
        api.getLocations(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);
                // All lists are cleared, not only locations, so no years, makes, models or trims
                // from an earlier location stay on screen.
                locations.clear();
                years.clear();
                makes.clear();
                models.clear();
                trims.clear();
                locations.addAll(apiResult.locations);
                // Adapters are notified before selecting, so the spinner already knows the new row
                // count.
                refreshSpinners();
                if(search != null && search.location != null)
                {
                    // Matches the saved location by id, the last match winning; a changed
                    // selection fires the location listener set in setupSpinners, which loads
                    // years.
                    int position = -1;
                    for (int i = 0; i < apiResult.locations.size(); i++){
                        if(apiResult.locations.get(i).id == search.location.id)
                            position = i;
                    }
                    mLocationSpinner.setSelection(position);
                }
            }
        });

        // The title depends on whether an existing search was passed in.
        if(isEdit) {
            getActivity().setTitle(getString(R.string.edit_search));
        } else {
            getActivity().setTitle(getString(R.string.new_search));
        }

        return v;

    }

    /**
     * Runs after every in-place list change; without it the spinners would keep showing stale
     * rows.
     */
    void refreshSpinners() {
        locationArrayAdapter.notifyDataSetChanged();
        minYearAdapter.notifyDataSetChanged();
        maxYearAdapter.notifyDataSetChanged();
        makeArrayAdapter.notifyDataSetChanged();
        modelArrayAdapter.notifyDataSetChanged();
        styleArrayAdapter.notifyDataSetChanged();
    }

    void setupAdapters() {

        // LOCATIONS
        locationArrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,locations);
        locationArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Now years
        minYearAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,years);
        minYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        maxYearAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,years);
        maxYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Now makes
        makeArrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,makes);
        makeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Now models
        modelArrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,models);
        modelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Now types
        styleArrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,trims);
        styleArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }
    /**
     * Only the location spinner starts enabled; each later spinner is enabled once its list
     * arrives. The location listener is the only one installed here, the others are installed by
     * success handlers as data loads.
     */
    void setupSpinners()
    {
        mLocationSpinner.setAdapter(locationArrayAdapter);
        mMinYearSpinner.setAdapter(minYearAdapter);
        mMaxYearSpinner.setAdapter(maxYearAdapter);
        mMakeSpinner.setAdapter(makeArrayAdapter);
        mModelSpinner.setAdapter(modelArrayAdapter);
        mStyleSpinner.setAdapter(styleArrayAdapter);

        //disable other spinners initially
        mMinYearSpinner.setEnabled(false);
        mMaxYearSpinner.setEnabled(false);
        mMakeSpinner.setEnabled(false);
        mModelSpinner.setEnabled(false);
        mStyleSpinner.setEnabled(false);

        // setupODOS reads search, so onCreate must already have set it.
        setupODOS();

        mLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Each location choice refetches years and empties every list below it.
                api.getYears(new APICallback<APIResult>(api) {
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);
                        years.clear();
                        makes.clear();
                        models.clear();
                        trims.clear();
                        years.addAll(apiResult.years);
                        refreshSpinners();
                        // Uses the position captured when the item was picked, not the spinner's
                        // current one.
                        search.location = locations.get(position);
                        // The year listeners go on before the selections below, so those
                        // selections reach them and start the makes request.
                        setYearspinners();
                        // minyear starts at the last row and maxyear at 0. Each one changes only
                        // when a year equals the saved value, and the last equal index wins.
                        int minyear = years.size() - 1;
                        int maxyear = 0;

                        for(int i =0; i < years.size(); i++)
                        {
                            if(search.min_year != null && years.get(i).year.equals(search.min_year)) {
                                minyear = i;
                            }
                            if (search.max_year != null &&years.get(i).year.equals(search.max_year)) {
                                maxyear = i;
                            }
                        }
                        // Example: with five years, a saved min_year equal to row 3 and no
                        // max_year, min is set to row 3 and max stays at row 0.
                        mMinYearSpinner.setSelection(minyear);
                        mMaxYearSpinner.setSelection(maxyear);
                        mMinYearSpinner.setEnabled(true);
                        mMaxYearSpinner.setEnabled(true);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Installs both year listeners; each fetches makes for the min-to-max range and rebuilds the
     * makes list with a "-" placeholder at index 0.
     */
    public void setYearspinners() {
        mMinYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // If the min index is below the max index, max is moved to the same index so both
                // spinners sit on one row.
                if (position < mMaxYearSpinner.getSelectedItemPosition()) {
                    mMaxYearSpinner.setSelection(position);
                }
                // The request uses both spinners' current selections, read after the adjustment
                // above.
                api.getMakes(years.get(mMinYearSpinner.getSelectedItemPosition()).year, years.get(mMaxYearSpinner.getSelectedItemPosition()).year, new APICallback<APIResult>(api) {
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);
                        if (years.isEmpty()) return; // the locations reloaded the years meanwhile
                        makes.clear();
                        models.clear();
                        trims.clear();

                        // Index 0 is a placeholder with id -1 meaning no make; the make listener
                        // checks for that id.
                        Make make = new Make();
                        make.name = "-";
                        make.id = -1;
                        makes.add(make);
                        makes.addAll(apiResult.makes);
                        // The make listener is installed before the saved make is reselected
                        // below, so that selection goes on to load models.
                        setMakeSpinner();
                        mMakeSpinner.setEnabled(true);
                        refreshSpinners();
                        // Only this listener writes min_year, using the selection current when the
                        // response arrives.
                        search.min_year = years.get(mMinYearSpinner.getSelectedItemPosition()).year;

                        if (search.make != null) {
                            // Picks the row whose id equals the saved make's id, the last match
                            // winning.
                            int selected = -1;
                            for (int i = 0; i < makes.size(); i++) {
                                if (makes.get(i).id.equals(search.make.id)) {
                                    selected = i;

                                }
                            }
                            mMakeSpinner.setSelection(selected);
                        }
                    }

                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mMaxYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Unlike the min listener this compares year values: a max below the min snaps
                // back to the min's row, which fires this listener again with a valid pair.
                // Example: min 2015 and a chosen max of 2012 set max back to the 2015 row.
                if (years.get(position).year < years.get(mMinYearSpinner.getSelectedItemPosition()).year) {
                        mMaxYearSpinner.setSelection(mMinYearSpinner.getSelectedItemPosition());
                } else {
                    api.getMakes(years.get(mMinYearSpinner.getSelectedItemPosition()).year, years.get(mMaxYearSpinner.getSelectedItemPosition()).year,new APICallback<APIResult>(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (years.isEmpty()) return;
                            makes.clear();
                            models.clear();
                            trims.clear();

                            Make make = new Make();
                            make.name = "-";
                            make.id = -1;
                            makes.add(make);
                            makes.addAll(apiResult.makes);
                            setMakeSpinner();
                            mMakeSpinner.setEnabled(true);
                            refreshSpinners();
                            // Only this listener writes max_year.
                            search.max_year = years.get(mMaxYearSpinner.getSelectedItemPosition()).year;


                            // Same reselection of the saved make as in the min listener.
                            if(search.make != null){
                                int selected = -1;
                                for (int i = 0; i < makes.size(); i++) {
                                    if (makes.get(i).id.equals(search.make.id)) {
                                        selected = i;
                                    }
                                }
                                mMakeSpinner.setSelection(selected);

                            }
                        }               });

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Installs the make listener: a real make loads models for the current year range and make,
     * while the placeholder clears everything below it.
     */
    public void setMakeSpinner(){
        mMakeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if (makes.get(position).id != -1) {
                    // The picked make is captured so the response can check that the makes list
                    // still holds it.
                    final Make make = makes.get(position);
                    api.getModels(((Year) mMinYearSpinner.getSelectedItem()).year, ((Year) mMaxYearSpinner.getSelectedItem()).year, ((Make) mMakeSpinner.getSelectedItem()).id, new APICallback<APIResult>(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (!makes.contains(make)) return; // the makes were loaded again meanwhile
                            models.clear();
                            trims.clear();

                            // Placeholder row with id -1, checked by the model listener.
                            Model model = new Model();
                            model.name = "-";
                            model.id = -1;
                            models.add(model);
                            models.addAll(apiResult.models);
                            setModelSpinner();
                            mModelSpinner.setEnabled(true);
                            refreshSpinners();
                            // search.make changes only once models have arrived for that make.
                            search.make = make;
                            if (search.model != null) {
                                int selected = -1;
                                for (int i = 0; i < models.size(); i++) {
                                    if (models.get(i).id.equals(search.model.id)) {
                                        selected = i;
                                    }
                                }
                                mModelSpinner.setSelection(selected);
                            }
                        }
                    });
                }
                else {
                    // Choosing "-" stores an empty Make rather than null and disables the model
                    // and style spinners, since nothing below can be picked.
                    models.clear();
                    trims.clear();
                    search.make = new Make();
                    mModelSpinner.setEnabled(false);
                    mStyleSpinner.setEnabled(false);
                    refreshSpinners();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Installs the model listener, which works like the make listener one level down.
     */
    public void setModelSpinner(){
        mModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if(models.get(position).id != -1) {
                    final Model model = models.get(position);
                    // Sends the make from the spinner and the model id from the picked row; the
                    // response's types list becomes the trims.
                    api.getStyles(((Year) mMinYearSpinner.getSelectedItem()).year, ((Year) mMaxYearSpinner.getSelectedItem()).year, ((Make) mMakeSpinner.getSelectedItem()).id, models.get(position).id, new APICallback<APIResult>(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            if (!models.contains(model)) return; // the models were loaded again meanwhile
                            trims.clear();
                            Trim trim = new Trim();
                            trim.name = "-";
                            trim.id = -1;
                            trims.add(trim);
                            trims.addAll(apiResult.types);
                            setStyleSpinner();
                            mStyleSpinner.setEnabled(true);
                            refreshSpinners();
                            // The trim listener is installed just above, so reselecting the saved
                            // trim here records it; search.model is updated only after this.
                            if(search.trim != null) {
                                int selected = -1;
                                for (int i = 0; i < trims.size(); i++) {
                                    if (trims.get(i).id.equals(search.trim.id)) {
                                        selected = i;
                                    }
                                }
                                mStyleSpinner.setSelection(selected);
                            }

                            search.model = model;

                        }
                    });
                }
                else {
                    // Placeholder choice: stores an empty Model, clears trims and disables the
                    // style spinner.
                    search.model = new Model();
                    trims.clear();
                    mStyleSpinner.setEnabled(false);
                    refreshSpinners();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The last spinner only records the choice; the "-" row stores an empty Trim.
     */
    public void setStyleSpinner()
    {
        mStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if(trims.get(position).id != -1)
                    search.trim = trims.get(position);
                else
                    search.trim = new Trim();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    /**
     * Initial text is set before the watchers are added, so filling the fields writes nothing into
     * search; the defaults 0 and 999999 match the bounds given to the filter.
     */
    public void setupODOS() {
        // One filter array is shared by both fields.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilterMinMax(0, 999999);
        mMinOdo.setFilters(filters);
        mMaxOdo.setFilters(filters);
        if(search.min_odo != null) {
            mMinOdo.setText(Integer.toString(search.min_odo));
        }
        else {
            mMinOdo.setText("0");
        }
        if(search.max_odo != null) {
            mMaxOdo.setText(Integer.toString(search.max_odo));
        }
        else {
            mMaxOdo.setText("999999");
        }

        mMinOdo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped because Integer.parseInt("") throws, so clearing a field
                // leaves the stored value unchanged.
                if (!s.toString().equalsIgnoreCase("")) {
                    search.min_odo = Integer.parseInt(s.toString());
                    // Keeps max at or above min: an empty max takes the min, and a smaller max is
                    // raised to it. Example: max 3000 and min typed as 5000 set max to 5000, which
                    // runs the max watcher.
                    if(mMaxOdo.getText().toString().equalsIgnoreCase("")) {
                        mMaxOdo.setText(s);
                    }
                   else if(Integer.parseInt(mMaxOdo.getText().toString()) < Integer.parseInt(s.toString())) {
                        mMaxOdo.setText(s);
                   }
                }
            }
        });

        mMaxOdo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equalsIgnoreCase("")) {
                    String minText = mMinOdo.getText().toString();
                    // A max below a non-empty min is replaced by the min text; that setText runs
                    // this watcher again, which then stores the equal value. Example: min 5000 and
                    // max typed as 100 end with max 5000 and max_odo 5000.
                    if (!minText.equalsIgnoreCase("") && Integer.parseInt(minText) > Integer.parseInt(s.toString())) {
                        mMaxOdo.setText(mMinOdo.getText());
                    }
                    else {
                        search.max_odo = Integer.parseInt(s.toString());
                    }
                }
            }
        });
    }

    /**
     * Edit mode inflates the edit menu and a new search the new-search menu; the title is set here
     * as well as in onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(isEdit) {
            inflater.inflate(R.menu.search_edit, menu);
            getActivity().setTitle(R.string.edit_search);
        }
        else {
            inflater.inflate(R.menu.search_new, menu);
            getActivity().setTitle(R.string.new_auction_search);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions open the dialog only once a location is stored in search; before that they
        // fall through to the superclass.
        if(search.location != null) {
            // Handle item selection
            switch (item.getItemId()) {

                case R.id.action_continue:
                    displayDialog();
                    return true;
                case R.id.action_save:
                    displayDialog();
                    return true;

            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Copies the current spinner selections into search, only for lists that hold items.
     */
    void packageSave() {
        if(!years.isEmpty()) {
            search.min_year = ((Year) mMinYearSpinner.getSelectedItem()).year;
            search.max_year = ((Year) mMaxYearSpinner.getSelectedItem()).year;
        }
        if(!makes.isEmpty()) {
            search.make = (Make) mMakeSpinner.getSelectedItem();
        }
        if(!models.isEmpty()) {
            search.model = (Model) mModelSpinner.getSelectedItem();
        }
        if(!trims.isEmpty()) {
            search.trim = (Trim) mStyleSpinner.getSelectedItem();
        }
        if(!locations.isEmpty()) {
            search.location = (Location) mLocationSpinner.getSelectedItem();
        }
    }

    /**
     * Yes saves first; No moves on to date selection without saving, passing the search as it
     * stands.
     */
    void displayDialog(){
        String body;
        if(!isEdit) {
            body = getString(R.string.add_search_message);
        }
        else {
            body = getString(R.string.edit_search_message);
        }
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme);
        dialog_builder.setMessage(body);

        dialog_builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveSearch();
                dialog.dismiss();
            }
        });
        dialog_builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveForward();
                dialog.dismiss();
            }
        });
        dialog_builder.create().show();
    }

    /**
     * Both follow-up steps run only in the success callback: an edit returns to the previous
     * screen, a new search goes on to date selection.
     */
    void saveSearch() {
        if(isEdit) {
            api.editSearch(search, new APICallback<APIResult>(api) {
                @Override
                public void success(APIResult apiResult, Response response) {
                    super.success(apiResult, response);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });
        }
        else {
            api.addSearch(search, new APICallback<APIResult>(api) {
                @Override
                public void success(APIResult apiResult, Response response) {
                    super.success(apiResult, response);
                    moveForward();
                }
            });
        }
    }

    /**
     * Serializes the current search for the date screen; the back stack entry lets Back return
     * here.
     */
    void moveForward() {
        SelectDateFragment selectDateFragment = SelectDateFragment.newInstance(new Gson().toJson(search));
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, selectDateFragment);
        // Add the transaction to the back stack so the user can navigate back
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested only while this screen is resumed; onPause hands orientation back
        // to the sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
