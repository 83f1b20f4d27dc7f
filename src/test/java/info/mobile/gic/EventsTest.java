/*
 * Tests the Events tab, page 2 of MainActivity. Each test stores EventData records through
 * GICSetup, starts a ContentServer with some records, and opens the tab through Stub.tab. It then
 * reads the event list, the notice text and the four countdown counters. To drive the countdown
 * timer, the tests advance Robolectric's main looper and compare the seconds rebuilt from the
 * counters against NOW. stored() reloads what the tab wrote back, so a test can see which events
 * were dropped or replaced.
 */
package info.mobile.gic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.models.EventData;
import info.mobile.gic.models.GICSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    // the fragment reads the real clock; the timer ticks on Robolectric's
    static final long NOW = System.currentTimeMillis() / 1000, DAY = 86400;
    final Context context = RuntimeEnvironment.getApplication();
    MainActivity main;

    /**
     * The id is reused in the title, start time, description and hall, so a test can tell events
     * apart by text. For example, event("3", s) shows "3:00 AM" and "Hall 3", and its end is s +
     * 3600, which the alarm test expects as endTime.
     */
    static EventData event(String id, long start) {
        return new EventData(id, "Title " + id, "5.6,-0.1", "img", "11/01/2030", id + ":00 AM", "11/01/2030",
                "1:00 PM", "" + start, "" + (start + 3600), "About " + id, "Hall " + id, "NOV", id, "NOV", "01");
    }

    View eventsTab(EventData... events) {
        // With "{}" the records carry no events key, so the stored events alone decide what the
        // tab shows.
        return eventsTab("{}", events);
    }

    /** Stores the events, the first also as the single event, and opens the Events tab with the server's records. */
    View eventsTab(String records, EventData... events) {
        // At least one event is required, because events[0] is read below; the first event is
        // saved twice, once in the list and once as the single event.
        GICSetup setup = new GICSetup();
        for (EventData e : events) setup.addEvents(e);
        setup.saveEvents(context);
        setup.addEvent(events[0], context);
        // The server is up only while the tab opens, and any failure is rethrown as an
        // AssertionError so that callers need no throws clause.
        try (ContentServer server = Stub.start(records)) {
            return eventsTab();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    View eventsTab() {
        main = Stub.tab(2);
        // The tag follows the pattern a FragmentPagerAdapter gives its pages, so this finds the
        // fragment at page 2 and returns its root view.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
    }

    static String text(View root, int... ids) {
        String s = "";
        // The texts are joined with single spaces and no leading space; every id must belong to a
        // TextView, or the cast fails.
        for (int id : ids) s += (s.isEmpty() ? "" : " ") + ((TextView) root.findViewById(id)).getText();
        return s;
    }

    static long secondsShown(View v) {
        String[] c = text(v, R.id.counter_days, R.id.counter_hours, R.id.counter_mins, R.id.counter_secs).split(" ");
        // The counters are read as days, hours, minutes and seconds. For example, "02 03 10 00"
        // gives ((2*24+3)*60+10)*60+0 = 184200 seconds.
        return ((Long.parseLong(c[0]) * 24 + Long.parseLong(c[1])) * 60 + Long.parseLong(c[2])) * 60 + Long.parseLong(c[3]);
    }

    GICSetup stored() {
        GICSetup setup = new GICSetup();
        // The list and the single event are loaded separately, so a test can check each one after
        // the tab has run.
        setup.loadEvents(context);
        setup.loadEvent(context);
        return setup;
    }

    @Test
    public void listsStoredEventsAndCountsDownToTheNext() {
        // The start lies 2 days, 3 hours and 10 minutes ahead, so the day and hour counters read
        // "02 03".
        long start = NOW + 2 * DAY + 3 * 3600 + 600;
        View tab = eventsTab(event("1", start), event("2", start + DAY));

        ListView list = tab.findViewById(R.id.listViewEvent);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("NOV 2 About 2", text(list.getAdapter().getView(1, null, list), R.id.date, R.id.date1, R.id.txt));
        assertEquals("Next event begins 11/01/2030 1:00 AM at\nHall 1", text(tab, R.id.notice));
        assertEquals("02 03", text(tab, R.id.counter_days, R.id.counter_hours));
        long left = secondsShown(tab);
        // The fragment reads the clock after NOW was taken, so the count can be no more than start
        // - NOW; the lower bound allows 2 seconds for the time spent opening the tab.
        assertTrue(left + " left", left <= start - NOW && left >= start - System.currentTimeMillis() / 1000 - 2);

        // Advancing the looper by 75 seconds must lower the count by exactly 75, which shows the
        // timer ticks on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertEquals(left - 75, secondsShown(tab));

        // leaving the tab ends its countdown
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(6, false);
        // After the switch to page 6, five more seconds pass and the counters stay where they
        // were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 75, secondsShown(tab));
    }

    @Test
    public void eventsGoneFromTheServerShowNoEvent() {
        // The records hold an empty events list, and the event starts 30 seconds ahead, so the
        // 40-second idle carries the clock past its start.
        View tab = eventsTab("{\"events\":[]}", event("1", System.currentTimeMillis() / 1000 + 30));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(context.getString(R.string.no_event), text(tab, R.id.notice));

        // the single event is still stored, with no list to count down
        assertEquals(context.getString(R.string.no_event) + " 00", text(eventsTab(), R.id.notice, R.id.counter_days));
    }

    @Test
    public void pastEventsAreDroppedAndTheAlarmUsesTheNext() {
        // The start is exactly five days after NOW. The expected "04" relies on the fragment's
        // later clock reading leaving less than five full days.
        long start = NOW + 5 * DAY;
        View tab = eventsTab(event("1", NOW - 9 * DAY), event("2", NOW - DAY), event("3", start));

        // These values are read after the tab has opened, so they show what it saved back: both
        // past events are gone, and event 3 is now the single event as well.
        GICSetup stored = stored();
        assertEquals(1, stored.eventDatas.size());
        assertEquals("Title 3 Title 3", stored.eventDatas.get(0).getTitle() + " " + stored.eventData.getTitle());
        assertEquals(1, ((ListView) tab.findViewById(R.id.listViewEvent)).getAdapter().getCount());
        assertEquals("Next event begins 11/01/2030 3:00 AM at\nHall 3", text(tab, R.id.notice));
        assertEquals("04", text(tab, R.id.counter_days));

        tab.findViewById(R.id.buttonAlarm).performClick();
        // The alarm button is expected to start a calendar ACTION_EDIT intent whose times are in
        // milliseconds, hence start * 1000.
        Intent alarm = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, alarm.getAction());
        assertEquals("vnd.android.cursor.item/event", alarm.getType());
        assertEquals(start * 1000, alarm.getLongExtra("beginTime", 0));
        assertEquals((start + 3600) * 1000, alarm.getLongExtra("endTime", 0));
        assertEquals("Title 3|About 3|Hall 3", alarm.getStringExtra("title") + "|"
                + alarm.getStringExtra("description") + "|" + alarm.getStringExtra("eventLocation"));
    }

    @Test
    public void onlyPastEventsLeftShowNoEvent() {
        // Only past events are stored, so the single event is expected to become event 2, the
        // later of the two, while the tab shows no event and all-zero counters.
        View tab = eventsTab(event("1", NOW - 9 * DAY), event("2", NOW - DAY));

        assertEquals("Title 2", stored().eventData.getTitle());
        assertEquals("We currently do not have any available event.", text(tab, R.id.notice));
        assertEquals("00 00 00 00", text(tab, R.id.counter_days, R.id.counter_hours, R.id.counter_mins, R.id.counter_secs));
    }
}
