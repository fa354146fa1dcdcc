package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.data.model.CalendarEvent;
import app.events.EventDrawableCache;

public class CommonUtils {

    /** Null counts as empty. */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Null counts as empty. */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The type a new event gets: type 2 ("Tarefa", seeded by EventTypeSeeder) while it is active,
     * else the first active type, in the types' order; EMPTY when there are none.
     */
    public static CalendarEvent findDefaultType(EventDrawableCache types) {
        List<CalendarEvent> items = types.getItems();
        for (CalendarEvent type : items) {
            if ("2".equals(type.getId())) {
                return type;
            }
        }
        return items.isEmpty() ? CalendarEvent.EMPTY : items.get(0);
    }

    /** The first key mapped to value (compared with equals), or null when none is. */
    public static <K, V> K findKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (value == null ? entry.getValue() == null : value.equals(entry.getValue()))
                return entry.getKey();
        }
        return null;
    }

    /** Opens the address in a browser; does nothing when no app can show it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CommonUtils", "No app to open " + url, e);
        }
    }
}
