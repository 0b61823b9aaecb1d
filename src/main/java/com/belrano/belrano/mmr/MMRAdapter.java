/*
 * Shows one MMR price card per MMRItem in a RecyclerView. onCreateViewHolder inflates
 * listitem_mmr, and the ViewHolder's constructor binds its text views with Butter Knife.
 * onBindViewHolder then fills in the vehicle description, the average odometer and condition with
 * their values in bold, and the base and adjusted wholesale averages and ranges.
 */
package com.belrano.belrano.mmr;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.models.mmr.MMRItem;

import java.util.ArrayList;
import java.util.Locale;

public class MMRAdapter extends RecyclerView.Adapter<MMRAdapter.ViewHolder> {

    /**
     * The caller's list is kept as is, not copied, and its size is the item count.
     */
    private ArrayList<MMRItem> mDataSet;

    public MMRAdapter(ArrayList<MMRItem> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public MMRAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_mmr, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MMRAdapter.ViewHolder holder, int position) {
        MMRItem mmr = mDataSet.get(position);

        // The grade is scaled down by ten, so 35 becomes 3.5 and is printed as "3.5".
        Double avgGrade = mmr.average_grade / 10.0;

        holder.mDescription.setText(String.format("%s %s %s %s", mmr.description.year, mmr.description.make, mmr.description.model, mmr.description.trim));
        String avgOdo = String.format(Locale.US, "Avg Odo (%s): ", mmr.odometer_units);
        // %,d groups thousands, so 45231 shows as "45,231"; it needs an integral value.
        String avgOdoVal = String.format(Locale.US, "%,d", mmr.average_odometer);
        SpannableStringBuilder avgOdoFinal = new SpannableStringBuilder(avgOdo + avgOdoVal);
        // The bold span starts right after the label, so only the number is bold.
        avgOdoFinal.setSpan(new StyleSpan(Typeface.BOLD), avgOdo.length(), avgOdoFinal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mAverageOdo.setText(avgOdoFinal);

        String avgCond = String.format(Locale.US, "%.1f", avgGrade);
        SpannableStringBuilder avgCondFinal = new SpannableStringBuilder("Avg Cond: " + avgCond);
        // 10 is the length of "Avg Cond: ", so the span again covers just the value.
        avgCondFinal.setSpan(new StyleSpan(Typeface.BOLD), 10, avgCondFinal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mAverageCond.setText(avgCondFinal);

        // Only the lower bound gets the dollar sign, so 12000 and 15500 show as "$12,000 -
        // 15,500". No Locale is given here, so grouping follows the device's default locale.
        holder.mBaseRange.setText(String.format("$%,d - %,d", mmr.wholesale.below, mmr.wholesale.above));
        holder.mBaseAverage.setText(String.format(Locale.US, "$%,d", mmr.wholesale.average));

        holder.mAdjustedAverage.setText(String.format(Locale.US, "$%,d", mmr.adjusted_pricing.wholesale.average));
        holder.mAdjustedRange.setText(String.format("$%,d - %,d", mmr.adjusted_pricing.wholesale.below, mmr.adjusted_pricing.wholesale.above));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.description)
        TextView mDescription;
        @BindView(R.id.avg_odo)
        TextView mAverageOdo;
        @BindView(R.id.avg_cond)
        TextView mAverageCond;
        @BindView(R.id.base_range)
        TextView mBaseRange;
        @BindView(R.id.base_avg)
        TextView mBaseAverage;
        @BindView(R.id.adj_avg)
        TextView mAdjustedAverage;
        @BindView(R.id.adj_range)
        TextView mAdjustedRange;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
