/*
 * Launches MainActivity against a ContentServer fed from stubs/data/content.json and answers the
 * email prompt. It then visits every tab, so each one fetches and stores its list. It starts the
 * activity again and prints the toolbar title, the tab names and each tab's texts, and it saves a
 * PNG of the window. Last, it reports which activity a tap on the first radio row opens. It
 * asserts nothing; all results go to standard output.
 */
package info.mobile.gic;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import info.mobile.gic.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.ContentServer;

/**
 * The start command (README): launches MainActivity under Robolectric against the stand-in server
 * with stubs/data, prints what each tab shows and writes target/main-screen.png. Not part of the
 * plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory; a missing file ends the run with an
        // exception.
        String records = new String(Files.readAllBytes(Paths.get("stubs/data/content.json")), "UTF-8");
        try (ContentServer server = Stub.start(records)) {
            System.out.println("stand-in server at " + server.address());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // The idle lets the start-up prompt dialog appear before it is read.
            Stub.idle();

            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            System.out.println("asks: " + shadowOf(ask).getMessage());
            // The dialog's view is expected to be the EditText itself; any other view makes the
            // cast fail.
            EditText answer = (EditText) shadowOf(ask).getView();
            answer.setText("ama@example.com");
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            System.out.println("answered: " + answer.getText());

            // each tab fetches its list when it is first shown, and shows what was stored
            ViewPager pager = main.findViewById(R.id.viewpager);
            // Each page is idled before the next one, so its fetch can finish and store its list
            // while the server is up.
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                Stub.idle();
            }
            // started again, as a user would the next time: now every stored list is shown
            main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            Stub.idle();

            Toolbar toolbar = main.findViewById(R.id.toolbar);
            TabLayout tabs = main.findViewById(R.id.tabs);
            System.out.println("toolbar: " + toolbar.getTitle());
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
            }
            System.out.println("tabs: " + titles);

            View screen = main.getWindow().getDecorView();
            // The decor view has been laid out by setup; a zero width or height would make
            // createBitmap throw. NATIVE graphics mode lets the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // This succeeds even if the directory already exists.
            Files.createDirectories(Paths.get("target"));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/main-screen.png");

            pager = main.findViewById(R.id.viewpager);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                pager.setCurrentItem(i);
                Stub.idle();
                System.out.println("== " + tabs.getTabAt(i).getText());
                // The same tag pattern as the pager's fragments is used. A fragment with no view
                // passes null, which print() skips.
                print(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView(), "  ");
            }

            // Page 4 is the radio tab, whose list is R.id.listView.
            pager.setCurrentItem(4);
            Stub.idle();
            ListView radio = main.findViewById(R.id.listView);
            radio.performItemClick(radio.getAdapter().getView(0, null, radio), 0, 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            System.out.println("tapped Radio row 0: opens " + opened.getComponent().getShortClassName()
                    + " at position " + opened.getIntExtra("position", -1));
        }
    }

    /** Prints the texts a view shows, the rows of its lists included. */
    private static void print(View view, String indent) {
        // WebView and ListView are both ViewGroups, so they are tested first. A WebView prints its
        // URL, and a list prints its rows from the adapter rather than only its attached children.
        if (view instanceof WebView) {
            System.out.println(indent + "[WebView " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            // A list with no adapter prints no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "row " + i + ":");
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view != null && !(view instanceof TextView)) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "]");
        }
    }
}
