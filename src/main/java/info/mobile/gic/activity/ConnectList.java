/*
 * Adapts two parallel arrays to rows of the connect layout: the label at a position goes into the
 * text view and the image resource id at the same index goes into the image view. The base adapter
 * sizes the list from the label array alone.
 */
package info.mobile.gic.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.mobile.gic.R;

public class ConnectList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;

    public ConnectList(Activity context, String web[], Integer imageId[]) {
        super(context, R.layout.connectlayout, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        View rView = li.inflate(R.layout.connectlayout, null, true);
        TextView txt = rView.findViewById(R.id.txt);
        ImageView img = rView.findViewById(R.id.img);
        txt.setText(web[position]);
        // imageId needs at least as many entries as web, or the trailing rows throw
        // ArrayIndexOutOfBoundsException; each entry must be a drawable resource id.
        img.setImageResource(imageId[position]);

        return rView;
    }
}
