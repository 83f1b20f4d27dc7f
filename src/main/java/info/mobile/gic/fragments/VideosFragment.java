/*
 * Lists one fixed video entry with a play icon. When it is tapped, the video screen opens only if
 * the device has an internet connection; otherwise a long toast is shown. The tapped position is
 * passed to VideoActivity as the "position" extra.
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
import android.widget.Toast;

import info.mobile.gic.R;
import info.mobile.gic.activity.ConnectList;
import info.mobile.gic.activity.VideoActivity;
import info.mobile.gic.adapters.ConnectivityReceiver;

public class VideosFragment extends Fragment {
    ListView list;
    /**
     * Titles and icons are parallel arrays passed together to ConnectList, so keep them the same
     * length; here each has one entry.
     */
    String[] web={
            "El-Shaddai"
    } ;
    Integer[] imageId = {R.drawable.ic_play_button};
    public VideosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_videos, container, false);


        ConnectList adapter = new ConnectList(getActivity(), web, imageId);
        list=view.findViewById(R.id.listView3);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ConnectivityReceiver receiver = new ConnectivityReceiver(getActivity());
                // The check runs on each tap, so a connection lost after the list appeared is
                // still caught.
                boolean isTrue = receiver.isConnectedToInternet();
                if (isTrue){
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    // With a single entry the position is always 0.
                    intent.putExtra("position",position);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(),"You currently are not connected to the Internet, to watch a video, please connect to the internet. ",Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

}
