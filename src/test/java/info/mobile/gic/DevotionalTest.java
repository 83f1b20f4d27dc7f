/*
 * Robolectric tests of the devotional and inbox tabs and of the devotional screen. Two tests start
 * a ContentServer with JSON through Stub.start, open a tab through Stub.tab, and read rows
 * straight from the list's adapter. The third saves three entries through GICSetup, opens
 * DevotionalActivity directly and steps through them with its buttons.
 */
package info.mobile.gic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.activity.DevotionalActivity;
import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.models.DevotionalData;
import info.mobile.gic.models.GICSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Date;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DevotionalTest {

    /**
     * Server answer for the tab tests: two devotionals with numeric month and day, and one inbox
     * message with an image address.
     */
    static final String JSON = """
            {"devotionals": [
              {"id": "1", "ps_caption": "c", "ps_mm": "03", "ps_dd": "15", "ps_yy": "2030", "ps_title": "Faith", "ps_body": "a"},
              {"id": "2", "ps_caption": "c", "ps_mm": "12", "ps_dd": "1", "ps_yy": "2030", "ps_title": "Hope", "ps_body": "b"}],
             "inbox": [{"inbox_id": "1", "title": "Welcome", "body": "Hi all",
                        "image": "https://media.app-server.example/inbox-welcome.png"}]}
            """;

    MainActivity main;

    ListView tab(int i, int list) {
        main = Stub.tab(i);
        return main.findViewById(list);
    }

    /**
     * Joins the texts of the given views with single spaces, e.g. "MAR", "15" and "Faith" give
     * "MAR 15 Faith"; the empty check avoids a leading space.
     */
    static String text(View root, int... ids) {
        String s = "";
        for (int id : ids) s += (s.isEmpty() ? "" : " ") + ((TextView) root.findViewById(id)).getText();
        return s;
    }

    @Test
    public void devotionalTabListsFetchedEntriesAndOpensTheTappedOne() throws Exception {
        try (ContentServer server = Stub.start(JSON)) {
            ListView list = tab(1, R.id.listDevotional);
            assertEquals(2, list.getAdapter().getCount());
            // The numeric month "03" is expected to show as MAR and "12" as DEC.
            assertEquals("MAR 15 Faith", text(list.getAdapter().getView(0, null, list), R.id.date, R.id.date1, R.id.txt));
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("DEC 1 Hope", text(row, R.id.date, R.id.date1, R.id.txt));

            // The click goes through the list's item listener, so this checks the fragment's
            // listener, not the adapter.
            list.performItemClick(row, 1, 1);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(DevotionalActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("position", -1));
        }
    }

    static String shown(Activity a) {
        // Toolbar title, the three texts, then the visibility of imageButton1 (back) and
        // imageButton (next), e.g. "0 0" when both are VISIBLE.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle() + "|" + text(a.getWindow().getDecorView(),
                R.id.textView, R.id.textView2, R.id.textView5) + "|" + a.findViewById(R.id.imageButton1).getVisibility()
                + " " + a.findViewById(R.id.imageButton).getVisibility();
    }

    @Test
    public void devotionalScreenStepsThroughTheEntries() {
        Context context = RuntimeEnvironment.getApplication();
        GICSetup setup = new GICSetup();
        for (String t : new String[] {"One", "Two", "Three"}) {
            // The body is stored URL-encoded and expected on screen decoded, with + as a space and
            // %2C as a comma.
            setup.addDevotion(new DevotionalData(t, "c", "MAR 15 " + t, "MAR", "15", "2030", "Great+is+His%2C+" + t, t));
        }
        setup.saveDevotional(context);
        Activity a = Robolectric.buildActivity(DevotionalActivity.class,
                new Intent(context, DevotionalActivity.class).putExtra("position", 1)).setup().get();
        int on = View.VISIBLE, off = View.INVISIBLE;
        // Position 1 is the middle entry, so both buttons show.
        assertEquals("Two|Two MAR 15 Two Great is His, Two|" + on + " " + on, shown(a));

        a.findViewById(R.id.imageButton).performClick();
        // imageButton moves forward; at index 2, the last entry, it turns invisible.
        assertEquals("Three|Three MAR 15 Three Great is His, Three|" + on + " " + off, shown(a));

        a.findViewById(R.id.imageButton1).performClick();
        a.findViewById(R.id.imageButton1).performClick();
        // Two steps back from index 2 reach index 0, where imageButton1 hides.
        assertEquals("One|One MAR 15 One Great is His, One|" + off + " " + on, shown(a));
    }

    @Test
    public void inboxTabShowsFetchedMessagesWithTheirImage() throws Exception {
        try (ContentServer server = Stub.start(JSON)) {
            ListView list = tab(3, R.id.listInbox);
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            Stub.idle();
            // The date field is expected to be today's date in the default format, not a value
            // from the JSON.
            assertEquals("Welcome Hi all " + DateFormat.getDateInstance().format(new Date()),
                    text(row, R.id.title, R.id.body, R.id.date));
            assertNotNull(((ImageView) row.findViewById(R.id.imgInbox)).getDrawable());
        }
    }
}
