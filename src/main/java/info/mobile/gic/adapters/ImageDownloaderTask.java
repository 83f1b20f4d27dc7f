/*
 * Fetches one image off the main thread. doInBackground opens the first URL argument with
 * 15-second connect and read timeouts and decodes the body. onPostExecute runs on the main thread
 * and sets the bitmap only if both the bitmap and the view still exist.
 */
package info.mobile.gic.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image and sets it on the ImageView; a failed download leaves the view as it was.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

    // Weak, so a row that scrolled away can be collected while its image is still loading.
    private final WeakReference<ImageView> imageViewReference;

    public ImageDownloaderTask(ImageView imageView) {
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // Only params[0] is used; any failure here, including a malformed or null address, is
            // caught below and gives null.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
            urlConnection.setReadTimeout(15000 /* milliseconds */);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            // The stream is closed before the finally block disconnects.
            try (InputStream in = urlConnection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageViewReference.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
