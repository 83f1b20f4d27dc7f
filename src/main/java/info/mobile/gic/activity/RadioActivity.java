/*
 * Streams one entry by name. The "position" extra picks a name from ListService's array. That name
 * titles the toolbar and, URL-encoded with extension() appended, ends the file address given to
 * the VideoView. Subclasses override extension() to play another file type for the same names.
 */
package info.mobile.gic.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import info.mobile.gic.R;
import info.mobile.gic.models.ListService;

/**
 * Plays the file of the row at the "position" extra, named as in ListService, with media controls.
 */
public class RadioActivity extends AppCompatActivity {

    VideoView vidView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);

        // With no extra the position is 0, the first name; any value given must be a valid index
        // into that array.
        String name = new ListService().initiateListWeb()[getIntent().getIntExtra("position", 0)];

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        vidView = findViewById(R.id.videoView);
        // Uri.encode escapes the name, e.g. a name "a b" becomes a%20b, giving a%20b.mp3 at the
        // end of the address.
        vidView.setVideoURI(Uri.parse("https://ministry.example/assets/files/" + Uri.encode(name) + extension()));
        // The true flag gives the controller fast-forward and rewind buttons.
        MediaController vidControl = new MediaController(this, true);
        vidControl.setAnchorView(vidView);
        vidView.setMediaController(vidControl);
        vidView.start();
    }

    /**
     * The radio plays the audio file of each name.
     */
    protected String extension() {
        return ".mp3";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
