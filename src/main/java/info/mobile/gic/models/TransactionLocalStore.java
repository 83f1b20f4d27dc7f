/*
 * Keeps a list of TransactionData in a private SharedPreferences file as one Gson JSON string
 * under a fixed key. Each store replaces the previously saved list.
 */
package info.mobile.gic.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TransactionLocalStore {

    public static final String SP_NAME = "transactionDetails";
    Gson gson = new Gson();
    SharedPreferences transactionLocalDatabase;


    public TransactionLocalStore(Context context) {
        transactionLocalDatabase = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void storeTransactionData(List<TransactionData> transactionList) {
        String json = gson.toJson(transactionList);
        SharedPreferences.Editor spEditor = transactionLocalDatabase.edit();
        spEditor.putString("listOfTransaction", json);
        spEditor.commit();

    }

    public List<TransactionData> getTransactionData() {

        // Before anything is stored, this default empty string makes Gson return null, so callers
        // get null rather than an empty list.
        String json = transactionLocalDatabase.getString("listOfTransaction", "");

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds TransactionData
        // elements instead of maps.
        Type typeList = new TypeToken<List<TransactionData>>() {
        }.getType();

        return gson.fromJson(json, typeList);
    }

}
