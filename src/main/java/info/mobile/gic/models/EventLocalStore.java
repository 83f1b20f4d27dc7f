/*
 * Saves event data as JSON in the private preferences file "eventDetails" under two keys, one for
 * the whole event list and one for a single event. The two storeEventData overloads pick the key
 * by argument type, and each getter reads its key back and parses it with Gson.
 */
package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class EventLocalStore {

    public static final String SP_NAME = "eventDetails";
    SharedPreferences eventLocalDatabase;
    Gson gson = new Gson();

    public EventLocalStore(Context context) {
        eventLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeEventData(List<EventData> eventData) {

        String json = gson.toJson(eventData);  //convert to json before storing it to shared preference

        //store json in shared preference
        SharedPreferences.Editor spEdit = eventLocalDatabase.edit();
        spEdit.putString("listOfEvent", json);
        // commit writes synchronously, so the list is saved before this returns; its result is
        // ignored.
        spEdit.commit();

    }


    public List<EventData> getEventData() {

        //read from shared preference
        String jsonFinal = eventLocalDatabase.getString("listOfEvent", "");

        //convert json to list
        Type type = new TypeToken<List<EventData>>(){}.getType();
        // With nothing stored, the default is an empty string, for which Gson returns null.
        return gson.fromJson(jsonFinal, type);

    }


    public void storeEventData(EventData eventData) {

        // A null event is written as the text null, which reads back as null.
        String jsonFinal = gson.toJson(eventData);

        SharedPreferences.Editor spEdit = eventLocalDatabase.edit();
        spEdit.putString("singleEvent", jsonFinal);
        spEdit.commit();

    }


    public EventData getSingleEventData() {

        //read from shared preference
        String jsonFinal = eventLocalDatabase.getString("singleEvent", "");

        //convert json to a single event
        Type type = new TypeToken<EventData>(){}.getType();
        return gson.fromJson(jsonFinal, type);

    }



}
