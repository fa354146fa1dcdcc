/*
 * Reads and writes the Evento table using raw SELECT statements that always join the event type
 * and, for single lookups, the recurrence rule. cursorToEvent turns one row into an Event. It is
 * static so that DAOs reading joined rows can reuse it. attachRecurrence then links any recurrence
 * found on the same row in both directions. Each public method opens the connection, runs one
 * statement, and closes the cursor before the connection.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.EventTime;
import app.data.model.Note;
import app.util.DbUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventDao extends AbstractDao {

    /**
     * Public so that joined queries elsewhere can select the event columns. The id is aliased
     * EveID, which cursorToEvent reads.
     */
    public static final String[] EVENT_COLUMNS = {
            "Evento._id AS EveID",
            "EveTipo",
            "EveData",
            "EveHora",
            "EveHoraFim",
            "EveTitulo",
            "EveDescricao",
            "EveEventoConcluido"
    };

    public EventDao(Context context) {
        super(context);
    }

    private void attachRecurrence(Event event, Cursor cursor) {
        // cursorToRecurrence returns null when the row has no RecID column or its value is null.
        // Events read without the recurrence join, or with no rule, therefore get a null
        // recurrence.
        Note recurrence = RecurringEventDao.cursorToRecurrence(cursor);

        event.setRecurrence(recurrence);

        if (recurrence != null) {
            recurrence.setEvent(event);
        }
    }

    public static Event cursorToEvent(Cursor cursor) {
        Event event = new Event();

        event.setId(cursor.getString(cursor.getColumnIndex("EveID")));
        // The type columns are present because every built query adds them and joins TipoEvento.
        event.setType(TipoEventoDao.fromCursor(cursor));
        event.setDate(new EventDate(cursor.getString(cursor.getColumnIndex("EveData"))));

        // Atribuir a hora do evento. Se non for indicada, deixar null.
        int colEveHora = cursor.getColumnIndex("EveHora");
        if (!cursor.isNull(colEveHora)) {
            event.setStartTime(new EventTime(cursor.getString(colEveHora)));
        } else {
            event.setStartTime(null);
        }

        // Atribuir a hora de fin do evento. Se non for indicada, deixar null.
        int colEveHoraFim = cursor.getColumnIndex("EveHoraFim");
        if (!cursor.isNull(colEveHoraFim)) {
            event.setEndTime(new EventTime(cursor.getString(colEveHoraFim)));
        } else {
            event.setEndTime(null);
        }

        event.setTitle(cursor.getString(cursor.getColumnIndex("EveTitulo")));
        event.setDescription(cursor.getString(cursor.getColumnIndex("EveDescricao")));
        event.setCompleted(cursor.getInt(cursor.getColumnIndex("EveEventoConcluido")) == 1);

        return event;
    }

    /**
     * Walks the cursor from its first row but leaves closing it to the caller.
     */
    private List<Event> cursorToEvents(Cursor cursor) {
        List<Event> events = new ArrayList<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Event event = cursorToEvent(cursor);

            attachRecurrence(event, cursor);

            events.add(event);

            cursor.moveToNext();
        }

        return events;
    }

    private ContentValues toContentValues(Event event) {
        ContentValues values = new ContentValues();

        // An empty id leaves _id out, so insert gets a new id, and a null id throws. Type and date
        // must be set, while a missing start or end time is stored as NULL.
        if (!event.getId().equals("")) {
            values.put("_id", event.getId());
        }

        values.put("EveTipo", event.getType().getId());
        values.put("EveData", event.getDate().toDbString());
        values.put("EveHora", event.getStartTime() != null ? event.getStartTime().toDbString() : null);
        values.put("EveHoraFim", event.getEndTime() != null ? event.getEndTime().toDbString() : null);
        values.put("EveTitulo", event.getTitle());
        values.put("EveDescricao", event.getDescription());
        values.put("EveEventoConcluido", event.isCompleted());

        return values;
    }

    private String recurrenceJoin() {
        return " LEFT JOIN EventoRecorrente ON RecIdEventoReferencia=Evento._id";
    }

    public static String typeJoin() {
        return " LEFT JOIN TipoEvento ON Evento.EveTipo=TevID";
    }

    private List<String> baseColumns() {
        // A fresh ArrayList is built on every call because buildQuery appends type columns to the
        // list it receives. A fixed-size Arrays.asList list would reject addAll, and a shared list
        // would grow with every query.
        return new ArrayList<>(Arrays.asList(EVENT_COLUMNS));
    }

    private List<String> recurrenceColumns() {
        return new ArrayList<>(Arrays.asList(RecurringEventDao.RECURRENCE_COLUMNS));
    }

    private String selectEvents(String where, String orderBy) {
        return buildQuery(baseColumns(), where, orderBy, "");
    }

    private String buildQuery(List<String> columns, String where, String orderBy, String joins) {
        // where and orderBy are appended unchanged, so each must begin with a space and its
        // keyword, as in " WHERE EveID=5".
        String safeWhere = where == null ? "" : where;
        String safeOrderBy = orderBy == null ? "" : orderBy;

        columns.addAll(TipoEventoDao.getColumns());

        return "SELECT "
                + DbUtils.joinWithComma(columns)
                + " FROM Evento"
                + typeJoin()
                + joins
                + safeWhere
                + safeOrderBy;
    }

    public void update(Event event) {
        ContentValues values = toContentValues(event);

        open();

        db.update("Evento", values, "_id=" + event.getId(), null);

        close();
    }

    public long insert(Event event) {
        ContentValues values = toContentValues(event);

        open();

        // Returns the new row id, or -1 if SQLite could not insert.
        long insertId = db.insert("Evento", null, values);

        close();

        return insertId;
    }

    public void deleteById(String idEvento) {
        open();

        db.delete("Evento", "_id=" + idEvento, null);

        close();
    }

    public void deleteAll() {
        open();

        db.delete("Evento", null, null);

        close();
    }

    public Event findById(String idEvento) {
        String where = " WHERE EveID=" + idEvento;
        List<String> columns = baseColumns();

        columns.addAll(recurrenceColumns());

        // The LEFT JOIN keeps events that have no recurrence row; for those, RecID is null.
        String selectQuery = buildQuery(columns, where, null, recurrenceJoin());

        open();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // An id that is not stored gives null.
        Event event = null;

        // With no matching row, moveToFirst is false and the result is null. If several recurrence
        // rows join, only the first is read.
        if (cursor.moveToFirst()) {
            event = cursorToEvent(cursor);

            attachRecurrence(event, cursor);
        }

        cursor.close();
        close();

        return event;
    }

    public List<Event> findBetweenDates(EventDate di, EventDate df) {
        String orderBy = " ORDER BY EveData,EveHora";
        // BETWEEN includes both ends and compares the stored date strings. Rows come back ordered
        // by date, then start time.
        String where = " WHERE EveData BETWEEN '" + di.toDbString() + "' AND '" + df.toDbString() + "'";
        // No recurrence columns are selected here, so every returned event has a null recurrence.
        String selectQuery = selectEvents(where, orderBy);

        open();

        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Event> events = cursorToEvents(cursor);

        cursor.close();
        close();

        return events;
    }
}
