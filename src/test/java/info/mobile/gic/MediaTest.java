/*
 * Tests the media tabs of MainActivity: radio at page 4, TV at page 5 and video at page 6. tab()
 * opens a page while a ContentServer is up. tapRow() taps a list row, checks the target and
 * position of the started intent, builds that activity and returns its VideoView.
 */
package info.mobile.gic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import info.mobile.gic.activity.MainActivity;
import info.mobile.gic.activity.RadioActivity;
import info.mobile.gic.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Holds the most recent server, which tab() closes itself.
     */
    private static ContentServer server;

    private static MainActivity tab(int position) throws Exception {
        server = Stub.start("{}");
        MainActivity main = Stub.tab(position);
        // The server is closed before tab() returns, so every later step runs with no server up.
        server.close();
        return main;
    }

    /** Opens the started activity of the row's tap, and returns its VideoView. */
    private static VideoView tapRow(MainActivity main, int listId, int row, Class<?> expected) {
        ListView list = main.findViewById(listId);
        // The row view passed is null, so the tap handling must work from the position alone.
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The fallback of -1 would show up here if the position extra were missing.
        assertEquals(row, intent.getIntExtra("position", -1));
        return ((android.app.Activity) Robolectric.buildActivity(expected.asSubclass(android.app.Activity.class), intent)
                .setup().get()).findViewById(R.id.videoView);
    }

    @Test
    public void radioRowPlaysItsAudio() throws Exception {
        MainActivity main = tab(4);
        ListView list = main.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is expected to show the music icon, checked by the resource its drawable was
        // created from.
        ImageView icon = list.getAdapter().getView(1, null, list).findViewById(R.id.img);
        assertEquals(R.drawable.ic_music, shadowOf(icon.getDrawable()).getCreatedFromResId());

        VideoView player = tapRow(main, R.id.listView, 1, RadioActivity.class);
        // The toolbar title below is this file name with %20 decoded to spaces and the extension
        // removed.
        assertEquals("https://ministry.example/assets/files/HelpMe.I%20Want%20God%20to%20Guide%20My%20Choice.mp3",
                shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        Toolbar toolbar = ((android.app.Activity) player.getContext()).findViewById(R.id.toolbar);
        assertEquals("HelpMe.I Want God to Guide My Choice", toolbar.getTitle());
    }

    @Test
    public void tvPlaysTheFixedVideoWithControlsAndStopsWhenLeft() throws Exception {
        MainActivity main = tab(5);
        VideoView video = main.findViewById(R.id.videoView);
        assertEquals("https://ministry.example/assets/files/El-Shaddai.mp4", shadowOf(video).getVideoURIString());
        // The VideoView's private mMediaController field is read by reflection to show that a
        // controller was attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        video.start();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(6);
        // Moving to page 6 must stop the TV video.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void videoRowPlaysOnlineAndToastsOffline() throws Exception {
        MainActivity main = tab(6);
        VideoView player = tapRow(main, R.id.listView3, 0, VideoActivity.class);
        assertEquals("https://ministry.example/assets/files/El-Shaddai.mp4", shadowOf(player).getVideoURIString());

        Context context = RuntimeEnvironment.getApplication();
        // Going offline after the first tap makes the second tap start nothing and show a toast
        // instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((ListView) main.findViewById(R.id.listView3)).performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("You currently are not connected to the Internet, to watch a video, please connect to the internet. ",
                ShadowToast.getTextOfLatestToast());
    }
}
