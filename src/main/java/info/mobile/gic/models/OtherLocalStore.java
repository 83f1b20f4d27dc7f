package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small user settings (email flag, email, badge count) together in the private
 * "otherDetails" file.
 */
public class OtherLocalStore {
    public static final String SP_NAME = "otherDetails";
    SharedPreferences otherLocalDatabase;

    public OtherLocalStore(Context context) {
        otherLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }


    /* (store in shared preference whether the email is stored)*/
    public void setEmailStored(boolean stored) {
        SharedPreferences.Editor spEdit = otherLocalDatabase.edit();
        spEdit.putBoolean("savedEmail", stored);
        spEdit.commit();
    }


    /* (to read from the shared preference if stored)
    return true or false*/
    public boolean getEmailStored() {

        // Defaults to false until setEmailStored has been called.
        return otherLocalDatabase.getBoolean("savedEmail", false);

    }

    //Used to save or set the email of the user
    public void setEmail(String email) {
        SharedPreferences.Editor spEdit = otherLocalDatabase.edit();
        spEdit.putString("email", email);
        spEdit.commit();
    }

    public String getEmail() {
        // Returns an empty string when no email was set.
        return otherLocalDatabase.getString("email", "");
    }


    //the badge indicator count
    public void setBadge(int total){
        SharedPreferences.Editor spEdit = otherLocalDatabase.edit();
        spEdit.putInt("badgecount", total);
        spEdit.commit();
    }

    public int getBadge(){
        // Returns 0 until setBadge has been called.
        return otherLocalDatabase.getInt("badgecount", 0);
    }
}
