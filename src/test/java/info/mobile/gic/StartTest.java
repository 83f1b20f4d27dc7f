/*
 * Robolectric tests of how MainActivity starts. Each test serves its own records through
 * Stub.start and opens the activity on the first tab with start(). It then checks what the screen
 * shows and what the activity left in local storage. The email test drives the dialog through
 * answer(), which needs that dialog to be the latest one shown.
 */
package info.mobile.gic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.OtherLocalStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Opens a fresh MainActivity on position 0 and waits for its fetched results. A second call in
     * the same test starts another activity in the same application, so stored values carry over
     * between calls.
     */
    static MainActivity start() {
        return Stub.tab(0);
    }

    @Test
    public void showsTabsAndStoresGalleryAndInbox() throws Exception {
        try (ContentServer s = Stub.start("""
                {"albums": [
                  {"id": "12", "title": "Harvest", "album_cover": "https://media.app-server.example/cover-harvest.png", "date_created": "2030-11-02"}],
                 "inbox": [{"inbox_id": "1", "title": "Welcome", "body": "Hi", "image": "https://media.app-server.example/inbox-welcome.png"}]}
                """)) {
            MainActivity main = start();
            assertTrue(main.findViewById(R.id.toolbar).isShown());
            TabLayout tabs = main.findViewById(R.id.tabs);
            StringBuilder titles = new StringBuilder();
            // Each title gets a trailing comma, so the nine expected titles give nine commas and
            // the expected string ends with one.
            for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(',');
            assertEquals("Home,Devotional,Events,Inbox,Radio,TV,Videos,Give,Transactions,", titles.toString());
            assertEquals(0, tabs.getSelectedTabPosition());

            // A new GICSetup holds nothing in memory, so these asserts pass only if the activity's
            // own fetches saved the albums and the inbox that the server answered.
            GICSetup gic = new GICSetup();
            gic.loadImages(main);
            gic.loadInbox(main);
            assertEquals("Harvest", gic.galleryDatas.get(0).getTitle());
            assertEquals("Welcome", gic.inboxDatas.get(0).getTitle());
        }
    }

    @Test
    public void asksEmailUntilOneIsGiven() throws Exception {
        // An empty record object makes every API path answer 404, so only the email dialog is at
        // work in this test.
        try (ContentServer s = Stub.start("{}")) {
            MainActivity main = start();
            // Input of spaces only must count as no answer: nothing is marked stored and the email
            // stays empty.
            answer("  ");
            OtherLocalStore store = new OtherLocalStore(main);
            assertFalse(store.getEmailStored());
            assertEquals("", store.getEmail());

            // A second start must ask again, because no email was kept.
            start();
            answer("ama@example.com");
            assertTrue(store.getEmailStored());
            assertEquals("ama@example.com", store.getEmail());

            // Shown dialogs add up over the whole test: the two asks make 2, so this third start,
            // with an email now stored, must show none.
            start();
            assertEquals(2, ShadowDialog.getShownDialogs().size());
        }
    }

    /**
     * Fills the latest dialog's view, which must be the EditText itself, presses the positive
     * button, then runs what the click posted to the main thread.
     */
    static void answer(String email) {
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((EditText) shadowOf(ask).getView()).setText(email);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.idle();
    }
}
