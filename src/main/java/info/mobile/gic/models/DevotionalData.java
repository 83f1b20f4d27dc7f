/*
 * Plain holder for one devotional whose string fields are set only through the constructor.
 * DevotionalList reads month, day and title, getters exist for date and body, and id, caption and
 * year have no getter.
 */
package info.mobile.gic.models;

/**
 * One devotional entry as parsed from the server; Gson stores it by these field names.
 */
public class DevotionalData {
    private String id;
    private String caption;
    private String date;
    private String month;
    private String day;
    private String year;
    private String body;
    private String title;

    /**
     * No argument is checked, so nulls pass straight through to the getters and the rows.
     */
    public DevotionalData(String id, String caption, String date, String month, String day, String year,
                          String body, String title) {
        this.id = id;
        this.caption = caption;
        this.date = date;
        this.month = month;
        this.day = day;
        this.year = year;
        this.body = body;
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
