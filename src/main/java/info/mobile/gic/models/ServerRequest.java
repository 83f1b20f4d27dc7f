/*
 * Downloads JSON lists from the app server on background threads and passes them to GICSetup for
 * saving, with one AsyncTask subclass each for inbox messages, events, photo albums, devotionals
 * and transactions. Each public fetch method creates a new task and starts it with a Context,
 * which the task uses when saving. Every task follows the same sequence: open a GET connection,
 * read the whole response into one string, parse its "body" array, build one model object per
 * element, add each to a new GICSetup, then call that GICSetup's save method. Any exception aborts
 * the rest of that sequence and is only printed. The task's callback is still invoked on the main
 * thread with the list the task returns.
 */
package info.mobile.gic.models;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own; each fetch call builds a new task object, which matters because an
 * AsyncTask instance can be executed only once.
 */
public class ServerRequest {

    public ServerRequest(){}

    /**
     * Starts the gallery task and then the inbox task with the same Context. With AsyncTask's
     * default serial executor they run one after the other on one background thread, gallery
     * first, and each callback fires separately when its own task ends.
     */
    public void fetchGalleryDataInBackground(GalleryCallback callback, InboxCallback inboxCallback, Context context){
        new FetchGalleryAsyncData(callback).execute(context);
        new FetchInboxAsyncData(inboxCallback).execute(context);
    }

    public void fetchEventDataInBackground(EventCallback callback, Context context) {
        new FetchEventAsyncData(callback).execute(context);
    }

    public void fetchInboxDataInBackground(InboxCallback callback, Context context) {
        new FetchInboxAsyncData(callback).execute(context);
    }

    public void fetchDevotionalDataInBackground(DevotionalCallback callback, Context context) {
        new FetchDevotionalAsyncData(callback).execute(context);
    }

    public void fetchTransactionDataInBackground(TransactionCallback callback, Context context) {
        new FetchTransactionAsyncData(callback).execute(context);
    }

    /**
     * Fetches every inbox message, adds each one to a GICSetup and saves them; inboxCallback is
     * then called on the main thread with the list returned from doInBackground.
     */
    public class FetchInboxAsyncData extends AsyncTask<Context, Void, List<InboxData>> {

        InboxCallback inboxCallback;

        public FetchInboxAsyncData(InboxCallback callback) {
            this.inboxCallback = callback;
        }

        @Override
        protected List<InboxData> doInBackground(Context... context) {

            List<InboxData> inboxData = new ArrayList<>();
            // A new GICSetup is created for each run, and every add and save call below goes
            // through this instance.
            GICSetup gic = new GICSetup();
            HttpURLConnection urlConnection = null;

            try {

                URL url = new URL("https://app-server.example/mobile_app/api/inbox/getall");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                // HttpURLConnection follows redirects only within the same protocol, so a redirect
                // between http and https is not followed.
                urlConnection.setInstanceFollowRedirects(true);
                // Connecting and reading each give up after 15 seconds with a
                // SocketTimeoutException. The catch below absorbs it, so saveInbox is not reached
                // for that run.
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // getResponseCode sends the request if needed, and its value is only logged. For a
                // status of 400 or above, getInputStream below throws an IOException, which ends
                // the run in the catch.
                Log.d("inbox code", Integer.toString(urlConnection.getResponseCode()));
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str_line = null;
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so lines are joined with nothing between them;
                // JSON does not depend on newlines, so parsing is unaffected.
                while ((str_line = reader.readLine()) != null) {
                    stringBuilder.append(str_line);
                }
                // Closing the reader also closes the connection's input stream beneath it.
                reader.close();

                String strResult = stringBuilder.toString();

                if (strResult != null) {

                    JSONObject json = new JSONObject(strResult);

                    // The response must be a JSON object whose "body" is an array. Otherwise a
                    // JSONException goes to the catch, and saveInbox is skipped.
                    JSONArray body = json.getJSONArray("body");

                    // looping through All body
                    for (int i = 0; i < body.length(); i++) {
                        // getString throws when a key is missing. That stops the loop, so entries
                        // added before it are never passed to saveInbox.
                        JSONObject c = body.getJSONObject(i);

                        // Storing each json item in variable
                        String id = c.getString("inbox_id");
                        String message = c.getString("body");
                        Date date = new Date();
                        // The date stored with each message is the device's current date in the
                        // default locale's medium style, not a value from the response.
                        String dateCreated = DateFormat.getDateInstance().format(date);
                        String title = c.getString("title");
                        String pictURL = c.getString("image");

                        // InboxData takes the title before the message, which differs from the
                        // order the fields are read above.
                        InboxData inbox = new InboxData(id, title, message, pictURL, dateCreated);

                        gic.addInbox(inbox);
                    }
                    // Saving happens once, after the loop, using the Context given to execute;
                    // execute must receive at least one Context or this index throws.
                    gic.saveInbox(context[0]);
                }
            } catch (Exception e) {
                // Network, HTTP status, JSON and missing-field failures all end up here. The
                // method still returns normally, so onPostExecute runs.
                e.printStackTrace();

            } finally {
                // Runs on success and failure alike, so the connection is released even when
                // parsing throws. urlConnection is null only if building the URL or opening the
                // connection failed.
                if (urlConnection != null) urlConnection.disconnect();
            }
            return inboxData;
        }

        @Override
        protected void onPostExecute(List<InboxData> returnedInbox) {
            // Runs on the main thread after doInBackground returns; inboxCallback must not be
            // null, or this line throws.
            inboxCallback.inboxDone(returnedInbox);
            super.onPostExecute(returnedInbox);
        }
    }

    /**
     * Fetches upcoming events and turns each start and end date from month/day text into a
     * three-letter month and a day for display. It saves the whole list, then passes the first
     * event separately to addEvent.
     */
    public class FetchEventAsyncData extends AsyncTask<Context, Void, List<EventData>> {

        EventCallback eventCallback;

        public FetchEventAsyncData(EventCallback callback){
            this.eventCallback = callback;
        }

        @Override
        protected List<EventData> doInBackground(Context... context) {

            List<EventData> eventData = new ArrayList<>();
            GICSetup gic = new GICSetup();
            HttpURLConnection urlConnection = null;

            try {

                URL url = new URL("https://app-server.example/mobile_app/api/events/getnext");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                Log.d("code", Integer.toString(urlConnection.getResponseCode()));
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str_line = null;
                StringBuilder stringBuilder = new StringBuilder();

                while ((str_line = reader.readLine()) != null) {
                    stringBuilder.append(str_line);
                }
                reader.close();

                String strResult = stringBuilder.toString();

                if (strResult != null) {

                    JSONObject json = new JSONObject(strResult);

                    JSONArray body = json.getJSONArray("body");

                    // looping through All body
                    int length = body.length();
                    // Index 0 is January, so month number m maps to monthNames[m - 1].
                    String[] monthNames = new String[] {"JAN", "FEB", "MAR", "APR", "MAY", "JUN","JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

                    for (int i = 0; i < length; i++) {
                        JSONObject c = body.getJSONObject(i);

                        // Storing each json item in variable
                        String event_id = c.getString("id");
                        String title = c.getString("title");
                        String location = c.getString("map");
                        String pictURL = c.getString("image");
                        String startDate = c.getString("start_date");
                        String start_time = c.getString("start_time");
                        String endDate = c.getString("end_date");
                        String end_time = c.getString("end_time");
                        String startIn = c.getString("start_in");
                        String endIn = c.getString("end_in");
                        String description = c.getString("description");
                        String address = c.getString("address");
                        String[] startParts = startDate.split("/");
                        String[] endParts = endDate.split("/");
                        // Example: start_date "3/15/..." splits into ["3", "15", ...], giving
                        // sMonth "MAR" and sDay "15". A month outside 1 to 12, or a date without
                        // "/", throws before saveEvents is reached.
                        String sMonth = monthNames[Integer.parseInt(startParts[0])-1];
                        String sDay = startParts[1];
                        String eMonth = monthNames[Integer.parseInt(endParts[0])-1];
                        String eDay = endParts[1];

                        EventData event = new EventData(event_id, title, location, pictURL, startDate, start_time, endDate, end_time,
                                startIn, endIn, description, address, sMonth, sDay, eMonth, eDay);

                        // Events are added in the order the response lists them.
                        gic.addEvents(event);
                    }
                    // Saved first, so an empty "body" array clears the stored list.
                    gic.saveEvents(context[0]);
                    // The first entry is built again and passed to addEvent with the Context. With
                    // an empty "body" array this throws, and the stored single event stays.
                    JSONObject c = body.getJSONObject(0);

                    // Storing each json item in variable
                    String event_id = c.getString("id");
                    String title = c.getString("title");
                    String location = c.getString("map");
                    String pictURL = c.getString("image");
                    String startDate = c.getString("start_date");
                    String start_time = c.getString("start_time");
                    String endDate = c.getString("end_date");
                    String end_time = c.getString("end_time");
                    String startIn = c.getString("start_in");
                    String endIn = c.getString("end_in");
                    String description = c.getString("description");
                    String address = c.getString("address");
                    String[] startParts = startDate.split("/");
                    String[] endParts = endDate.split("/");
                    String sMonth = monthNames[Integer.parseInt(startParts[0])-1];
                    String sDay = startParts[1];
                    String eMonth = monthNames[Integer.parseInt(endParts[0])-1];
                    String eDay = endParts[1];

                    EventData event = new EventData(event_id, title, location, pictURL, startDate, start_time, endDate, end_time,
                            startIn, endIn, description, address, sMonth, sDay, eMonth, eDay);

                    // Unlike addEvents, addEvent receives the Context directly.
                    gic.addEvent(event, context[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
            return eventData;
        }

        @Override
        protected void onPostExecute(List<EventData> returnedEvents) {
            // Called on the main thread with the list from doInBackground; eventCallback must not
            // be null.
            eventCallback.done(returnedEvents);
            super.onPostExecute(returnedEvents);
        }
    }

    /**
     * Fetches photo albums, keeps those whose cover differs from the bare media base URL, and
     * saves them through a GICSetup.
     */
    public class FetchGalleryAsyncData extends AsyncTask<Context, Void, List<GalleryData>> {

        GalleryCallback galleryCallback;

        public FetchGalleryAsyncData(GalleryCallback callback) {
            this.galleryCallback = callback;
        }

        @Override
        protected List<GalleryData> doInBackground(Context... context) {

            List<GalleryData> galleryData = new ArrayList<>();
            GICSetup gic = new GICSetup();
            HttpURLConnection urlConnection = null;

            try {

                URL url = new URL("https://app-server.example/mobile_app/api/photos/getall/");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                Log.d("code", Integer.toString(urlConnection.getResponseCode()));
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str_line = null;
                StringBuilder stringBuilder = new StringBuilder();

                while ((str_line = reader.readLine()) != null) {
                    stringBuilder.append(str_line);
                }
                reader.close();

                String strResult = stringBuilder.toString();

                if (strResult != null) {

                    JSONObject json = new JSONObject(strResult);

                    JSONArray body = json.getJSONArray("body");

                    // looping through All body
                    int length = body.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject c = body.getJSONObject(i);

                        // Storing each json item in variable
                        String album_id = c.getString("id");
                        String albumCover = c.getString("album_cover");
                        String albumName = c.getString("title");
                        String dateCreated = c.getString("date_created");
                        // The check below uses exact string equality, so a cover that differs only
                        // by a trailing slash or by protocol is kept.
                        String baseURL = "https://media.app-server.example/";

                        // albums without a cover image only carry the base URL
                        if (!albumCover.equals(baseURL)) {

                            // GalleryData takes the cover before the date, with the album name
                            // last.
                            GalleryData galleryImage = new GalleryData(album_id, albumCover, dateCreated, albumName);

                            gic.addImages(galleryImage);
                        }
                    }
                    // Called even when every album was filtered out or the array was empty.
                    gic.saveGallery(context[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
            return galleryData;
        }

        @Override
        protected void onPostExecute(List<GalleryData> returnedGallery) {
            // Called on the main thread with the list from doInBackground; galleryCallback must
            // not be null.
            galleryCallback.done(returnedGallery);
            super.onPostExecute(returnedGallery);
        }
    }

    /**
     * Fetches all devotionals, builds a display date from the separate month, day and year fields,
     * and saves them through a GICSetup.
     */
    public class FetchDevotionalAsyncData extends AsyncTask<Context, Void, List<DevotionalData>> {

        DevotionalCallback devotionalCallback;

        public FetchDevotionalAsyncData(DevotionalCallback callback) {
            this.devotionalCallback = callback;
        }

        @Override
        protected List<DevotionalData> doInBackground(Context... context) {

            List<DevotionalData> devotionData = new ArrayList<>();
            GICSetup gic = new GICSetup();
            HttpURLConnection urlConnection = null;

            try {

                URL url = new URL("https://app-server.example/mobile_app/api/devotional/getAll");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                Log.d("code", Integer.toString(urlConnection.getResponseCode()));
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str_line = null;
                StringBuilder stringBuilder = new StringBuilder();

                while ((str_line = reader.readLine()) != null) {
                    stringBuilder.append(str_line);
                }
                reader.close();

                String strResult = stringBuilder.toString();

                if (strResult != null) {

                    JSONObject json = new JSONObject(strResult);

                    JSONArray body = json.getJSONArray("body");

                    // looping through All body
                    int length = body.length();
                    String[] monthNames = new String[] {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

                    for (int i = 0; i < length; i++) {
                        JSONObject c = body.getJSONObject(i);

                        // Storing each json item in variable
                        String ps_id = c.getString("id");
                        String caption = c.getString("ps_caption");
                        String monthnum = c.getString("ps_mm");
                        String day = c.getString("ps_dd");
                        String year = c.getString("ps_yy");
                        // Example: ps_mm "11" and ps_dd "05" give "NOV 05 " followed by ps_yy.
                        // parseInt accepts the leading zero in a month such as "03", and the day
                        // and year keep the server's text unchanged.
                        String date = monthNames[Integer.parseInt(monthnum)-1] + " " + day + " " + year;
                        String month = monthNames[Integer.parseInt(monthnum)-1];
                        String ps_body = c.getString("ps_body");
                        String title = c.getString("ps_title");

                        // Passes the display date and the three-letter month together with the raw
                        // day and year text.
                        DevotionalData devData = new DevotionalData(ps_id, caption, date, month, day, year, ps_body, title);

                        gic.addDevotion(devData);
                    }
                    // Saved once, after all entries parse; a bad month number or a missing key
                    // ends the run before this call.
                    gic.saveDevotional(context[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
            return devotionData;
        }

        @Override
        protected void onPostExecute(List<DevotionalData> returnedDevotional) {
            // Called on the main thread with the list from doInBackground; devotionalCallback must
            // not be null.
            devotionalCallback.devotionDone(returnedDevotional);
            super.onPostExecute(returnedDevotional);
        }
    }

    /**
     * Loads the payments made with the stored email and stores them through GICSetup.
     */
    public class FetchTransactionAsyncData extends AsyncTask<Context, Void, List<TransactionData>> {

        TransactionCallback transactionCallback;

        public FetchTransactionAsyncData(TransactionCallback callback) {
            this.transactionCallback = callback;
        }

        @Override
        protected List<TransactionData> doInBackground(Context... context) {

            List<TransactionData> transactionData = new ArrayList<>();
            GICSetup gic = new GICSetup();
            HttpURLConnection urlConnection = null;

            try {

                // The email comes from OtherLocalStore, read through the same Context, and is sent
                // as the email query parameter.
                String email = new OtherLocalStore(context[0]).getEmail();
                // URLEncoder form-encodes the value, so a space becomes "+" and "@" becomes "%40",
                // keeping the address intact as one parameter.
                URL url = new URL("https://app-server.example/mobile_app/api/transactions/getall?email=" + URLEncoder.encode(email, "UTF-8"));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setReadTimeout(15000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                Log.d("code", Integer.toString(urlConnection.getResponseCode()));
                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String str_line = null;
                StringBuilder stringBuilder = new StringBuilder();

                while ((str_line = reader.readLine()) != null) {
                    stringBuilder.append(str_line);
                }
                reader.close();

                // Parsed in one step. A response without a "body" array throws a JSONException and
                // skips saveTransaction.
                JSONArray body = new JSONObject(stringBuilder.toString()).getJSONArray("body");

                // looping through All body; date stays in epoch seconds as the server gives it
                for (int i = 0; i < body.length(); i++) {
                    JSONObject c = body.getJSONObject(i);

                    // All eight keys are required; getString also turns numeric values, such as
                    // amount, into their text form.
                    TransactionData transaction = new TransactionData(c.getString("reference"), c.getString("payment"),
                            c.getString("status"), c.getString("currency"), c.getString("amount"), c.getString("names"),
                            c.getString("email_address"), c.getString("date"));

                    gic.addTransaction(transaction);
                }
                // Called once, after every element is added, even when the array is empty.
                gic.saveTransaction(context[0]);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
            return transactionData;
        }

        @Override
        protected void onPostExecute(List<TransactionData> returnedTransaction) {
            // Called on the main thread with the list from doInBackground; transactionCallback
            // must not be null.
            transactionCallback.done(returnedTransaction);
            super.onPostExecute(returnedTransaction);
        }
    }
}
