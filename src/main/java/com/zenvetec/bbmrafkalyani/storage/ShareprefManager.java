/*
 * Wraps Android SharedPreferences with static helpers. These read and write single values and a
 * Gson-encoded DashboardGame list in the default preferences file, and saveAllData writes string
 * maps to a separate "AppData" file. Only clear() needs the singleton, because it uses the Context
 * captured at creation and wipes both files. setDefaults, setExamData and setBool write with
 * commit(), which blocks until the data is saved. setDashboardList, clear and saveAllData use
 * apply(), which writes in the background.
 */
package com.zenvetec.bbmrafkalyani.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvetec.bbmrafkalyani.model.DashboardGame;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareprefManager {

    private static final String SHARE_PREF_USER_DATA = "my_shared_preff";
    private static final String IMP_DATA = "MY_IMPDATA";
    private static final String EXAM_DATA = "MY_EXAMDATA";

    private SharedPreferences sharedPreferences;
    Gson gson = new Gson();

    private static ShareprefManager mInstance;
    private Context context;

    private ShareprefManager(Context context){
        this.context = context;
    }

    /**
     * The method is synchronized so two threads cannot each create an instance; after the first
     * call the context argument is ignored and the first caller's Context is kept.
     */
    public static synchronized ShareprefManager getInstance(Context context){
        if (mInstance == null){
            mInstance = new ShareprefManager(context);
        }
        return mInstance;
    }

    public static void setDashboardList(String key, List<DashboardGame> dashboardGames, Context applicationContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        Gson gson = new Gson();
        // The whole list becomes one JSON string stored under key, replacing any earlier list
        // stored there.
        String json = gson.toJson(dashboardGames);
        editor.putString(key, json);
        editor.apply();
    }

    public static List<DashboardGame> getList(String key, Context applicationContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        String json = sharedPreferences.getString(key, null);

        if (json != null) {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DashboardGame objects rather than untyped maps.
            Type type = new TypeToken<ArrayList<DashboardGame>>() {
            }.getType(); // Correct type for deserialization
            return gson.fromJson(json, type);
        }

        return new ArrayList<>(); // Return an empty list if no data is found
    }

    public static void setDefaults(String key, int value, Context aplicationContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(aplicationContext).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setExamData(String key, String value, Context applicationContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getExamData(String key, Context applicationContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        // Returns null when the key was never stored.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Returns -1 when the key was never stored, so callers can tell a missing value from a stored
     * 0, but not from a stored -1.
     */
    public static int getDefaults(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, -1);
    }

    public static void setBool(String key, Boolean Value, Context applicationContext) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        editor.putBoolean(key, Value
        );
        editor.commit();
    }

    /**
     * A missing key reads as false, so the boxed result returned here is never null.
     */
    public static Boolean getBool(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, false);
    }

    public void clear() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        // "AppData" is the file that saveAllData writes, so clearing both files removes everything
        // the helpers in this class store.
        context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().clear().apply();
    }


    public static void saveAllData(Map<String, String> data, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Every entry goes into the same editor and is saved by one apply; existing keys that are
        // not in the map stay untouched.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }

        editor.apply(); // Save data
    }


}
