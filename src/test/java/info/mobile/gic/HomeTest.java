/*
 * Tests the home page that MainActivity shows on start, launched through StartTest.start. Online,
 * the WebView loads a live-stream embed and the tab strip is visible; in landscape, the strip is
 * gone. Offline, a toast appears and nothing loads. The bottom sheet opened by the floating button
 * is driven into BibleActivity and GalleryActivity.
 */
package info.mobile.gic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import info.mobile.gic.activity.BibleActivity;
import info.mobile.gic.activity.GalleryActivity;
import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.fragments.BottomSheetFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns null when the WebView has loaded nothing.
     */
    static String loaded(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void streamsOnlineAndHidesTabsInLandscape() throws Exception {
        try (ContentServer s = Stub.start("{}")) {
            MainActivity main = StartTest.start();
            assertTrue(loaded(main).startsWith("https://www.youtube.com/embed/live_stream?"));
            assertEquals(View.VISIBLE, main.findViewById(R.id.tabs).getVisibility());

            // Qualifiers apply only to activities created afterwards, so MainActivity is started
            // again to see the landscape layout.
            RuntimeEnvironment.setQualifiers("+land");
            main = StartTest.start();
            assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
        }
    }

    @Test
    public void offlineToastsAndLoadsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        try (ContentServer s = Stub.start("{}")) {
            MainActivity main = StartTest.start();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You currently are not connected"));
            assertNull(loaded(main));
        }
    }

    /**
     * Clicking the button and idling adds the sheet, which is then found by type among the
     * fragments; if it never appears, the test fails.
     */
    static BottomSheetFragment sheet(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        Stub.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetFragment) return (BottomSheetFragment) f;
        }
        throw new AssertionError("no sheet");
    }

    @Test
    public void sheetOpensBibleVerseAndGallery() throws Exception {
        try (ContentServer s = Stub.start("{}")) {
            MainActivity main = StartTest.start();
            View view = sheet(main).getView();
            ((EditText) view.findViewById(R.id.verse)).setText("John 3:16");
            // The verse text typed into the sheet is expected in the intent's "verse" extra.
            view.findViewById(R.id.buttonBible).performClick();
            Intent bible = shadowOf(main).getNextStartedActivity();
            assertEquals(BibleActivity.class.getName(), bible.getComponent().getClassName());
            assertEquals("John 3:16", bible.getStringExtra("verse"));

            BibleActivity read = Robolectric.buildActivity(BibleActivity.class, bible).setup().get();
            assertEquals("John 3:16", ((Toolbar) read.findViewById(R.id.toolbar)).getTitle().toString());
            // The verse is URL-encoded in the query, with the space as "+" and the colon as %3A.
            assertTrue(shadowOf((WebView) read.findViewById(R.id.webView3)).getLastLoadedUrl().endsWith("search=John+3%3A16"));
            // The home (up) item must finish BibleActivity.
            shadowOf(read).clickMenuItem(android.R.id.home);
            assertTrue(read.isFinishing());

            // The idle lets pending work from the Bible round finish before the sheet is opened a
            // second time.
            Stub.idle();
            sheet(main).getView().findViewById(R.id.buttonGallery).performClick();
            assertEquals(GalleryActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
