package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the inbox list as one JSON string under "listOfInbox" in the private "inboxDetails" file.
 */
public class InboxLocalStore {

    public static final String SP_NAME = "inboxDetails";
    SharedPreferences inboxLocalDatabase;
    Gson gson = new Gson();

    public InboxLocalStore(Context context) {
        inboxLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeInboxData(List<InboxData> inboxData) {

        String json = gson.toJson(inboxData);  //convert to json before storing it to shared preference

        //store json in shared preference
        SharedPreferences.Editor spEdit = inboxLocalDatabase.edit();
        spEdit.putString("listOfInbox", json);
        // commit is synchronous and replaces any earlier list.
        spEdit.commit();
    }


    public List<InboxData> getInboxData() {

        //read from shared preference
        String jsonFinal = inboxLocalDatabase.getString("listOfInbox", "");

        //convert json to list
        Type type = new TypeToken<List<InboxData>>(){}.getType();
        // Gson gives null for the empty default, so this returns null before the first store.
        return gson.fromJson(jsonFinal, type);
    }
}
