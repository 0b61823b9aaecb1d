package com.belrano.belrano.savedVehicles;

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
import com.belrano.belrano.api.API;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Favorite;
import com.belrano.belrano.models.Vehicle;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

/**
 * Backs the saved-vehicles list. Each row shows one Favorite's vehicle and a star that adds or
 * removes it on the server.
 */
public class FavoriteAdapter extends ArrayAdapter<Favorite> {

    private LayoutInflater mInflater;
    private Context context;

    private List<Favorite> items;

    private API api;
    SavedVehiclesFragment fragment;

    public FavoriteAdapter(Context context, List<Favorite> items, API api, SavedVehiclesFragment fragment) {
        // Resource id 0 is fine because getView inflates its own row layout.
        super(context, 0, items);
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items =  items;
        this.api = api;
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_vehicle, parent, false);

            holder = new ViewHolder(convertView);

            // Bind the data efficiently with the holder.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are indexed the same as the backing list, so position picks this row's vehicle.
        final Favorite favorite = items.get(position);
        final Vehicle item = favorite.vehicle;

        if (item.images != null) {
            Picasso.with(context)
                    .load(item.images.small)
                    .placeholder(R.drawable.thumb_placeholder)
                    .resize(60, 60)
                    .centerInside()
                    .into(holder.mImage);
        } else {
            // A recycled row drops the last vehicle's image, and its load if still pending.
            Picasso.with(context).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.thumb_placeholder);
        }

        // A null description is shown as an empty line rather than the text "null".
        final String description = item.description != null ? item.description : "";
        holder.mYmmt.setText(description);
        holder.mLaneRunLocation.setText(String.valueOf(item.run));
        holder.mLocation.setText(", " + item.location);
        holder.mColor.setText(item.color.toUpperCase());
        // Always uses US grouping whatever the device locale, e.g. 45210 becomes "ODO: 45,210".
        holder.mOdo.setText("ODO: " + NumberFormat.getNumberInstance(Locale.US).format(item.odo));
        holder.mVin.setText(item.vin);
        holder.mEngTr.setText("ENG/TR: " +  item.engtr.toUpperCase());
        if (item.condition_report_rating != null) {
            holder.mCr.setText("CR: " + item.condition_report_rating);
        } else {
            holder.mCr.setText("");
        }

        // The listener is replaced on every bind, so a recycled row always acts on the item and
        // position it shows now.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICallback callback = new APICallback(api) {
                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);

                        // The flag flips only after the server reports success, so a failed
                        // request leaves the star as it was.
                        if (!item.is_favorite) {
                            item.is_favorite = true;
                            api.addFavoriteCrouton(item.vin);
                        } else {
                            item.is_favorite = false;
                            // Removes the row from the adapter's list and from the fragment's
                            // list, so a later view rebuild from the fragment's cache does not
                            // bring it back. By the favorite itself, as earlier rows may have gone
                            // since this one was drawn.
                            items.remove(favorite);
                            fragment.favorites.remove(favorite);
                            api.removeFavoriteCrouton(item.vin);
                            notifyDataSetChanged();
                        }
                        // Redraws the star from the new state once the request has succeeded.
                        holder.fav.setImageDrawable(getContext().getResources().getDrawable(item.is_favorite ? R.drawable.fav_on : R.drawable.fav));
                    }
                };
                // The current flag picks the request, and the callback above then inverts it.
                if (item.is_favorite) {
                    api.deleteFavorite(item.vin, callback);
                } else {
                    api.createFavorite(item.vin, callback);
                }
            }
        });


        // Set on every bind because a recycled row may still show another vehicle's star.
        holder.fav.setImageDrawable(getContext().getResources().getDrawable(item.is_favorite ? R.drawable.fav_on : R.drawable.fav));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image) ImageView mImage;
        @BindView(R.id.ymmt) TextView mYmmt;
        @BindView(R.id.lane_run) TextView mLaneRunLocation;
        @BindView(R.id.color) TextView mColor;
        @BindView(R.id.odo) TextView mOdo;
        @BindView(R.id.vin) TextView mVin;
        @BindView(R.id.eng_tr) TextView mEngTr;
        @BindView(R.id.cr) TextView mCr;
        @BindView(R.id.fav) ImageView fav;
        @BindView(R.id.location) TextView mLocation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
