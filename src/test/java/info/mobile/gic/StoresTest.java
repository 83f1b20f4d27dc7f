/*
 * Round-trip tests of the local stores, with no server involved. GICSetup's lists are added to,
 * saved, and then loaded into a second GICSetup. OtherLocalStore's values are set and read back by
 * a new instance, and ListService's parallel arrays are checked for matching lengths. Each test
 * gets a fresh Robolectric application, so the first loads see empty storage and nothing leaks
 * from another test.
 */
package info.mobile.gic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import info.mobile.gic.models.DevotionalData;
import info.mobile.gic.models.EventData;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.GalleryData;
import info.mobile.gic.models.InboxData;
import info.mobile.gic.models.ListService;
import info.mobile.gic.models.OtherLocalStore;
import info.mobile.gic.models.PhotoData;
import info.mobile.gic.models.TransactionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Lists are compared through their Gson JSON, which checks every field whatever equals the
     * model classes define.
     */
    private final Gson gson = new Gson();

    /**
     * Builds an event whose fields differ only in id and title, so the single-event check below
     * can tell event 9 from the listed ones by its title.
     */
    private static EventData event(String id) {
        return new EventData(id, "Title " + id, "map", "img", "11/01/2030", "9:00 AM", "11/01/2030", "1:00 PM",
                "1919754000", "1919768400", "Description", "Address", "NOV", "01", "NOV", "01");
    }

    @Test
    public void eachListIsNullBeforeItsFirstSaveAndReadsBackAsSaved() {
        // Loading before any save must leave each field null, not an empty list, so code reading
        // these fields after a load has to allow for null.
        GICSetup empty = new GICSetup();
        empty.loadImages(context);
        empty.loadPhoto(context);
        empty.loadDevotion(context);
        empty.loadTransaction(context);
        empty.loadEvents(context);
        empty.loadEvent(context);
        empty.loadInbox(context);
        assertNull(empty.galleryDatas);
        assertNull(empty.photoDatas);
        assertNull(empty.devotionalDatas);
        assertNull(empty.transactionDatas);
        assertNull(empty.eventDatas);
        assertNull(empty.eventData);
        assertNull(empty.inboxDatas);

        GICSetup saved = new GICSetup();
        saved.addImages(new GalleryData("12", "https://media.app-server.example/c.png", "2030-11-02", "Harvest"));
        saved.addPhoto(new PhotoData("120", "https://a.church.example/1.png", "thumb", "The choir"));
        saved.addDevotion(new DevotionalData("1", "Faith", "OCT 26 2030", "OCT", "26", "2030", "Body", "Title"));
        saved.addTransaction(new TransactionData("GIC-1", "Tithe", "success", "GHS", "150.00", "Ama", "a@b.c", "1922011200"));
        saved.addEvents(event("7"));
        saved.addEvents(event("8"));
        saved.addInbox(new InboxData("1", "Welcome", "Body", "https://media.app-server.example/i.png", "Dec 16, 2026"));
        // Each list is saved by its own method. loadEvents later reads the list, and loadEvent
        // reads the single event kept apart from it.
        saved.saveGallery(context);
        saved.savePhoto(context);
        saved.saveDevotional(context);
        saved.saveTransaction(context);
        saved.saveEvents(context);
        saved.saveInbox(context);
        // the single event is kept apart from the list, and is saved at once
        saved.addEvent(event("9"), context);

        // This GICSetup starts empty, so whatever it holds after loading came from storage.
        GICSetup read = new GICSetup();
        read.loadImages(context);
        read.loadPhoto(context);
        read.loadDevotion(context);
        read.loadTransaction(context);
        read.loadEvents(context);
        read.loadEvent(context);
        read.loadInbox(context);
        assertEquals(gson.toJson(saved.galleryDatas), gson.toJson(read.galleryDatas));
        assertEquals(gson.toJson(saved.photoDatas), gson.toJson(read.photoDatas));
        assertEquals(gson.toJson(saved.devotionalDatas), gson.toJson(read.devotionalDatas));
        assertEquals(gson.toJson(saved.transactionDatas), gson.toJson(read.transactionDatas));
        assertEquals(gson.toJson(saved.eventDatas), gson.toJson(read.eventDatas));
        assertEquals(gson.toJson(saved.inboxDatas), gson.toJson(read.inboxDatas));
        // A size of 2 shows that both addEvents calls were kept and that event 9, given to
        // addEvent, did not join the list.
        assertEquals(2, read.eventDatas.size());
        assertEquals("Title 9", read.eventData.getTitle());
    }

    @Test
    public void otherStoreReadsBackWithItsDefaults() {
        // The defaults before any set are false, an empty string and 0.
        OtherLocalStore store = new OtherLocalStore(context);
        assertFalse(store.getEmailStored());
        assertEquals("", store.getEmail());
        assertEquals(0, store.getBadge());
        store.setEmail("ama@example.com");
        store.setEmailStored(true);
        store.setBadge(3);
        // A new instance over the same context must see the values, so they have to live in
        // storage and not only in the first instance.
        OtherLocalStore again = new OtherLocalStore(context);
        assertTrue(again.getEmailStored());
        assertEquals("ama@example.com", again.getEmail());
        assertEquals(3, again.getBadge());
    }

    @Test
    public void listServiceArraysLineUp() {
        // Each group must have equal lengths: the web list with the image IDs, and the months with
        // both the days and the topics.
        ListService lists = new ListService();
        assertEquals(lists.initiateListWeb().length, lists.initiateListImageID().length);
        assertEquals(lists.initiateListMonth().length, lists.initiateListDay().length);
        assertEquals(lists.initiateListMonth().length, lists.initiateListTopic().length);
    }
}
