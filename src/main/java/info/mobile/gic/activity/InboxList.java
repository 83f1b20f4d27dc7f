/*
 * Adapts inbox messages to rows that show title, body and date, and starts an ImageDownloaderTask
 * for each row to load the message's image URL into that row's image view. Every getView call
 * inflates a fresh inboxlay row and starts its own download.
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
import info.mobile.gic.adapters.ImageDownloaderTask;
import info.mobile.gic.models.InboxData;

import java.util.List;

public class InboxList extends ArrayAdapter<InboxData> {

    private final Activity context;
    private final List<InboxData> inboxDatas;
    /**
     * Holds the image view of the row built most recently; each getView call overwrites it.
     */
    ImageView imageView;

    public InboxList(Activity context,  List<InboxData> inboxDatas) {
        // The base adapter is given layout3, but rows come from inboxlay because getView is
        // overridden and inflates that layout.
        super(context, R.layout.layout3, inboxDatas);
        this.context = context;
        this.inboxDatas = inboxDatas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = context.getLayoutInflater();
        View rView = li.inflate(R.layout.inboxlay, null, true);

        InboxData inboxData = inboxDatas.get(position);

        TextView title = rView.findViewById(R.id.title);
        TextView body = rView.findViewById(R.id.body);
        TextView date = rView.findViewById(R.id.date);

        title.setText(inboxData.getTitle());
        body.setText(inboxData.getBody());
        date.setText(inboxData.getDate());

        //Load images in background
        String imageURL = inboxData.getImage();
        imageView = rView.findViewById(R.id.imgInbox);
        // The download starts only when the inflated row contains an imgInbox view.
        if(imageView != null){
            ImageDownloaderTask imageDownloaderTask = new ImageDownloaderTask(imageView);
            imageDownloaderTask.execute(imageURL);
        }

        return rView;
    }
}
