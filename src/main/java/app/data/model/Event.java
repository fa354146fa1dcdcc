package app.data.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * An event (table Evento). An occurrence of a repeating event is a copy of its stored event with
 * the occurrence's date, repeating set, the series' first date as originalDate, and its own done
 * flag.
 */
public class Event implements Serializable {

    private String id = "";
    private CalendarEvent type = CalendarEvent.EMPTY;
    private EventDate date;
    private EventTime startTime;
    private EventTime endTime;
    private String title;
    private String description;
    private boolean completed;
    private Note recurrence;
    private boolean repeating;
    private EventDate originalDate;

    public Event() {
    }

    public Event(Event other) {
        this.id = other.id;
        this.type = other.type;
        this.date = other.date;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.title = other.title;
        this.description = other.description;
        this.completed = other.completed;
        this.recurrence = other.recurrence;
        this.repeating = other.repeating;
        this.originalDate = other.originalDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CalendarEvent getType() {
        return type;
    }

    public void setType(CalendarEvent type) {
        this.type = type;
    }

    public EventDate getDate() {
        return date;
    }

    public void setDate(EventDate date) {
        this.date = date;
    }

    public EventTime getStartTime() {
        return startTime;
    }

    public void setStartTime(EventTime startTime) {
        this.startTime = startTime;
    }

    public EventTime getEndTime() {
        return endTime;
    }

    public void setEndTime(EventTime endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public Note getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(Note recurrence) {
        this.recurrence = recurrence;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public EventDate getOriginalDate() {
        return originalDate;
    }

    public void setOriginalDate(EventDate originalDate) {
        this.originalDate = originalDate;
    }

    /**
     * Writes what identifies the event to the bundle: its id under "_id" and the date shown, that
     * of this occurrence for a repeating event, under "EveData" (columns of Evento). AgendaFragment
     * reads the event back from them. Returns the same bundle.
     */
    public static Bundle writeToBundle(Event event, Bundle bundle) {
        bundle.putString("_id", event.getId());
        bundle.putString("EveData", event.getDate().toDbString());
        return bundle;
    }
}
