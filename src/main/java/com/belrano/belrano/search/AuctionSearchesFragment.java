/*
 * Lists the user's saved searches, fetched from the server each time the view is built and after
 * each deletion. The list and adapter are created once per fragment instance in onCreate, and
 * every handler turns a row position into an entry of that list. Running or editing a search
 * passes it on as a Gson JSON string to the next screen, which is pushed with show(). Deleting a
 * search goes through a confirmation dialog, a deleteSearch call by id, and then a full reload.
 */
package com.belrano.belrano.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Search;
import com.belrano.belrano.utils.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * Lists the user's saved auction searches. Tapping a row runs that search, its edit icon opens it
 * for editing, a long press offers to delete it, and the button below starts a new one.
 */
public class AuctionSearchesFragment extends BaseFragment {

    @BindView(R.id.search_list) ListView mSearchList;
    @BindView(R.id.new_search) Button mNewSearch;

    /**
     * The click, edit and delete handlers index this list by row position, so it must stay the
     * same list the adapter shows.
     */
    List<Search> searches;
    SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps this list instance; loads refill it in place.
        searches = new ArrayList<>();
        // The adapter receives this fragment, which lets it call back into public methods such as
        // goToEdit.
        adapter = new SearchAdapter(getActivity(), searches, this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_searches, container, false);
        ButterKnife.bind(this, view);

        mSearchList.setAdapter(adapter);
        // The fetch runs on every view creation, so returning by Back reloads the list from the
        // server.
        getSearches();

        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen gets a JSON snapshot of the search, not the object held in this
                // list.
                show(SelectDateFragment.newInstance(new Gson().toJson(searches.get(position))));
            }
        });
        mSearchList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                // Returning true marks the long press as handled, so the row's ordinary click does
                // not also open the search.
                return true;
            }
        });
        // No search JSON: the edit screen starts blank and in its "new" mode.
        mNewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(SearchEditFragment.newInstance(null));
            }
        });

        getActivity().setTitle(getString(R.string.auction_searches));
        return view;
    }

    public void getSearches() {
        api.getSearches(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                // Only success is overridden here, so the adapter changes only when a reply has
                // arrived.
                super.success(apiResult, response);
                // Clearing first makes a reload replace the rows instead of appending to them: two
                // stored searches reloaded stay two rows, not four.
                adapter.clear();
                adapter.addAll(apiResult.searches);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public so the adapter can open a row's search for editing. The entry is serialized the same
     * way as a tap on the row.
     */
    public void goToEdit(int position) {
        show(SearchEditFragment.newInstance(new Gson().toJson(searches.get(position))));
    }

    public void showDeleteDialog(final int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage("Delete Item?");
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The position was captured when the dialog opened, and the search's id is read
                // from the list only when Delete is tapped.
                api.deleteSearch(searches.get(which).id, new APICallback(api) {
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);
                        // The row is not removed locally. The whole list is fetched again, so the
                        // screen shows what the server now holds.
                        getSearches();
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel sends nothing to the server.
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.auction_searches, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
