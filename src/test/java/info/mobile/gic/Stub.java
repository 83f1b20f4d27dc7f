/*
 * Helpers shared by the activity tests. start() brings up a ContentServer on fresh records and
 * routes the app's hosts to it. tab() opens MainActivity at one tab, and idle() delivers pending
 * results. start() must come before tab(), and the caller closes the returned server, normally
 * with try-with-resources.
 */
package info.mobile.gic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import info.mobile.gic.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.ContentServer;
import stubs.HostRouting;

/**
 * Test side of the stand-in server: starts it with records the test writes and points the app's
 * hosts at it. Background tasks run at once, their results wait for {@link #idle()}.
 */
public final class Stub {

    private Stub() {
    }

    public static ContentServer start(String json) throws IOException {
        // The records go to a temporary file because ContentServer reads its data from a path.
        Path data = Files.createTempFile("content", ".json");
        Files.writeString(data, json);
        // Port 0 lets the system choose a free port. The files folder is resolved against the
        // working directory.
        ContentServer server = new ContentServer(data, Paths.get("stubs/data/files").toAbsolutePath(), 0);
        // The property is set on every start, so each test's server replaces the previous address.
        // HostRouting reads the property at each connection, so the factory installed by an
        // earlier test still reaches this server.
        System.setProperty(HostRouting.SETTING, server.address());
        HostRouting.install();
        // Runs each AsyncTask's background work on the calling thread, so fetches finish without
        // real threads. Their results are still posted and wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /** Starts MainActivity as Android does, shows the tab at that position and lets its fetches end. */
    public static MainActivity tab(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        return main;
    }

    /** Runs what waits on the main thread: the results of the background tasks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
