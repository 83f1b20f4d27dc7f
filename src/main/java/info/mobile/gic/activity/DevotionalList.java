/*
 * Binds each DevotionalData to a row of R.layout.layout3, putting the entry's month, day and title
 * into the date, date1 and txt views. The list passed in goes to ArrayAdapter, which uses it for
 * the row count, and is also kept here for getView, so both read the same entries.
 */
package info.mobile.gic.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.models.DevotionalData;

import java.util.List;

/**
 * Adapter listing devotionals as two short date fields plus a title, one row per entry.
 */
public class DevotionalList extends ArrayAdapter<DevotionalData> {

    private final Activity context;
    private final List<DevotionalData> devotionalDatas;

    public DevotionalList(Activity context,  List<DevotionalData> devotionalDatas) {
        // The super call hands ArrayAdapter the list, so getCount follows its size; an empty list
        // yields no rows and no getView calls.
        super(context, R.layout.layout3, devotionalDatas);
        this.context = context;
        this.devotionalDatas = devotionalDatas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored.
        LayoutInflater li = context.getLayoutInflater();
        View rView = li.inflate(R.layout.layout3, null, true);
        TextView month = rView.findViewById(R.id.date);
        TextView day = rView.findViewById(R.id.date1);
        TextView txt = rView.findViewById(R.id.txt);

        // Rows read from the same list the adapter was built with, so any change to that list must
        // be followed by notifyDataSetChanged.
        month.setText(devotionalDatas.get(position).getMonth());
        day.setText(devotionalDatas.get(position).getDay());
        txt.setText(devotionalDatas.get(position).getTitle());

        return rView;
    }
}
