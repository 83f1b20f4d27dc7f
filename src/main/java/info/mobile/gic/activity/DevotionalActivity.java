/*
 * Shows one devotional at a time from the list loaded through GICSetup, starting at the index in
 * the intent's "position" extra. assignValues fills the toolbar title, the title and date views
 * and the URL-decoded body from the entry at position, then shows or hides the previous and next
 * buttons. Each button click moves position by one and calls assignValues again. The home button
 * closes the activity.
 */
package info.mobile.gic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.models.DevotionalData;
import info.mobile.gic.models.GICSetup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class DevotionalActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView titleView, dateView, bodyView;
    String title, date;
    String body;
    ImageButton buttonNext, buttonPrevious;
    /**
     * Replaced by the setup's list in onCreate, so this initial empty list is only a default.
     */
    List<DevotionalData> devotionalDatas = new ArrayList<>();
    /**
     * Index into devotionalDatas; it stays in range only because the buttons are hidden at either
     * end.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devotional);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();

        GICSetup setup = new GICSetup();
        setup.loadDevotion(getApplicationContext());
        // The list is taken from setup only after loadDevotion has run on it.
        devotionalDatas = setup.devotionalDatas;

        // A missing "position" key gives 0, the first devotional.
        position = intent.getExtras().getInt("position");

        titleView = findViewById(R.id.textView);
        dateView = findViewById(R.id.textView2);
        bodyView = findViewById(R.id.textView5);

        buttonNext = findViewById(R.id.imageButton);
        buttonPrevious = findViewById(R.id.imageButton1);

        // Runs once before the listeners are set, so the first entry and the button states appear
        // immediately.
        assignValues();

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position += 1;
                assignValues();
            }
        });

        buttonPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position -= 1;
                assignValues();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void assignValues(){
        // Throws IndexOutOfBoundsException if position is outside the list.
        DevotionalData devotionalData = devotionalDatas.get(position);
        title = devotionalData.getTitle();
        date = devotionalData.getDate();
        body = devotionalData.getBody();

        //Assign values to the title and date textviews
        toolbar.setTitle(title);
        // Once the toolbar is the support action bar, the action bar controls the shown title, so
        // the title is set there as well.
        getSupportActionBar().setTitle(title);
        titleView.setText(title);
        dateView.setText(date);

        // URLDecoder turns '+' into a space and %XX escapes into characters, so "Hello+world%21"
        // is shown as "Hello world!".
        try {
            //Decode the body of the message and assign to bodyView
            String decodedBody = URLDecoder.decode(body, "UTF-8");
            bodyView.setText(decodedBody);
        }catch (UnsupportedEncodingException e){
            Log.d("Error","Not decoding");
        }
        // Last valid index; with 5 entries, lastPosition is 4. With a single entry both buttons end
        // up hidden.
        int lastPosition = (devotionalDatas.size())-1;
        //Hide the previous button on the first entry and the next button on the last one
        if (position == 0) {
            buttonPrevious.setVisibility(View.INVISIBLE);
        } else {
            buttonPrevious.setVisibility(View.VISIBLE);
        }
        if (lastPosition == position) {
            buttonNext.setVisibility(View.INVISIBLE);
        } else {
            buttonNext.setVisibility(View.VISIBLE);
        }
    }
}
