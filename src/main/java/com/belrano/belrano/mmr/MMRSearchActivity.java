/*
 * Hosts the MMR screens in a drawer layout, starting with a lookup-method fragment. The toolbar
 * shows the drawer icon at the root and an up arrow whenever fragments sit on the back stack. The
 * home button either toggles the drawer through mDrawerToggle or pops one back-stack entry.
 * setupDrawer must run before the first back-stack check, because that check uses mDrawerToggle.
 */
package com.belrano.belrano.mmr;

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

public class MMRSearchActivity extends BaseActivity {

	@BindView(R.id.content_frame) FrameLayout mContentFrame;
	@BindView(R.id.auction_searches) TextView mAuctionSearches;
	@BindView(R.id.my_vehicles) TextView mMyVehicles;
	@BindView(R.id.mmr_lookup) TextView mMmrLookup;
	@BindView(R.id.preferences) TextView mPreferences;
	@BindView(R.id.left_drawer) LinearLayout mLeftDrawer;
	@BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;

	private CharSequence mTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		ButterKnife.bind(this);

		// After recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new MMRLookupMethodFragment()).commit();
		}

		setupDrawer();

		// toggle the home button depending on current fragment in the backstack
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				setActionBarArrowDependingOnFragmentsBackStack();
			}
		});
		// initial setup
		setActionBarArrowDependingOnFragmentsBackStack();
	}

	private void setActionBarArrowDependingOnFragmentsBackStack() {
		// The root is an empty back stack: only the first fragment is showing.
		boolean atRoot = (getSupportFragmentManager().getBackStackEntryCount() == 0);

		if (atRoot) {
			mDrawerToggle.setDrawerIndicatorEnabled(true);
		}
		else {
			mDrawerToggle.setDrawerIndicatorEnabled(false);
		}
	}

	public void setupDrawer() {
		DrawerItemClickListener drawerListener = new DrawerItemClickListener();
		mAuctionSearches.setOnClickListener(drawerListener);
		mMyVehicles.setOnClickListener(drawerListener);
		mMmrLookup.setOnClickListener(drawerListener);
		mPreferences.setOnClickListener(drawerListener);

		mAuctionSearches.setSelected(false);
		mMyVehicles.setSelected(false);
		// Marks the MMR lookup entry as the current section among the four drawer items.
		mMmrLookup.setSelected(true);
		mPreferences.setSelected(false);

		// Reassigns the field already bound by ButterKnife, using the same id.
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// On close the indicator is set again from the back stack, so the up arrow returns
				// if fragments are stacked.
				setActionBarArrowDependingOnFragmentsBackStack();
				invalidateOptionsMenu();
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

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
		// Pass any configuration change to the drawer toggle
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

		// Handle your other action bar items...
		switch (item.getItemId()) {
			case android.R.id.home:
				// At the root nothing is popped, but the event is still reported as handled.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStackImmediate();
				}
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
