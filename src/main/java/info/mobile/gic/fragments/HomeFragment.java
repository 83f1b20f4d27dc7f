/*
 * Hosts an embedded live-stream page in a WebView, with a floating button that opens
 * BottomSheetFragment as a bottom-sheet dialog. The page loads only when ConnectivityReceiver
 * reports a connection; otherwise a toast is shown and the WebView stays empty. StreamClient
 * blocks link navigation and refuses pages with certificate errors. FullscreenChromeClient moves
 * fullscreen video into a black FullscreenHolder laid over the activity's window, and back again.
 * The mCustomView field is shared with FullscreenChromeClient and marks whether a fullscreen view
 * is showing.
 */
package info.mobile.gic.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import info.mobile.gic.R;
import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.adapters.ConnectivityReceiver;

public class HomeFragment extends Fragment {

    private WebView webView;

    View view;

    /**
     * Fullscreen video view supplied by the WebView, or null when none is showing. Only
     * FullscreenChromeClient sets and clears it.
     */
    private View mCustomView;

    private BottomSheetBehavior m_behaviour;

    private View m_bottomSheet;

    public FloatingActionButton fab;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        m_bottomSheet = view.findViewById(R.id.bottom_sheet);
        fab = view.findViewById(R.id.fab);

        // BottomSheetBehavior.from throws unless the sheet is a child of a CoordinatorLayout with
        // a bottom-sheet behaviour. The peek height of 300 is in pixels.
        m_behaviour = BottomSheetBehavior.from(m_bottomSheet);

        m_behaviour.setPeekHeight(300);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetFragment();
                bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
            }
        });

        // Opens the sheet as soon as the finger goes down rather than on release. Returning true
        // consumes every touch event on the button.
        fab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetFragment();
                    bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
                }
                return true;
            }
        });

        webView = view.findViewById(R.id.webView);

        // StreamClient keeps the page from navigating away; FullscreenChromeClient handles
        // fullscreen video.
        webView.setWebViewClient(new StreamClient());
        webView.setWebChromeClient(new FullscreenChromeClient());


        // Connectivity is checked once, when the view is created. Coming online later does not
        // load the page until the view is created again.
        ConnectivityReceiver checkNetwork = new ConnectivityReceiver(getActivity());
        boolean isOnline = checkNetwork.isConnectedToInternet();

        if (isOnline) {

            // These settings are applied only on the online path and before loadUrl, so they hold
            // for the first page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.loadUrl("https://www.youtube.com/embed/live_stream?channel=YOUR_CHANNEL_ID;playsinline=1;mode=opaque&amp;rel=0&amp;autohide=1&amp;showinfo=0&amp;wmode=transparent;modestbranding=1;");
            // On the offline path this is not called, so the tab layout is left as it is.
            checkOrientation();

        } else {
            Toast.makeText(getContext(), "You currently are not connected to the Internet, you have limited access to certain features.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Acts only while the first tab is selected: portrait shows MainActivity's tab layout and
     * landscape hides it. Any other orientation value is only logged.
     */
    public  void checkOrientation(){
        int orientation = getResources().getConfiguration().orientation;
        if(MainActivity.tabSelected() == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait
                MainActivity.showTabLayout();
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape
                MainActivity.hideTabLayout();
            } else {
                // Other
                Log.w("other tag", "other: " + orientation);
            }
        }
    }


    /**
     * Keeps the stream on one page: link clicks are not followed, and pages with certificate
     * errors are not loaded.
     */
    class StreamClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Never load pages with an invalid certificate
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled. Because nothing else loads it,
            // link clicks do nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    public class FullscreenChromeClient extends WebChromeClient
    {
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private FullscreenHolder mFullscreenContainer;


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one fullscreen view can show at a time; a second request is declined at once by
            // reporting it as hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mOriginalOrientation = getActivity().getRequestedOrientation();

            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();

            // The video goes into a black holder added to the decor view, so it covers the whole
            // window above the fragment's layout.
            mFullscreenContainer = new FullscreenHolder(getActivity());

            mFullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);

            decorView.addView(mFullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);

            mCustomView = view;

            mCustomViewCallback = callback;

            getActivity().setRequestedOrientation(mOriginalOrientation);
        }

        @Override
        public void onHideCustomView()
        {
            // If no fullscreen view is showing there is nothing to undo. This check also keeps
            // mCustomViewCallback from being used before it is set.
            if (mCustomView == null) return;

            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();

            decorView.removeView(mFullscreenContainer);

            mFullscreenContainer = null;

            mCustomView = null;

            mCustomViewCallback.onCustomViewHidden();

            getActivity().setRequestedOrientation(mOriginalOrientation);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {

            super.getDefaultVideoPoster();
            Log.d("vplayyyyyyyy", "Playing video");

            return null;
        }
    }

    // Full screen view
    class FullscreenHolder extends FrameLayout
    {
        public FullscreenHolder(Context ctx)
        {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch that the video view does not handle, so taps in fullscreen
            // never reach the views under the holder.
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is set only in onCreateView, so this guard covers calls made before a view
        // exists. Forwarding these calls lets the WebView pause and resume its page along with the
        // fragment.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void finish()
    {
    }
}
