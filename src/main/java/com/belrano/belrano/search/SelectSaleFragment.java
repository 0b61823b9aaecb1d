/*
 * Lists the sales on a chosen auction date that have matching vehicles, flattened from the lanes
 * the API returns, and opens SearchResultsFragment for the picked sale. The date and search JSON
 * come in as arguments; onCreate parses the search and stamps the date on it. onCreateView starts
 * getLanes, wires the list and shows the date as the title. The callback filters and sorts the
 * sales and puts a summary row first, so list position 0 stands for all matching vehicles.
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
import com.belrano.belrano.models.Lane;
import com.belrano.belrano.models.Sale;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import retrofit.client.Response;

public class SelectSaleFragment extends BaseFragment {

    private static final String ARG_SEARCHJSON = "searchjson";
    private static final String ARG_DATE = "date";
    private String date; // the date of the auction
    private String searchJson;
    private Search search;
    /**
     * Sum of the counts of the listed sales, shown on the summary row.
     */
    private int total;

    private ArrayList<Sale> sales;
    private SalesAdapter saleAdapter;

    @BindView(R.id.sale_list) ListView mSaleList;
    @BindView(R.id.empty) TextView mEmpty;


    public static SelectSaleFragment newInstance(String date, String searchJSONString) {
        SelectSaleFragment fragment = new SelectSaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        args.putString(ARG_SEARCHJSON, searchJSONString);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectSaleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            date = getArguments().getString(ARG_DATE);
            searchJson = getArguments().getString(ARG_SEARCHJSON);
            Gson gson = new Gson();
            search = gson.fromJson(searchJson, Search.class);
            // The date argument overrides any date already in the JSON.
            search.date = date;
        }
        setRetainInstance(true);
        setHasOptionsMenu(false);
        sales = new ArrayList<Sale>();
        saleAdapter = new SalesAdapter(getActivity(), sales);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getLanes();
        View v =  inflater.inflate(R.layout.fragment_select_sale, container, false);
        ButterKnife.bind(this, v);
        // The empty view shows whenever the adapter has no rows, including before the response
        // arrives.
        mSaleList.setEmptyView(mEmpty);
        mSaleList.setAdapter(saleAdapter);
        mSaleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the summary row, so it sends an empty Sale instead of one particular
                // sale.
                if( position != 0 ) {
                    search.sale = sales.get(position);
                } else {
                    search.sale = new Sale();
                }
                search.date = date;
                Gson gson = new Gson();
                String jsonSearch = gson.toJson(search);
                SearchResultsFragment f = SearchResultsFragment.newInstance(jsonSearch);
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.content_frame, f);
                trans.addToBackStack(null);
                trans.commit();
            }
        });

        try {
            // The year-month-day argument is shown in the same style as the date rows; if it does
            // not parse, the stack trace is printed and the title is left unchanged.
            Date dateFromJSON = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            SimpleDateFormat titleFormat = new SimpleDateFormat("LLL d, yyyy");
            String newDate = titleFormat.format(dateFromJSON);
            getActivity().setTitle(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return v;
    }

    private void getLanes() {
        if( search.sale != null ) {
            // Clears the id of any sale the search already carries, such as one picked earlier and
            // kept by the retained instance, before asking for lanes.
            search.sale.id = null;
        }
        api.getLanes(search, new APICallback(api) {
            @Override
            public void success(APIResult result, Response response) {
                super.success(result, response);
                sales = new ArrayList<Sale>();
                total = 0;
                for (Lane l : result.lanes) {
                    for(Sale s : l.sales) {
                        // Sales with no matching vehicles are dropped, and each kept sale is
                        // tagged with its lane's number and id; for example counts 3, 0 and 5 keep
                        // two sales and give a total of 8.
                        if (s.count > 0) {
                            s.number = l.number;
                            s.laneID = l.laneid;
                            sales.add(s);
                            total = total + s.count;
                        }
                    }
                }
                // Sorting happens before the summary row is inserted, so that row stays at index
                // 0.
                Collections.sort(sales, new SaleComparator());
                // With no sales no summary row is added, so the list stays empty and the empty
                // view remains.
                if( sales.size() != 0) {
                    Sale all = new Sale();
                    all.count = total;
                    all.name = "View All Matching Vehicles";
                    sales.add(0, all);
                }
                // The view is rebuilt on return from the results, so the rows are replaced, not added.
                saleAdapter.clear();
                saleAdapter.addAll(sales);
                saleAdapter.notifyDataSetChanged();
            }
        });
    }

    public class SaleComparator implements Comparator<Sale> {
        @Override
        public int compare(Sale left, Sale right) {
            // Orders sales by ascending lane number; sales in the same lane compare equal.
            return left.number - right.number;
        }
    }

}
