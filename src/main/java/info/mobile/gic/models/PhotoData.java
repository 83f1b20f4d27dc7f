/*
 * Holds four string fields of one photo, with a getter and a setter for each.
 */
package info.mobile.gic.models;

/**
 * One photo of an album; Gson stores it by the field names id, img, thumb and caption.
 */
public class PhotoData {
    private String id;
    private String img;
    private String thumb;
    private String caption;

    /**
     * Gson and other callers can build an empty instance through this constructor; every field
     * stays null until its setter runs.
     */
    public PhotoData(){
    }

    /**
     * Sets all four fields at once, in the order id, img, thumb, caption.
     */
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


}
