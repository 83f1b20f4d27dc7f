/*
 * Tests the fetchers of ServerRequest. Each test runs one fetch against a ContentServer that
 * answers with the given JSON, then reloads the matching list from a fresh GICSetup and checks
 * what was saved. The shared calls counter records how often the callbacks ran. Every test expects
 * exactly one success call, whatever the records held.
 */
package info.mobile.gic;

import static org.junit.Assert.*;

import android.content.Context;
import info.mobile.gic.models.*;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private final GICSetup g = new GICSetup();
    /**
     * JUnit makes a new instance for each test, so the counter starts at zero every time.
     */
    private int calls;

    private void fetch(String json, Consumer<ServerRequest> f) throws Exception {
        try (ContentServer s = Stub.start(json)) {
            f.accept(new ServerRequest());
            // The idle happens inside the try block, so the queued fetch and its callback run
            // while the server can still answer.
            Stub.idle();
        }
    }

    @Test
    public void inboxStoresMessagesWithFetchDay() throws Exception {
        fetch("""
            {"inbox":[{"inbox_id":"1","title":"Hi","body":"Welcome","image":"https://m/x.png"}]}""",
            r -> r.fetchInboxDataInBackground(l -> calls++, c));
        g.loadInbox(c);
        InboxData m = g.inboxDatas.get(0);
        // The stored date is expected to be today's date in the default DateFormat, so the fetch
        // day is stamped when the message is saved.
        assertEquals(List.of("Hi", "Welcome", "https://m/x.png", DateFormat.getDateInstance().format(new Date())),
            List.of(m.getTitle(), m.getBody(), m.getImage(), m.getDate()));
        assertEquals(1, calls);
    }

    /**
     * start_in and end_in are epoch seconds, and the day string is month/day/year; "03/15/2030" is
     * expected to give the month "MAR" and the day "15".
     */
    private static String event(String id, String day, long in, long end) {
        return """
            {"id":"%s","title":"E%s","map":"m","image":"i","start_date":"%s","start_time":"9","end_date":"%s",
             "end_time":"10","start_in":"%d","end_in":"%d","description":"d","address":"a"}"""
            .formatted(id, id, day, day, in, end);
    }

    @Test
    public void eventsStoreUpcomingInStartOrderAndFirstApart() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Event 3 ended an hour ago and is dropped; event 2 starts an hour before event 1, so it
        // is stored first even though the records list it last.
        fetch("{\"events\":[" + event("1", "04/02/2030", now + 7200, now + 9000) + ","
                + event("3", "01/01/2020", now - 9000, now - 3600) + ","
                + event("2", "03/15/2030", now + 3600, now + 5000) + "]}",
            r -> r.fetchEventDataInBackground(l -> calls++, c));
        g.loadEvents(c);
        assertEquals(2, g.eventDatas.size());
        EventData first = g.eventDatas.get(0);
        assertEquals(List.of("E2", "MAR", "15"), List.of(first.getTitle(), first.getSmonth(), first.getSday()));
        assertEquals("E1", g.eventDatas.get(1).getTitle());
        // The single event is expected to be the earliest upcoming one.
        g.loadEvent(c);
        assertEquals("E2", g.eventData.getTitle());
        assertEquals(1, calls);
    }

    @Test
    public void galleryLeavesOutAlbumsWithoutCover() throws Exception {
        // Album 13's cover has only a host path and no file name, so it is expected to be left
        // out.
        fetch("""
            {"albums":[
             {"id":"12","title":"Harvest","album_cover":"https://media.app-server.example/c.png","date_created":"d","images":[]},
             {"id":"13","title":"Bare","album_cover":"https://media.app-server.example/","date_created":"d","images":[]}]}""",
            r -> r.fetchGalleryDataInBackground(l -> calls++, l -> calls += 10, c));
        g.loadImages(c);
        assertEquals(1, g.galleryDatas.size());
        assertEquals("12", g.galleryDatas.get(0).getId());
        assertEquals(11, calls);
    }

    @Test
    public void devotionalsGetMonthNameAndDate() throws Exception {
        fetch("""
            {"devotionals":[{"id":"1","ps_caption":"F","ps_mm":"03","ps_dd":"15","ps_yy":"2030","ps_title":"T","ps_body":"B"}]}""",
            r -> r.fetchDevotionalDataInBackground(l -> calls++, c));
        g.loadDevotion(c);
        DevotionalData d = g.devotionalDatas.get(0);
        // ps_mm "03" becomes "MAR", and the date joins the month, day and year with spaces.
        assertEquals(List.of("MAR", "MAR 15 2030", "T", "B"), List.of(d.getMonth(), d.getDate(), d.getTitle(), d.getBody()));
        assertEquals(1, calls);
    }

    @Test
    public void transactionsOnlyOfStoredEmail() throws Exception {
        // The second record differs only by a space where the plus is, so only an exact match on
        // the stored email keeps one record.
        new OtherLocalStore(c).setEmail("ama+gic@example.com");
        String t = """
            {"reference":"%s","payment":"Tithe","status":"ok","currency":"GHS","amount":"5","names":"N","email_address":"%s","date":"1"}""";
        fetch("{\"transactions\":[" + t.formatted("R1", "ama+gic@example.com") + ","
                + t.formatted("R2", "ama gic@example.com") + "]}",
            r -> r.fetchTransactionDataInBackground(l -> calls++, c));
        g.loadTransaction(c);
        assertEquals(1, g.transactionDatas.size());
        assertEquals("R1", g.transactionDatas.get(0).getReference());
        assertEquals(1, calls);
    }

    @Test
    public void answerWithoutBodyKeepsStoredList() throws Exception {
        // One message is saved first. The "{}" answer has no inbox key, so the stored list must
        // stay as it is while the callback still runs once.
        g.addInbox(new InboxData("1", "Old", "b", "i", "d"));
        g.saveInbox(c);
        fetch("{}", r -> r.fetchInboxDataInBackground(l -> calls++, c));
        g.loadInbox(c);
        assertEquals(1, g.inboxDatas.size());
        assertEquals("Old", g.inboxDatas.get(0).getTitle());
        assertEquals(1, calls);
    }
}
