/*
 * Binds the fragment's list and new-search button from the inflated view. Each lookup fails with
 * the field name if the id is missing or the view has another type. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.belrano.belrano.search;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class AuctionSearchesFragment_ViewBinding implements Unbinder {
  private AuctionSearchesFragment target;

  public AuctionSearchesFragment_ViewBinding(AuctionSearchesFragment target, View source) {
    this.target = target;

    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchList'", ListView.class);
    target.mNewSearch = Utils.findRequiredViewAsType(source, R.id.new_search, "field 'mNewSearch'", Button.class);
  }

  @Override
  public void unbind() {
    AuctionSearchesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchList = null;
    target.mNewSearch = null;
  }
}
