/*
 * Immutable album record; date_created is stored but has no getter.
 */
package info.mobile.gic.models;

/**
 * One photo album: its id, cover image address, creation date and title.
 */
public class GalleryData {
    private String id;
    private String album_cover;
    private String date_created;
    private String title;

    public GalleryData(String id, String album_cover, String date_created, String title) {
        this.id = id;
        this.album_cover = album_cover;
        this.date_created = date_created;
        this.title = title;
    }

    /**
     * The id as given at construction; nothing here checks that it is unique.
     */
    public String getId() {
        return id;
    }

    /**
     * The address ImageAdapter passes to ImageDownloaderTask for the cell's cover.
     */
    public String getAlbum_cover() {
        return album_cover;
    }

    public String getTitle() {
        return title;
    }
}
