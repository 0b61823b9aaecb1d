/*
 * Connects the seven TextView fields of MMRAdapter.ViewHolder to their views by id within the
 * inflated row, and releases them again on unbind.
 */
package com.belrano.belrano.mmr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrano.belrano.R;

public class MMRAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MMRAdapter.ViewHolder target;

  public MMRAdapter$ViewHolder_ViewBinding(MMRAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws with a message naming the field if the id is missing
    // from source.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mAverageOdo = Utils.findRequiredViewAsType(source, R.id.avg_odo, "field 'mAverageOdo'", TextView.class);
    target.mAverageCond = Utils.findRequiredViewAsType(source, R.id.avg_cond, "field 'mAverageCond'", TextView.class);
    target.mBaseRange = Utils.findRequiredViewAsType(source, R.id.base_range, "field 'mBaseRange'", TextView.class);
    target.mBaseAverage = Utils.findRequiredViewAsType(source, R.id.base_avg, "field 'mBaseAverage'", TextView.class);
    target.mAdjustedAverage = Utils.findRequiredViewAsType(source, R.id.adj_avg, "field 'mAdjustedAverage'", TextView.class);
    target.mAdjustedRange = Utils.findRequiredViewAsType(source, R.id.adj_range, "field 'mAdjustedRange'", TextView.class);
  }

  @Override
  public void unbind() {
    MMRAdapter.ViewHolder target = this.target;
    // unbind can run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mDescription = null;
    target.mAverageOdo = null;
    target.mAverageCond = null;
    target.mBaseRange = null;
    target.mBaseAverage = null;
    target.mAdjustedAverage = null;
    target.mAdjustedRange = null;
  }
}
