package app.weekview;

import app.data.model.Event;

/**
 * Where an event sits in the week grid: its weekday column, its minutes from midnight and length,
 * and its lane among the events of that day that overlap it.
 */
public class EventPlacement {

    final Event event;
    /** Weekday as Calendar numbers it: 1 for Sunday to 7 for Saturday. */
    final int day;
    final int startMinute;
    final int durationMinutes;
    /** Lane from 0, out of laneCount lanes that share the width of the column. */
    int lane;
    int laneCount = 1;

    EventPlacement(Event event, int day, int startMinute, int durationMinutes) {
        this.event = event;
        this.day = day;
        this.startMinute = startMinute;
        this.durationMinutes = durationMinutes;
    }

    int endMinute() {
        return startMinute + durationMinutes;
    }
}
