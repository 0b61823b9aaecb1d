/*
 * Hosts the preference screens inside a navigation drawer layout, starting with
 * PreferencesFragment in content_frame. A back-stack listener switches the action bar home control
 * between the drawer toggle, when no fragment has been pushed, and a control that pops the stack.
 * setupDrawer must run before the first indicator update because it creates mDrawerToggle.
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected also use mDrawerToggle.
 */
package com.belrano.belrano.preferences;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.utils.BaseActivity;

public class PreferencesActivity extends BaseActivity {

    @BindView(R.id.content_frame)
    FrameLayout mContentFrame;

    @BindView(R.id.auction_searches)
    TextView mAuctionSearches;

    @BindView(R.id.my_vehicles)
    TextView mMyVehicles;

    @BindView(R.id.mmr_lookup)
    TextView mMmrLookup;

    @BindView(R.id.preferences)
    TextView mPreferences;

    @BindView(R.id.left_drawer)
    LinearLayout mLeftDrawer;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;


    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_layout);
        ButterKnife.bind(this);
        // On re-creation the fragment manager restores the fragment it already holds, so adding
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new PreferencesFragment())
                    .commit();
        }

        setupDrawer();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setActionBarArrowDependingOnFragmentsBackStack();
            }
        });
        // Called once directly because the listener fires only on later back-stack changes.
        setActionBarArrowDependingOnFragmentsBackStack();
    }

    private void setActionBarArrowDependingOnFragmentsBackStack() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // A count of 0 enables the drawer indicator; any higher count disables it, so the
        // home-as-up arrow enabled in setupDrawer shows instead.
        boolean showBackArrow = backStackEntryCount == 0;
        mDrawerToggle.setDrawerIndicatorEnabled(showBackArrow);
    }

    public void setupDrawer(){
        DrawerItemClickListener drawerItemClickListener = new DrawerItemClickListener();
        mAuctionSearches.setOnClickListener(drawerItemClickListener);
        mMyVehicles.setOnClickListener(drawerItemClickListener);
        mMmrLookup.setOnClickListener(drawerItemClickListener);
        mPreferences.setOnClickListener(drawerItemClickListener);

        mAuctionSearches.setSelected(false);
        mMyVehicles.setSelected(false);
        mMmrLookup.setSelected(false);
        // Marks Preferences as the current drawer item, since this activity shows the preference
        // screens.
        mPreferences.setSelected(true);

        mDrawerLayout = findViewById(R.id.drawer_layout);



        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                setActionBarArrowDependingOnFragmentsBackStack();
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        // As the drawer listener, the toggle keeps its indicator in step with the drawer opening
        // and closing.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after restored state is applied, so the indicator matches whether the drawer is
        // open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch(item.getItemId()) {
            case android.R.id.home:
                // Reached when the toggle did not handle home, as happens once its indicator is
                // disabled; it pops one entry, and with an empty stack it still consumes the
                // click.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
