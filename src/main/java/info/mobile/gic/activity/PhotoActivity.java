/*
 * Lists photos with captions. GICSetup.loadPhoto fills photoDatas from storage, and an inline
 * ArrayAdapter inflates imagelayout rows that show each caption and start an ImageDownloaderTask
 * on each image address. Nothing is fetched from the server here, so the screen shows only what
 * was saved before it opened.
 */
package info.mobile.gic.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.adapters.ImageDownloaderTask;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.PhotoData;

import java.util.List;

/**
 * Shows the photos of the album that GalleryActivity saved last, each with its caption.
 */
public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Photos");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        GICSetup setup = new GICSetup();
        setup.loadPhoto(getApplicationContext());
        // Final so the anonymous adapter's getView indexes the same list the adapter counts.
        final List<PhotoData> photoDatas = setup.photoDatas;

        // If no photos were ever saved, the list is left without an adapter.
        if (photoDatas != null) {
            ListView list = findViewById(R.id.listPhoto);
            list.setAdapter(new ArrayAdapter<PhotoData>(this, R.layout.imagelayout, photoDatas) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    // Every call inflates a new row and starts a new download, so scrolling back
                    // to a row fetches its image again.
                    View rView = getLayoutInflater().inflate(R.layout.imagelayout, null, true);
                    ((TextView) rView.findViewById(R.id.txt)).setText(photoDatas.get(position).getCaption());
                    new ImageDownloaderTask(rView.findViewById(R.id.img)).execute(photoDatas.get(position).getImg());
                    return rView;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            // The up arrow finishes the activity, so navigation returns to the screen below it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
