/*
 * Tests the payment tab, page 7 of MainActivity. Online, its WebView loads a payment page whose
 * query carries the stored email, URL-encoded. Offline, it loads nothing and shows a dialog whose
 * OK button starts MainActivity.
 */
package info.mobile.gic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.models.OtherLocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GiveTest {

    @Test
    public void paymentPageCarriesTheStoredEmail() throws Exception {
        OtherLocalStore store = new OtherLocalStore(RuntimeEnvironment.getApplication());
        store.setEmail("ama+gic@example.com");
        // Both the email and its stored flag are set; the expected URL encodes "+" as %2B and "@"
        // as %40.
        store.setEmailStored(true);
        try (ContentServer server = Stub.start("{}")) {
            WebView page = Stub.tab(7).findViewById(R.id.webPay);
            assertEquals("https://ministry.example/mobile_app/payment/?email=ama%2Bgic%40example.com",
                    shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void offlineAsksToConnectAndOkGoesHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The network is cleared before the tab is opened, so the fragment is offline from its
        // first view.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (ContentServer server = Stub.start("{}")) {
            MainActivity main = Stub.tab(7);
            assertNull(shadowOf((WebView) main.findViewById(R.id.webPay)).getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Please connect to the internet to make use of the payment platform", shadowOf(dialog).getMessage());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The idle lets the click's queued work run before the started intent is read.
            Stub.idle();
            assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
