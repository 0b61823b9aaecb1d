/*
 * List adapter that shows one string per row from the given list, each row with a button that asks
 * the owning CREmailSettingsFragment to show its delete dialog for that row's position. Rows are
 * recycled: a new row is inflated only when no convertView is passed, and its ViewHolder is stored
 * as the view tag so later reuse skips the lookups.
 */
package com.belrano.belrano.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrano.belrano.R;
import com.belrano.belrano.api.API;

import java.util.List;

public class CREmailAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;

    private Context context;
    private List<String> items;
    private API api;
    private CREmailSettingsFragment fragment;

    public CREmailAdapter(Context context, List<String> items, API api, CREmailSettingsFragment fragment) {
        // The resource id is 0 because getView inflates its own row layout instead of using the
        // ArrayAdapter default.
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.api = api;
        this.fragment = fragment;
    }

    static class ViewHolder {
        @BindView(R.id.name) TextView mName;
        @BindView(R.id.button) Button mButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row already carries the holder that was tagged when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listitem_cremail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.mName.setText(items.get(position));
        // The listener is replaced on every call, so a recycled row deletes the position it now
        // shows; for example, a row first built for position 0 and reused for position 5 deletes
        // item 5.
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showDeleteDialog(position);
            }
        });

        return convertView;
    }
}
