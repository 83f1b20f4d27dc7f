/*
 * Adapts a string array to a list by inflating the community row layout for each position and
 * writing that position's string into its text view. The same array is handed to the base adapter,
 * which sizes the list, and is kept in a field that getView indexes.
 */
package info.mobile.gic.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.mobile.gic.R;

public class CommunityList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] commData;

    public CommunityList(Activity context, String web[]) {
        super(context, R.layout.communitylayout, web);
        this.context = context;
        this.commData = web;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        // The recycled view argument is ignored, so every call builds a new row; passing a null
        // parent means the row is not attached to anything here.
        View rView = li.inflate(R.layout.communitylayout, null, true);
        TextView txt = rView.findViewById(R.id.txt);
        txt.setText(commData[position]);

        return rView;
    }
}
