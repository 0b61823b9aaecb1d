/*
 * Lists auction vehicles as rows, reusing row views as the list scrolls, and lets each row toggle
 * that vehicle's favorite state through the API. getView inflates the row layout once per row view
 * and stores a ViewHolder in the view's tag. Every later call only rebinds the holder's views to
 * the vehicle at the requested position. A tap on the star sends a create or delete request chosen
 * by the vehicle's current flag. Only the success callback flips the flag and repaints the star.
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
import com.belrano.belrano.api.API;
import com.belrano.belrano.api.APICallback;
import com.belrano.belrano.models.APIResult;
import com.belrano.belrano.models.Vehicle;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

public class VehicleAdapter extends ArrayAdapter<Vehicle> {

    /**
     * The same list handed to the superclass; getView reads each position from it directly.
     */
    private List<Vehicle> items;
    private Context context;
    private LayoutInflater mInflater;
    private API api;

    /**
     * Holds a row's child views so a reused row skips repeated view lookups; ButterKnife.bind
     * fills the fields through the generated binding.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.ymmt)
        TextView mYmmt;
        @BindView(R.id.lane_run)
        TextView mLaneRunLocation;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.odo)
        TextView mOdo;
        @BindView(R.id.vin)
        TextView mVin;
        @BindView(R.id.eng_tr)
        TextView mEngTr;
        @BindView(R.id.cr)
        TextView mCr;
        @BindView(R.id.fav)
        ImageView fav;
        @BindView(R.id.location)
        TextView mLocation;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public VehicleAdapter(Context context, List<Vehicle> items, API api) {
        // Resource 0 is passed because getView inflates its own layout and never falls back on the
        // superclass's view creation.
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.api = api;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A non-null convertView was built by this method on an earlier call, so its tag is always
        // a ViewHolder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listitem_vehicle, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Vehicle item = items.get(position);

        if (item.images != null) {
            // Loads the small image scaled to fit an 80 by 80 box with its aspect ratio kept, and
            // shows the placeholder until the load completes.
            Picasso.with(context)
                    .load(item.images.small)
                    .placeholder(R.drawable.thumb_placeholder)
                    .resize(80, 80)
                    .centerInside()
                    .into(holder.mImage);
        } else {
            // A recycled row drops the last vehicle's image, and its load if still pending.
            Picasso.with(context).cancelRequest(holder.mImage);
            holder.mImage.setImageResource(R.drawable.thumb_placeholder);
        }

        String ymmt = "";

        if (item.description != null) {
            ymmt = item.description;
        }

        holder.mYmmt.setText(ymmt);
        holder.mLaneRunLocation.setText(String.valueOf(item.run));
        // The leading comma joins this text to the run number shown in the neighbouring view.
        holder.mLocation.setText(", " + item.location);
        holder.mColor.setText(item.color.toUpperCase());

        // US grouping gives a fixed format on every device; an odometer of 123456 shows as "ODO:
        // 123,456".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        holder.mOdo.setText("ODO: " + formatter.format(item.odo));

        holder.mVin.setText(item.vin);
        holder.mEngTr.setText("ENG/TR: " + item.engtr.toUpperCase());

        if (item.condition_report_rating != null) {
            holder.mCr.setText("CR: " + item.condition_report_rating);
        } else {
            holder.mCr.setText("");
        }

        // The listener is replaced on every bind, so a reused row's star acts on the vehicle it
        // now shows, not on an earlier one.
        holder.fav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                APICallback callback = new APICallback(api) {

                    @Override
                    public void success(APIResult apiResult, Response response) {
                        super.success(apiResult, response);

                        if (!item.is_favorite) {
                            item.is_favorite = true;
                            api.addFavoriteCrouton(item.vin);
                        } else {
                            item.is_favorite = false;
                            api.removeFavoriteCrouton(item.vin);
                        }

                        holder.fav.setImageDrawable(VehicleAdapter.this.getContext().getResources().getDrawable(item.is_favorite ? R.drawable.fav_on : R.drawable.fav));
                    }
                };

                // The request is chosen from the flag before any change: a favorite is deleted and
                // any other vehicle is created as a favorite. The success callback then inverts
                // the flag.
                if (item.is_favorite) {
                    api.deleteFavorite(item.vin, callback);
                } else {
                    api.createFavorite(item.vin, callback);
                }
            }

        });

        // The star is redrawn from the current flag on each bind, so a reused row never keeps the
        // previous vehicle's star.
        holder.fav.setImageDrawable(getContext().getResources().getDrawable(item.is_favorite ? R.drawable.fav_on : R.drawable.fav));

        return convertView;
    }
}
