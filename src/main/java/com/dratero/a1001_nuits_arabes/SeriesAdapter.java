/*
 * Shows one row_item for each entry of appName and, on a tap, opens a market: view of the package
 * at the same index of packageName. Each holder gets its click listener once, when it is created,
 * and finds the row it stands for only when tapped.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

//The app list of SeriesActivity: a tap on an app opens its store page
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    Context context;
    String[] appName;
    /**
     * Parallel to appName: the row count comes from appName, so this array needs an entry for
     * every index of it.
     */
    String[] packageName;

    public SeriesAdapter(Context context, String[] appName, String[] packageName) {
        this.context = context;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtRowTitle.setText(appName[position]);
    }

    @Override
    public int getItemCount() {
        return appName.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtRowTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            txtRowTitle = itemView.findViewById(R.id.txtRowTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time because a holder is rebound to other rows
                    // as the list scrolls.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName[getAdapterPosition()]));
                    context.startActivity(intent);
                }
            });
        }
    }
}
