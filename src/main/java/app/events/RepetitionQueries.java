/*
 * Thin static wrappers over RecurringEventDao for inserting a recurrence, finding one by event id
 * and listing those between two dates, each call using a new DAO. Only insertion can refresh
 * widgets, through EventActions.notifyDataChanged when refreshWidget is true.
 */
package app.events;

import android.content.Context;

import app.data.dao.RecurringEventDao;
import app.data.model.EventDate;
import app.data.model.Note;

import java.util.List;

public class RepetitionQueries {

    public static long insertRepetition(Context context, Note recurrence, boolean refreshWidget) {
        long insertedId = new RecurringEventDao(context).insert(recurrence);
        if (refreshWidget) {
            EventActions.notifyDataChanged(context);
        }
        return insertedId;
    }

    public static Note findRepetition(Context context, String eventId) {
        return new RecurringEventDao(context).findByEventId(eventId);
    }

    public static List<Note> listRepetitionsBetween(Context context, EventDate inicio, EventDate fim) {
        return new RecurringEventDao(context).findBetweenDates(inicio, fim);
    }

}
