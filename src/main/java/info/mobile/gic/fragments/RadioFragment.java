/*
 * Lists entries from ListService as rows of names with images and opens RadioActivity for the
 * tapped row. The names and image ids are two separate arrays passed together to ConnectList, and
 * only the tapped row's index is passed on.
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
import info.mobile.gic.activity.ConnectList;
import info.mobile.gic.activity.RadioActivity;
import info.mobile.gic.models.ListService;

public class RadioFragment extends Fragment {

    ListView list;

    /**
     * Built once per fragment instance and reused when the view is created again.
     */
    ListService listService = new ListService();

    public RadioFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_radio, container, false);

        // Names and image ids come back as separate arrays, so each row's name and image are
        // matched only by their shared index.
        String[] web = listService.initiateListWeb();

        Integer[] imageId = listService.initiateListImageID();

        ConnectList adapter = new ConnectList(getActivity(), web, imageId);
        list = view.findViewById(R.id.listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), RadioActivity.class);
                // Only the row index is sent, as the "position" int extra; nothing else about the
                // row goes with it.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        return view;
    }
}
