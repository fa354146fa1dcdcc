/*
 * Typed read and write access to the app's shared preferences, with an in-memory cache per key.
 * getValue answers from the cache and, on a miss, reads preferences by the requested type
 * (Boolean, String, Integer or Long), then caches what it read, including a default. putValue
 * updates the cache at once and writes with apply, so reads through the same instance see the new
 * value immediately. The named getters and setters wrap these calls with fixed keys and defaults.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import theme.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {
    /**
     * cache dos valores lidos e gravados nas preferências, por chave
     * */
    private Map<String, Object> cache = new HashMap<>();

    /**
     * A cached value, even a default, answers later calls whatever default they pass. For Boolean,
     * Integer and Long the default must be non-null because it is unboxed. An unsupported type
     * leaves the value null, and since null counts as a miss, that key is read again on every call
     * and null is returned.
     */
    public <T> T getValue(Context context, String key, T defaultValue, Class<T> type) {
        Object serialVal = cache.get(key);
        if (serialVal == null) {
            if (Boolean.class.equals(type)) {
                serialVal = MainActivity.getPreferences(context).getBoolean(key, (Boolean) defaultValue);
            } else if(String.class.equals(type)) {
                serialVal = MainActivity.getPreferences(context).getString(key, (String) defaultValue);
            } else if(Integer.class.equals(type)) {
                serialVal = MainActivity.getPreferences(context).getInt(key, (Integer) defaultValue);
            } else if(Long.class.equals(type)) {
                serialVal = MainActivity.getPreferences(context).getLong(key, (Long) defaultValue);
            }

            cache.put(key, serialVal);
        }
        return (T) serialVal;
    }

    public boolean isWeekStartingMonday(Context context) {
        return getValue(
                context,
                "SEMANA_COMECA_SEGUNDA_FEIRA_KEY",
                context.getResources().getBoolean(R.bool.semana_comeca_segunda_feira),
                Boolean.class);
    }

    /**
     * The dark theme choice; until one is stored it follows the system's dark mode.
     */
    public boolean isDarkModeEnabled(Context context) {
        // Example: with nothing stored and the system dark on, the first call caches true, and
        // later calls on this instance keep returning true even if the system mode changes.
        return getValue(context, "MODO_ESCURO", ThemeUtils.isDarkTheme(context), Boolean.class);
    }

    public void setWeekStartingMonday(Context context, boolean startsAtMonday) {
        putValue(
                context,
                "SEMANA_COMECA_SEGUNDA_FEIRA_KEY",
                startsAtMonday,
                Boolean.class);
    }

    /**
     * The cache is set before the type is checked, so for an unsupported type the exception is
     * thrown after getValue on this instance already sees the value, and nothing reaches
     * preferences.
     */
    public <T> void putValue(Context context, String key, T value, Class<T> type) {
        cache.put(key, value);
        SharedPreferences.Editor editor;

        if (Boolean.class.equals(type)) {
            editor = MainActivity.getPreferences(context)
                    .edit()
                    .putBoolean(key, (Boolean) value);
        } else if(String.class.equals(type)) {
            editor = MainActivity.getPreferences(context).edit().putString(key, (String) value);
        } else if(Integer.class.equals(type)) {
            editor = MainActivity.getPreferences(context).edit().putInt(key, (Integer) value);
        } else if(Long.class.equals(type)) {
            editor = MainActivity.getPreferences(context).edit().putLong(key, (Long) value);
        } else {
            throw new UnsupportedOperationException("Ainda não foi implementada a opção shared preferences para salvar esse tipo de dado.");
        }

        // apply writes to disk in the background; the cache already holds the value for the reads
        // that follow.
        editor.apply();
    }
}
