/*
 * Keeps the gallery list as one JSON string under the key listOfGallery in the private preferences
 * file galleryDetails. Storing overwrites that string, and the getter parses it back with Gson.
 */
package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GalleryLocalStore {

    public static final String SP_NAME = "galleryDetails";
    SharedPreferences galleryLocalDatabase;
    Gson gson = new Gson();
    public GalleryLocalStore(Context context) {
        galleryLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeGalleryData(List<GalleryData> galleryData) {

        String json = gson.toJson(galleryData);  //convert to json before storing it to shared preference

        //store json in shared preference
        SharedPreferences.Editor spEdit = galleryLocalDatabase.edit();
        spEdit.putString("listOfGallery", json);
        // Each store call replaces the whole saved list.
        spEdit.commit();
    }


    public List<GalleryData> getGalleryData() {

        //read from shared preference
        String jsonFinal = galleryLocalDatabase.getString("listOfGallery", "");

        //convert json to list
        Type type = new TypeToken<List<GalleryData>>(){}.getType();
        // Returns null when nothing was stored yet, because the empty default string parses to
        // null.
        return gson.fromJson(jsonFinal, type);
    }
}
