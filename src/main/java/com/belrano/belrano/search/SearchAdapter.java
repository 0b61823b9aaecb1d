/*
 * Turns a list of saved Search records into list rows, one row per search. getView reuses a row
 * when one is passed in and fetches its ViewHolder from the row's tag; otherwise it inflates a new
 * row and tags it. It then fills the name, vehicle, year and odometer lines from the record,
 * hiding a line when its data is missing. The edit icon sends the row's position back to the
 * owning fragment's goToEdit.
 */
package com.belrano.belrano.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.models.Search;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends ArrayAdapter<Search> {
    private AuctionSearchesFragment fragment;
    private Context context;

    private LayoutInflater mInflater;
    private List<Search> items;

    /**
     * Resource id 0 is passed because getView inflates its own layout. items is the same list the
     * base adapter holds, so positions match.
     */
    public SearchAdapter(Context context, List<Search> objects, AuctionSearchesFragment fragment) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row keeps the text and visibility of the search it last showed, so each line
        // below sets both every time.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listitem_searches, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Search searchItem = items.get(position);

        // Set name
        if (searchItem.location != null) {
            holder.mName.setVisibility(View.VISIBLE);
            holder.mName.setText(searchItem.location.name);
        } else {
            holder.mName.setVisibility(View.GONE);
        }

        // Set make-model-type
        String makeModelType = "";
        // Present parts are upper-cased and joined with spaces. For example, make "ford", no model
        // and trim "xlt" give "FORD XLT". With no make, the text starts with a space, as in "
        // F150".
        if (searchItem.make != null && searchItem.make.name != null) {
            makeModelType += searchItem.make.name.toUpperCase();
        }

        if (searchItem.model != null && searchItem.model.name != null) {
            makeModelType += " " + searchItem.model.name.toUpperCase();
        }

        if (searchItem.trim != null && searchItem.trim.name != null) {
            makeModelType += " " + searchItem.trim.name.toUpperCase();
        }

        holder.mMakeModelType.setText(makeModelType);

        // Set years
        String yearRange = "";
        // The year line stays visible if either bound is set. Min 2010 and max 2015 give "2010 -
        // 2015"; only max 2015 gives " - 2015".
        if (searchItem.min_year != null) {
            holder.mYear.setVisibility(View.VISIBLE);
            yearRange += "" + searchItem.min_year;
        } else {
            holder.mYear.setVisibility(View.GONE);
        }

        if (searchItem.max_year != null) {
            holder.mYear.setVisibility(View.VISIBLE);
            yearRange += " - " + searchItem.max_year;
        }

        holder.mYear.setText(yearRange);

        // Set Odo
        String odoRange = "";
        // The US format adds commas. Min 10000 and max 50000 give "10,000 - 50,000 Miles". The
        // unit is only added when there is a max, so a lone min of 10000 shows as "10,000".
        if (searchItem.min_odo != null) {
            holder.mOdo.setVisibility(View.VISIBLE);
            odoRange += "" + NumberFormat.getNumberInstance(Locale.US).format(searchItem.min_odo);
        } else {
            holder.mOdo.setVisibility(View.GONE);
        }

        if (searchItem.max_odo != null) {
            holder.mOdo.setVisibility(View.VISIBLE);
            odoRange += " - " + NumberFormat.getNumberInstance(Locale.US).format(searchItem.max_odo) + " Miles";
        }

        holder.mOdo.setText(odoRange);

        // Edit on click
        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.goToEdit(position);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's views once so that scrolling does not repeat the view lookups. The constructor
     * fills the fields through the binding class.
     */
    static class ViewHolder {
        @BindView(R.id.edit)                 ImageView mEdit;
        @BindView(R.id.name)                 TextView mName;
        @BindView(R.id.year)                 TextView mYear;
        @BindView(R.id.make_model_type)      TextView mMakeModelType;
        @BindView(R.id.odo)                  TextView mOdo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
