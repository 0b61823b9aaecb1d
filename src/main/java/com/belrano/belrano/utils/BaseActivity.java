package com.belrano.belrano.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrano.belrano.BSCAApp;
import com.belrano.belrano.R;
import com.belrano.belrano.api.API;
import com.belrano.belrano.mmr.MMRSearchActivity;
import com.belrano.belrano.preferences.PreferencesActivity;
import com.belrano.belrano.savedVehicles.SavedVehiclesActivity;
import com.belrano.belrano.search.AuctionSearchesActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * BaseActivity
 * Holds logic which is common to all activities.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every activity shares one API instance; init_api points its context at the
     * current activity.
     */
    public static API api;


    public void init_api(){
        if(api == null) {
            api = new API(this);
        }else{
            api.setContext(this);
        }
    }


    /*
     * Initialize API for other classes extending AppCompatActivity
     * get Tracker for Google Analytics
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate and again in onResume, so on returning to an activity the shared API
        // holds that activity, not the last one shown.
        init_api();

        // ++ Google Analytics
        // Obtain the shared Tracker instance.
        Tracker tracker = ((BSCAApp)this.getApplication()).getTracker();
        // The screen name is the concrete subclass's simple name, so each activity is reported
        // separately. One view hit is sent per onCreate, including recreation after a
        // configuration change.
        tracker.setScreenName(this.getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
        // -- Google Analytics
    }

    @Override
    protected void onResume() {
        super.onResume();
        init_api();
    }

    /**
     * Menu creation
     *
     * @param menu the menu
     * @return true/false - if menu creation passed or failed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Menu item selection handler
     *
     * @param item the menu item
     * @return true/false - if menu item selection passed or failed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handled here for every subclass; uses the shared api that onCreate has already set.
        if (id == R.id.server_environment) {

            api.displayServerDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /* ITEM CLICK LISTENER
     * Listens for clicks on items in the navigation drawer
     * uses switch case to determine which item was clicked
     * calls respective activity for options
     */
    public class DrawerItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();

            switch (v.getId()) {
                case R.id.auction_searches:
                    Intent auctionSearches = new Intent(BaseActivity.this, AuctionSearchesActivity.class);
                    // If the target activity is already in the task, the activities above it are
                    // removed rather than another copy being stacked.
                    auctionSearches.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(auctionSearches);
                    break;
                case R.id.my_vehicles:
                    Intent myVehicles = new Intent(BaseActivity.this, SavedVehiclesActivity.class);
                    myVehicles.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myVehicles);
                    break;
                case R.id.mmr_lookup:
                    Intent mmrLookup = new Intent(BaseActivity.this, MMRSearchActivity.class);
                    mmrLookup.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mmrLookup);
                    break;
                case R.id.preferences:
                    Intent preferences = new Intent(BaseActivity.this, PreferencesActivity.class);
                    preferences.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(preferences);
                    break;
            }
        }
    }

}
