package com.belrano.belrano.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrano.belrano.models.Sale;

import java.util.List;

/**
 * Rows of the sale list: the sale's name, then its lane number and how many vehicles matched.
 */
public class SalesAdapter extends ArrayAdapter<Sale> {

    public SalesAdapter(Context context, List<Sale> sales) {
        super(context, android.R.layout.simple_list_item_2, sales);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Sale sale = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(sale.name);
        // The "View All" row has no lane, so it shows the count alone.
        String count = sale.count + (sale.count == 1 ? " vehicle" : " vehicles");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(position == 0 ? count : "Lane " + sale.number + " - " + count);
        return convertView;
    }
}
