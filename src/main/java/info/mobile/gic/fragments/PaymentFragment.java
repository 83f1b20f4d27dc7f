/*
 * Shows the payment web page for the email saved in OtherLocalStore. With no connection it shows a
 * dialog instead, whose OK button starts MainActivity. PaymentClient keeps every link inside the
 * same WebView, shows the progress bar from the start to the end of each page load, and refuses
 * pages with certificate errors.
 */
package info.mobile.gic.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import info.mobile.gic.R;
import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.adapters.ConnectivityReceiver;
import info.mobile.gic.models.OtherLocalStore;

public class PaymentFragment extends Fragment {

    WebView webView;

    private ProgressBar progressBar;

    OtherLocalStore otherLocalStore;

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        progressBar = view.findViewById(R.id.progressBar);

        otherLocalStore = new OtherLocalStore(getContext());
        String email = email();

        webView = view.findViewById(R.id.webPay);


        ConnectivityReceiver checkNetwork = new ConnectivityReceiver(getActivity());
        boolean isOnline = checkNetwork.isConnectedToInternet();

        if (isOnline) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Uri.encode escapes the email, so characters such as '@' and '+' become %40 and %2B
            // and cannot break the query string.
            webView.loadUrl("https://ministry.example/mobile_app/payment/?email=" + Uri.encode(email));
            webView.setWebViewClient(new PaymentClient());

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Please connect to the internet to make use of the payment platform");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The dialog's only button opens MainActivity; the fragment itself is left as
                    // it is.
                    Intent mainIntent = new Intent(getContext(),
                            MainActivity.class);
                    startActivity(mainIntent);
                }

            });

            builder.show();
        }
        return view;
    }

    /**
     * Reads the saved email from the store on each call.
     */
    private String email() {

        return otherLocalStore.getEmail();
    }

    private class PaymentClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView rather than handing it to another app.
            // Returning true stops the WebView from also loading the URL on its own.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar appears at the start of every page load, including link loads, and hides
            // once a page finishes.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Never load pages with an invalid certificate
            handler.cancel();
        }
    }

}
