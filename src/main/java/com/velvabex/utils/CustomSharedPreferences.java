/*
 * Wraps the app's default SharedPreferences in a process-wide singleton that stores and reads
 * values by key. saveParam picks a typed putter from the value's runtime class name. Other
 * Serializable objects are Java-serialized and stored as Base64 text. getParam chooses the
 * matching getter from the default value's class, and sends anything else, or a null default, to
 * getObject, which reverses that encoding. saveParam and remove share one lazily created editor
 * under the instance lock.
 */
package com.velvabex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomSharedPreferences {
    private SharedPreferences preferences;
    private static CustomSharedPreferences mInstance;
    private SharedPreferences.Editor editor = null;

    private CustomSharedPreferences(Application context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Double-checked creation: the application argument matters only on the first call, and later
     * calls return the existing instance whatever they pass.
     */
    public static CustomSharedPreferences getInstance(Application application) {
        if (mInstance == null) {
            synchronized (CustomSharedPreferences.class) {
                if (mInstance == null) {
                    mInstance = new CustomSharedPreferences(application);
                }
            }
        }
        return mInstance;
    }

    public boolean containKey(String key) {
        return preferences.contains(key);
    }

    /**
     * value must be non-null, since its class is read before any branch. Types outside the five
     * boxed ones, such as Double or a Serializable List, take the serialization branch and can be
     * read back only through getObject.
     */
    public synchronized void saveParam(String key, Object value) {
        if (this.editor == null)
            this.editor = preferences.edit();

        String type = value.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Serializable) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                // Base64 lets the serialized bytes sit in a string preference; getObject decodes
                // them with the same DEFAULT flag.
                String obj = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                editor.putString(key, obj);
                Log.d(this.getClass().getSimpleName(), "save object success");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(this.getClass().getSimpleName(), "save object error");
                throw new IllegalArgumentException(value.getClass().getName() + " 无法序列化!", e);
            }
        } else {
            throw new IllegalArgumentException(value.getClass().getName() + " 必须实现Serializable接口!");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // containKey and getParam see the value as soon as this returns.
        editor.apply();
    }

    public synchronized void remove(String key) {
        if (this.editor == null)
            this.editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * The default's runtime type decides the getter: getParam(k, 0) reads an int, and getParam(k,
     * 0L) reads a long. A null default, or one of another class, reads a serialized object instead
     * and returns null rather than the default when the key is missing.
     */
    public Object getParam(String key, Object defaultValue) {
        Object result = null;
        if (defaultValue == null)
            return getObject(key);
        String type = defaultValue.getClass().getSimpleName();
        switch (type) {
            case "String":
                result = preferences.getString(key, (String) defaultValue);
                break;
            case "Integer":
                result = preferences.getInt(key, (Integer) defaultValue);
                break;
            case "Long":
                result = preferences.getLong(key, (Long) defaultValue);
                break;
            case "Float":
                result = preferences.getFloat(key, (Float) defaultValue);
                break;
            case "Boolean":
                result = preferences.getBoolean(key, (Boolean) defaultValue);
                break;
            default:
                result = getObject(key);
                break;
        }
        return result;
    }

    private Object object = null;

    /**
     * Returns null when the key is absent or when decoding or deserialization throws; the last
     * successful result is also kept in the object field.
     */
    private synchronized Object getObject(String key) {
        if (containKey(key)) {
            String objBase64 = preferences.getString(key, "");
            byte[] base64 = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
                Log.d(this.getClass().getSimpleName(), "Get object success");
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Get object is error");
                return null;
            }
            return object;
        }
        return null;
    }
}
