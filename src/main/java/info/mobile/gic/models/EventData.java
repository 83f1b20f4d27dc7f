/*
 * Sixteen string fields, set once by the constructor and never changed. Start and end each come as
 * separate date, time, epoch-text and month/day values. emonth and eday have no getter, and
 * neither do id, map or image.
 */
package info.mobile.gic.models;

/**
 * One event as parsed from the server. start_in and end_in are epoch seconds as text; smonth and
 * sday are the short month name and day of start_date.
 */
public class EventData {
    private String id;
    private String title;
    private String map;
    private String image;
    private String start_date;
    private String start_time;
    private String end_date;
    private String end_time;
    /**
     * Text, not a number; a reader must parse it, e.g. with Long.parseLong, before comparing
     * times.
     */
    private String start_in;
    private String end_in;
    private String description;
    private String address;
    private String smonth;
    private String sday;
    private String emonth;
    private String eday;

    /**
     * All sixteen arguments are strings, so swapping neighbours such as start_date and start_time
     * still compiles; callers must keep this exact order.
     */
    public EventData(String id, String title, String map, String image, String start_date, String start_time,
                     String end_date, String end_time, String start_in, String end_in, String description,
                     String address, String smonth, String sday, String emonth, String eday) {
        this.id = id;
        this.title = title;
        this.map = map;
        this.image = image;
        this.start_date = start_date;
        this.start_time = start_time;
        this.end_date = end_date;
        this.end_time = end_time;
        this.start_in = start_in;
        this.end_in = end_in;
        this.description = description;
        this.address = address;
        this.smonth = smonth;
        this.sday = sday;
        this.emonth = emonth;
        this.eday = eday;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returned raw; callers convert it themselves.
     */
    public String getStart_in() {
        return start_in;
    }

    public String getEnd_in() {
        return end_in;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getSmonth() {
        return smonth;
    }

    public String getSday() {
        return sday;
    }
}
