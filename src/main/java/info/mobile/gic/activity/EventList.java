/*
 * Adapts a list of event records to rows of the event layout, showing each record's month, day and
 * description in three text views. The same list is given to the base adapter and kept in a field,
 * and getView reads the record at the requested position from that field.
 */
package info.mobile.gic.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.models.EventData;

import java.util.List;

public class EventList extends ArrayAdapter<EventData> {

    private final Activity context;
    private final List<EventData> eventDatas;

    public EventList(Activity context,  List<EventData> eventDatas) {
        super(context, R.layout.eventlayout, eventDatas);
        this.context = context;
        this.eventDatas = eventDatas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        // The recycled view is ignored, so every call inflates a fresh row.
        View rView = li.inflate(R.layout.eventlayout, null, true);
        TextView month = rView.findViewById(R.id.date);
        TextView day = rView.findViewById(R.id.date1);
        TextView txt = rView.findViewById(R.id.txt);

        month.setText(eventDatas.get(position).getSmonth());
        day.setText(eventDatas.get(position).getSday());
        txt.setText(eventDatas.get(position).getDescription());

        return rView;
    }
}
