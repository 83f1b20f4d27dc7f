/*
 * Shows a Bible passage in a web view. The verse from the launching intent's "verse" extra becomes
 * the toolbar title and is URL-encoded into a Bible Gateway search address, which the web view
 * loads. An inner web client keeps followed links inside the same view and shows the progress bar
 * while a page loads, hiding it when loading ends. The toolbar's home button closes the activity.
 */
package info.mobile.gic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import info.mobile.gic.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BibleActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Intent intent = getIntent();
        String verse = intent.getStringExtra("verse");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(verse);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        try {
            // URLEncoder turns spaces into '+' and escapes punctuation, so "John 3:16" is sent as
            // "John+3%3A16".
            String newUrl = "https://www.biblegateway.com/passage/?search="+ URLEncoder.encode(verse,"UTF-8");

            progressBar = findViewById(R.id.progressBar);
            webView = findViewById(R.id.webView3);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.loadUrl(newUrl);
            // The client reads progressBar, which was assigned a few lines earlier, so the bar
            // exists before any page callback fires.
            webView.setWebViewClient(new BibleClient());
        } catch (UnsupportedEncodingException e) {
            Log.d("Error",e.getMessage());
        }
    }

    private class BibleClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this same view and returning true keeps navigation inside the
            // app instead of handing the link to another browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels the load when the certificate check
            // fails.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond when clicked
        if(item.getItemId() == android.R.id.home){
            // Home/up closes this screen, returning to whichever screen started it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
