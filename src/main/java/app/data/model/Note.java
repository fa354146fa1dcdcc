package app.data.model;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * The repetition rule of an event (table EventoRecorrente): the rule type (1/5 daily, 2/6 weekly,
 * 3/7 monthly, 4 yearly), every how many of them (sequence), the weekdays for a weekly rule
 * (Calendar.DAY_OF_WEEK numbers, kept in order) and the last date.
 */
public class Note implements Serializable {

    private String id = "";
    private int type;
    private int sequence = 1;
    private final Set<Integer> weekDays = new TreeSet<>();
    private EventDate endDate;
    private Event event;

    public Note(int type) {
        this.type = type;
    }

    /** A copy with its own weekday set, so editing it leaves the original as it was. */
    public Note(Note other) {
        this(other.type);
        id = other.id;
        sequence = other.sequence;
        weekDays.addAll(other.weekDays);
        endDate = other.endDate;
        event = other.event;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void addWeekDay(int weekDay) {
        weekDays.add(weekDay);
    }

    public void removeWeekDay(int weekDay) {
        weekDays.remove(weekDay);
    }

    public boolean hasWeekDays() {
        return !weekDays.isEmpty();
    }

    public Set<Integer> getWeekDays() {
        return weekDays;
    }

    public EventDate getEndDate() {
        return endDate;
    }

    public void setEndDate(EventDate endDate) {
        this.endDate = endDate;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
