/*
 * Writes three default event types into TipoEvento and loads the active types. Each type has a
 * localized name, a color from the user's color preferences, an icon file, a priority order and an
 * active flag. The defaults are seeded only when no active type exists.
 */
package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.bratavio.taskagenda.Activities.ApplicationImpl;
import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import app.data.dao.TipoEventoDao;
import app.data.model.CalendarEvent;
import app.util.ColorPrefs;

import java.util.List;

/** Creates the default event types and loads the event types, seeding them when none exist. */
public class EventTypeSeeder {

    public static void insertDefaultEventTypes(Context context, SQLiteDatabase db) {
        // Each row gives its values in the INSERT column order. The fixed ids 1 to 3 and INSERT OR
        // REPLACE mean that running this again overwrites these rows rather than duplicating them.
        Object[][] seeds = {
                {"1", context.getString(R.string.importante), priorityColor(context, 1), "00100.png", 0, true},
                {"2", context.getString(R.string.tarefa), priorityColor(context, 2), "00200.png", 1, true},
                {"3", context.getString(R.string.nao_esquecer), priorityColor(context, 3), "00300.png", 2, true}
        };
        for (Object[] values : seeds) {
            db.execSQL(
                    "INSERT OR REPLACE INTO TipoEvento(_id,TevNome,TevCor,TevIcone,TevPrioridade,TevAtivo)"
                            + "VALUES(?,?,?,?,?,?)",
                    values);
        }
    }

    /**
     * Returns the stored preference for priorities 1 to 4, falling back to a fixed default color,
     * and returns 0 for any other value; the seeds use only 1 to 3.
     */
    private static int priorityColor(Context context, int priority) {
        ColorPrefs helper = MainActivity.getColorHelper(context);
        int red = Color.parseColor("#e74c3c");
        int blue = Color.parseColor("#3498db");
        int green = Color.parseColor("#8edf1a");
        int brown = Color.parseColor("#795548");
        switch (priority) {
            case 1: return helper.getIntPref("COR_PRIORIDADE_1", red);
            case 2: return helper.getIntPref("COR_PRIORIDADE_2", blue);
            case 3: return helper.getIntPref("COR_PRIORIDADE_3", green);
            case 4: return helper.getIntPref("COR_PRIORIDADE_4", brown);
            default: return 0;
        }
    }

    public static List<CalendarEvent> loadEventTypes(Context context) {
        List<CalendarEvent> list = new TipoEventoDao(context).listActive();
        // Seeds through the application's writable database, then queries again so the caller
        // receives the new rows. If that query is still empty, the empty list is returned.
        if (list.size() == 0) {
            insertDefaultEventTypes(context, ApplicationImpl.getInstance().getDatabase().getWritableDatabase());
            list = new TipoEventoDao(context).listActive();
        }
        return list;
    }
}
