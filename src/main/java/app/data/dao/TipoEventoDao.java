/*
 * Reads and writes event types in the TipoEvento table, mapping each row to a CalendarEvent and
 * back. Every public operation opens the shared database, runs its statements and then calls
 * close, which leaves the connection open. The columns list aliases the row id as TevID, and
 * fromCursor looks rows up by that alias, so any query meant for fromCursor must select these
 * columns.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.model.CalendarEvent;

public class TipoEventoDao extends AbstractDao {

    /**
     * The id is qualified with the table name so that it stays unambiguous when it is combined
     * with another table that also has an _id column.
     */
    public static final String[] columns = {
            "TipoEvento._id AS TevID",
            "TevNome",
            "TevCor",
            "TevIcone",
            "TevPrioridade",
            "TevAtivo"
    };

    public TipoEventoDao(Context context) {
        super(context);
    }

    /**
     * Walks the cursor from its first row to past the last. On an empty cursor isAfterLast is true
     * at once and the list stays empty. The caller still closes the cursor.
     */
    private List<CalendarEvent> readList(Cursor cursor) {
        List<CalendarEvent> list = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        return list;
    }

    /**
     * Returns the shared EMPTY value when the TevID column is absent or null, so callers can
     * compare against EMPTY rather than null. TevAtivo is read as an int, and only the value 1
     * counts as active.
     */
    public static CalendarEvent fromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("TevID");
        if (index == -1 || cursor.isNull(index)) {
            return CalendarEvent.EMPTY;
        } else {
            CalendarEvent result = new CalendarEvent();
            result.setId(cursor.getString(cursor.getColumnIndex("TevID")));
            result.setName(cursor.getString(cursor.getColumnIndex("TevNome")));
            result.setColor(cursor.getInt(cursor.getColumnIndex("TevCor")));
            result.setIcon(cursor.getString(cursor.getColumnIndex("TevIcone")));
            result.setPriority(cursor.getInt(cursor.getColumnIndex("TevPrioridade")));
            result.setActive(cursor.getInt(cursor.getColumnIndex("TevAtivo")) == 1);
            return result;
        }
    }

    /**
     * Returns a fresh mutable copy, so callers can add columns without changing the shared array.
     */
    public static List<String> getColumns() {
        return new ArrayList<>(Arrays.asList(columns));
    }

    private ContentValues toContentValues(CalendarEvent type) {
        ContentValues cv = new ContentValues();

        // Without an id, _id is left out so that SQLite assigns one on insert.
        if (! TextUtils.isEmpty(type.getId()))
            cv.put("_id", type.getId());
        cv.put("TevNome", type.getName());
        cv.put("TevCor", type.getColor());
        cv.put("TevIcone", type.getIcon());
        cv.put("TevPrioridade", type.getPriority());
        cv.put("TevAtivo", type.isActive());

        return cv;
    }

    public long insert(CalendarEvent type) {
        ContentValues cv = toContentValues(type);
        open();
        // insert returns the new row id, or -1 if the insert fails.
        long generatedId = db.insert("TipoEvento", null, cv);
        close();
        return generatedId;
    }

    /**
     * Items with an empty id are inserted and get their new id written back; the others are
     * updated by id. Items are returned in input order, and an id that matches no row updates zero
     * rows without error. Null or empty input returns an empty list without opening the database.
     */
    public List<CalendarEvent> saveAll(List<CalendarEvent> types) {
        List<CalendarEvent> result = new ArrayList<>();

        if (types == null || types.size() == 0) {
            return result;
        }

        open();
        for (CalendarEvent type : types) {
            ContentValues cv = toContentValues(type);
            if (TextUtils.isEmpty(type.getId())) {
                long id = db.insert("TipoEvento", null, cv);
                type.setId(String.valueOf(id));
            } else {
                db.update("TipoEvento", cv, "_id=?", new String[]{type.getId()});
            }

            result.add(type);
        }

        close();

        return result;
    }

    public void deleteUnused() {
        open();
        // Removes inactive types that no event refers to; an inactive type still used by an event
        // stays.
        db.execSQL("DELETE FROM TipoEvento WHERE TevAtivo=0 AND _id NOT IN (SELECT DISTINCT EveTipo FROM Evento);");
        close();
    }

    public void deleteAll() {
        open();
        db.delete("TipoEvento", null, null);
        close();
    }

    public List<CalendarEvent> listActive() {
        open();
        // The column's NUMERIC affinity turns the text '1' into the integer 1 for the comparison.
        // Rows come back sorted by ascending priority.
        Cursor cursor = db.query("TipoEvento", columns, "TevAtivo='1'", null, null, null, "TevPrioridade");
        List<CalendarEvent> listTipos = readList(cursor);
        cursor.close();
        close();

        return listTipos;
    }
}
