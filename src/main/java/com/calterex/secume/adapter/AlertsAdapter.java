/*
 * Binds a list of users to alert rows showing each user's name and alert message; tapping a row
 * starts the alert screen with that user's uid as the user_uid extra. setItems swaps the whole
 * list and redraws every row.
 */
package com.calterex.secume.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calterex.securmi.R;
import com.calterex.secume.AlertShowActivity;
import com.calterex.secume.model.User;

import java.util.List;

/**
 * A row a user who raised an alert; tapping it shows that alert.
 */
public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {

    /**
     * Held as given and replaced whole by setItems; the count and each bind read it directly, so
     * changing it elsewhere shows only after a notify.
     */
    private List<User> items;
    private final Context context;

    public AlertsAdapter(List<User> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<User> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener reads the user bound at this position when the row is
        // tapped.
        final User user = items.get(position);
        holder.nameView.setText(user.name);
        // Each user in the list needs a non-null alert; the list screen's test passes only users
        // whose alert is active.
        holder.messageView.setText(user.alert.message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is the application's, so the screen starts in a new task.
                Intent intent = new Intent(context, AlertShowActivity.class);
                intent.putExtra("user_uid", user.uid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TextView messageView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.alert_name);
            // Both ids must exist in item_alert, or the holder's views are null and binding fails.
            messageView = itemView.findViewById(R.id.alert_message);
        }
    }
}
