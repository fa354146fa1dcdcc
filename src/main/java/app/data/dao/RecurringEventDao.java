package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.util.DbUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data access for EventoRecorrente. Each row points at its base event through
 * RecIdEventoReferencia.
 */
public class RecurringEventDao extends AbstractDao {

    // Constantes

    public static final String[] RECURRENCE_COLUMNS = {
            "EventoRecorrente._id AS RecID",
            "RecTipo",
            "RecSequencia",
            "RecDiasSemana",
            "RecDataFim",
            "RecIdEventoReferencia"
    };

    public RecurringEventDao(Context context) {
        super(context);
    }

    // Métodos privados

    /**
     * Retorna un novo obxecto Repeticion a partir da posición
     * actual do cursor indicado
     *
     * @param cursor Cursor
     * @return Note
     */
    public static Note cursorToRecurrence(Cursor cursor) {
        // Returns null both when RecID is not selected at all, as in EventDao.selectEvents, and
        // when a LEFT JOIN found no recurrence row.
        int idColumn = cursor.getColumnIndex("RecID");

        // Comprobar que exista a columna e que non sexa null
        if (idColumn == -1 || cursor.isNull(idColumn)) {
            return null;
        }

        // Obter o id e o tipo de repetición
        Note recurrence = new Note(cursor.getInt(cursor.getColumnIndex("RecTipo")));

        recurrence.setId(cursor.getString(cursor.getColumnIndex("RecID")));

        recurrence.setSequence(cursor.getInt(cursor.getColumnIndex("RecSequencia")));

        // Lista ordenada de días da semana en que se repite o evento.
        String recDiasSemana = cursor.getString(cursor.getColumnIndex("RecDiasSemana"));
        // The stored value is comma separated: "1,3,5" adds 1, 3 and 5 in that order. Empty or
        // NULL adds no days, and a non-numeric part throws NumberFormatException.
        if (!TextUtils.isEmpty(recDiasSemana)) {
            String[] diasRepeticion = recDiasSemana.split(",");

            // Engadir os días á repetición
            for (int i = 0; i < diasRepeticion.length; i++) {
                recurrence.addWeekDay(Integer.parseInt(diasRepeticion[i]));
            }
        }

        // Data fin de repeticións
        int recDataFim = cursor.getColumnIndex("RecDataFim");

        // A NULL end date leaves the recurrence's end date unset.
        if (!cursor.isNull(recDataFim)) {
            String dataFim = cursor.getString(recDataFim);

            EventDate date = new EventDate(dataFim);

            recurrence.setEndDate(date);
        }

        return recurrence;
    }

    /**
     * buildSelect reads RecID from EventoRecorrente itself, so each row carries its own
     * recurrence, with the event attached from the same row.
     */
    private List<Note> cursorToRecurrences(Cursor cursor) {
        List<Note> recurrences = new ArrayList<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Note recurrence = cursorToRecurrence(cursor);

            recurrence.setEvent(EventDao.cursorToEvent(cursor));

            recurrences.add(recurrence);

            cursor.moveToNext();
        }

        return recurrences;
    }

    private ContentValues toContentValues(Note recurrence) {
        ContentValues values = new ContentValues();

        // Se o id de repetición non está baleiro (por tanto non é un novo rexistro), engadilo
        if (!TextUtils.isEmpty(recurrence.getId())) {
            values.put("_id", recurrence.getId());
        }

        values.put("RecTipo", recurrence.getType());
        values.put("RecSequencia", recurrence.getSequence());

        // Turns days [1, 3, 5] into "1,3,5" by adding a comma after each day and then cutting the
        // last one. With no days the column is stored as null, so an update drops the old days.
        if (recurrence.hasWeekDays()) {
            String diasSemanaValue = "";

            for (Integer dia : recurrence.getWeekDays()) {
                diasSemanaValue += dia + ",";
            }
            diasSemanaValue = diasSemanaValue.substring(0, diasSemanaValue.lastIndexOf(","));

            values.put("RecDiasSemana", diasSemanaValue);
        } else {
            values.putNull("RecDiasSemana");
        }

        // Data fin de repeticións. Se ten elemento, gardala, senón, gardar a null
        EventDate dataFin = recurrence.getEndDate();

        values.put("RecDataFim", dataFin != null ? dataFin.toDbString() : null);
        // The recurrence must already hold an event that has an id.
        values.put("RecIdEventoReferencia", recurrence.getEvent().getId());

        return values;
    }

    /**
     * Query base dos métodos
     *
     * @return String String
     */
    private String buildSelect(String where, String orderBy) {
        // One row carries recurrence, type and event columns, so it can be mapped to both a Note
        // and its Event. The type join comes after the INNER JOIN so that Evento is already in
        // scope.
        String safeWhere = where == null ? "" : where;
        String safeOrderBy = orderBy == null ? "" : orderBy;
        List<String> columns = new ArrayList<>(Arrays.asList(RECURRENCE_COLUMNS));

        columns.addAll(TipoEventoDao.getColumns());
        columns.addAll(Arrays.asList(EventDao.EVENT_COLUMNS));

        return "SELECT "
                + DbUtils.joinWithComma(columns)
                + " FROM EventoRecorrente INNER JOIN Evento ON RecIdEventoReferencia=Evento._id"
                + EventDao.typeJoin()
                + safeWhere
                + safeOrderBy;
    }

    // Métodos públicos

    public void update(Note recurrence) {
        ContentValues values = toContentValues(recurrence);

        open();

        db.update("EventoRecorrente", values, "_id=" + recurrence.getId(), null);

        close();
    }

    public long insert(Note recurrence) {
        ContentValues values = toContentValues(recurrence);

        open();

        long insertId = db.insert("EventoRecorrente", null, values);

        close();

        return insertId;
    }

    public void deleteByEvent(Event event) {
        open();

        db.delete("EventoRecorrente", "RecIdEventoReferencia=" + event.getId(), null);

        close();
    }

    public void deleteAll() {
        open();

        db.delete("EventoRecorrente", null, null);

        close();
    }

    public Note findByEventId(String idEvento) {
        String where = " WHERE RecIdEventoReferencia=" + idEvento;
        String selectQuery = buildSelect(where, null);

        open();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the first matching row is used; an event without a rule gives null.
        Note repeticion = null;

        if (cursor.moveToFirst()) {
            repeticion = cursorToRecurrence(cursor);

            repeticion.setEvent(EventDao.cursorToEvent(cursor));
        }

        cursor.close();
        close();

        return repeticion;
    }

    /**
     * Buscar tódalas repeticiones que se estendan con alguna
     * repetición no intervalo especificado de fechas.
     *
     * @param di EventDate
     * @param df EventDate
     * @return List Repeticion
     */
    public List<Note> findBetweenDates(EventDate di, EventDate df) {
        //Cláusulas do where para filtrar as repeticions entre estas datas
        String wClause_inicioEvento_FinRepeticions = "EveData<='" + df.toDbString() + "'";
        // Overlap test: the series must start on or before df and end on or after di, and a NULL
        // end date counts as open-ended. A series starting after df, or ending before di, is left
        // out.
        String wClause_FinRepeticions_inicioDatas = "(RecDataFim IS NULL OR RecDataFim>='" + di.toDbString() + "')";
        String where = " WHERE " + wClause_inicioEvento_FinRepeticions + " " +
                "AND " + wClause_FinRepeticions_inicioDatas;
        String selectQuery = buildSelect(where, null);

        open();

        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Note> repeticiones = cursorToRecurrences(cursor);

        cursor.close();

        close();

        return repeticiones;
    }
}
