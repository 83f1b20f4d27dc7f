/*
 * Immutable message record; id has no getter, and the other four are read-only after construction.
 */
package info.mobile.gic.models;

/**
 * One inbox message: title, body, image address and the date it was fetched.
 */
public class InboxData {
    private String id;
    private String title;
    private String body;
    private String image;
    private String date;

    public InboxData(String id, String title, String body, String image, String date) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.image = image;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    /**
     * The inbox test expects this to show as today's date in the default DateFormat.
     */
    public String getDate() {
        return date;
    }
}
