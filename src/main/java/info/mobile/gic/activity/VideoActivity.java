/*
 * Reuses RadioActivity's whole flow and changes only the extension, so a name plays as name.mp4.
 */
package info.mobile.gic.activity;

/**
 * Plays the video of the row at the "position" extra: the same names as the radio, as .mp4 files.
 */
public class VideoActivity extends RadioActivity {

    @Override
    protected String extension() {
        return ".mp4";
    }
}
