package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps the whole devotional list as one JSON string in the "devotionDetails" preferences file.
 */
public class DevotionLocalStore {
    public static final String SP_NAME = "devotionDetails";
    SharedPreferences devotionLocalDatabase;
    Gson gson = new Gson();

    public DevotionLocalStore(Context context) {
        devotionLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeDevotionalData(List<DevotionalData> devotionalDatas) {

        String json = gson.toJson(devotionalDatas);  //convert to json before storing it to shared preference

        //store json in shared preference
        SharedPreferences.Editor spEdit = devotionLocalDatabase.edit();
        spEdit.putString("listOfDevotion", json);
        // commit writes synchronously, and each call replaces the previously stored list.
        spEdit.commit();
    }


    public List<DevotionalData> getDevotionalData() {

        //read from shared preference
        String jsonFinal = devotionLocalDatabase.getString("listOfDevotion", "");

        //convert json to list
        Type type = new TypeToken<List<DevotionalData>>() {
        }.getType();
        // With nothing stored, the empty default makes Gson return null, so callers get null
        // rather than an empty list.
        return gson.fromJson(jsonFinal, type);
    }
}
