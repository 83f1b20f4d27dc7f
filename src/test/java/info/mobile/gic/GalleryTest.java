/*
 * Tests GalleryActivity and the photo list it opens. Before each test, two albums are stored; the
 * test expects one cover to load and the other not. The main test builds the album grid, taps an
 * album missing from the server records and then one present, and follows the started intent into
 * PhotoActivity. The second test checks that, offline, the dialog's OK button leads back to
 * MainActivity.
 */
package info.mobile.gic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import info.mobile.gic.activity.*;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.GalleryData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeAlbums() {
        GICSetup g = new GICSetup();
        g.addImages(new GalleryData("12", "https://media.app-server.example/cover-harvest.png", "d", "Harvest"));
        g.addImages(new GalleryData("13", "https://media.app-server.example/none.png", "d", "Retreat"));
        g.saveGallery(app);
    }

    private static String text(View cell) {
        // Grid cells and photo rows both show their caption in R.id.txt.
        return ((TextView) cell.findViewById(R.id.txt)).getText().toString();
    }

    @Test
    public void albumsShowWithCoversAndTappedAlbumOpensItsPhotos() throws Exception {
        // The records hold only album 13. Image 2 has a host path with no file name, so the photo
        // list is expected to drop it, leaving two rows.
        try (ContentServer s = Stub.start("""
                {"albums":[{"id":"13","images":[
                 {"id":"1","img":"https://a.church.example/harvest-1.png","thumb":"t","caption":"The choir"},
                 {"id":"2","img":"https://a.church.example/","thumb":"t","caption":"No picture"},
                 {"id":"3","img":"https://a.church.example/harvest-2.png","thumb":"t","caption":"The offering"}]}]}""")) {
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
            assertEquals("Album", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
            GridView grid = gallery.findViewById(R.id.gridview);
            assertEquals(2, grid.getAdapter().getCount());
            View found = grid.getAdapter().getView(0, null, grid);
            View missing = grid.getAdapter().getView(1, null, grid);
            // The idle comes after both cells are built, so their cover loads finish before the
            // drawables are checked.
            Stub.idle();
            assertEquals("Harvest", text(found));
            assertEquals("Retreat", text(missing));
            assertNotNull(((ImageView) found.findViewById(R.id.img)).getDrawable());
            assertNull(((ImageView) missing.findViewById(R.id.img)).getDrawable());

            grid.performItemClick(found, 0, 0); // album 12 is not on the server
            Stub.idle();
            // A failed album load shows a toast and starts no activity.
            assertEquals("Could not load current image at this time", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());

            grid.performItemClick(missing, 1, 1);
            Stub.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
            // PhotoActivity is built from the intent the tap started, so it receives only what
            // that intent carries.
            PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
            ListView list = photos.findViewById(R.id.listPhoto);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("The choir", text(list.getAdapter().getView(0, null, list)));
            assertEquals("The offering", text(list.getAdapter().getView(1, null, list)));
        }
    }

    @Test
    public void offlineDialogOkOpensMain() throws Exception {
        try (ContentServer s = Stub.start("{}")) {
            // The active network is removed before setup, so the activity finds itself offline as
            // it starts.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Robolectric.buildActivity(GalleryActivity.class).setup();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Clicking the positive button must start MainActivity once the looper is idle.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Stub.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
