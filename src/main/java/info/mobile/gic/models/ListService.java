/*
 * Supplies fixed arrays for list screens: two titles with two matching music icons, and fifteen
 * month, day and topic entries that line up by index. Each method builds its array, puts it into a
 * new ListContainer through the setter and returns what the getter gives back, so no two calls
 * share a container.
 */
package info.mobile.gic.models;

import info.mobile.gic.R;

public class ListService {

    public String[] initiateListWeb(){
        ListContainer listContainer = new ListContainer();
        // Titles line up by index with the icons from initiateListImageID; both have two entries.
        String [] listWeb = {
                "El-Shaddai",
                "HelpMe.I Want God to Guide My Choice"
        };
        listContainer.setWeb(listWeb);
        return listContainer.getWeb();
    }

    public Integer[] initiateListImageID(){
        ListContainer listContainer = new ListContainer();
        Integer[] imageId = {
                R.drawable.ic_music,
                R.drawable.ic_music
        };
        listContainer.setImageId(imageId);
        return  listContainer.getImageId();
    }

    public String[] initiateListMonth(){
        ListContainer listContainer = new ListContainer();
        // Month, day and topic arrays are read by the same index: index 1 gives OCT, 25 and
        // Benefits of Convenant. Adding an entry to one therefore means changing the others too.
        String [] listMonth = {
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
                "OCT",
        };
        listContainer.setMonth(listMonth);
        return listContainer.getMonth();
    }

    public String[] initiateListDay(){
        ListContainer listContainer = new ListContainer();
        // Days are kept as strings in descending order, one per topic.
        String [] listDay = {
                "26",
                "25",
                "24",
                "23",
                "22",
                "21",
                "20",
                "19",
                "18",
                "17",
                "16",
                "14",
                "13",
                "12",
                "11",
        };
        listContainer.setDay(listDay);
        return listContainer.getDay();
    }

    public String[] initiateListTopic(){
        ListContainer listContainer = new ListContainer();
        // Fifteen topics, one for each month and day entry.
        String[] listTopic = {
                "Covenant day of fasting and prayer with Co-Pastor, Rosalind.",
                "Benefits of Convenant",
                "Understanding Convenant",
                "The ultimate place of the word",
                "Maintaining your Spiritual hedge",
                "Press on",
                "Wisdom Sponsors Wellbeing.",
                "Covenant day of fasting and prayer with Co-Pastor, Rosalind.",
                "Deal with Complacency",
                "Stirring up the Anointing through Wor",
                "Speak abundance",
                "Your part of the deal",
                "Faith in the New Deal",
                "Prayer with Co–Pastor Rosalind",
                "Spiritual wellbeing"
        };
        listContainer.setTopic(listTopic);
        return listContainer.getTopic();
    }

}
