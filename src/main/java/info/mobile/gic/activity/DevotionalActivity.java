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

/**
 * Steps through the stored devotionals one at a time, starting at the position passed in the
 * intent.
 */
public class DevotionalActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView t1, t2, t5;
    String title, date;
    String body;
    ImageButton button, button1;
    List<DevotionalData> devotionalDatas = new ArrayList<>();
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devotional);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();

        GICSetup setup = new GICSetup();
        setup.loadDevotion(getApplicationContext());
        // The whole list is reloaded from storage, so the position must index the same stored
        // order the caller saw.
        devotionalDatas = setup.devotionalDatas;

        // Bundle.getInt returns 0 when the key is absent, which opens the first entry.
        position = intent.getExtras().getInt("position");

        t1 = (TextView) findViewById(R.id.textView);
        t2 = (TextView) findViewById(R.id.textView2);
        t5 = (TextView) findViewById(R.id.textView5);

        button = (ImageButton) findViewById(R.id.imageButton);
        button1 = (ImageButton) findViewById(R.id.imageButton1);

        assignValues();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays in range only because assignValues hides this button on the last entry.
                position += 1;
                assignValues();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Shows the entry at position and sets the button visibility so next and previous can never
     * step outside 0..size-1.
     */
    public void assignValues(){
        DevotionalData devotionalData = devotionalDatas.get(position);
        title = devotionalData.getTitle();
        date = devotionalData.getDate();
        body = devotionalData.getBody();

        //Assign values to the title and date textviews
        toolbar.setTitle(title);
        getSupportActionBar().setTitle(title);
        t1.setText(title);
        t2.setText(date);

        try {
            //Decode the body of the message and assign to t5
            String myString = URLDecoder.decode(body, "UTF-8");
            t5.setText(myString);
        }catch (UnsupportedEncodingException e){
            Log.d("Error","Not decoding");
        }
        // Last valid index; with 5 entries, i is 4. With a single entry both buttons end up
        // hidden.
        int i = (devotionalDatas.size())-1;
        //Hide the previous button on the first entry and the next button on the last one
        if (position == 0) {
            button1.setVisibility(View.INVISIBLE);
        } else {
            button1.setVisibility(View.VISIBLE);
        }
        if (i == position) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }
}
