/*
 * Plays one fixed MP4 URL in a VideoView with a MediaController, pausing or stopping it as a pager
 * shows or hides the fragment. onCreateView only sets the URI and the controls, so playback starts
 * when the user presses play. setUserVisibleHint then reacts to visibility changes through the two
 * fields, which stay null until the view is created.
 */
package info.mobile.gic.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import info.mobile.gic.R;

public class TVFragment extends Fragment {

    VideoView vidView;
    MediaController vidControl;

    public TVFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tv, container, false);

        vidView = view.findViewById(R.id.videoView);
        try {

            String videoUrl = "https://ministry.example/assets/files/El-Shaddai.mp4";

            Uri video = Uri.parse(videoUrl);

            vidView.setVideoURI(video);
            // true enables the fast-forward and rewind buttons, and anchoring to the video places
            // the controls over it.
            vidControl = new MediaController(getContext(), true);
            vidControl.setAnchorView(vidView);
            vidView.setMediaController(vidControl);
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();

        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (vidView != null && vidControl != null) {

                // When the controls are hidden, resume followed by pause reopens a stopped video
                // and leaves it paused.
                if (!vidControl.isShowing()) {

                    if (vidView.canPause()) {
                        vidView.resume();
                        vidView.pause();
                    }

                }
            }

        }else{
            // When the page is hidden, a playing video is paused, its player is released by
            // stopPlayback, and the controls are hidden.
            if(vidControl != null && vidControl.isShowing()){

                if(vidView != null && vidView.isPlaying()){
                    vidView.pause();
                    vidView.stopPlayback();
                    vidControl.hide();
                }
            }else{
                if(vidView != null && vidView.isPlaying()){
                    vidView.pause();
                    vidView.stopPlayback();
                    vidControl.hide();
                }
            }

        }
    }

    public class MyMediaController extends MediaController{

        /**
         * Shows the controls as soon as it is built.
         */
        public MyMediaController(Context context,  boolean useFastForward) {
            super(context,  useFastForward);
            show();
        }

    }

}
