/*
 * Shows devotionals in two passes. showDevotionals first fills the list from what GICSetup has
 * stored; a background fetch then runs, and when it reports back, showDevotionals runs again with
 * a new DevotionalList. A tap hands the row index to DevotionalActivity.
 */
package info.mobile.gic.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import info.mobile.gic.R;
import info.mobile.gic.activity.DevotionalActivity;
import info.mobile.gic.activity.DevotionalList;
import info.mobile.gic.models.DevotionalCallback;
import info.mobile.gic.models.DevotionalData;
import info.mobile.gic.models.GICSetup;
import info.mobile.gic.models.ServerRequest;

import java.util.List;

/**
 * Lists the stored devotionals and refreshes them from the server; a row opens that entry.
 */
public class DevotionalFragment extends Fragment {

    /**
     * Kept as a field so the callback and showDevotionals can set its adapter after onCreateView
     * returns.
     */
    ListView list;

    public DevotionalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devotional, container, false);
        list = view.findViewById(R.id.listDevotional);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DevotionalActivity reads the same stored list, so the position names this row.
                Intent intent = new Intent(getContext(), DevotionalActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Stored entries appear at once, before the network answers.
        showDevotionals();

        new ServerRequest().fetchDevotionalDataInBackground(new DevotionalCallback() {
            @Override
            public void devotionDone(List<DevotionalData> devotionalData) {
                // The fetch stores what it got; the list is read again from the store.
                if (getActivity() != null) {
                    showDevotionals();
                }
            }
        }, getContext());

        return view;
    }

    private void showDevotionals() {
        // A new GICSetup on each call, so no loaded state carries over between loads.
        GICSetup setup = new GICSetup();
        setup.loadDevotion(getContext());
        // Null until the first fetch has been stored.
        if (setup.devotionalDatas != null) {
            // A new adapter each time, so the list redraws from the entries just loaded.
            list.setAdapter(new DevotionalList(getActivity(), setup.devotionalDatas));
        }
    }
}
