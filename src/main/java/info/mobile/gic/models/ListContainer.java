/*
 * Mutable holder of five arrays with plain getters and setters. The arrays are stored and returned
 * as given, so changing one through any holder of it changes it for all.
 */
package info.mobile.gic.models;

/**
 * Holds the fixed lists that ListService hands out.
 */
public class ListContainer {
    private String[] web;
    /**
     * Boxed Integer, so entries may be null, unlike an int array.
     */
    private Integer[] imageId;
    private String[] month;
    private String[] day;
    private String[] topic;

    public String[] getWeb() {
        return web;
    }

    public void setWeb(String[] web) {
        this.web = web;
    }

    public Integer[] getImageId() {
        return imageId;
    }

    public void setImageId(Integer[] imageId) {
        this.imageId = imageId;
    }

    public String[] getMonth() {
        return month;
    }

    public void setMonth(String[] month) {
        this.month = month;
    }

    public String[] getDay() {
        return day;
    }

    public void setDay(String[] day) {
        this.day = day;
    }

    public String[] getTopic() {
        return topic;
    }

    public void setTopic(String[] topic) {
        this.topic = topic;
    }
}
