/*
 * Test helpers that write an event and a repetition rule through the app's own insert calls. They
 * return the model objects with the ids those calls gave back, so tests can pass them on.
 */
package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.model.CalendarEvent;
import app.data.model.Event;
import app.data.model.EventDate;
import app.data.model.Note;
import app.events.EventActions;
import app.events.RepetitionQueries;

/** Stores events the way the editor does, and reads dates back, for the data-layer tests. */
public final class Events {

    public static Event save(Context context, String title, String date) {
        Event event = new Event();
        CalendarEvent type = new CalendarEvent();
        // Every saved event uses type id 1, so a type with that id is expected to exist.
        type.setId("1");
        event.setType(type);
        event.setTitle(title);
        event.setDate(new EventDate(date));
        // The id returned by insertEvent is stored as a string on the event.
        event.setId(String.valueOf(EventActions.insertEvent(context, event, false)));
        return event;
    }

    /**
     * A null end date leaves the series without an end; every given week day is added to the rule.
     */
    public static Note repeat(Context context, Event event, int type, int sequence, String until, int... weekDays) {
        Note note = new Note(type);
        note.setSequence(sequence);
        note.setEvent(event);
        if (until != null) {
            note.setEndDate(new EventDate(until));
        }
        for (int day : weekDays) {
            note.addWeekDay(day);
        }
        note.setId(String.valueOf(RepetitionQueries.insertRepetition(context, note, false)));
        return note;
    }

    /** The dates of the events, in order. */
    public static List<String> dates(List<Event> events) {
        List<String> dates = new ArrayList<>();
        for (Event event : events) {
            dates.add(event.getDate().toDbString());
        }
        // The dates are sorted, so the result does not depend on query order. Strings in the form
        // 2030-01-01 sort in date order.
        Collections.sort(dates);
        return dates;
    }
}
