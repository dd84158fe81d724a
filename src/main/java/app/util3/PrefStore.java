/*
 * Thin wrapper over one private SharedPreferences file named by prefsName, which it fetches again
 * on every call.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    private Context context;
    public String prefsName;

    public PrefStore(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.context.getSharedPreferences(this.prefsName, 0).getBoolean(key, defValue);
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.prefsName, 0).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns false when the write fails.
        return editor.commit();
    }

    public static PrefStore create(Context context, String prefsName) {
        return new PrefStore(context, prefsName);
    }

    public boolean getFlag(String key) {
        // Keys that are missing read as false.
        return getBoolean(key, false);
    }
}
