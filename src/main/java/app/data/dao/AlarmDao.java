/*
 * Maps Alarm objects to and from rows of the Alarme table. Writes go through toContentValues,
 * reads turn each cursor row into an Alarm with cursorToAlarm, and the list finders share
 * queryAlarms so each supplies only a WHERE clause. Every public method opens the connection
 * before using db and closes it before returning, so no cursor or handle outlives a call.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.data.model.Alarm;
import app.util.CalendarDate;
import app.util.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmDao extends AbstractDao {

    // Constantes

    private static final String[] ALARM_COLUMNS = {
            "Alarme._id AS AlaID",
            "AlaTipo",
            "AlaAcao",
            "AlaReferencia",
            "AlaAlarmeAtivo",
            "AlaTimeEmMilisseg",
            "AlaMinutosAntes",
            "AlaModoAlerta",
            "AlaIdEvento"
    };

    // Construtor

    public AlarmDao(Context context) {
        super(context);
    }

    // Métodos privados

    private ContentValues toContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();

        // An empty id marks an alarm not yet stored, so _id is left out and SQLite assigns one on
        // insert. A null id throws here.
        if (!alarm.getId().equals("")) {
            values.put("_id", alarm.getId());
        }

        values.put("AlaTipo", alarm.getType());
        values.put("AlaAcao", alarm.getAction());
        values.put("AlaReferencia", alarm.getReference());
        // Stored as 1 or 0, which is why cursorToAlarm reads it back with == 1.
        values.put("AlaAlarmeAtivo", alarm.isActive());
        values.put("AlaTimeEmMilisseg", alarm.getTimeInMillis());
        values.put("AlaMinutosAntes", alarm.getMinutesBefore());
        values.put("AlaModoAlerta", alarm.getAlertMode());
        values.put("AlaIdEvento", alarm.getEventId());

        return values;
    }

    private Alarm cursorToAlarm(Cursor cursor) {
        Alarm alarm = null;

        // Reads whatever row the cursor already points at, so the caller must position it first.
        // An empty cursor gives null.
        if (cursor.getCount() != 0) {
            alarm = new Alarm();

            alarm.setId(cursor.getString(cursor.getColumnIndex("AlaID")));
            alarm.setType(cursor.getString(cursor.getColumnIndex("AlaTipo")));
            alarm.setAction(cursor.getString(cursor.getColumnIndex("AlaAcao")));
            alarm.setReference(cursor.getString(cursor.getColumnIndex("AlaReferencia")));
            alarm.setActive(cursor.getInt(cursor.getColumnIndex("AlaAlarmeAtivo")) == 1);
            alarm.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("AlaTimeEmMilisseg")));
            alarm.setMinutesBefore(cursor.getInt(cursor.getColumnIndex("AlaMinutosAntes")));
            alarm.setAlertMode(cursor.getString(cursor.getColumnIndex("AlaModoAlerta")));
            alarm.setEventId(cursor.getString(cursor.getColumnIndex("AlaIdEvento")));
        }

        return alarm;
    }

    private List<Alarm> queryAlarms(String where) {
        List<Alarm> alarms = new ArrayList<>();

        open();

        Cursor cursor = db.query("Alarme", ALARM_COLUMNS, where, null, null, null, null);

        // With no rows the loop test fails at once and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            alarms.add(cursorToAlarm(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        close();

        return alarms;
    }

    private String virtualEventWhere(String idEvento) {
        // idEvento goes into the SQL unquoted, so it must be a numeric id. The action literal
        // limits the match to that event's virtual recurring alarms.
        return "AlaIdEvento=" + idEvento + " AND AlaAcao='ACAO_ALARME_RECORRENTE_EVENTO_VIRTUAL'";
    }

    // Métodos públicos

    public void update(Alarm alarme) {
        ContentValues values = toContentValues(alarme);

        open();

        db.update("Alarme", values, "_id=" + alarme.getId(), null);

        close();
    }

    public List<Alarm> insertAll(List<Alarm> alarms) {
        open();

        for (Alarm alarm : alarms) {
            ContentValues values = toContentValues(alarm);

            // SQLiteDatabase.insert returns the new row id, or -1 on failure, which becomes the id
            // "-1". The same list objects come back with their ids filled in.
            alarm.setId(String.valueOf(db.insert("Alarme", null, values)));
        }

        close();

        return alarms;
    }

    public void deleteList(List<Alarm> allAlarms) {
        open();

        for (Alarm alarm : allAlarms) {
            db.delete("Alarme", "_id=" + alarm.getId(), null);
        }

        close();
    }

    public void deleteAll() {
        open();

        db.delete("Alarme", null, null);

        close();
    }

    public Alarm findById(String idAlarme) {
        open();

        Cursor cursor = db.query("Alarme", ALARM_COLUMNS, "_id=" + idAlarme, null, null, null, null);

        cursor.moveToFirst();

        // If no row has that id, the cursor count is zero and cursorToAlarm returns null.
        Alarm alarm = cursorToAlarm(cursor);

        cursor.close();
        close();

        return alarm;
    }

    public List<Alarm> getAll() {
        List<Alarm> alarms = new ArrayList<>();

        open();

        Cursor cursor = db.query("Alarme", ALARM_COLUMNS, null, null, null, null, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            alarms.add(cursorToAlarm(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        close();

        return alarms;
    }

    public List<Alarm> findVirtualByEventId(String idEvento) {
        return queryAlarms(virtualEventWhere(idEvento));
    }


    /**
     * obter os alarmes de eventos cuxo tempo é posterior á data indicada
     *
     * @param cDate CalendarDate
     * @return List Alarm
     */
    public List<Alarm> findFutureAlarms(CalendarDate cDate) {
        // The comparison is strict, so an alarm whose time equals the date's millis is excluded.
        // Alarms without an event id never match.
        return queryAlarms("AlaIdEvento IS NOT NULL " +
                "AND " +
                "(AlaTimeEmMilisseg>" + cDate.getTimeInMillis() + ")");
    }


    public List<Alarm> findFutureOrActive(CalendarDate cDate) {
        // The parentheses keep the event-id test over both branches. With a date of 2000 ms, an
        // alarm at 1000 ms still matches if AlaAlarmeAtivo is 1, while an inactive one does not.
        return queryAlarms("AlaIdEvento IS NOT NULL " +
                "AND " +
                "(AlaTimeEmMilisseg>" + cDate.getTimeInMillis() + " " +
                "OR " +
                "AlaAlarmeAtivo=1)");
    }

    /**
     * obter os alarmes do evento que non teñen acción
     *
     * @param idEvento String
     * @return List Alarm
     */
    public List<Alarm> findByEventIdWithoutAction(String idEvento) {
        // Only rows whose AlaAcao is NULL match, so alarms of the event that carry an action, such
        // as the virtual recurring ones, are left out.
        return queryAlarms("AlaIdEvento=" + idEvento + " AND AlaAcao IS NULL");
    }

    public Long count() {
        open();

        // The value comes from DbUtils.getSequenceValue for Alarme rather than from counting rows,
        // and it is read before close.
        Long count = DbUtils.getSequenceValue(db, "Alarme");

        close();

        return count;
    }
}
