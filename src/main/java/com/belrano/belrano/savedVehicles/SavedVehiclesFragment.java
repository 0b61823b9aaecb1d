/*
 * Shows the user's saved vehicles in a ListView and lets them open or delete one. The favorites
 * list lives in the fragment, which is retained across configuration changes, while a new adapter
 * is built with every view. onCreateView shows the cached list if it has entries and otherwise
 * requests it from the API; a successful load replaces favorites and copies it into the adapter
 * through updateListView. Tapping a row pushes a VehicleDetailsFragment onto the back stack, and a
 * long press asks before deleting. FavoriteAdapter also removes entries from favorites when a
 * row's star is cleared.
 */
package com.belrano.belrano.savedVehicles;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Favorite;
import com.belrano.belrano.search.VehicleDetailsFragment;
import com.belrano.belrano.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class SavedVehiclesFragment extends BaseFragment {

    /**
     * Null until onCreateView binds it, and updateListView depends on it.
     */
    @BindView(R.id.vehicle_list) ListView listView;
    @BindView(R.id.no_vehicles) TextView mNoVehicles;

    /**
     * Replaced in every onCreateView, so it always belongs to the current view and activity.
     */
    FavoriteAdapter adapter;
    /**
     * Starts empty in onCreate and is replaced wholesale by each load. It survives view rebuilds
     * because the instance is retained.
     */
    List<Favorite> favorites;

    public static SavedVehiclesFragment newInstance() {
        SavedVehiclesFragment fragment = new SavedVehiclesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favorites = new ArrayList<>();
        setHasOptionsMenu(true);
        // Keeps this instance, and so favorites, across activity recreation, so a rotation with a
        // non-empty list shows it again without a new request.
        setRetainInstance(true);
    }

    public void getVehicles() {
        // The request is asynchronous, and the list is redrawn only when success runs.
        api.getFavorites(new APICallback(api) {
            @Override
            public void success(APIResult apiResult, Response response) {
                super.success(apiResult, response);
                // The cached list is swapped for the server's, not merged with it.
                favorites = apiResult.favorites;
                updateListView();
            }
        });
    }

    private void updateListView() {
        // Attaching the adapter on each call makes the newest adapter the live one after a view
        // rebuild.
        listView.setAdapter(adapter);
        // clear and addAll copy favorites into the adapter's own list, so the two lists stay
        // separate and a removal must be made in both.
        adapter.clear();
        adapter.addAll(favorites);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_vehicles, container, false);
        ButterKnife.bind(this, view);

        // Made with each view, for the activity that shows it now. The adapter keeps its own
        // backing list; loads are copied into it through clear and addAll.
        adapter = new FavoriteAdapter(getActivity(), new ArrayList<Favorite>(), api, this);
        // Shows the no-vehicles text whenever the adapter has zero rows.
        listView.setEmptyView(mNoVehicles);

        // An empty cache falls through to a new request, so a user with no favorites causes a
        // request on every view creation.
        if (favorites != null && !favorites.isEmpty()) {
            updateListView();
        } else {
            getVehicles();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Reads the row through the list view, so it matches exactly what the adapter
                // shows at that position.
                Favorite favorite = (Favorite) listView.getItemAtPosition(which);
                VehicleDetailsFragment vehicleDetailsFragment = VehicleDetailsFragment.newInstance(favorite.vehicle.vin);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, vehicleDetailsFragment);
                // The back stack entry lets back or the home arrow return to this list, and the
                // activity's listener switches the drawer icon to the arrow.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {
                showDeleteDialog(i);
                // Returning true consumes the press, so no click follows it.
                return true;
            }
        });

        getActivity().setTitle(getString(R.string.vehicles));

        return view;
    }

    /**
     * which is a list position that indexes favorites directly. This holds because updateListView
     * copies favorites into the adapter in the same order.
     */
    public void showDeleteDialog(final int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setMessage("Delete Item?");
        builder.setPositiveButton(R.string.delete,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The row is removed right away below, without waiting for the delete request's
                // result.
                api.deleteFavorite(favorites.get(which).vehicle.vin, new APICallback(api));
                // Removed by index only after the vin is read; removing first would shift the
                // index onto the next favorite.
                favorites.remove(which);
                updateListView();
            }
        });
        builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the auction_searches menu to the activity's menu, and setHasOptionsMenu in onCreate
        // is what makes this method run.
        inflater.inflate(R.menu.auction_searches, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
