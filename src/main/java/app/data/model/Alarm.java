package app.data.model;

import java.io.Serializable;

/**
 * A reminder of an event (table Alarme). The type is TIPO_MINUTOS_ANTES (minutesBefore the event)
 * or TIPO_TIME_EM_MILLISSEG (a fixed time); the reference holds the occurrence date (yyyy-MM-dd)
 * for a reminder of one occurrence of a repeating event.
 */
public class Alarm implements Serializable {

    private String id = "";
    private String type;
    private String action;
    private String reference;
    private boolean active;
    private long timeInMillis;
    private int minutesBefore;
    private String alertMode;
    private String eventId;

    public Alarm() {
    }

    /** A copy is a new reminder: it has every value of the source but no id of its own. */
    public Alarm(Alarm other) {
        this.type = other.type;
        this.action = other.action;
        this.reference = other.reference;
        this.active = other.active;
        this.timeInMillis = other.timeInMillis;
        this.minutesBefore = other.minutesBefore;
        this.alertMode = other.alertMode;
        this.eventId = other.eventId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getMinutesBefore() {
        return minutesBefore;
    }

    public void setMinutesBefore(int minutesBefore) {
        this.minutesBefore = minutesBefore;
    }

    public String getAlertMode() {
        return alertMode;
    }

    public void setAlertMode(String alertMode) {
        this.alertMode = alertMode;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
