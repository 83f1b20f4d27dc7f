/*
 * Builds album grid cells. Each getView inflates imagelayout, puts the album title in txt and
 * starts an ImageDownloaderTask on img with the album_cover address. The cover appears only when
 * that download finishes, after the cell has already been returned.
 */
package info.mobile.gic.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.mobile.gic.R;
import info.mobile.gic.models.GalleryData;

import java.util.List;

/**
 * Grid adapter with one cell per album: its downloaded cover image and its title.
 */
public class ImageAdapter extends ArrayAdapter<GalleryData> {

    private final Activity context;
    private final List<GalleryData> galleryDatas;

    public ImageAdapter(Activity context, List<GalleryData> galleryDatas) {
        super(context, R.layout.imagelayout, galleryDatas);
        this.context = context;
        this.galleryDatas = galleryDatas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell and a new download on every call; a recycled view passed in is not used.
        View rView = context.getLayoutInflater().inflate(R.layout.imagelayout, null, true);
        GalleryData galleryData = galleryDatas.get(position);
        ((TextView) rView.findViewById(R.id.txt)).setText(galleryData.getTitle());
        new ImageDownloaderTask(rView.findViewById(R.id.img)).execute(galleryData.getAlbum_cover());
        return rView;
    }
}
