/*
 * Answers one connectivity question on demand through ConnectivityManager; it registers nothing
 * and keeps no state but the context.
 */
package info.mobile.gic.adapters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network at the moment of the call.
 */
public class ConnectivityReceiver {

    private final Context context;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
