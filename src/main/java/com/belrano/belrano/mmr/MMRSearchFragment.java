/*
 * Builds a search from cascading year, make, model, trim and region spinners, then passes it as
 * JSON to a report screen. Each spinner shows an ArrayAdapter over one of the field lists. Picking
 * an item fetches the next level from the api. That callback puts a "-" placeholder with id -1
 * first in the next list, enables the next spinner and installs its listener. It then reselects
 * any id already held in the shared MMRSearch, and restoring one level this way sets off the next.
 * The next menu action checks that year, make and model are set before leaving.
 */
package com.belrano.belrano.mmr;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Region;
import com.belrano.belrano.models.mmr.MMRSearch;
import com.belrano.belrano.models.ymmt.Make;
import com.belrano.belrano.models.ymmt.Model;
import com.belrano.belrano.models.ymmt.Trim;
import com.belrano.belrano.models.ymmt.Year;
import com.belrano.belrano.utils.AlwaysSelectSpinner;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.client.Response;

public class MMRSearchFragment extends BaseFragment {
    private static final String SEARCH_JSON = "searchJSON";
    /**
     * Lists backing the adapters. Years is fetched only while empty. Makes, models and trims are
     * cleared whenever a level above them changes.
     */
    ArrayList<Year> years = new ArrayList<>();
    ArrayList<Make> makes = new ArrayList<>();
    ArrayList<Model> models = new ArrayList<>();
    ArrayList<Trim> trims = new ArrayList<>();
    ArrayList<Region> regions = new ArrayList<>();

    ArrayAdapter<Year> yearArrayAdapter;
    ArrayAdapter<Make> makeArrayAdapter;
    ArrayAdapter<Model> modelArrayAdapter;
    ArrayAdapter<Trim> styleArrayAdapter;
    ArrayAdapter<Region> regionArrayAdapter;

    @BindView(R.id.make_spinner) AlwaysSelectSpinner mMakeSpinner;
    @BindView(R.id.model_spinner) AlwaysSelectSpinner mModelSpinner;
    @BindView(R.id.style_spinner) AlwaysSelectSpinner mStyleSpinner;
    @BindView(R.id.region_spinner) AlwaysSelectSpinner mRegionSpinner;
    @BindView(R.id.seasonal_switch) Switch mSeasonalSwitch;
    @BindView(R.id.year_spinner) AlwaysSelectSpinner yearSpinner;
    /**
     * Collects the current choices; placeholders map to null. Because the instance is retained, it
     * survives view recreation and is used to restore selections.
     */
    private MMRSearch search;
    private boolean isEdit = false;
    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MMRSearchFragment newInstance() {
        MMRSearchFragment fragment = new MMRSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh search is made only when the fragment itself is created, not when its view is
        // rebuilt.
        search = new MMRSearch();
        // Regions are fetched once per fragment instance, not per view.
        api.getRegions(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);
                Region region = new Region();
                region.id = -1;
                region.name = "-";
                region.country = null;
                regions.addAll(apiResult.regions);
                Collections.sort(regions);
                // The placeholder is inserted after sorting so it stays at position 0 whatever
                // Region's ordering does. Its id of -1 is what the region listener turns into a
                // null regionid.
                regions.add(0, region);
                regionArrayAdapter.notifyDataSetChanged();
            }
        });
        // Retained across configuration changes, so the lists and the search object outlive the
        // view; onCreateView relies on this to skip refetching years.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mmr_search, container, false);
        ButterKnife.bind(this, view);
        // Adapters wrap the shared lists directly; later code mutates the lists in place and calls
        // refreshSpinners, so these lists must never be reassigned. They are made with each view,
        // for the activity that shows it now.
        setupAdapters();
        // On the first view, years are fetched. On later views the retained years are reused, so
        // only the dependent lists need rebuilding.
        if(years.isEmpty()) {
            api.getYears(new APICallback(api) {
                @Override
                public void success(APIResult apiResult, Response response) {
                    super.success(apiResult, response);
                    // Lower levels are emptied because the year selection below sets off their
                    // reloading.
                    years.clear();
                    makes.clear();
                    models.clear();
                    trims.clear();
                    years.addAll(apiResult.years);
                    setupSpinners();
                    refreshSpinners();
                    // Restores the year by value. The loop keeps the last match; if search.year
                    // equals years.get(3).year, index is 3. Selecting it fires the year listener,
                    // which reloads makes and restores further down.
                    if (search.year!=null) {
                        int index = -1;
                        for (int i = 0; i < years.size(); i++) {
                            if (search.year.equals(years.get(i).year)) {
                                index = i;
                            }
                        }
                        yearSpinner.setSelection(index);
                    }
                }
            });
        }else{
            // Same restore as the fetch branch, done at once because years is already filled.
            makes.clear();
            models.clear();
            trims.clear();
            setupSpinners();
            refreshSpinners();
            if (search.year!=null){
                int index=-1;
                for(int i = 0; i<years.size(); i++){
                    if(search.year.equals(years.get(i).year)){
                        index = i;
                    }
                }
                yearSpinner.setSelection(index);
            }
        }
        // seasonaladjustment is a Boolean, so null leaves the layout's default state. It is set
        // before the listener is attached, so restoring it does not write back into the search.
        if(search.seasonaladjustment != null) mSeasonalSwitch.setChecked(search.seasonaladjustment);
        mSeasonalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                search.seasonaladjustment = isChecked;
            }
        });
        getActivity().setTitle(getString(R.string.search));
        return view;
    }
    /**
     * Notifies all five adapters. It is called after every in-place list change so each spinner
     * redraws.
     */
    void refreshSpinners(){
        yearArrayAdapter.notifyDataSetChanged();
        makeArrayAdapter.notifyDataSetChanged();
        modelArrayAdapter.notifyDataSetChanged();
        styleArrayAdapter.notifyDataSetChanged();
        regionArrayAdapter.notifyDataSetChanged();
    }
    /**
     * Builds one adapter per list, each bound to the current activity and sharing the field list
     * rather than a copy.
     */
    void setupAdapters(){
        yearArrayAdapter = new ArrayAdapter<Year>(
                getActivity(),
                android.R.layout.simple_spinner_item, years);
        yearArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        makeArrayAdapter = new ArrayAdapter<Make>(
                getActivity(),
                android.R.layout.simple_spinner_item,  makes);
        makeArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        modelArrayAdapter = new ArrayAdapter<Model>(getActivity(),
                android.R.layout.simple_spinner_item, models);
        modelArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        styleArrayAdapter = new ArrayAdapter<Trim>(
                getActivity(),
                android.R.layout.simple_spinner_item, trims);
        styleArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        regionArrayAdapter = new ArrayAdapter<Region>(
                getActivity(),
                android.R.layout.simple_spinner_item, regions);
        regionArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Attaches the adapters and disables make, model and style until their data arrives. Only the
     * region and year listeners are set here; each lower listener is installed once its list has
     * been filled.
     */
    void setupSpinners() {
        yearSpinner.setAdapter(yearArrayAdapter);
        mMakeSpinner.setAdapter(makeArrayAdapter);
        mModelSpinner.setAdapter(modelArrayAdapter);
        mStyleSpinner.setAdapter(styleArrayAdapter);
        mRegionSpinner.setAdapter(regionArrayAdapter);

        mMakeSpinner.setEnabled(false);
        mModelSpinner.setEnabled(false);
        mStyleSpinner.setEnabled(false);
        mRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder, id -1, clears the region filter instead of storing -1.
                if(regions.get(i).id != -1) {
                    search.regionid = regions.get(i).id;
                } else {
                    search.regionid = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Kept so the callback can tell whether this year is still selected when the makes
                // arrive.
                final Year year = years.get(i);
                api.getMakes(years.get(i).year, years.get(i).year, new APICallback(api){
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);
                        // Another year was picked meanwhile; its own makes are the ones to show.
                        if (yearSpinner.getSelectedItem() != year) return;
                        makes.clear();
                        models.clear();
                        trims.clear();
                        // The placeholder at position 0 means "no make", so the make listener must
                        // treat id -1 as clearing.
                        Make make = new Make();
                        make.name = "-";
                        make.id = -1;
                        makes.add(make);
                        makes.addAll(apiResult.makes);
                        // Installed only now, so the listener never sees an empty makes list.
                        setMakeSpinner();

                        mMakeSpinner.setEnabled(true);

                        refreshSpinners();
                        search.year = yearArrayAdapter.getItem(i).year;

                        // Reselects a stored make. This fires the make listener, which fetches
                        // models and goes on to restore model and trim the same way.
                        if (search.makeid!=null) {
                            int index = -1;
                            for (int ii = 0; ii < makes.size(); ii++) {
                                if (search.makeid.equals(makes.get(ii).id)) {
                                    index = ii;
                                }
                            }
                            mMakeSpinner.setSelection(index);
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setMakeSpinner( ) {
        mMakeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Real make chosen: fetch its models. The else branch handles the placeholder.
                if (makes.get(i).id != -1) {
                    // Captured to detect, in the callback, whether makes was replaced by a later
                    // year's load.
                    final Make make = makes.get(i);
                    // Year and make are read from the spinners when the request is sent, not when
                    // the callback runs.
                    api.getModels(((Year) yearSpinner.getSelectedItem()).year, ((Year) yearSpinner.getSelectedItem()).year, ((Make) mMakeSpinner.getSelectedItem()).id, new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            // The makes were loaded again meanwhile, for another year.
                            if (!makes.contains(make)) return;
                            models.clear();
                            trims.clear();
                            Model model = new Model();
                            model.name = "-";
                            model.id = -1;
                            models.add(model);
                            models.addAll(apiResult.models);
                            // Model listener installed once models holds the placeholder and the
                            // fetched entries.
                            setModelSpinner();
                            mModelSpinner.setEnabled(true);

                            refreshSpinners();
                            if (!makes.isEmpty())
                                search.makeid = make.id;
                            // Restores a stored model, which sets off the trim fetch through the
                            // model listener.
                            if (search.modelid !=null) {
                                int index = -1;
                                for (int ii = 0; ii < models.size(); ii++) {
                                    if (search.modelid.equals(models.get(ii).id)) {
                                        index = ii;
                                    }
                                }
                                mModelSpinner.setSelection(index);
                            }
                        }
                    });
                }else{
                    // Choosing "-" for make drops the make and everything below it from the
                    // spinners. The stale model and style ids stay in the search and are used when
                    // a later fetch restores selections.
                    search.makeid = null;
                    mModelSpinner.setEnabled(false);
                    mStyleSpinner.setEnabled(false);
                    trims.clear();
                    models.clear();
                    refreshSpinners();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    public void setModelSpinner( ) {
        mModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Real model chosen: fetch trims for the selected year, make and this model. The
                // placeholder branch clears trims and the style spinner.
                if (models.get(i).id != -1) {
                    api.getStyles(((Year) yearSpinner.getSelectedItem()).year, ((Year) yearSpinner.getSelectedItem()).year, ((Make) mMakeSpinner.getSelectedItem()).id, models.get(i).id, new APICallback(api) {
                        @Override
                        public void success(APIResult apiResult, Response response) {
                            super.success(apiResult, response);
                            trims.clear();

                            // Same placeholder pattern: position 0 with id -1 means "no trim".
                            Trim trim = new Trim();
                            trim.name = "-";
                            trim.id = -1;
                            trims.add(trim);
                            trims.addAll(apiResult.types);
                            setStyleSpinner();
                            mStyleSpinner.setEnabled(true);

                            refreshSpinners();
                            if (search.styleid !=null) {
                                int index = -1;
                                for (int ii = 0; ii < trims.size(); ii++) {
                                    if (search.styleid.equals(trims.get(ii).id)) {
                                        index = ii;
                                    }
                                }
                                mStyleSpinner.setSelection(index);
                            }
                            // modelid is taken from position i of the adapter, which is the model
                            // whose trims were just loaded.
                            if (!models.isEmpty())
                                search.modelid = modelArrayAdapter.getItem(i).id;
                        }
                    });
                }else{
                    // Only modelid is cleared; a stored styleid stays in the search.
                    search.modelid = null;
                    trims.clear();
                    mStyleSpinner.setEnabled(false);
                    refreshSpinners();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setStyleSpinner( ) {
        mStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Style is optional; the placeholder stores null instead of -1.
                if(trims.get(i).id != -1) {
                    search.styleid = trims.get(i).id;
                } else {
                    search.styleid = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mmr_searches, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_next:
                // Year, make and model are required; style, region and the seasonal switch are
                // optional.
                if(search.makeid!=null&&search.modelid!=null && search.year !=null) {
                    moveForward();
                }else{
                    Crouton.makeText(getActivity(), "Please select a Year, Make, and Model to continue.", Style.ALERT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void moveForward() {
        // The search is passed as a Gson JSON string, so the report gets a snapshot rather than
        // the live object.
        MMRReportFragment mmrReportFragment = MMRReportFragment.newInstance(new Gson().toJson(search));
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.content_frame, mmrReportFragment);
        // Added to the back stack, so Back returns to this fragment with its retained lists and
        // search.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is held in portrait while this fragment is resumed; onPause hands rotation
        // back to the sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
