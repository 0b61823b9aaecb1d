/*
 * Shows the saved auction searches inside a navigation drawer and keeps the toolbar's home button
 * in step with the fragment back stack. onCreate binds the layout's views, adds the first fragment
 * only on a fresh start, builds the drawer toggle, and then listens for back-stack changes. The
 * toggle shows the drawer icon while the back stack is empty and the up arrow once a fragment has
 * been pushed. setupDrawer must run before the first arrow update, because it creates
 * mDrawerToggle, which that update uses.
 */
package com.belrano.belrano.search;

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

/**
 * Main screen after sign-in: the saved auction searches, behind the navigation drawer. The toolbar
 * switches between the drawer icon and the up arrow as fragments are pushed.
 */
public class AuctionSearchesActivity extends BaseActivity {

    @BindView(R.id.content_frame)       FrameLayout mContentFrame;
    @BindView(R.id.auction_searches)    TextView mAuctionSearches;
    @BindView(R.id.my_vehicles)         TextView mMyVehicles;
    @BindView(R.id.mmr_lookup)          TextView mMmrLookup;
    @BindView(R.id.preferences)         TextView mPreferences;
    @BindView(R.id.left_drawer)         LinearLayout mLeftDrawer;
    @BindView(R.id.drawer_layout)       DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_layout);

        ButterKnife.bind(this);

        // On a fresh start only. After a recreation the fragment manager restores the content
        // fragment itself, so adding it again would stack a second copy. The onboarding check
        // likewise runs once rather than on every rotation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new AuctionSearchesFragment()).commit();
            // First screen after sign-in: asks for the Manheim account when none is stored.
            api.checkManheimOnboarding();
        }

        setupDrawer();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                setActionBarArrowDependingOnFragmentsBackStack();
            }
        });
        // The listener fires only on later changes, so this direct call sets the right indicator
        // for a back stack that was restored with the activity.
        setActionBarArrowDependingOnFragmentsBackStack();
    }

    private void setActionBarArrowDependingOnFragmentsBackStack() {
        // The count is the number of fragments pushed on top of the first screen.
        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        final boolean hasNoBackStack = backStackEntryCount == 0;
        // Example: a count of 0 keeps the drawer icon, while a count of 1 or more disables it, so
        // the toolbar shows the up arrow instead.
        mDrawerToggle.setDrawerIndicatorEnabled(hasNoBackStack);
    }

    public void setupDrawer() {
        DrawerItemClickListener listener = new DrawerItemClickListener();
        mAuctionSearches.setOnClickListener(listener);
        mMyVehicles.setOnClickListener(listener);
        mMmrLookup.setOnClickListener(listener);
        mPreferences.setOnClickListener(listener);
        // The auction searches entry starts selected because that is the screen onCreate shows
        // first; the other three entries are cleared.
        mAuctionSearches.setSelected(true);
        mMyVehicles.setSelected(false);
        mMmrLookup.setSelected(false);
        mPreferences.setSelected(false);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Closing the drawer reapplies the indicator for the current back stack.
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again for the new drawer
                // state.
                setActionBarArrowDependingOnFragmentsBackStack();
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Both flags are needed for home-button taps to reach onOptionsItemSelected, both for the
        // toggle and for the up-arrow branch.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so that the toggle can redraw its indicator for it.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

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

        // Reached for Home only when the toggle declines the tap, which happens while its drawer
        // indicator is off, that is, while fragments are stacked. An empty stack still consumes
        // the tap.
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Pops synchronously, so the back-stack listener has already switched the
                // indicator back when the stack reaches zero.
                getSupportFragmentManager().popBackStackImmediate();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
