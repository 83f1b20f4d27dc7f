package info.mobile.gic.models;

/**
 * Gson maps JSON by the field names id, img, thumb and caption, not by the accessor names.
 */
public class PhotoData {
    private String id;
    private String img;
    private String thumb;
    private String caption;

    public PhotoData(){
    }

    public PhotoData(String id, String img, String thumb, String caption){
        this.id = id;
        this.img = img;
        this.thumb = thumb;
        this.caption = caption;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbum_cover() {
        return img;
    }

    public void setAlbum_cover(String album_cover) {
        this.img = album_cover;
    }

    /**
     * Returns thumb; the accessor names differ from the fields they read.
     */
    public String getDate() {
        return thumb;
    }

    public void setDate(String date) {
        this.thumb = date;
    }

    public String getTitle() {
        return caption;
    }

    public void setTitle(String title) {
        this.caption = title;
    }


}
