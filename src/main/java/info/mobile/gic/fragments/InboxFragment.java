/*
 * Follows the same two-pass pattern as the devotional tab: showInbox puts the stored messages into
 * an InboxList at once, and the background inbox fetch calls showInbox again when it completes.
 * Rows have no click action here.
 */
package info.mobile.gic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.mobile.gic.R;
import info.mobile.gic.activity.InboxList;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.InboxCallback;
import info.mobile.gic.models.InboxData;
import info.mobile.gic.models.ServerRequest;

import java.util.List;

/**
 * Lists the stored inbox messages and refreshes them from the server.
 */
public class InboxFragment extends Fragment {

    /**
     * A field so showInbox can reach it from the fetch callback.
     */
    ListView list;

    public InboxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        list = view.findViewById(R.id.listInbox);
        // Runs before the fetch, so stored messages show without waiting.
        showInbox();

        new ServerRequest().fetchInboxDataInBackground(new InboxCallback() {
            @Override
            public void inboxDone(List<InboxData> inboxData) {
                // The fetch stores what it got; the list is read again from the store.
                if (getActivity() != null) {
                    showInbox();
                }
            }
        }, getContext());

        return view;
    }

    private void showInbox() {
        // New GICSetup per call; only inboxDatas is read after loadInbox.
        GICSetup setup = new GICSetup();
        setup.loadInbox(getContext());
        // Null until the first fetch has been stored.
        if (setup.inboxDatas != null) {
            // The adapter is replaced, not updated, on each load.
            list.setAdapter(new InboxList(getActivity(), setup.inboxDatas));
        }
    }
}
