/*
 * Binds each DataModel of the given list to a row_item layout whose txtRowTitle shows the model's
 * title.
 */
package com.dratero.a1001_nuits_arabes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//The chapter list of IndexActivity: one row a chapter, showing its title
public class CustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;

    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated, without attaching it,
        // since the list adds it to the parent itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_item, parent, false);
        }
        TextView txtRowTitle = convertView.findViewById(R.id.txtRowTitle);
        txtRowTitle.setText(getItem(position).getTitle());
        return convertView;
    }
}
