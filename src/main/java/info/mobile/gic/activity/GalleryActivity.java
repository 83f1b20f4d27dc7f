/*
 * Shows the album grid and, when a cell is tapped, fetches that album's photos in the background
 * before opening the photo screen. onCreate loads gallery entries through GICSetup and then checks
 * connectivity: when online it sets an ImageAdapter over the entries, and when offline it shows a
 * dialog whose button goes to MainActivity. A tap passes the album id to FetchPhotoAsyncData,
 * which shows the progress bar, downloads and parses JSON off the main thread, saves the photos
 * through GICSetup and hands a list or null to a PhotoCallback on the main thread. Null shows a
 * toast. Anything else starts PhotoActivity and finishes this activity.
 */
package info.mobile.gic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import info.mobile.gic.R;
import info.mobile.gic.adapters.ConnectivityReceiver;
import info.mobile.gic.adapters.ImageAdapter;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.GalleryData;
import info.mobile.gic.models.PhotoCallback;
import info.mobile.gic.models.PhotoData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Hidden in onCreate and made visible when a photo fetch starts.
     */
    private ProgressBar progressBar;
    /**
     * Replaced by the setup's list in onCreate, and that replacement is what the null check below
     * guards.
     */
    List<GalleryData> galleryDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Album");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        GICSetup setup = new GICSetup();
        setup.loadImages(getApplicationContext());
        galleryDatas = setup.galleryDatas;

        // If the list is null, the screen stays with an empty grid and no listeners.
        if (galleryDatas != null) {

            final GridView gridView = findViewById(R.id.gridview);

            ConnectivityReceiver myReceiver = new ConnectivityReceiver(this);

            // Connectivity is checked once, when the screen is created.
            if (myReceiver.isConnectedToInternet()) {
                gridView.setAdapter(new ImageAdapter(this, galleryDatas));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                        // The tapped cell's index selects the album whose id is sent with the
                        // request.
                        fetchPhotoDataInBackground(galleryDatas.get(position).getId(), new PhotoCallback() {
                            @Override
                            public void done(List<PhotoData> returnedPhoto) {
                                // The task returns null only when an exception occurred, so null
                                // here means the download or parsing failed.
                                if (returnedPhoto == null) {
                                    showErrorMessage();
                                } else {
                                    Log.d("Output: ", "Worked");
                                    Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                                    startActivity(intent);
                                    // Finishing removes the gallery from the back stack, so going
                                    // back from the photo screen skips it.
                                    finish();
                                }
                            }
                        });
                    }
                });
            } else {
                //No connection available. Throw dialog to user to connect
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please connect to the internet to make use of the gallery platform");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok opens MainActivity without finishing this activity.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            // Up starts MainActivity as a new screen instead of finishing this one.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An AsyncTask instance can run only once and execute must be called on the main thread, so
     * each tap builds a new task.
     */
    public void fetchPhotoDataInBackground(String id, PhotoCallback callBacks){
        FetchPhotoAsyncData asyncData = new FetchPhotoAsyncData(callBacks);
        asyncData.execute(id);
    }

    /**
     * Takes the album id as input, uses String as the progress type and produces a photo list.
     */
    private  class  FetchPhotoAsyncData extends AsyncTask<String, String, List<PhotoData>> {
        PhotoCallback photoCallback;

        public FetchPhotoAsyncData (PhotoCallback photoCallback){
            this.photoCallback = photoCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Parsed photos are saved, not returned; the returned list is a new one that is never
         * filled. Any exception ends the fetch with null, so the callback shows the error.
         */
        @Override
        protected List<PhotoData> doInBackground(String... params) {

            // params[0] is the album id, appended as the last path segment; id "12" requests
            // .../photos/getone/12.
            String url = "https://church.example/mobile_app/api/photos/getone/" + params[0];
            List<PhotoData> photoDataList = new ArrayList<>();
            URL referenceURL ;
            HttpURLConnection httpURLConnection = null;
            BufferedInputStream inputStream;
            BufferedReader reader;
            StringBuilder buffer;
            String responseContent;
            // A fresh GICSetup collects the parsed photos for saving, separate from the one
            // created in onCreate.
            final GICSetup setup = new GICSetup();

            try {
                //Load the URL from string
                referenceURL = new URL(url);
                httpURLConnection = (HttpURLConnection) referenceURL.openConnection();
                //Set the properties of the HttpURLConnection
                httpURLConnection.setAllowUserInteraction(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                // With 15-second read and connect timeouts, a stalled request throws, ends in the
                // catch and returns null.
                httpURLConnection.setReadTimeout(15000);
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("GET");

                httpURLConnection.connect();

                //Request the response code
                httpURLConnection.getResponseCode();

                //Read in the input stream and store it in a buffered reader
                inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                // Without a charset the reader uses the platform default, which is UTF-8 on
                // Android.
                reader = new BufferedReader(new InputStreamReader(inputStream));
                buffer = new StringBuilder();

                String line = "";
                // readLine strips line terminators, so lines are joined with no separators, which
                // JSON parsing does not need.
                while((line = reader.readLine() ) != null)
                    buffer.append(line);
                reader.close();

                responseContent = buffer.toString();

                //Parse through the JSON object and sections and retrieve the parsable data
                if(responseContent != null){
                    // Expected shape is {"body": {"images": [{"id", "img", "caption", "thumb"},
                    // ...]}}; any missing key throws JSONException, which the catch turns into
                    // null.
                    JSONObject routeObject = new JSONObject(responseContent);
                    JSONObject mainBody = routeObject.getJSONObject("body");
                    JSONArray imagesArray = mainBody.getJSONArray("images");
                    int imagesLength = imagesArray.length();

                    for (int i=0; i < imagesLength; i++) {
                        JSONObject jsonObject = imagesArray.getJSONObject(i);
                        String image_id = jsonObject.getString("id");
                        String image_url = jsonObject.getString("img");
                        String image_caption = jsonObject.getString("caption");
                        String image_thumb = jsonObject.getString("thumb");

                        // Entries whose img is exactly the site's base address are skipped and
                        // never stored.
                        if(!image_url.equals("https://a.church.example/")){
                            PhotoData photo = new PhotoData(image_id, image_url, image_thumb, image_caption);
                            // Photos accumulate in setup and are saved together once the loop
                            // ends.
                            setup.addPhoto(photo);
                        }
                    }
                    //Save the photos
                    setup.savePhoto(getApplicationContext());
                }
            }
            catch(Exception e){
                // Network errors, read errors and JSON errors all land here. A non-success HTTP
                // status also lands here, because getInputStream then throws. The null result
                // tells the callback to show the error.
                e.printStackTrace();
                photoDataList = null;
            }
            finally{
                // Runs on success and failure alike, releasing the connection.
                if(httpURLConnection != null) httpURLConnection.disconnect();
            }
            return photoDataList;
        }

        @Override
        protected void onPostExecute(List<PhotoData> returnedPhoto) {
            // onPostExecute runs on the main thread, so the callback can start activities and show
            // toasts.
            photoCallback.done(returnedPhoto);
            super.onPostExecute(returnedPhoto);
        }
    }

    private void showErrorMessage(){
        Toast.makeText(getApplicationContext(), "Could not load current image at this time", Toast.LENGTH_SHORT).show();
    }

}
