/*
 * Stores and reads app settings in Android SharedPreferences files, using the file named
 * config_data and the application context held by MyApplication unless told otherwise. Primitive
 * values go through type-dispatching getValue and putValue, where the Java type of the default or
 * of the value picks the typed accessor. Serializable objects are written with Java object streams
 * and kept as Base64 strings. putValue, removeValue and clearPrefs write through EditorCompat,
 * which applies asynchronously when Editor.apply() is found and commits otherwise. Storing a
 * ProfileResp under the key profile also passes it to BrazeProfileUpdater before it is saved.
 */
package com.lorvorio.hbo.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvorio.hbo.tv.MyApplication;
import com.lorvorio.hbo.tv.bean.response.ProfileResp;
import com.lorvorio.hbo.tv.conviva.BrazeProfileUpdater;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {

    public static Object getValue(String key, Object defValue) {
        return getValue(MyApplication.appContext, key, defValue);
    }

    public static void putValue(String key, Object value) {
        putValue(MyApplication.appContext, key, value);
    }

    /**
     * Deletes the entry whose key equals the argument from config_data; nothing is written, so the
     * argument acts as a key, not as a stored value.
     */
    public static void putDefault(String defaultValue) {
        removeValue(defaultValue, "config_data");
    }

    public static Object getValue(Context context, String key, Object defValue) {
        return getValue(context, key, defValue, "config_data");
    }

    public static void putValue(Context context, String key, Object value) {
        putValue(context, key, value, "config_data");
    }

    /**
     * The type of defValue picks the typed getter, so the default must match the stored type; e.g.
     * a defValue of 0 reads an int. A defValue of any other type, or null, returns null without
     * reading.
     */
    public static Object getValue(Context context, String key, Object defValue, String pref) {
        SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        if (defValue instanceof String)
            return preferences.getString(key, (String) defValue);

        else if (defValue instanceof Integer)
            return preferences.getInt(key, (Integer) defValue);

        else if (defValue instanceof Boolean)
            return preferences.getBoolean(key, (Boolean) defValue);

        else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    public static void putValue(Context context, String key, Object value, String pref) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        // Types other than the five handled here are stored as their toString() text, so reading
        // them back needs a String default.
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, value.toString());

        EditorCompat.applyEditor(editor);
    }

    /**
     * Always uses the application context, so it can be called without an activity at hand.
     */
    public static void removeValue(String key, String pref) {
        SharedPreferences.Editor editor = MyApplication.appContext.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    // Uses Editor.apply() looked up by reflection when available, otherwise commit()
    private static class EditorCompat {
        /**
         * Resolved once, when EditorCompat is first used; null means apply() was not found and
         * every write falls back to commit().
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * If the reflective call throws, the exception is printed and control falls through to
         * commit(), so the edits are still written.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    // save the obj to SharedPreferences
    public static void putObject(String key, Serializable object) {
        putObject(key, object, "config_data");
    }

    // save the obj to SharedPreferences
    public static void putObject(String key, Serializable object, String prefs) {

        // This side effect runs before serialization, so it happens even if storing the object
        // then fails.
        if ("profile".equals(key) && object instanceof ProfileResp) {
            BrazeProfileUpdater.updateBrazeProfile(((ProfileResp) object));
        }

        SharedPreferences sharedPreferences = MyApplication.appContext.getSharedPreferences(
                prefs, Context.MODE_PRIVATE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // A NotSerializableException here is an IOException, so it is printed below and
            // nothing is stored under the key.
            oos.writeObject(object);
            // Encode the serialized bytes as a Base64 string
            String objectString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectString);
            // Writes with apply() directly rather than through EditorCompat.
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static <T> T getObject(String key) {
        return getObject(key, "config_data");
    }

    /**
     * Reads the Base64-encoded serialized object stored under the key.
     */
    public static <T> T getObject(String key, String prefs) {
        SharedPreferences sharedPreferences = MyApplication.appContext.getSharedPreferences(prefs,
                Context.MODE_PRIVATE);
        // A missing key returns null, and so does any exception during deserialization, such as a
        // stored class that no longer matches.
        if (sharedPreferences.contains(key)) {
            String objectString = sharedPreferences.getString(key, null);
            byte[] buffer = Base64.decode(objectString, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a type mismatch shows up as a ClassCastException where
                // the caller assigns the result.
                return (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Removes every key in the named file, not just those written through this class.
     */
    public static void clearPrefs(String pref) {
        SharedPreferences.Editor editor = MyApplication.appContext.getSharedPreferences(pref, Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }
}
