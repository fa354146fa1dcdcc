package app.data.model;

import java.io.Serializable;
import java.util.Locale;

/** A time of day to the minute, stored in the database as HH:mm. */
public class EventTime implements Serializable {

    private final int hour;
    private final int minute;

    public EventTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** Used by Gson for JSON backups: a time given there without hour or minute keeps -1. */
    private EventTime() {
        this(-1, -1);
    }

    /** Reads HH:mm (seconds, if present, are ignored). */
    public EventTime(String dbString) {
        String[] parts = dbString.trim().split(":");
        this.hour = Integer.parseInt(parts[0]);
        this.minute = Integer.parseInt(parts[1]);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String toDbString() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** False for a time read from a JSON backup without hour or minute. */
    public boolean isSet() {
        return hour >= 0 && minute >= 0;
    }

    public boolean isBefore(EventTime other) {
        return hour * 60 + minute < other.hour * 60 + other.minute;
    }
}
