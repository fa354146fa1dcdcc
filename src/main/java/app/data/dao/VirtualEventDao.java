/*
 * Stores per-date data for occurrences of a recurring event in EventoVirtualDados: a completed
 * flag, the reference date and the recurrence id. Rows are read without joins through buildSelect
 * and cursorToVirtualEvent. They can be fetched one at a time for an event's date, or all at once
 * keyed by date string. save chooses insert or update by whether the object already has an id.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.model.Alarm2;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.DbUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VirtualEventDao extends AbstractDao {

    // Constantes

    public static final String[] VIRTUAL_COLUMNS = {
            "EventoVirtualDados._id AS EvdID",
            "EvdEventoConcluido",
            "EvdDataReferencia",
            "EvdIdEventoRecorrente"
    };

    // Construtor

    public VirtualEventDao(Context context) {
        super(context);
    }

    // Métodos privados

    public static Alarm2 cursorToVirtualEvent(Cursor cursor) {
        // Se o id é null, non hai datos do evento virtual
        int colEvdId = cursor.getColumnIndex("EvdID");
        if (cursor.isNull(colEvdId)) {
            return null;
        }

        Alarm2 virtualEvent = new Alarm2();

        virtualEvent.setId(cursor.getString(cursor.getColumnIndex("EvdID")));

        virtualEvent.setCompleted(cursor.getInt(cursor.getColumnIndex("EvdEventoConcluido")) == 1);

        virtualEvent.setReferenceDate(new EventDate(cursor.getString(cursor.getColumnIndex("EvdDataReferencia"))));

        virtualEvent.setRecurringEventId(cursor.getString(cursor.getColumnIndex("EvdIdEventoRecorrente")));

        return virtualEvent;
    }

    private ContentValues toContentValues(Alarm2 virtualEvent) {
        ContentValues values = new ContentValues();

        // TextUtils.isEmpty covers both null and empty, so a new object leaves _id out and SQLite
        // assigns it.
        if (!TextUtils.isEmpty(virtualEvent.getId())) {
            values.put("_id", virtualEvent.getId());
        }

        values.put("EvdEventoConcluido", virtualEvent.isCompleted());
        // The reference date must be set, since it is converted with no null check. It is also the
        // key both finders match on.
        values.put("EvdDataReferencia", virtualEvent.getReferenceDate().toDbString());
        values.put("EvdIdEventoRecorrente", virtualEvent.getRecurringEventId());

        return values;
    }

    private String buildSelect(String where, String orderBy) {
        String safeWhere = where == null ? "" : where;
        String safeOrderBy = orderBy == null ? "" : orderBy;

        // There are no joins, so where may use only EventoVirtualDados columns. Like orderBy, it
        // must start with a space.
        return "SELECT "
                + DbUtils.joinWithComma(new ArrayList<>(Arrays.asList(VIRTUAL_COLUMNS)))
                + " FROM EventoVirtualDados"
                + safeWhere
                + safeOrderBy;
    }

    // Métodos públicos

    public void update(Alarm2 virtualEvent) {
        ContentValues values = toContentValues(virtualEvent);

        open();

        db.update("EventoVirtualDados", values, "_id=" + virtualEvent.getId(), null);

        close();
    }

    public long insert(Alarm2 virtualEvent) {
        ContentValues values = toContentValues(virtualEvent);

        open();

        long insertId = db.insert("EventoVirtualDados", null, values);

        close();

        return insertId;
    }

    public void deleteAll() {
        open();

        db.delete("EventoVirtualDados", null, null);

        close();
    }

    public Alarm2 findByEventAndDate(Event event) {
        // The event must carry a recurrence that has an id. The row is found by that id plus the
        // event's own date as stored text.
        String where = " WHERE EvdIdEventoRecorrente=" + event.getRecurrence().getId()
                + " AND EvdDataReferencia='" + event.getDate().toDbString() + "'";

        String query = buildSelect(where, null);

        open();

        Cursor cursor = db.rawQuery(query, null);

        // With no match, the cursor and connection are closed before the early null return.
        // Otherwise only the first row is read.
        if (cursor.getCount() == 0) {
            cursor.close();
            close();

            return null;
        }

        cursor.moveToFirst();

        Alarm2 virtualEvent = cursorToVirtualEvent(cursor);

        cursor.close();
        close();

        return virtualEvent;
    }

    public Map<String, Alarm2> findMapByRecurrence(Note recurrence) {
        Map<String, Alarm2> virtualEvents = new HashMap<>();

        String where = " WHERE EvdIdEventoRecorrente=" + recurrence.getId();
        String query = buildSelect(where, null);

        open();

        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();

        // Para cada entrada da BD, engadilo ao mapeo
        while (!cursor.isAfterLast()) {
            Alarm2 virtualEvent = cursorToVirtualEvent(cursor);

            // Keyed by the reference date's stored string, so lookups need the same toDbString
            // form. If two rows share a date, the later row read replaces the earlier.
            virtualEvents.put(virtualEvent.getReferenceDate().toDbString(), virtualEvent);

            cursor.moveToNext();
        }

        cursor.close();
        close();

        return virtualEvents;
    }

    /**
     * Actualizar ou insertar os datos dun evento virtual, dependendo do estado
     * do objeto que se pasa
     *
     * @param virtualEvent Alarm2
     * @return Alarm2
     */
    public Alarm2 save(Alarm2 virtualEvent) {
        if (TextUtils.isEmpty(virtualEvent.getId())) {
            // Se era unha nova entrada, atribuir id
            virtualEvent.setId(String.valueOf(this.insert(virtualEvent)));
        } else {
            // Senon, actualizar datos do creado anteriormente
            this.update(virtualEvent);
        }

        return virtualEvent;
    }
}
