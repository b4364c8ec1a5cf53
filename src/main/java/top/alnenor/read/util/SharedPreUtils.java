/*
 * Static wrapper over one SharedPreferences file opened in multi-process mode, with a single
 * shared Editor reused by every put. init must be called with the Application before any get or
 * put; otherwise the static fields are still null and calls throw.
 */
package top.alnenor.read.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {

    private static SharedPreferences sharedReadable = null;
    /**
     * Each put writes through this editor and commits synchronously on the calling thread, so the
     * value is persisted before the method returns.
     */
    private static SharedPreferences.Editor sharedWritable = null;
    private static final String SHARED_NAME = "dian_du";
    public SharedPreUtils() {
    }

    public static void init(Application context){
        sharedReadable = context.getSharedPreferences(SHARED_NAME,Context.MODE_MULTI_PROCESS);
        sharedWritable = sharedReadable.edit();
    }

    /**
     * Returns an empty string, not null, when the key is absent.
     */
    public static String getString(String key) {
        return sharedReadable.getString(key, "");
    }

    public static void putString(String key, String value) {
        sharedWritable.putString(key, value);
        sharedWritable.commit();
    }

    public static void putInt(String key,int value) {
        sharedWritable.putInt(key, value);
        sharedWritable.commit();
    }

    public static void putBoolean(String key,boolean value) {
        sharedWritable.putBoolean(key, value);
        sharedWritable.commit();
    }

    /**
     * value is unboxed, so a null Long throws; getLong likewise unboxes its default.
     */
    public static void putLong(String key,Long value) {
        sharedWritable.putLong(key, value);
        sharedWritable.commit();
    }

    public static Long getLong(String key ,Long defaultValue) {
        return sharedReadable.getLong(key,defaultValue);
    }

    public static int getInt(String key ,int defaultValue) {
        return sharedReadable.getInt(key,defaultValue);
    }

    public static boolean getBoolean(String key ,boolean defaultValue) {
        return sharedReadable.getBoolean(key,defaultValue);
    }

}
