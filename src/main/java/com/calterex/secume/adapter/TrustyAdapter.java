/*
 * Binds a list of trusty numbers to rows, one number string per row; setItems replaces the list
 * and redraws every row.
 */
package com.calterex.secume.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calterex.securmi.R;

import java.util.List;

/**
 * A row a trusty person's number.
 */
public class TrustyAdapter extends RecyclerView.Adapter<TrustyAdapter.ViewHolder> {

    private List<String> items;
    private final Context context;

    public TrustyAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The list is held as given; a later change to it shows only after setItems or another notify.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trusty, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows the stored string as is, e.g. "+919876543210".
        holder.numberView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView numberView;

        ViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.trusty_number);
        }
    }
}
