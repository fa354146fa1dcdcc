/*
 * Keeps the event type list and per-type drawables used to draw events. The constructor starts
 * loading the types in the background, and getItems returns them, loading on the calling thread if
 * the background result has not come in yet. Backgrounds and icons are built on first request and
 * kept in maps for the life of the object, keyed by color and by icon name.
 */
package app.events;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.bratavio.taskagenda.R;

import app.data.model.CalendarEvent;
import app.util.AssetRingtones;
import app.util.BackgroundTask;

import navigation.BackCallback;
import navigation.ListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDrawableCache {
    /**
     * Null until the background callback or getItems fills it.
     */
    private List<CalendarEvent> items;
    private Map<String, Drawable> backgroundCache;
    private Map<String, Drawable> iconCache;
    private Context context;
    private AsyncTask loadTask;

    public EventDrawableCache(Context context) {
        this.context = context;
        // The task is kept so getItems can cancel it when it has to load the list itself.
        loadTask = BackgroundTask.runInBackground(new BackCallback<List<CalendarEvent>>() {
            @Override
            public List<CalendarEvent> call() {
                return loadItems();
            }
        }, new ListCallback<List<CalendarEvent>>() {
            @Override
            public void accept(List<CalendarEvent> result) {
                setItems(result);
            }
        });
    }

    private List<CalendarEvent> loadItems() {
        return EventTypeSeeder.loadEventTypes(context);
    }

    private void setItems(List<CalendarEvent> result) {
        items = result;
    }

    /**
     * Cached by the type's color, which is applied to a mutated copy when the color is first
     * seen, so cached drawables do not share one tint.
     */
    public Drawable getEventBackground(Context context, CalendarEvent type) {
        if (backgroundCache == null) {
            backgroundCache = new HashMap<>();
        }

        Drawable drawable;
        String key = String.valueOf(type.getColor());
        if (backgroundCache.containsKey(key)) {
            drawable = backgroundCache.get(key);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.item_evento_image_background).mutate();
            drawable.setColorFilter(type.getColor(), PorterDuff.Mode.SRC_ATOP);
            backgroundCache.put(key, drawable);
        }

        return drawable;
    }

    /**
     * Keyed by getIcon(), so types with the same icon share one drawable loaded from
     * "IconesTiposEventos". Whatever the load returns, even null, is stored, since containsKey
     * rather than a null test marks a hit.
     */
    public Drawable getEventIcon(Context context, CalendarEvent type) {
        if (iconCache == null) {
            iconCache = new HashMap<>();
        }

        Drawable drawable;
        String key = type.getIcon();
        if (iconCache.containsKey(key)) {
            drawable = iconCache.get(key);
        } else {
            drawable = AssetRingtones.loadAssetDrawable(context, "IconesTiposEventos", key);
            iconCache.put(key, drawable);
        }

        return drawable;
    }

    public List<CalendarEvent> getItems() {
        if (items == null) {
            //enquanto não conseguiu executar em segundo plano, deve resolver o problema em primeiro plano, porém
            //deve ser evitado executar sempre em primeiro plano
            loadTask.cancel(true);
            // Loads on the calling thread, so the first call before the background task finishes
            // may block.
            setItems(loadItems());
        }

        return items;
    }
}
