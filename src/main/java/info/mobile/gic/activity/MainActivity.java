/*
 * Hosts nine tabs in a ViewPager linked to a TabLayout, starts a background gallery and inbox
 * fetch, and asks for an email address until one is saved. The tab bar sits in a static field set
 * in onCreate. The static helpers tabSelected, showTabLayout and hideTabLayout therefore act on
 * the most recently created activity, and onCreate must run before they do. TabAdapter builds each
 * page fragment when it is needed, and its page count and titles both come from TITLES.
 */
package info.mobile.gic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import info.mobile.gic.R;
import info.mobile.gic.fragments.DevotionalFragment;
import info.mobile.gic.fragments.EventFragment;
import info.mobile.gic.fragments.HomeFragment;
import info.mobile.gic.fragments.InboxFragment;
import info.mobile.gic.fragments.PaymentFragment;
import info.mobile.gic.fragments.RadioFragment;
import info.mobile.gic.fragments.TVFragment;
import info.mobile.gic.fragments.TransactionFragment;
import info.mobile.gic.fragments.VideosFragment;
import info.mobile.gic.models.GalleryCallback;
import info.mobile.gic.models.GalleryData;
import info.mobile.gic.models.InboxCallback;
import info.mobile.gic.models.InboxData;
import info.mobile.gic.models.OtherLocalStore;
import info.mobile.gic.models.ServerRequest;

import java.util.List;

/**
 * The launcher: a toolbar over the tabs, Home first. On creation it fetches the gallery and the
 * inbox, and asks for the user's email until one is stored.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tab titles in page order; their count sets the number of pages, and each index must match
     * the fragment getItem builds, e.g. index 3 is Inbox and builds InboxFragment.
     */
    private static final String[] TITLES = {
            "Home", "Devotional", "Events", "Inbox", "Radio", "TV", "Videos", "Give", "Transactions"
    };

    // Static so that HomeFragment can reach the tab bar of the running activity.
    private static TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        // Links the tabs to the pager, so tab labels come from getPageTitle and picking a tab
        // turns to its page.
        tabLayout.setupWithViewPager(viewPager);

        // Results are only logged here; the activity keeps no reference to the fetched lists.
        new ServerRequest().fetchGalleryDataInBackground(new GalleryCallback() {
            @Override
            public void done(List<GalleryData> galleryData) {
                Log.d("gallery", "fetched");
            }
        }, new InboxCallback() {
            @Override
            public void inboxDone(List<InboxData> inboxData) {
                Log.d("inbox", "fetched");
            }
        }, this);

        final OtherLocalStore otherLocalStore = new OtherLocalStore(this);
        // Only the stored flag decides the prompt, so it appears on every creation of this
        // activity until the flag is set.
        if (!otherLocalStore.getEmailStored()) {
            // Final because the Ok listener reads its text when the button is pressed.
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please enter your email address, so that your payments can be found");
            builder.setView(input);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty answer stores nothing, so the question comes again at the next start.
                    String email = input.getText().toString().trim();
                    if (!email.isEmpty()) {
                        otherLocalStore.setEmail(email);
                        // The email is passed to setEmail before the flag is set, so the flag is
                        // raised only after an address has been handed over.
                        otherLocalStore.setEmailStored(true);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Index of the selected tab in TITLES order; it reads the static tabLayout, so onCreate must
     * have run.
     */
    public static int tabSelected() {
        return tabLayout.getSelectedTabPosition();
    }

    public static void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the tab bar also stops taking space.
     */
    public static void hideTabLayout() {
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * One fragment per tab; the pager tells each page whether it is shown through setUserVisibleHint.
     */
    private static class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return new HomeFragment();
                case 1: return new DevotionalFragment();
                case 2: return new EventFragment();
                case 3: return new InboxFragment();
                case 4: return new RadioFragment();
                case 5: return new TVFragment();
                case 6: return new VideosFragment();
                case 7: return new PaymentFragment();
                // Position 8 (Transactions) lands here, and so would any position past it.
                default: return new TransactionFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
