package app.data.model;

import java.util.List;

/** The contents of a JSON backup: every table's rows. */
public class BackupData {
    public List<Event> events;
    public List<CalendarEvent> calendarEvents;
    public List<Alarm> alarms;
    public List<Note> notes;
    public List<Alarm2> alarms2;
}
