package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores the photo list as one JSON string under "listOfPhoto" in the private "photoDetails" file.
 */
public class PhotoLocalStore {

    public static final String SP_NAME = "photoDetails";
    SharedPreferences photoLocalDatabase;
    Gson gson = new Gson();

    public PhotoLocalStore(Context context) {
        photoLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storePhotoData(List<PhotoData> photoData) {

        String json = gson.toJson(photoData);  //convert to json before storing it to shared preference

        //store json in shared preference
        SharedPreferences.Editor spEdit = photoLocalDatabase.edit();
        spEdit.putString("listOfPhoto", json);
        // commit is synchronous and replaces any earlier list.
        spEdit.commit();
    }


    public List<PhotoData> getPhotoData() {

        //read from shared preference
        String jsonFinal = photoLocalDatabase.getString("listOfPhoto", "");

        //convert json to list
        Type type = new TypeToken<List<PhotoData>>(){}.getType();
        // Gson gives null for the empty default, so this returns null before the first store.
        return gson.fromJson(jsonFinal, type);
    }
}
