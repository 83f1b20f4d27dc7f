/*
 * One-method interface that hands back a list of gallery data.
 */
package info.mobile.gic.models;

import java.util.List;

public interface GalleryCallback {
    void done(List<GalleryData> galleryData);
}
